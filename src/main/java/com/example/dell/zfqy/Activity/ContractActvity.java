/*
 * Collects a contract application and posts it, with its images and attachment, as one multipart
 * request. initView reads the stored token and user details, fills the applicant fields and starts
 * loadData, which fetches the approvers for type 1 and keeps their ids joined for submit. Taps on
 * the date field, the attachment field and the image button open a date picker, a file chooser or
 * a gallery/camera sheet, and onActivityResult turns the returned Uris into Files by request code.
 * The submit button checks the required text fields, shows the loading dialog and calls submit,
 * whose response closes the page, sends the user to login or shows a message.
 */
package com.example.dell.zfqy.Activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.example.dell.zfqy.Adapter.FruitAdapter;
import com.example.dell.zfqy.Adapter.FruitAdapter2;
import com.example.dell.zfqy.Base.BaseActivityMvp;
import com.example.dell.zfqy.Base.BasePresenter;
import com.example.dell.zfqy.Bean.Approver1Bean;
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

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 合同申请 (合同盖章): 合同名称, 签订日期, 合同编号, 我方公司和负责人, 对方公司和负责人, 合同内容,
 * 最多5张图片, 一个附件, 审核人; 一次 multipart 提交. 详情见 ContractDetailsActivity.
 */
public class ContractActvity extends BaseActivityMvp {
    private RelativeLayout setting;
    private TextView tv1, tv3, tv5, tv13, tv19, bt;
    private EditText tv4, tv6, tv7, tv8, tv9, tv10, tv15;
    private ImageView iv1;
    private RecyclerView rv, rv1;
    private Dialog dialog;
    private SharedPreferencesUtil perferncesUtils;
    private String App_token;
    private Gson gson;
    private LoadingDialog loadingDialog;
    private String approverIds;//审核人的id
    /**
     * Approver names and ids, filled in the same order by loadData, so index i of both lists is
     * the same person; the names feed the rv list and the ids are joined into approverIds.
     */
    private ArrayList<String> approverlist = new ArrayList<>();
    private ArrayList<String> approverpidlist = new ArrayList<>();
    /**
     * Picked image Uris for the thumbnail grid; file holds the matching Files in the same order
     * and is what submit uploads. Both grow together and stop at 5.
     */
    private ArrayList<Uri> Myapproverpslists = new ArrayList<>();
    private ArrayList<File> file = new ArrayList<>();
    /**
     * attachment is the single file from the chooser, and a later pick replaces it; outputImage is
     * where the camera writes, kept so onActivityResult can rebuild its Uri for request code 3.
     */
    private File attachment, outputImage;
    /**
     * Both storage permissions are requested together before the image sheet can open.
     */
    private static String[] PERMISSIONS_STORAGE = {
            "android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.WRITE_EXTERNAL_STORAGE"};

    @Override
    public int bindLayout() {
        return R.layout.contract_activity;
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
        // Bearer token sent in the Authorization header of both requests; an empty string when
        // nothing is stored.
        App_token = perferncesUtils.getValue("App_token", "");
        setting = (RelativeLayout) findViewById(R.id.setting);
        tv1 = (TextView) findViewById(R.id.tv1);
        tv3 = (TextView) findViewById(R.id.tv3);
        tv4 = (EditText) findViewById(R.id.tv4);
        tv5 = (TextView) findViewById(R.id.tv5);
        tv6 = (EditText) findViewById(R.id.tv6);
        tv7 = (EditText) findViewById(R.id.tv7);
        tv8 = (EditText) findViewById(R.id.tv8);
        tv9 = (EditText) findViewById(R.id.tv9);
        tv10 = (EditText) findViewById(R.id.tv10);
        tv13 = (TextView) findViewById(R.id.tv13);
        tv15 = (EditText) findViewById(R.id.tv15);
        tv19 = (TextView) findViewById(R.id.tv19);
        bt = (TextView) findViewById(R.id.bt);
        iv1 = (ImageView) findViewById(R.id.iv1);
        rv = (RecyclerView) findViewById(R.id.rv);
        rv1 = (RecyclerView) findViewById(R.id.rv1);
        // Both grids show five items per row; only the image grid rv1 gets the spacing decoration.
        rv.setLayoutManager(new GridLayoutManager(this, 5));
        rv1.setLayoutManager(new GridLayoutManager(this, 5));
        int spacingInPixels = getResources().getDimensionPixelSize(R.dimen.text_sizes);
        rv1.addItemDecoration(new SpaceItemDecoration(this, spacingInPixels));
        // Applicant name and department come from stored preferences, not from the server.
        tv1.setText("" + perferncesUtils.getValue("Username", ""));
        tv3.setText("" + perferncesUtils.getValue("department", ""));
        loadingDialog = new LoadingDialog(this, "申请发送中...", R.mipmap.ic_dialog_loading);
        // loadData starts here, and approverIds stays unset until its response arrives with at
        // least one approver.
        loadData();
    }

    @Override
    public void setListener() {
        // Relies on initView having assigned these views; widgetClick then branches on the clicked
        // view's id.
        setting.setOnClickListener(this);
        tv5.setOnClickListener(this);
        tv19.setOnClickListener(this);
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
            case R.id.tv5://签订日期
                // Date-only picker that writes the chosen day as yyyy-MM-dd into tv5, the value
                // submit sends as contract_date; it opens on today.
                TimePickerView pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        tv5.setText(new SimpleDateFormat("yyyy-MM-dd").format(date));
                    }
                }).setType(new boolean[]{true, true, true, false, false, false}).build();
                pvTime.setDate(Calendar.getInstance());
                pvTime.show();
                break;
            case R.id.tv19://附件
                // Any MIME type may be chosen; the result comes back under request code 4 and
                // becomes attachment.
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("*/*");
                startActivityForResult(intent, 4);
                break;
            case R.id.iv1://图片
                // Without write permission this tap only asks for both storage permissions and
                // returns; the photo sheet opens only on a tap made once the permission is
                // granted.
                if (ActivityCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this, PERMISSIONS_STORAGE, 1);
                    return;
                }
                // Bottom sheet whose three buttons are registered with this activity, so their
                // clicks come back through this same switch.
                dialog = new Dialog(this, R.style.ActionSheetDialogStyle);
                View inflate = LayoutInflater.from(this).inflate(R.layout.dialog_phone, null);
                inflate.findViewById(R.id.choosePhoto).setOnClickListener(this);
                inflate.findViewById(R.id.takePhoto).setOnClickListener(this);
                inflate.findViewById(R.id.btn_cancel).setOnClickListener(this);
                dialog.setContentView(inflate);
                dialog.getWindow().setGravity(Gravity.BOTTOM);
                dialog.show();
                break;
            case R.id.choosePhoto:
                // Gallery pick, answered under request code 1 with the image Uri in the result
                // data.
                Intent wrapperIntent = new Intent(Intent.ACTION_PICK, null);
                wrapperIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                startActivityForResult(wrapperIntent, 1);
                dialog.dismiss();
                break;
            case R.id.takePhoto:
                // Without camera permission this tap only requests it; the capture starts only on
                // a later tap once it is granted.
                if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 1);
                } else {
                    // The millisecond timestamp gives each shot its own file in the app's external
                    // cache, so earlier photos in the list are not overwritten.
                    outputImage = new File(getExternalCacheDir(), "contract" + System.currentTimeMillis() + ".jpg");
                    Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    // The camera app writes to a content Uri from FileProvider; the authority
                    // string must match the provider declared for the app, or getUriForFile
                    // throws.
                    camera.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(this, "com.example.dell.zfqy.FileProvider", outputImage));
                    startActivityForResult(camera, 3);
                    dialog.dismiss();
                }
                break;
            case R.id.btn_cancel:
                dialog.dismiss();
                break;
            case R.id.bt:
                // Required: title, number, both company names and both persons, and content must
                // be non-blank after trimming, and tv5 must no longer show the placeholder 请选择.
                // Images, attachment and approvers are not checked here.
                if (TextUtils.isEmpty(tv4.getText().toString().trim()) || TextUtils.equals("请选择", tv5.getText().toString())
                        || TextUtils.isEmpty(tv15.getText().toString().trim()) || TextUtils.isEmpty(tv6.getText().toString().trim())
                        || TextUtils.isEmpty(tv7.getText().toString().trim()) || TextUtils.isEmpty(tv8.getText().toString().trim())
                        || TextUtils.isEmpty(tv9.getText().toString().trim()) || TextUtils.isEmpty(tv10.getText().toString().trim())) {
                    Toast.makeText(this, "必选项不能为空！", Toast.LENGTH_SHORT).show();
                } else {
                    // The loading dialog is dismissed again in both submit callbacks.
                    loadingDialog.show();
                    submit();
                }
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick changes nothing.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == 4) {
            attachment = getFileByUri.getFileByUris(data.getData(), this);
            tv19.setText(attachment.getName());
        } else if (requestCode == 1 || requestCode == 3) {
            // With EXTRA_OUTPUT set, the camera result carries no image Uri, so the photo is read
            // back from outputImage instead of data.
            Uri uri = requestCode == 1 ? data.getData() : Uri.fromFile(outputImage);
            // Caps the list at five: with four images a fifth is added, and a sixth shows the
            // limit toast. The adapter is rebuilt over the whole list each time.
            if (Myapproverpslists.size() < 5) {
                file.add(getFileByUri.getFileByUris(uri, this));
                Myapproverpslists.add(uri);
                rv1.setAdapter(new FruitAdapter2(Myapproverpslists, this));
            } else {
                Toast.makeText(this, "添加达到上限!", Toast.LENGTH_SHORT).show();
            }
        }
    }

    //获取审核人列表
    private void loadData() {
        // Requests the approvers for type_id 1 with the stored bearer token.
        OkGo.post("https://www.oa-server.example/api/approvaluser").tag(this)
                .headers("Authorization", "Bearer " + App_token)
                .params("type_id", "1")
                .isMultipart(true)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Log.v("GZM_image", s);
                        Approver1Bean b1 = gson.fromJson(s, Approver1Bean.class);
                        // Status 0 fills the approver lists, status 2009 clears stored preferences
                        // and opens the login screen, and any other status is ignored.
                        if (TextUtils.equals("0", b1.getStatus() + "")) {
                            // Clearing first keeps a repeated load from duplicating entries.
                            approverlist.clear();
                            approverpidlist.clear();
                            if (b1.getInfo().size() > 0) {
                                for (int i = 0; i < b1.getInfo().size(); i++) {
                                    approverlist.add(b1.getInfo().get(i).getName() + "");
                                    approverpidlist.add(b1.getInfo().get(i).getId() + "");
                                }
                                // Ids are joined with commas, e.g. ids 5 and 9 become "5,9", which
                                // submit sends as approval_id.
                                approverIds = TextUtils.join(",", approverpidlist);
                                rv.setAdapter(new FruitAdapter(approverlist));
                            } else {
                                // With an empty approver list, approverIds is left as it was and
                                // only this notice is shown.
                                tv13.setText("无审核人(请联系后台修改)");
                            }
                        } else if (TextUtils.equals("2009", b1.getStatus() + "")) {
                            perferncesUtils.clearData();
                            startActivity(new Intent(ContractActvity.this, LogingActivity.class));
                            finish();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        Toast.makeText(ContractActvity.this, "接口崩溃，服务器异常，请求失败！" + e, Toast.LENGTH_SHORT).show();
                    }
                });
    }

    //提交合同申请
    private void submit() {
        // Sends every form field, the comma-joined approver ids, each image under the repeated key
        // mypic[] and the attachment under file, all in one multipart body.
        OkGo.post("https://www.oa-server.example/api/contract").tag(this)
                .headers("Authorization", "Bearer " + App_token)
                .params("contract_title", tv4.getText().toString().trim())
                .params("contract_date", tv5.getText().toString())
                .params("contract_number", tv15.getText().toString().trim())
                .params("name_our_company", tv6.getText().toString().trim())
                .params("charge_our_company", tv7.getText().toString().trim())
                .params("dname_our_company", tv8.getText().toString().trim())
                .params("dcharge_our_company", tv9.getText().toString().trim())
                .params("content", tv10.getText().toString().trim())
                .params("approval_id", "" + approverIds)
                .addFileParams("mypic[]", file)
                .params("file", attachment)
                .isMultipart(true)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Log.v("GZM_image", s);
                        // Dismissed before parsing, so the loading dialog closes whatever the
                        // status.
                        loadingDialog.dismiss();
                        SendLeaveBean b1 = gson.fromJson(s, SendLeaveBean.class);
                        // 1018 shows the server message and closes the form; 2009 forces a new
                        // login; 1000 shows the message and keeps the form open; any other status
                        // shows a generic fill-in-correctly toast.
                        if (b1.getStatus() == 1018) {
                            Toast.makeText(ContractActvity.this, "" + b1.getMsg(), Toast.LENGTH_SHORT).show();
                            finish();
                        } else if (b1.getStatus() == 2009) {
                            perferncesUtils.clearData();
                            startActivity(new Intent(ContractActvity.this, LogingActivity.class));
                            finish();
                        } else if (b1.getStatus() == 1000) {
                            Toast.makeText(ContractActvity.this, "" + b1.getMsg(), Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(ContractActvity.this, "申请失败，请按要求填写!", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        loadingDialog.dismiss();
                        Toast.makeText(ContractActvity.this, "接口崩溃，服务器异常，请求失败！" + e, Toast.LENGTH_SHORT).show();
                    }
                });
    }
}
