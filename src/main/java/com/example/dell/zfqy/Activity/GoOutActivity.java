/*
 * Builds the going-out application form and posts it, with up to five photos, as one multipart
 * request; subclasses reuse the whole flow by changing title, typeId and url. initView shows the
 * title and the user name, defaults the start time to now and calls loadData for the approvers of
 * typeId. Picking a start or end time in showDateDialog checks the pair and, on result 3, fills
 * the duration field from the working-hours rule. Photos come from the gallery or the camera
 * through showTypeDialog and onActivityResult, and submit sends timestamps, duration, address,
 * reason, approver ids and files to url.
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
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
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
import com.example.dell.zfqy.Utils.DateUtils;
import com.example.dell.zfqy.Utils.LoadingDialog;
import com.example.dell.zfqy.Utils.SharedPreferencesUtil;
import com.example.dell.zfqy.Utils.SpaceItemDecoration;
import com.example.dell.zfqy.Utils.TimeUtil;
import com.example.dell.zfqy.Utils.getFileByUri;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 外出申请: 开始/结束时间 (时长按上班时间计算), 地点, 事由, 审批人, 最多5张图片, 一次 multipart 提交.
 * 出差申请 (BusinessTravelActivity) 用同一张表单, 只换标题、审批类型和提交地址.
 */
public class GoOutActivity extends BaseActivityMvp {
    /**
     * Defaults for the going-out form; a subclass sets its own values in its constructor, which
     * runs after these initializers and before initView, loadData or submit read them.
     */
    protected String title = "外出";
    protected String typeId = "2";
    protected String url = "https://api.company.example/api/goout";

    /**
     * tv6 holds the start time, tv7 the end time, tv9 the no-approver notice and tv11 the computed
     * duration.
     */
    private TextView tv6, tv7, tv9, tv11;
    private EditText et, address;
    private RecyclerView rv, rv1;
    private Dialog dialog;
    private LoadingDialog loadingDialog;
    private SharedPreferencesUtil perferncesUtils;
    private Gson gson = new Gson();
    private String App_token, UserId;
    private String approverIds;//审批人的id
    private ArrayList<String> approverlist = new ArrayList<>();
    private ArrayList<String> approverpidlist = new ArrayList<>();
    /**
     * Image Uris for the thumbnails and the matching Files for upload, appended together so both
     * lists keep the same length, at most 5.
     */
    private ArrayList<Uri> Myapproverpslists = new ArrayList<>();
    private ArrayList<File> file = new ArrayList<>();
    /**
     * Camera target file, kept between the capture intent and onActivityResult.
     */
    private File outputImage;

    @Override
    protected BasePresenter createPresenter() {
        return new LoginPresenter();
    }

    @Override
    public int bindLayout() {
        return R.layout.goout_activity;
    }

    @Override
    public View bindView() {
        return null;
    }

    @Override
    public void initParms(Bundle parms) {
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        perferncesUtils = new SharedPreferencesUtil(this);
        App_token = perferncesUtils.getValue("App_token", "");
        // UserId is sent as users_id on submit; both values are empty strings when nothing is
        // stored.
        UserId = perferncesUtils.getValue("UserId", "");
        ((TextView) findViewById(R.id.name)).setText(title);
        ((TextView) findViewById(R.id.tv5)).setText(perferncesUtils.getValue("Username", ""));
        tv6 = findViewById(R.id.tv6);
        tv7 = findViewById(R.id.tv7);
        tv9 = findViewById(R.id.tv9);
        tv11 = findViewById(R.id.tv11);
        et = findViewById(R.id.et);
        address = findViewById(R.id.address);
        rv = findViewById(R.id.rv);
        rv1 = findViewById(R.id.rv1);
        rv.setLayoutManager(new GridLayoutManager(this, 5));
        rv1.setLayoutManager(new GridLayoutManager(this, 5));
        rv1.addItemDecoration(new SpaceItemDecoration(this, getResources().getDimensionPixelSize(R.dimen.text_sizes)));
        // 开始时间默认为打开表单的时间
        tv6.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
        loadingDialog = new LoadingDialog(this, "申请发送中...", R.mipmap.ic_dialog_loading);
        // Loads approvers right away; approverIds stays unset until a response with approvers
        // arrives.
        loadData();
    }

    /**
     * iv1, bt and setting are looked up here rather than kept as fields, and all clicks branch by
     * id in widgetClick.
     */
    @Override
    public void setListener() {
        tv6.setOnClickListener(this);
        tv7.setOnClickListener(this);
        findViewById(R.id.iv1).setOnClickListener(this);
        findViewById(R.id.bt).setOnClickListener(this);
        findViewById(R.id.setting).setOnClickListener(this);
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            // Start and end share one picker; the tapped TextView tells showDateDialog which field
            // to fill.
            case R.id.tv6:
            case R.id.tv7:
                showDateDialog((TextView) v);
                break;
            case R.id.iv1:
                // Only write permission is checked, but storage and camera are requested together;
                // the sheet opens only on a tap made once write access is granted.
                if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, 1);
                } else {
                    showTypeDialog();
                }
                break;
            case R.id.choosePhoto:
                Intent intent = new Intent(Intent.ACTION_PICK, null);
                intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                startActivityForResult(intent, 1);
                dialog.dismiss();
                break;
            case R.id.takePhoto:
                // The name is goout plus a random number from 0 to 99, e.g. goout42.jpg, in the
                // external cache dir.
                outputImage = new File(getExternalCacheDir(), "goout" + (int) (Math.random() * 100) + ".jpg");
                Intent intent3 = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // The FileProvider authority must match the one declared for the app; the camera
                // writes the photo to outputImage.
                intent3.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(this, "com.example.dell.zfqy.FileProvider", outputImage));
                startActivityForResult(intent3, 3);
                dialog.dismiss();
                break;
            case R.id.btn_cancel:
                dialog.dismiss();
                break;
            case R.id.bt:
                // The start needs no check because initView always fills it; the end must not
                // still show 请选择, and address and reason must be non-blank after trimming.
                if (TextUtils.equals("请选择", tv7.getText().toString()) || TextUtils.isEmpty(address.getText().toString().trim())
                        || TextUtils.isEmpty(et.getText().toString().trim())) {
                    Toast.makeText(this, "必选项不能为空！", Toast.LENGTH_SHORT).show();
                } else {
                    loadingDialog.show();
                    submit();
                }
                break;
            case R.id.setting:
                finish();
                break;
        }
    }

    /** 选开始或结束时间; 结束须晚于开始, 两者都有时算出时长 (上班 08:30-12:00, 14:00-18:30, 周六上午上班) */
    private void showDateDialog(final TextView target) {
        // Builds a picker for date, hour and minute; the choice is written to the target only
        // after the start/end check passes.
        TimePickerView pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                String picked = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(date);
                // The pair is checked with the new value already in place, so moving the start
                // past the current end is rejected just like picking an early end.
                String start = target == tv6 ? picked : tv6.getText().toString();
                String end = target == tv7 ? picked : tv7.getText().toString();
                int compare = TimeUtil.timeCompare(start, end);//结束还是"请选择"时为0
                // Results 1 and 2 reject the pick with a toast and leave the field unchanged.
                if (compare == 1) {
                    Toast.makeText(GoOutActivity.this, "结束时间必须大于开始时间！", Toast.LENGTH_SHORT).show();
                } else if (compare == 2) {
                    Toast.makeText(GoOutActivity.this, "结束时间和开始时间相同!", Toast.LENGTH_SHORT).show();
                } else {
                    // Any other result, including 0, writes the pick.
                    target.setText(picked);
                    // Only result 3 recomputes the duration; for 0, tv11 keeps its earlier text.
                    if (compare == 3) {
                        try {
                            // Seconds are appended because the picked values are yyyy-MM-dd HH:mm
                            // while the work-hour bounds are HH:mm:ss, e.g. 09:00 becomes
                            // 09:00:00. A failure is only printed and leaves tv11 unchanged.
                            tv11.setText(DateUtils.getLeaveData(start + ":00", end + ":00", "08:30:00", "12:00:00", "14:00:00",
                                    "18:30:00", 2, 3, Collections.<String>emptyList(), Collections.<String>emptyList()));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }).setType(new boolean[]{true, true, true, true, true, false}).build();
        pvTime.setDate(Calendar.getInstance());
        pvTime.show();
    }

    /**
     * Builds a new bottom sheet each time and stores it in dialog, which the sheet's buttons
     * dismiss through widgetClick.
     */
    private void showTypeDialog() {
        dialog = new Dialog(this, R.style.ActionSheetDialogStyle);
        View inflate = LayoutInflater.from(this).inflate(R.layout.dialog_phone, null);
        inflate.findViewById(R.id.choosePhoto).setOnClickListener(this);
        inflate.findViewById(R.id.takePhoto).setOnClickListener(this);
        inflate.findViewById(R.id.btn_cancel).setOnClickListener(this);
        dialog.setContentView(inflate);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.show();
    }

    //获取审批人列表
    private void loadData() {
        // The same approver lookup serves every subclass; typeId is sent as type_id.
        OkGo.post("https://api.company.example/api/approvaluser")
                .tag(this)
                .headers("Authorization", "Bearer " + App_token)
                .params("type_id", typeId)
                .isMultipart(true)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Approver1Bean bean = gson.fromJson(s, Approver1Bean.class);
                        if (TextUtils.equals("0", bean.getStatus() + "")) {
                            // Cleared so a repeated load does not append duplicates.
                            approverlist.clear();
                            approverpidlist.clear();
                            for (Approver1Bean.InfoBean info : bean.getInfo()) {
                                approverlist.add(info.getName() + "");
                                approverpidlist.add(info.getId() + "");
                            }
                            // With no approvers, only tv9 shows a notice and approverIds stays
                            // unset; otherwise ids are joined with commas, e.g. 3 and 7 give
                            // "3,7".
                            if (approverlist.isEmpty()) {
                                tv9.setText("无审核人(请联系后台修改)");
                            } else {
                                rv.setAdapter(new FruitAdapter(approverlist));
                                approverIds = TextUtils.join(",", approverpidlist);
                            }
                        } else if (TextUtils.equals("2009", bean.getStatus() + "")) {
                            perferncesUtils.clearData();
                            startActivity(new Intent(GoOutActivity.this, LogingActivity.class));
                            finish();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        Toast.makeText(GoOutActivity.this, "服务器崩溃", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    private void submit() {
        // Posts to url, which a subclass may replace. Start and end are converted with the same
        // pattern used to display them, duration is tv11's text as shown, cc_userids is always
        // "0", and each photo goes under the repeated key mypic[].
        OkGo.post(url)
                .tag(this)
                .isMultipart(true)
                .headers("Authorization", "Bearer " + App_token)
                .params("users_id", UserId)
                .params("start_time", "" + DateUtils.date3TimeStamp(tv6.getText().toString(), "yyyy-MM-dd HH:mm"))
                .params("end_time", "" + DateUtils.date3TimeStamp(tv7.getText().toString(), "yyyy-MM-dd HH:mm"))
                .params("duration", tv11.getText().toString())
                .params("address", address.getText().toString().trim())
                .params("reason", et.getText().toString().trim())
                .params("cc_userids", "0")
                .params("approval_id", "" + approverIds)
                .addFileParams("mypic[]", file)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        // Dismissed first, so the loading dialog closes for any status.
                        loadingDialog.dismiss();
                        SendLeaveBean bean = gson.fromJson(s, SendLeaveBean.class);
                        // 1018 shows the server message and closes the form; 2009 clears stored
                        // data and opens login; any other status shows the server message, or a
                        // fallback when it is null.
                        if (bean.getStatus() == 1018) {
                            Toast.makeText(GoOutActivity.this, bean.getMsg() + "", Toast.LENGTH_SHORT).show();
                            finish();
                        } else if (bean.getStatus() == 2009) {
                            perferncesUtils.clearData();
                            startActivity(new Intent(GoOutActivity.this, LogingActivity.class));
                            finish();
                        } else {
                            Toast.makeText(GoOutActivity.this, bean.getMsg() == null ? "申请失败，请按要求填写!" : bean.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        loadingDialog.dismiss();
                        Toast.makeText(GoOutActivity.this, "服务器异常,接口请求失败！", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /** 1 相册, 3 相机 (写进 outputImage); 缩略图进 rv1, 最多5张 */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results and any request code other than 1 and 3 are ignored.
        if (resultCode != RESULT_OK || (requestCode != 1 && requestCode != 3)) return;
        // For the camera, the Uri is rebuilt from outputImage, because the capture result carries
        // no data Uri when EXTRA_OUTPUT is set.
        Uri uri = requestCode == 1 ? data.getData() : Uri.fromFile(outputImage);
        // With five images already held, the new one is dropped with a toast; otherwise the grid
        // adapter is rebuilt over the full list.
        if (Myapproverpslists.size() < 5) {
            Myapproverpslists.add(uri);
            file.add(getFileByUri.getFileByUris(uri, this));
            rv1.setAdapter(new FruitAdapter2(Myapproverpslists, this));
        } else {
            Toast.makeText(this, "添加达到上限!", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void HuaWeiVirtualButton() {
    }

    @Override
    public void doBusiness(Context mContext) {
    }
}
