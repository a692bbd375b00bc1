/*
 * Collects a reimbursement request: an amount and details typed in, a type picked from a server
 * list, up to five images from the gallery or camera, an optional attachment file, and approvers
 * fetched when the page opens. initView reads the stored token and user info, sets up two
 * five-column grids and calls loadData. widgetClick dispatches taps from both the page and the
 * photo dialog, and onActivityResult feeds the picked files into lists that submit later sends as
 * one multipart post. A server status of 2009 sends the user to the login page.
 */
package com.example.dell.zfqy.Activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.dell.zfqy.Adapter.FruitAdapter;
import com.example.dell.zfqy.Adapter.FruitAdapter2;
import com.example.dell.zfqy.Base.BaseActivityMvp;
import com.example.dell.zfqy.Base.BasePresenter;
import com.example.dell.zfqy.Bean.Approver1Bean;
import com.example.dell.zfqy.Bean.ProtypeBean;
import com.example.dell.zfqy.Bean.SendLeaveBean;
import com.example.dell.zfqy.Presenter.LoginPresenter;
import com.example.dell.zfqy.R;
import com.example.dell.zfqy.Utils.LoadingDialog;
import com.example.dell.zfqy.Utils.SharedPreferencesUtil;
import com.example.dell.zfqy.Utils.SpaceItemDecoration;
import com.example.dell.zfqy.Utils.getFileByUri;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.PostRequest;

import java.io.File;
import java.util.ArrayList;

import cn.addapp.pickers.listeners.OnItemPickListener;
import cn.addapp.pickers.picker.SinglePicker;
import okhttp3.Call;
import okhttp3.Response;

/**
 * 报销申请: 金额, 报销类型, 明细, 图片(最多5张), 附件, 审核人; 写法同办公用章 (OfficialSealActivity)
 */
public class ReimbursementActvity extends BaseActivityMvp {
    private RelativeLayout setting;
    private TextView tv2, tv4, tv5, tv6, tv9, bt;
    private EditText tv1, tv3;
    private ImageView iv1;
    private RecyclerView rv, rv1;
    private Dialog dialog;
    private LoadingDialog loadingDialog;
    private SharedPreferencesUtil perferncesUtils;
    private Gson gson;
    /**
     * App_token is read once in initView and sent as a Bearer header on every request; approverIds
     * is the comma-joined id string built by loadData, and ReimbType is the type id set by the
     * picker in loadReimbursementTypes.
     */
    private String App_token, approverIds, ReimbType;
    /**
     * outputImage is kept between openCamera and onActivityResult because the camera result is
     * read back from this file rather than from the returned intent; attachment holds the single
     * optional file, replaced by each new pick.
     */
    private File outputImage, attachment;
    /**
     * approverlist and approverpidlist run in parallel, so index i holds the name and the id of
     * the same approver; both are cleared and refilled together in loadData.
     */
    private ArrayList<String> approverlist = new ArrayList<>();
    private ArrayList<String> approverpidlist = new ArrayList<>();
    /**
     * Myapproverpslists holds the image uris shown in rv1, and file holds the matching File
     * objects sent as mypic[]; onActivityResult appends to both in the same step, and the
     * five-image limit is checked against the uri list.
     */
    private ArrayList<Uri> Myapproverpslists = new ArrayList<>();
    private ArrayList<File> file = new ArrayList<>();

    @Override
    public int bindLayout() {
        return R.layout.reimbursement_activity;
    }

    @Override
    public View bindView() {
        return null;
    }

    @Override
    public void initParms(Bundle parms) {
    }

    @Override
    protected BasePresenter createPresenter() {
        return new LoginPresenter();
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        gson = new Gson();
        perferncesUtils = new SharedPreferencesUtil(this);
        App_token = perferncesUtils.getValue("App_token", "");
        setting = findViewById(R.id.setting);
        tv1 = findViewById(R.id.tv1);
        tv2 = findViewById(R.id.tv2);
        tv3 = findViewById(R.id.tv3);
        tv4 = findViewById(R.id.tv4);
        tv5 = findViewById(R.id.tv5);
        tv6 = findViewById(R.id.tv6);
        tv9 = findViewById(R.id.tv9);
        bt = findViewById(R.id.bt);
        iv1 = findViewById(R.id.iv1);
        rv = findViewById(R.id.rv);
        rv1 = findViewById(R.id.rv1);
        tv5.setText("" + perferncesUtils.getValue("Username", ""));
        tv6.setText("" + perferncesUtils.getValue("department", ""));
        // One spacing value from the dimension resource is used for both grids: rv shows approver
        // names and rv1 shows the picked images, five per row.
        int spacingInPixels = getResources().getDimensionPixelSize(R.dimen.text_sizes);
        rv.setLayoutManager(new GridLayoutManager(this, 5));
        rv.addItemDecoration(new SpaceItemDecoration(this, spacingInPixels));
        rv1.setLayoutManager(new GridLayoutManager(this, 5));
        rv1.addItemDecoration(new SpaceItemDecoration(this, spacingInPixels));
        // The loading dialog is shown just before submit and dismissed in both of submit's
        // callbacks.
        loadingDialog = new LoadingDialog(this, "申请发送中...", R.mipmap.ic_dialog_loading);
        loadData();
    }

    @Override
    public void setListener() {
        setting.setOnClickListener(this);
        tv2.setOnClickListener(this);
        tv4.setOnClickListener(this);
        iv1.setOnClickListener(this);
        bt.setOnClickListener(this);
    }

    @Override
    public void doBusiness(Context mContext) {
    }

    @Override
    protected void HuaWeiVirtualButton() {
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.setting:
                finish();
                break;
            case R.id.tv2:
                loadReimbursementTypes();
                break;
            case R.id.tv4:
                //附件: 任意文件
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("*/*");
                // Request code 4 routes the result to the attachment branch of onActivityResult.
                startActivityForResult(intent, 4);
                break;
            case R.id.iv1:
                showTypeDialog();
                break;
            // choosePhoto, takePhoto and btn_cancel are views in the dialog built by
            // showTypeDialog, which registers this activity as their listener; they dismiss the
            // dialog field set there.
            case R.id.choosePhoto:
                Intent pick = new Intent(Intent.ACTION_PICK, null);
                pick.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                // Request code 1 makes onActivityResult take the image uri from the returned
                // intent.
                startActivityForResult(pick, 1);
                dialog.dismiss();
                break;
            case R.id.takePhoto:
                // Without camera permission the tap only asks for it, with request code 2, and
                // does not open the camera.
                if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 2);
                } else {
                    openCamera();
                }
                break;
            case R.id.btn_cancel:
                dialog.dismiss();
                break;
            case R.id.bt:
                // Amount and details must be non-blank after trimming, and the type label must no
                // longer read "请选择"; approvers, images and the attachment are not checked here.
                if (TextUtils.isEmpty(tv1.getText().toString().trim()) || TextUtils.equals("请选择", tv2.getText().toString())
                        || TextUtils.isEmpty(tv3.getText().toString().trim())) {
                    Toast.makeText(this, "必选项不能为空！", Toast.LENGTH_SHORT).show();
                } else {
                    loadingDialog.show();
                    submit();
                }
                break;
        }
    }

    //照相上传弹出框
    private void showTypeDialog() {
        // The dialog is kept in a field so the click branches in widgetClick and openCamera can
        // dismiss it.
        dialog = new Dialog(this, R.style.ActionSheetDialogStyle);
        View inflate = LayoutInflater.from(this).inflate(R.layout.dialog_phone, null);
        inflate.findViewById(R.id.choosePhoto).setOnClickListener(this);
        inflate.findViewById(R.id.takePhoto).setOnClickListener(this);
        inflate.findViewById(R.id.btn_cancel).setOnClickListener(this);
        dialog.setContentView(inflate);
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams p = dialogWindow.getAttributes();
        // The dialog is the screen width minus 200 px wide, so a 1080 px screen gives 880 px; with
        // bottom gravity, y = 20 lifts it 20 px above the bottom edge.
        p.width = getWindowManager().getDefaultDisplay().getWidth() - 200;
        p.y = 20;
        dialogWindow.setAttributes(p);
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialog.show();
    }

    //拍照
    public void openCamera() {
        // The photo goes to the app's external cache dir under "reimb" plus a whole number from 0
        // to 99, for example reimb42.jpg.
        outputImage = new File(getExternalCacheDir(), "reimb" + (int) (Math.random() * 100) + ".jpg");
        // From API 24 on, the camera app gets a content uri from the FileProvider registered under
        // this authority; on older versions a plain file uri is passed.
        Uri photoUri = Build.VERSION.SDK_INT >= 24
                ? FileProvider.getUriForFile(this, "com.example.dell.zfqy.FileProvider", outputImage) : Uri.fromFile(outputImage);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
        startActivityForResult(intent, 3);
        dialog.dismiss();
    }

    /**
     * 1 相册, 3 拍照: 加入图片 (最多5张); 4 附件
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or capture returns here and leaves the lists and the attachment
        // unchanged.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == 4) {
            // The chosen uri is turned into a File; the label shows its name, or goes back to
            // "添加附件" when no file could be resolved.
            attachment = getFileByUri.getFileByUris(data.getData(), this);
            tv4.setText(attachment == null ? "添加附件" : attachment.getName());
            return;
        }
        // Code 1 is a gallery pick and uses the returned uri; any other code reaching this line
        // builds the uri from outputImage, where the camera wrote the photo.
        Uri uri = requestCode == 1 ? data.getData() : Uri.fromFile(outputImage);
        // With five images already added, a sixth pick is refused with a toast; otherwise both
        // lists grow by one and rv1 gets a new adapter over the whole uri list.
        if (Myapproverpslists.size() < 5) {
            file.add(getFileByUri.getFileByUris(uri, this));
            Myapproverpslists.add(uri);
            rv1.setAdapter(new FruitAdapter2(Myapproverpslists, this));
        } else {
            Toast.makeText(this, "添加达到上限!", Toast.LENGTH_SHORT).show();
        }
    }

    //获取审核人列表
    private void loadData() {
        // Fetches the approvers for this form, sending type_id 14, as soon as the page is built.
        OkGo.post("https://www.oa-server.example/api/approvaluser")
                .tag(this)
                .headers("Authorization", "Bearer " + App_token)
                .params("type_id", "14")
                .isMultipart(true)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Log.v("GZM_image", s);
                        Approver1Bean b1 = gson.fromJson(s, Approver1Bean.class);
                        // The status is compared as text, so any numeric value is turned into a
                        // string first; "0" means success.
                        if (TextUtils.equals("0", b1.getStatus() + "")) {
                            approverlist.clear();
                            approverpidlist.clear();
                            for (int i = 0; i < b1.getInfo().size(); i++) {
                                approverlist.add(b1.getInfo().get(i).getName() + "");
                                approverpidlist.add(b1.getInfo().get(i).getId() + "");
                            }
                            // With no approvers, approverIds stays unset and tv9 shows a notice
                            // instead of the grid.
                            if (approverlist.size() > 0) {
                                rv.setAdapter(new FruitAdapter(approverlist));
                                // For example, ids 3 and 7 become "3,7", which submit sends as
                                // approval_id.
                                approverIds = TextUtils.join(",", approverpidlist);
                            } else {
                                tv9.setText("无审核人(请联系后台修改)");
                            }
                        } else if (TextUtils.equals("2009", b1.getStatus() + "")) {
                            perferncesUtils.clearData();
                            startActivity(new Intent(ReimbursementActvity.this, LogingActivity.class));
                            finish();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        Toast.makeText(ReimbursementActvity.this, "接口崩溃，服务器异常，请求失败！" + e, Toast.LENGTH_SHORT).show();
                    }
                });
    }

    //报销类型
    private void loadReimbursementTypes() {
        // The type list is fetched again on every tap of tv2, and the picker opens only when the
        // list is not empty.
        OkGo.post("https://www.oa-server.example/api/reimbtype")
                .tag(this)
                .headers("Authorization", "Bearer " + App_token)
                .isMultipart(true)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        ProtypeBean b1 = gson.fromJson(s, ProtypeBean.class);
                        if (TextUtils.equals("0", b1.getStatus() + "")) {
                            // names and ids are parallel lists declared final so the picker
                            // listener can read them after this method returns.
                            final ArrayList<String> names = new ArrayList<>();
                            final ArrayList<String> ids = new ArrayList<>();
                            for (int i = 0; i < b1.getInfo().size(); i++) {
                                names.add(b1.getInfo().get(i).getName() + "");
                                ids.add(b1.getInfo().get(i).getId() + "");
                            }
                            if (names.size() > 0) {
                                SinglePicker<String> picker = new SinglePicker<>(ReimbursementActvity.this, names);
                                // The first entry is preselected; picking index i sets the label
                                // to names[i] and ReimbType to ids[i].
                                picker.setSelectedIndex(0);
                                picker.setOnItemPickListener(new OnItemPickListener<String>() {
                                    @Override
                                    public void onItemPicked(int index, String item) {
                                        tv2.setText(names.get(index));
                                        ReimbType = ids.get(index);
                                    }
                                });
                                picker.show();
                            }
                        } else if (TextUtils.equals("2009", b1.getStatus() + "")) {
                            perferncesUtils.clearData();
                            startActivity(new Intent(ReimbursementActvity.this, LogingActivity.class));
                            finish();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        Toast.makeText(ReimbursementActvity.this, "服务器异常，接口崩溃！" + e, Toast.LENGTH_SHORT).show();
                    }
                });
    }

    //提交报销申请
    private void submit() {
        // One multipart post carries the trimmed amount and details, the type id, the approver ids
        // and every picked image under mypic[].
        PostRequest post = OkGo.post("https://www.oa-server.example/api/reimb")
                .tag(this)
                .isMultipart(true)
                .headers("Authorization", "Bearer " + App_token)
                .params("reimbursement_amount", tv1.getText().toString().trim())
                .params("reimbursement_category", "" + ReimbType)
                .params("detailed", tv3.getText().toString().trim())
                .params("approval_id", "" + approverIds)
                .addFileParams("mypic[]", file);
        // The attachment is added as a "file" part only when one was picked.
        if (attachment != null) {
            post.params("file", attachment);
        }
        post.execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                // The loading dialog is dismissed first, so it closes whatever status comes back.
                loadingDialog.dismiss();
                SendLeaveBean b1 = gson.fromJson(s, SendLeaveBean.class);
                // 1018 shows the server message and closes the page; 2009 opens login; 1000 shows
                // the server message and keeps the form; any other status shows a generic prompt
                // to fill the form correctly.
                if (b1.getStatus() == 1018) {
                    Toast.makeText(ReimbursementActvity.this, "" + b1.getMsg(), Toast.LENGTH_SHORT).show();
                    finish();
                } else if (b1.getStatus() == 2009) {
                    startActivity(new Intent(ReimbursementActvity.this, LogingActivity.class));
                    finish();
                } else if (b1.getStatus() == 1000) {
                    Toast.makeText(ReimbursementActvity.this, "" + b1.getMsg(), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(ReimbursementActvity.this, "申请失败，请按要求填写!", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                loadingDialog.dismiss();
                Toast.makeText(ReimbursementActvity.this, "接口崩溃，服务器异常，请求失败！" + e, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
