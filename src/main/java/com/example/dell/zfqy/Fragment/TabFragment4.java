/*
 * Drives the account tab: it shows the stored user name and avatar, routes taps on the menu rows
 * to other screens or to logout, and lets the user replace the avatar. A tap on the avatar checks
 * storage permission and then opens a bottom sheet whose gallery, camera and cancel entries report
 * back into the same onClick. The picker or camera returns through onActivityResult under request
 * code 1, 2 or 3. Each successful result previews the image, stores it in files and calls
 * uploadAvatar. A successful upload saves the returned address under the ImageUrl preference,
 * which initView loads the next time the view is built.
 */
package com.example.dell.zfqy.Fragment;

import android.Manifest;
import android.app.Dialog;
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
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.example.dell.zfqy.Activity.AboutActivity;
import com.example.dell.zfqy.Activity.CustomerActivity;
import com.example.dell.zfqy.Activity.EnterpriseInformationActivity;
import com.example.dell.zfqy.Activity.FeedBackActivity;
import com.example.dell.zfqy.Activity.LogingActivity;
import com.example.dell.zfqy.Activity.PersonalInformationActivity;
import com.example.dell.zfqy.Activity.SendIDActivity;
import com.example.dell.zfqy.Activity.SystemMessageActivity;
import com.example.dell.zfqy.Base.BaseFragment;
import com.example.dell.zfqy.Base.BasePresenter;
import com.example.dell.zfqy.Bean.ImageBean;
import com.example.dell.zfqy.Presenter.LoginPresenter;
import com.example.dell.zfqy.R;
import com.example.dell.zfqy.Utils.LoadingDialog;
import com.example.dell.zfqy.Utils.RoundImageView2;
import com.example.dell.zfqy.Utils.SharedPreferencesUtil;
import com.example.dell.zfqy.Utils.getFileByUri;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.PostRequest;

import java.io.File;

import okhttp3.Call;
import okhttp3.Response;

public class TabFragment4 extends BaseFragment implements View.OnClickListener {

    /**
     * Request code sent with the storage permission request; it has the same value as
     * CAMERA_REQUEST_CODE.
     */
    private static final int REQUEST_EXTERNAL_STORAGE = 1;
    /**
     * 申请存储权限
     */
    private static String[] PERMISSIONS_STORAGE = {
            "android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.WRITE_EXTERNAL_STORAGE"};
    private Dialog dialog;
    private View inflate;
    private TextView choosePhoto;
    private TextView takePhoto;
    private TextView btn_cancel;
    /**
     * Camera output file chosen by openCamera. onActivityResult reads it back under request code
     * 3, so it must still hold the same file when the camera returns.
     */
    private File outputImage;
    private Uri photoUri;
    private final int CAMERA_REQUEST_CODE = 1;//动态权限请求
    /**
     * Image sent by uploadAvatar; each onActivityResult branch sets it just before starting the
     * upload.
     */
    private File files;
    private RoundImageView2 heard_image;
    /**
     * Address returned by the latest successful upload, also written to preferences under
     * ImageUrl.
     */
    private String imageUrl;
    private Gson gson;
    private LoadingDialog loadingDialog;
    private SharedPreferencesUtil perferncesUtils;
    private String App_token;
    private String UserId;
    private TextView name;
    private String Username;
    private LinearLayout sj;
    private LinearLayout sj1;
    private LinearLayout sj2;
    private LinearLayout sj4;
    private LinearLayout sj5;
    private LinearLayout sj9;
    private LinearLayout sj10;
    private LinearLayout sj19;
    /**
     * Avatar address read from preferences in initView; an upload in this fragment updates
     * imageUrl, not this field.
     */
    private String ImageUrl;

    @Override
    protected void getLoadData() {
    }

    @Override
    protected void initDatas(Bundle savedInstanceState) {
    }

    @Override
    protected void initView(View view) {
        gson = new Gson();
        perferncesUtils = new SharedPreferencesUtil(mActivity);
        // These values come from the same preferences that the logout rows clear. App_token is the
        // bearer token that uploadAvatar sends.
        App_token = perferncesUtils.getValue("App_token", "");
        UserId = perferncesUtils.getValue("UserId", "");
        Username = perferncesUtils.getValue("Username", "");
        ImageUrl = perferncesUtils.getValue("ImageUrl", "");
        name = (TextView) findViewById(R.id.name);
        sj = (LinearLayout) findViewById(R.id.sj);
        sj10 = (LinearLayout) findViewById(R.id.sj10);
        sj9 = (LinearLayout) findViewById(R.id.sj9);
        sj5 = (LinearLayout) findViewById(R.id.sj5);
        sj4 = (LinearLayout) findViewById(R.id.sj4);
        sj2 = (LinearLayout) findViewById(R.id.sj2);
        sj19 = (LinearLayout) findViewById(R.id.sj19);
        sj1 = (LinearLayout) findViewById(R.id.sj1);
        heard_image = (RoundImageView2) findViewById(R.id.heard_image);
        name.setText("" + Username);
        loadingDialog = new LoadingDialog(mActivity, "申请发送中...", R.mipmap.ic_dialog_loading);
        // Shows the avatar address that uploadAvatar saved after an earlier successful upload.
        Glide.with(mActivity)
                .load(ImageUrl)
                .into(heard_image);
    }

    @Override
    protected void setListener() {
        // Every row, the name and the avatar share this fragment as their listener, so onClick
        // tells them apart by view id.
        sj.setOnClickListener(this);
        sj1.setOnClickListener(this);
        sj4.setOnClickListener(this);
        sj5.setOnClickListener(this);
        sj2.setOnClickListener(this);
        sj9.setOnClickListener(this);
        sj10.setOnClickListener(this);
        sj19.setOnClickListener(this);
        name.setOnClickListener(this);
        heard_image.setOnClickListener(this);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected int setLayoutResouceId() {
        return R.layout.fragment4;
    }

    @Override
    protected BasePresenter createPresenter() {
        return new LoginPresenter();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onClick(View v) {
        // The sheet's choosePhoto, takePhoto and btn_cancel ids also arrive here once
        // showTypeDialog has registered this fragment on them.
        switch (v.getId()) {
            case R.id.sj:
                startActivity(new Intent(mActivity,PersonalInformationActivity.class));
                break;
            case R.id.sj1:
                // Logout clears the stored preferences, including the token and user values, then
                // starts the login screen and finishes the host activity.
                perferncesUtils.clearData();
                startActivity(new Intent(mActivity, LogingActivity.class));
                mActivity.finish();
                break;
            case R.id.sj10:
                startActivity(new Intent(mActivity,EnterpriseInformationActivity.class));
                break;
            case R.id.sj2:
                startActivity(new Intent(mActivity, CustomerActivity.class));
                break;
            case R.id.sj4:
                startActivity(new Intent(mActivity, FeedBackActivity.class));
                break;
            case R.id.sj5:
                startActivity(new Intent(mActivity,SystemMessageActivity.class));
                break;
            case R.id.sj9:
                startActivity(new Intent(mActivity,SendIDActivity.class));
                break;
            case R.id.sj19:
                startActivity(new Intent(mActivity,AboutActivity.class));
                break;
            case R.id.name:
                // Tapping the name also logs out, in a different order: the login screen is
                // started first, and the preferences are cleared before the host activity
                // finishes.
                startActivity(new Intent(mActivity, LogingActivity.class));
                perferncesUtils.clearData();
                mActivity.finish();
                break;
            case R.id.heard_image:
                try {
                    // The sheet opens only if write storage permission is already held. Otherwise
                    // the request is made on the host activity, so the result callback goes to
                    // that activity and not to this fragment.
                    int permission = ActivityCompat.checkSelfPermission(mActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    if (permission != PackageManager.PERMISSION_GRANTED) {
                        // 没有写的权限，去申请写的权限，会弹出对话框
                        ActivityCompat.requestPermissions(mActivity, PERMISSIONS_STORAGE, REQUEST_EXTERNAL_STORAGE);
                    } else {
                        showTypeDialog();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
            case R.id.btn_cancel:
                // dialog is assigned only in showTypeDialog, which is also where this button gets
                // its listener, so it is set whenever this case runs.
                dialog.dismiss();
                break;
            case R.id.choosePhoto:  //从相册中选择
                // Below Android 7.0 the gallery opens with no permission check. From 7.0 on, write
                // permission is checked first; if it is missing, the request is made and the sheet
                // stays open.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                    Intent intent = new Intent(Intent.ACTION_PICK, null);
                    intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                    // Request code 1 selects the gallery branch in onActivityResult, which reads
                    // the picked image from the result's data Uri.
                    startActivityForResult(intent, 1);
                    dialog.dismiss();
                } else {
                    int permission = ActivityCompat.checkSelfPermission(mActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    if (permission != PackageManager.PERMISSION_GRANTED) {
                        // 没有写的权限，去申请写的权限，会弹出对话框
                        ActivityCompat.requestPermissions(mActivity, PERMISSIONS_STORAGE, REQUEST_EXTERNAL_STORAGE);
                    } else {
                        Intent intent = new Intent(Intent.ACTION_PICK, null);
                        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                        startActivityForResult(intent, 1);
                        dialog.dismiss();
                    }

                }
                break;
            case R.id.takePhoto:  //拍照
                // Without camera permission, only the rationale alert or the plain request appears
                // and no camera is launched. With permission, versions below 7.0 pass a plain file
                // Uri, and 7.0 and later go through openCamera and its FileProvider Uri.
                if (ContextCompat.checkSelfPermission(mActivity, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    if (ActivityCompat.shouldShowRequestPermissionRationale(mActivity, Manifest.permission.CAMERA)) {

                        // When the system reports that a rationale is due, the permission request
                        // waits until the user confirms this alert.
                        new AlertDialog.Builder(mActivity)
                                .setMessage("申请相机权限")
                                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        ActivityCompat.requestPermissions(mActivity, new String[]{Manifest.permission.CAMERA}, CAMERA_REQUEST_CODE);
                                    }
                                })
                                .show();
                    } else {
                        ActivityCompat.requestPermissions(mActivity, new String[]{Manifest.permission.CAMERA}, CAMERA_REQUEST_CODE);
                    }
                } else {
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {//android 7.0 以上 通过intent传递路径时 需要通过FileProvider获取uri
                        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        // The fixed target is head.jpg in the external storage root.
                        // onActivityResult rebuilds the same path for request code 2, so the two
                        // must match. This branch does not dismiss the sheet.
                        Uri uri = Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "head.jpg"));
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                        startActivityForResult(intent, 2);
                    } else {
                        openCamera();
                    }
                }
                break;
        }
    }

    /**
     * Builds a new bottom sheet on each call, replacing the dialog field, and wires its three
     * entries to onClick.
     */
    private void showTypeDialog() {
        try {
            //创建dialog

            dialog = new Dialog(mActivity, R.style.ActionSheetDialogStyle);
            inflate = LayoutInflater.from(mActivity).inflate(R.layout.dialog_phone, null);
            choosePhoto = (TextView) inflate.findViewById(R.id.choosePhoto);
            takePhoto = (TextView) inflate.findViewById(R.id.takePhoto);
            btn_cancel = (TextView) inflate.findViewById(R.id.btn_cancel);
            choosePhoto.setOnClickListener(this);//相册
            takePhoto.setOnClickListener(this);//拍照
            btn_cancel.setOnClickListener(this);//取消
            dialog.setContentView(inflate);
            Window dialogWindow = dialog.getWindow();
            WindowManager m = mActivity.getWindowManager();
            Display d = m.getDefaultDisplay(); //获取屏幕宽、高度
            int screenWidth = d.getWidth();
            int screenHeight = d.getHeight();
            android.view.WindowManager.LayoutParams p = dialog.getWindow().getAttributes();
            // The sheet is as wide as the screen minus 200 pixels; a 1080-pixel-wide display gives
            // 880.
            p.width = screenWidth - 200;
            dialog.getWindow().setAttributes(p);
            dialogWindow.setGravity(Gravity.BOTTOM);  //此处可以设置dialog显示的位置
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();  //获取对话框当前的参数值
            // With BOTTOM gravity, y is the offset up from the bottom edge, so the sheet sits 20
            // pixels above it.
            lp.y = 20;   //新位置Y坐标
            if (dialogWindow != null) {
                dialogWindow.setAttributes(lp);
            }
            dialog.show();  //显示对话框
        } catch (Exception e) {
            // A failure while building or showing the sheet is only printed, and the user gets no
            // other feedback.
            e.printStackTrace();
        }
    }

    /**
     * android 7.0 拍照
     */
    public void openCamera() {
        // Math.random() is below 1, so random is 0 to 99. A value of 42, for example, names the
        // file goout42.jpg in the app's external cache directory.
        int random = (int) (Math.random() * 100);
        //创建File对象，用于存储拍照后的图片
        outputImage = new File(mActivity.getExternalCacheDir(), "goout" + random + ".jpg");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // The authority must match a FileProvider declared for the app; otherwise
            // getUriForFile throws.
            photoUri = FileProvider.getUriForFile(mActivity, "com.example.dell.zfqy.FileProvider", outputImage);
        } else {
            photoUri = Uri.fromFile(outputImage);
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);//指定图片输出地址
        startActivityForResult(intent, 3);//启动相机
        // Closes the sheet opened by showTypeDialog, so dialog must already be set when this
        // method runs.
        dialog.dismiss();
    }

    /**
     * 拍照  相册 选择头像
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every branch requires RESULT_OK, so a cancelled picker or camera changes nothing. The
        // preview is shown before the upload ends, so a failed upload leaves the new picture on
        // screen without storing its address.
        switch (requestCode) {
            case 1://相册
                if (resultCode == mActivity.RESULT_OK) {
                    // The gallery returns the chosen image in the result data. getFileByUris turns
                    // that Uri into the File that uploadAvatar sends.
                    Uri imageUri = data.getData();
                    files = getFileByUri.getFileByUris(imageUri, mActivity);
                    Glide.with(mActivity)
                            .load(imageUri)
                            .into(heard_image);
                    //上传头像
                    uploadAvatar();
                }
                break;
            case 2://拍摄
                if (resultCode == mActivity.RESULT_OK) {
                    Uri uri = Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "head.jpg"));
                    files = getFileByUri.getFileByUris(uri, mActivity);
                    Glide.with(mActivity)
                            .load(uri)
                            .into(heard_image);
                    //上传头像
                    uploadAvatar();
                }
                break;
            case 3://拍摄
                if (resultCode == mActivity.RESULT_OK) {
                    // The Uri is rebuilt from outputImage as a file Uri instead of reusing the
                    // FileProvider photoUri.
                    Uri uri = Uri.fromFile(outputImage);
                    files = getFileByUri.getFileByUris(uri, mActivity);
                    Glide.with(mActivity)
                            .load(uri)
                            .into(heard_image);
                    //上传头像
                    uploadAvatar();
                }
                break;
        }
        // The superclass call runs after the request code has been handled, whatever its value.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 上传头像
     */
    private void uploadAvatar() {
        // Multipart POST that carries the image as the file part and the stored token as a bearer
        // header. tag(this) groups the request under this fragment, so OkGo can cancel it by that
        // tag.
        PostRequest stringPostRequest = OkGo.post("https://www.backend.example/api/uploadimg")
                .tag(this)
                .isMultipart(true)//true键值 false数据流
                .headers("Authorization", "Bearer " + App_token)
                .params("file", files);
        stringPostRequest
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Log.v("GZM_image", s);
                        ImageBean info = gson.fromJson(s, ImageBean.class);
                        // Status is compared as text, so status 0 becomes "0". On success, the
                        // trimmed info value becomes the stored avatar address. Status 2009 goes
                        // to login without clearing preferences, and any other status shows a
                        // failure toast.
                        if (TextUtils.equals("0", "" + info.getStatus())) {
                            imageUrl = info.getInfo().toString().trim();
                            perferncesUtils.setValue("ImageUrl", imageUrl);
                        } else if (info.getStatus() == 2009) {
                            startActivity(new Intent(mActivity, LogingActivity.class));
                            mActivity.finish();
                        } else {
                            Toast.makeText(mActivity, "申请失败，请按要求填写!", Toast.LENGTH_SHORT).show();
                        }

                    }

                    @Override
                    public void upProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        Log.v("GZM_e", "" + e);
                        // Network failures are logged and reported with error code 1004; the
                        // preview set in onActivityResult stays on screen.
                        Toast.makeText(mActivity, "服务器异常，错误代码1004!", Toast.LENGTH_SHORT).show();
                    }
                });
    }


}
