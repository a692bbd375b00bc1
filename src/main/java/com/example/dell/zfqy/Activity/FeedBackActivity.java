/*
 * Collects a feedback message and a phone number, with an optional picture from the gallery or the
 * camera, and posts them to the backend. Tapping the ll view checks storage permission and opens a
 * bottom-sheet dialog whose choosePhoto, takePhoto and btn_cancel views route back into
 * widgetClick. Gallery picks return with request code 1 and camera shots with 2. onActivityResult
 * turns the returned URI into a File held in the file field and previews it in iv. submit reads
 * that field, sending only content and tel when it is null and adding the image as mypic[]
 * otherwise; both replies are handled the same way.
 */
package com.example.dell.zfqy.Activity;

import android.Manifest;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.dell.zfqy.Base.BaseActivityMvp;
import com.example.dell.zfqy.Base.BasePresenter;
import com.example.dell.zfqy.Bean.SendLeaveBean;
import com.example.dell.zfqy.Presenter.LoginPresenter;
import com.example.dell.zfqy.R;
import com.example.dell.zfqy.Utils.SharedPreferencesUtil;
import com.example.dell.zfqy.Utils.getFileByUri;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.squareup.picasso.Picasso;

import java.io.File;

import okhttp3.Call;
import okhttp3.Response;

public class FeedBackActivity extends BaseActivityMvp {
    private SharedPreferencesUtil perferncesUtils;
    private String App_token;
    private String UserId;
    private String Username;
    private Gson gson;
    private TextView tv1;
    private TextView tv2;
    private LinearLayout ll;
    private ImageView iv;
    private Button bt;
    private RelativeLayout setting;

    //图片部分
    private Dialog dialog;
    /**
     * Built once when the activity is created from the current time in milliseconds, for example
     * 12345 gives "<external storage root>/12345.jpg"; every camera shot in the same activity
     * instance reuses this path.
     */
    private String imgPath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + String.valueOf(System.currentTimeMillis()) + ".jpg";//照片路径

    private View inflate;
    private TextView btn_cancel;
    private TextView choosePhoto;
    private TextView takePhoto;
    /**
     * Set just before the camera is launched and read back in onActivityResult for request code 2,
     * which loads the photo from this URI rather than from the returned intent.
     */
    private Uri imgUri;//图片Uri
    /**
     * Value 1 marks gallery results and camera permission requests, while camera captures use the
     * literal 2; it has the same value as REQUEST_EXTERNAL_STORAGE.
     */
    private final int CAMERA_REQUEST_CODE = 1;
    /**
     * Stays null until a picture comes back in onActivityResult; submit chooses between its two
     * requests based on it.
     */
    private File file;
    private String content;
    private String tel;

    private static final int REQUEST_EXTERNAL_STORAGE = 1;
    /**
     * Read and write storage permissions are requested together, though the checks below only test
     * the write permission.
     */
    private static String[] PERMISSIONS_STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.bt:
                // Feedback text comes from tv1 and the phone number from tv2; both are required.
                content = tv1.getText().toString();
                tel = tv2.getText().toString();
                // Only a completely empty string is rejected, so text made only of spaces still
                // passes to submit.
                if (!TextUtils.equals("", content) && !TextUtils.equals("", tel)) {
                    submit();
                } else {
                    Toast.makeText(FeedBackActivity.this, "必选项不能为空！", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.ll:
                try {
                    int permission = ActivityCompat.checkSelfPermission(FeedBackActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    if (permission != PackageManager.PERMISSION_GRANTED) {
                        // 沒有写的权限，去申请写的权限，会弹出对话框
                        ActivityCompat.requestPermissions(FeedBackActivity.this, PERMISSIONS_STORAGE, REQUEST_EXTERNAL_STORAGE);
                    } else {
                        // The dialog opens only when the write permission is already granted.
                        showTypeDialog();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.setting:
                finish();
                break;
            case R.id.btn_cancel:
                // btn_cancel, choosePhoto and takePhoto exist only inside the dialog, so these
                // cases are reached only after showTypeDialog has built it.
                dialog.dismiss();
                break;
            case R.id.choosePhoto:
                // Below Android 7.0 the gallery opens at once; from 7.0 on the write permission is
                // checked first.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                    Intent intent = new Intent(Intent.ACTION_PICK, null);
                    intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                    // The picked image comes back with request code 1 and is handled by the
                    // CAMERA_REQUEST_CODE case in onActivityResult.
                    startActivityForResult(intent, CAMERA_REQUEST_CODE);  //requestCode是自己设置的，用变量表示就好
                    dialog.dismiss();
                } else {
                    int permission = ActivityCompat.checkSelfPermission(FeedBackActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    if (permission != PackageManager.PERMISSION_GRANTED) {
                        // 沒有写的权限，去申请写的权限，会弹出对话框
                        ActivityCompat.requestPermissions(FeedBackActivity.this, PERMISSIONS_STORAGE, REQUEST_EXTERNAL_STORAGE);
                    } else {
                        Intent intent = new Intent(Intent.ACTION_PICK, null);
                        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                        startActivityForResult(intent, CAMERA_REQUEST_CODE);  //requestCode是自己设置的，用变量表示就好
                        dialog.dismiss();
                    }

                }

                break;
            case R.id.takePhoto:
                int permission = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
                if (permission != PackageManager.PERMISSION_GRANTED) {//未开启相机权限
                    // shouldShowRequestPermissionRationale is true when the user has refused
                    // before, so an explanation dialog appears before asking again.
                    if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {
                        new AlertDialog.Builder(FeedBackActivity.this)
                                .setMessage("申请相机权限")
                                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        //申请权限，可设置申请多个权限
                                        ActivityCompat.requestPermissions(FeedBackActivity.this, new String[]{Manifest.permission.CAMERA,},
                                                CAMERA_REQUEST_CODE);
                                    }
                                }).show();
                    } else {
                        //申请权限，可设置申请多个权限
                        ActivityCompat.requestPermissions(FeedBackActivity.this, new String[]{Manifest.permission.CAMERA},
                                CAMERA_REQUEST_CODE);
                    }
                } else {
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                        // Below Android 7.0 the photo goes to a fixed head.jpg through a file URI,
                        // and imgUri keeps that URI for the result handler.
                        File imageSource = new File(Environment.getExternalStorageDirectory(), "head.jpg");
                        imgUri = Uri.fromFile(imageSource);
                        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);//跳转到 启动照相机
                        // 指定开启系统相机的Action
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(imageSource));//指定图片存放地址
                        // Request code 2 marks a camera capture in onActivityResult.
                        startActivityForResult(intent, 2);
                    } else {
                        // From 7.0 on, openCamera supplies a content URI, since a file URI would
                        // be refused there.
                        openCamera();
                    }
                }
                break;
        }
    }

    @Override
    protected BasePresenter createPresenter() {
        return new LoginPresenter();
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        gson = new Gson();
        perferncesUtils = new SharedPreferencesUtil(FeedBackActivity.this);
        App_token = perferncesUtils.getValue("App_token", "");
        UserId = perferncesUtils.getValue("UserId", "");
        Username = perferncesUtils.getValue("Username", "");
        tv1 = findViewById(R.id.tv1);
        tv2 = findViewById(R.id.tv2);
        ll = findViewById(R.id.ll);
        bt = findViewById(R.id.bt);
        iv = findViewById(R.id.iv);
        setting = findViewById(R.id.setting);

    }

    @Override
    public int bindLayout() {
        return R.layout.feedback_acticity;
    }

    @Override
    public View bindView() {
        return null;
    }

    @Override
    public void setListener() {
        ll.setOnClickListener(this);
        bt.setOnClickListener(this);
        setting.setOnClickListener(this);
    }

    //发送文本和图片部分
    private void submit() {
        // Without a picture, only the content and tel fields are sent.
        if (file == null) {
            OkGo.<String>post("https://www.backend.example/api/advice")//
                    .tag(this)//
                    .isMultipart(true)  // 强制使用multipart/form-data表单传
                    .headers("Authorization", "Bearer " + App_token)
                    .params("content", content)//反馈内容
                    .params("tel", tel)//电话
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(String s, Call call, Response response) {
                            Log.v("GZM_image", s);
                            SendLeaveBean sendfailureBean = gson.fromJson(s, SendLeaveBean.class);
                            // Status 1018 is treated as success: the server's message is shown and
                            // the screen closes. Status 2009 opens the login screen, and any other
                            // status asks the user to fill the form correctly.
                            if (TextUtils.equals("1018", sendfailureBean.getStatus() + "")) {
                                Toast.makeText(FeedBackActivity.this, sendfailureBean.getMsg().toString() + "", Toast.LENGTH_SHORT).show();
                                finish();
                            } else if (sendfailureBean.getStatus() == 2009) {
                                startActivity(new Intent(FeedBackActivity.this, LogingActivity.class));
                                finish();
                            } else {
                                Toast.makeText(FeedBackActivity.this, "申请失败，请按要求填写!", Toast.LENGTH_SHORT).show();
                            }
                        }

                        @Override
                        public void onError(Call call, Response response, Exception e) {
                            super.onError(call, response, e);
                            Log.v("GZM_e", e + "");
                            // The exception text is appended to the toast, so the user sees the
                            // raw error.
                            Toast.makeText(FeedBackActivity.this, "失败！" + e, Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void upProgress(long currentSize, long totalSize, float progress, long networkSpeed) {

                        }
                    });
        } else {
            OkGo.<String>post("https://www.backend.example/api/advice")//
                    .tag(this)//
                    .isMultipart(true)  // 强制使用multipart/form-data表单传
                    .headers("Authorization", "Bearer " + App_token)
                    .params("content", content)//反馈内容
                    .params("tel", tel)//电话
                    .params("mypic[]", file)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(String s, Call call, Response response) {
                            Log.v("GZM_image", s);
                            SendLeaveBean sendfailureBean = gson.fromJson(s, SendLeaveBean.class);
                            if (TextUtils.equals("1018", sendfailureBean.getStatus() + "")) {
                                Toast.makeText(FeedBackActivity.this, sendfailureBean.getMsg().toString() + "", Toast.LENGTH_SHORT).show();
                                finish();
                            } else if (sendfailureBean.getStatus() == 2009) {
                                startActivity(new Intent(FeedBackActivity.this, LogingActivity.class));
                                finish();
                            } else {
                                Toast.makeText(FeedBackActivity.this, "申请失败，请按要求填写!", Toast.LENGTH_SHORT).show();
                            }
                        }

                        @Override
                        public void onError(Call call, Response response, Exception e) {
                            super.onError(call, response, e);
                            Log.v("GZM_e", e + "");
                            Toast.makeText(FeedBackActivity.this, "失败！" + e, Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void upProgress(long currentSize, long totalSize, float progress, long networkSpeed) {

                        }
                    });
        }

    }

    @Override
    public void doBusiness(Context mContext) {

    }

    //Android各个版本兼容文件路径

    public void openCamera() {
        // This local variable hides the file field, so the field keeps its old value until
        // onActivityResult sets it.
        File file = new File(imgPath);//parent path 只创建文件夹路径
        // Creates any missing parent directories so the camera app can write the image to imgPath.
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            imgUri = Uri.fromFile(file);
        } else {
            //兼容android7.0 使用共享文件的形式
            ContentValues contentValues = new ContentValues(1);
            contentValues.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());
            imgUri = getApplication().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
        }

        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);//跳转到 启动照相机
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imgUri);
        startActivityForResult(intent, 2);
        // The picture dialog is closed only after the camera intent has been started.
        dialog.dismiss();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) { //自定义任意整数 requestCode,用于定位某条请求
        switch (requestCode) {
            case CAMERA_REQUEST_CODE:    //相册
                if (resultCode == RESULT_OK)   //-1表示：RESULT_OK
                {
                    // For a gallery pick, the returned intent's data is the URI of the chosen
                    // image.
                    Uri uri = data.getData();//关键代码，得到图片所在系统的Uri地址
                    // getFileByUri.getFileByUris resolves the URI to a File, which submit later
                    // uploads; Picasso shows it in iv resized to 60 by 70.
                    file = getFileByUri.getFileByUris(uri, this);
                    Picasso.with(this).load(file).resize(60, 70).into(iv);
                }
                break;
            case 2:
                if (resultCode == RESULT_OK) {
                    // The camera returns no URI of its own here, so the URI saved in imgUri before
                    // launch is used.
                    file = getFileByUri.getFileByUris(imgUri, this);
                    Picasso.with(FeedBackActivity.this).load(file).resize(60, 70).into(iv);
                }
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void HuaWeiVirtualButton() {

    }

    private void showTypeDialog() {
        try {
            // A new dialog and view are built on every call, replacing the ones held in the
            // fields.
            dialog = new Dialog(this, R.style.ActionSheetDialogStyle);
            inflate = LayoutInflater.from(this).inflate(R.layout.dialog_phone, null);
            // 获取自定义Dialog布局中的控件
            choosePhoto = inflate.findViewById(R.id.choosePhoto);
            takePhoto = inflate.findViewById(R.id.takePhoto);
            btn_cancel = inflate.findViewById(R.id.btn_cancel);
            // 注册监听
            choosePhoto.setOnClickListener(this);
            takePhoto.setOnClickListener(this);
            btn_cancel.setOnClickListener(this);
            // 将布局设置给Dialog
            dialog.setContentView(inflate);
            Window dialogWindow = dialog.getWindow();

            WindowManager windowManager = getWindowManager();
            Display display = windowManager.getDefaultDisplay();
            int width = display.getWidth();
            int height = display.getHeight();


            //获得窗体的属性
            WindowManager.LayoutParams wl = dialog.getWindow().getAttributes();
            // The dialog is 200 pixels narrower than the screen; for example, a 1080-pixel-wide
            // display gives an 880-pixel dialog.
            wl.width = width - 200;
            dialog.getWindow().setAttributes(wl);

            //设置窗口从底部弹出
            dialogWindow.setGravity(Gravity.BOTTOM);
            //获得窗口属性
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            // With bottom gravity, y is the offset from the bottom edge, so the sheet sits 20
            // pixels above it.
            lp.y = 20;


            if (dialogWindow != null) {
                dialogWindow.setAttributes(lp);
            }

            // 显示对话框
            dialog.show();
        } catch (Exception e) {
            // Any failure while building or showing the dialog is only printed, and no dialog
            // appears.
            e.printStackTrace();
        }
    }

}
