/*
 * Builds and sends an office seal-use request. On open it reads the token, user and department
 * from SharedPreferencesUtil, fills the form and fetches the approver list, whose ids become
 * approverIds. Taps arrive in widgetClick by view id. The date field opens a time picker that
 * updates tv7 and sealDateMillis. The file-type and seal-type fields each fetch a list and then
 * open showOptionPicker, which stores the chosen name and id. The image button opens a bottom
 * sheet for gallery or camera, and onActivityResult turns each returned picture into a File in the
 * shared file list. submit posts the form fields, the ids chosen so far and that file list as one
 * multipart request.
 */
package com.example.dell.zfqy.Activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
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
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.addapp.pickers.listeners.OnItemPickListener;
import cn.addapp.pickers.listeners.OnSingleWheelListener;
import cn.addapp.pickers.picker.SinglePicker;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.example.dell.zfqy.Adapter.FruitAdapter;
import com.example.dell.zfqy.Adapter.FruitAdapter2;
import com.example.dell.zfqy.Base.BaseActivityMvp;
import com.example.dell.zfqy.Base.BasePresenter;
import com.example.dell.zfqy.Bean.Approver1Bean;
import com.example.dell.zfqy.Bean.ProtypeBean;
import com.example.dell.zfqy.Bean.RegisterBean;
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
import com.google.gson.JsonSyntaxException;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.PostRequest;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Views registered in setListener and showTypeDialog pass this activity as their click listener.
 * widgetClick then dispatches on the clicked view's id, so a view without a case there does
 * nothing when tapped.
 */
public class OfficialSealActivity extends BaseActivityMvp {

    private TextView name;
    private EditText et;
    private LinearLayout ll;
    private TextView bt;
    private RecyclerView rv;
    /**
     * Approver names from loadData, shown in the rv grid. They are kept index-aligned with
     * approverpidlist (ids) and approverpidlevellist (levels).
     */
    private ArrayList<String> approverlist = new ArrayList<>();
    private ArrayList<String> approverpslist = new ArrayList<>();
    private ArrayList<String> approverpidlist = new ArrayList<>();
    private RelativeLayout setting;
    private SharedPreferencesUtil perferncesUtils;
    /**
     * App_token goes into a Bearer Authorization header on every request except loadDepartments.
     * The form strings from nameText to fileCount are read from the views only when the submit
     * button is tapped.
     */
    private String App_token, UserId, department_id, department, nameText, departmentText,
            sealDate, fileName, fileTypeName, sealTypeName, fileCount, DepartmentId;
    private Gson gson;
    private LoadingDialog loadingDialog;
    private Calendar calendar;
    private int year, month, day, width, height;
    private String Username, sealTypeId, TypeId;
    private GridLayoutManager layoutManager, layoutManager1;
    private SimpleDateFormat format;
    private TextView tv5, tv6, tv7, tv9, tv12, tv13, tv14;
    private EditText tv11;
    private TimePickerView pvTime;
    /**
     * Epoch milliseconds sent as seal_date. It is kept in step with tv7 by the date picker.
     */
    private long sealDateMillis;
    private ImageView iv, iv1;
    private String datas, Tedydate, timedata, EndateTime, EndateCurrent, dateCurrent, UpEndateTime;
    private SimpleDateFormat formats;
    private List<String> footlist;
    private List<String> cateList;
    private View inflate;
    //底下弹窗按钮等
    private Dialog dialog;
    private TextView takePhoto, choosePhoto, btn_cancel;
    /**
     * Request code passed to requestPermissions for the two storage permissions listed below.
     */
    private static final int REQUEST_EXTERNAL_STORAGE = 1;
    private static String[] PERMISSIONS_STORAGE = {
            "android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.WRITE_EXTERNAL_STORAGE"};
    private String imgPath = Environment.getExternalStorageDirectory().getAbsolutePath()
            + File.separator + String.valueOf(System.currentTimeMillis()) + ".jpg";
    /**
     * Request code for the camera permission request. Activity results use their own codes (1, 2
     * and 3), which are separate from permission codes.
     */
    private final int CAMERA_REQUEST_CODE = 1;
    /**
     * Uris of the attached pictures, shown through FruitAdapter2. Its size is what the
     * five-picture cap in onActivityResult checks, and it grows in step with file.
     */
    private ArrayList<Uri> Myapproverpslists = new ArrayList<>();
    private ArrayList<String> Myapproverpslist = new ArrayList<>();
    private ArrayList<String> Myapproverpidlist = new ArrayList<>();
    private ArrayList<String> approverpidlevellist = new ArrayList<>();
    /**
     * Files uploaded as mypic[] in submit. Each accepted picture adds one entry here and one Uri
     * in Myapproverpslists.
     */
    private ArrayList<File>file=new ArrayList<>();
    private Uri photoUri;
    /**
     * Output Uri for the camera path below API 24, read back in onActivityResult case 2.
     */
    private Uri imgUri;
    /**
     * outputImage is the camera target created by openCamera and read back in case 3. files holds
     * the last picture resolved by getFileByUri.
     */
    private File outputImage,files;
    /**
     * Comma-joined approver ids, for example ids 4 and 9 give "4,9". It is sent as appr_id.
     */
    private String approverIds;
    /**
     * The seal-type lists (approverlist1 and approverpidlist1) and the file-type lists
     * (approverlist2 and approverpidlist2) pair names and ids by index. showOptionPicker uses that
     * index to read both lists.
     */
    private ArrayList<String> approverlist1=new ArrayList<>();
    private ArrayList<String> approverpidlist1=new ArrayList<>();
    private ArrayList<String> approverlist2=new ArrayList<>();
    private ArrayList<String> approverpidlist2=new ArrayList<>();
    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.tv7:
                // Picker type 1 is the branch that writes tv7, dateCurrent and sealDateMillis.
                showDateDialog(1);
                break;
            case R.id.tv12:
                // Each tap fetches the file types again before any picker shows, so a slow or
                // failed request means no picker appears.
                loadFileTypes(3);
                break;
            case R.id.tv13:
                // Same pattern as the file types: fetch first, then the picker fills tv13 and
                // sealTypeId.
                loadSealTypes(2);
                break;
            case R.id.bt:
                // The form text is snapshotted into fields here; submit reads fileName and
                // fileCount from these copies.
                nameText = tv5.getText().toString();
                departmentText = tv6.getText().toString();
                sealDate = tv7.getText().toString();
                fileName = tv11.getText().toString();
                fileTypeName = tv12.getText().toString();
                sealTypeName = tv13.getText().toString();
                fileCount = tv14.getText().toString();

                // The name, file name, both type fields and the count must be non-empty. The
                // department and date fields must not still show the prompt text. tv7 starts with
                // the current time, so it passes this check unless its text becomes the prompt.
                if (TextUtils.equals("", nameText) || TextUtils.equals("请选择", departmentText)
                        || TextUtils.equals("请选择", sealDate) || TextUtils.equals("", fileName)
                        || TextUtils.equals("", fileTypeName) || TextUtils.equals("", sealTypeName)
                        || TextUtils.equals("", fileCount)) {
                    Toast.makeText(this, "必选项不能为空！", Toast.LENGTH_SHORT).show();
                } else {
                    // The loading dialog is shown before the request starts; submit's callbacks
                    // close it.
                    loadingDialog.show();
                    submit();
                }
                break;
            case R.id.iv1:
                try {
                    // Without the write permission the sheet is not opened: the permissions are
                    // requested and the click returns. The sheet then opens only on a later tap,
                    // once the permission is granted.
                    int permission = ActivityCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE");
                    if (permission != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(this, PERMISSIONS_STORAGE, REQUEST_EXTERNAL_STORAGE);
                        return;
                    }
                    showTypeDialog();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.choosePhoto:
                // Below API 24 the gallery opens without a permission check. From API 24 the write
                // permission is checked first, and a request is made instead of opening the
                // gallery.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                    Intent wrapperIntent = new Intent(Intent.ACTION_PICK, null);
                    wrapperIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                    // Request code 1 is handled by the gallery branch of onActivityResult.
                    startActivityForResult(wrapperIntent, 1);
                    dialog.dismiss();
                } else {       //Android 7.0及以上先检查存储权限
                    int per = ActivityCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE");
                    if (per != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(this, PERMISSIONS_STORAGE, REQUEST_EXTERNAL_STORAGE);
                    } else {
                        Intent wrapperIntent = new Intent(Intent.ACTION_PICK, null);
                        wrapperIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                        startActivityForResult(wrapperIntent, 1);
                        dialog.dismiss();

                    }
                }
                break;
            case R.id.takePhoto:
                // If the camera permission is missing, this tap only requests it. The request goes
                // through a rationale dialog when the system says one should be shown, and
                // directly otherwise. The camera never opens on the same tap.
                if (ContextCompat.checkSelfPermission(this,
                        Manifest.permission.CAMERA)
                        != PackageManager.PERMISSION_GRANTED) {
                    if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                            Manifest.permission.CAMERA)) {
                        new AlertDialog.Builder(this)
                                .setMessage("申请相机权限")
                                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        ActivityCompat.requestPermissions(OfficialSealActivity.this, new String[]{Manifest.permission.CAMERA}, CAMERA_REQUEST_CODE);
                                    }
                                }
                                ).show();
                    } else {
                        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, CAMERA_REQUEST_CODE);
                    }
                } else {
                    // From API 24 a plain file Uri cannot be handed to another app, so openCamera
                    // goes through FileProvider. Older versions pass a file Uri directly.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        // 指定调用相机拍照后照片的储存路径
                        imgUri = Uri.fromFile(new File(Environment.getExternalStorageDirectory(), System.currentTimeMillis() + ".jpg"));
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, imgUri);
                        startActivityForResult(intent, 2);
                    } else {
                        openCamera();
                    }
                }
                break;
            case R.id.btn_cancel:
                dialog.dismiss();
                break;
            case R.id.setting:
                // The setting view is used as the back control and closes the screen.
                finish();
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
        // The attachment Uris start empty for each new screen.
        Myapproverpslists.clear();
        perferncesUtils = new SharedPreferencesUtil(this);
        // Each stored value defaults to "" when missing, and the token is then sent as "Bearer "
        // with nothing after it.
        App_token = perferncesUtils.getValue("App_token", "");
        UserId = perferncesUtils.getValue("UserId", "");
        department_id = perferncesUtils.getValue("department_id", "");
        department = perferncesUtils.getValue("department", "");
        Username = perferncesUtils.getValue("Username", "");
        name = findViewById(R.id.name);
        tv5 = findViewById(R.id.tv5);
        tv6 = findViewById(R.id.tv6);
        tv7 = findViewById(R.id.tv7);
        tv9 = findViewById(R.id.tv9);
        tv11 = findViewById(R.id.tv11);
        tv12 = findViewById(R.id.tv12);
        tv13 = findViewById(R.id.tv13);
        tv14 = findViewById(R.id.tv14);
        et = findViewById(R.id.et);
        ll = findViewById(R.id.ll);
        bt = findViewById(R.id.bt);
        iv1 = findViewById(R.id.iv1);
        rv = findViewById(R.id.rv);
        rv1 = findViewById(R.id.rv1);
        setting = findViewById(R.id.setting);
        // There are two managers with five columns because a LayoutManager can be attached to only
        // one RecyclerView. One is for rv (approvers) and one is for rv1 (pictures).
        layoutManager = new GridLayoutManager(this, 5);
        layoutManager1 = new GridLayoutManager(this, 5);

        setting = findViewById(R.id.setting);
        tv5.setText("" + Username);
        tv6.setText("" + department);
        name.setText("办公用章");
        calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        // Calendar months are zero-based, so the month is shifted by one. For example, March is
        // read as 2 and stored as 3.
        month = calendar.get(Calendar.MONTH) + 1;
        day = calendar.get(Calendar.DAY_OF_MONTH);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        // tv7 shows the open time to the minute, while sealDateMillis keeps the exact
        // milliseconds. Both describe the same moment until a date is picked.
        Tedydate = sdf.format(new Date());
        tv7.setText(Tedydate);
        sealDateMillis = System.currentTimeMillis();
        //加载框
        loadingDialog = new LoadingDialog(this, "申请发送中...", R.mipmap.ic_dialog_loading);
        WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
        // The screen size is kept for showOptionPicker, which uses the full width per item and a
        // third of the height.
        width = wm.getDefaultDisplay().getWidth();
        height = wm.getDefaultDisplay().getHeight();
        // The approver fetch starts as soon as the views are ready, so the grid fills
        // asynchronously.
        loadData();
    }

    @Override
    protected void HuaWeiVirtualButton() {

    }

    @Override
    public void setListener() {
        tv6.setOnClickListener(this);
        tv7.setOnClickListener(this);
        tv11.setOnClickListener(this);
        tv12.setOnClickListener(this);
        tv13.setOnClickListener(this);
        ll.setOnClickListener(this);
        bt.setOnClickListener(this);
        iv1.setOnClickListener(this);
        setting.setOnClickListener(this);
    }

    @Override
    public int bindLayout() {
        // The form views looked up in initView come from this layout.
        return R.layout.officialseal_activity;
    }

    @Override
    public View bindView() {
        return null;
    }

    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    public void doBusiness(Context mContext) {

    }


    /**
     * Date and time picker. In this class it is only called with pickType 1, which writes the
     * chosen time to tv7 and its milliseconds to sealDateMillis. The other branch compares against tv6 and
     * needs dateCurrent, which is set only by an earlier pick with pickType 1.
     */
    private void showDateDialog(final int pickType) {

        // The select listener runs when the user confirms a time in the picker.
        pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {

            @Override
            public void onTimeSelect(Date dates, View v) {
                if (pickType == 1) {
                    int timeCompare = TimeUtil.timeCompare(Tedydate, getTime(dates));
                    String currentText = tv7.getText().toString();
                    // tv7 is filled in initView, so the usual path is the else branch. It stores
                    // the pick with seconds in dateCurrent, as epoch milliseconds in
                    // sealDateMillis and to the minute in tv7.
                    if (TextUtils.equals("", currentText)) {
                        tv6.setText(Tedydate);
                    } else {
                        int timeCompare1 = TimeUtil.timeCompare(currentText, getTime(dates));
                        dateCurrent = getTime1(dates);
                        sealDateMillis = dates.getTime();
                        tv7.setText(getTime(dates));
                    }
                } else {
                    // A timeCompare result of 1 or 2 rejects the pick with a toast. Any other
                    // result is accepted and fills tv7 and tv11.
                    int timeCompare = TimeUtil.timeCompare(tv6.getText().toString(), getTime(dates));
                    if (timeCompare == 1) {
                        Toast.makeText(OfficialSealActivity.this, "结束时间必须大于开始时间！",
                                Toast.LENGTH_SHORT).show();
                    } else if (timeCompare == 2) {
                        Toast.makeText(OfficialSealActivity.this, "结束时间和开始时间相同!",
                                Toast.LENGTH_SHORT).show();
                    } else {
                        try {
                            EndateTime = getTime1(dates);
                            UpEndateTime = getTime(dates);
                            // The span from dateCurrent to the picked end time is computed by
                            // DateUtils from two strings with seconds, so dateCurrent must already
                            // hold a value.
                            EndateCurrent = DateUtils.getDayDatas(dateCurrent, EndateTime);
                            tv7.setText(UpEndateTime);
                            tv11.setText(EndateCurrent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }

        }).setTimeSelectChangeListener(new OnTimeSelectChangeListener() {
            @Override
            public void onTimeSelectChanged(Date date) {

            }
        })
                .setType(new boolean[]{true, true, true, true, true, false})// 不显示秒
                .build();
        // The picker always opens at the current time, not at the time currently shown in tv7.
        pvTime.setDate(Calendar.getInstance());
        pvTime.show();
    }

    /**
     * Formats to the minute, for example 14:05 stays 14:05 without seconds. This is the format
     * shown in tv7 and compared by TimeUtil.
     */
    private String getTime(Date date) {
        Log.d("getTime()", "choice date millis: " + date.getTime());
        format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        return format.format(date);
    }

    /**
     * The same as getTime but with seconds. It is used for dateCurrent and EndateTime, which are
     * passed to DateUtils.getDayDatas.
     */
    private String getTime1(Date date) {
        Log.d("getTime()", "choice date millis: " + date.getTime());
        format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return format.format(date);
    }

    /**
     * Each call builds a new bottom sheet and replaces the dialog field. choosePhoto, openCamera
     * and the cancel button dismiss whichever sheet was built last.
     */
    private void showTypeDialog() {
        try {
            dialog = new Dialog(this, R.style.ActionSheetDialogStyle);
            inflate = LayoutInflater.from(this).inflate(R.layout.dialog_phone, null);
            //    获取控件
            choosePhoto = inflate.findViewById(R.id.choosePhoto);
            takePhoto = inflate.findViewById(R.id.takePhoto);
            btn_cancel = inflate.findViewById(R.id.btn_cancel);
            //    控件的监听

            choosePhoto.setOnClickListener(this);
            takePhoto.setOnClickListener(this);
            btn_cancel.setOnClickListener(this);
            //    获取并且设置Activity的底部布局
            dialog.setContentView(inflate);
            Window dialogWindow = dialog.getWindow();
            WindowManager wm = getWindowManager();
            int width = wm.getDefaultDisplay().getWidth();
            int height = wm.getDefaultDisplay().getHeight();
            WindowManager.LayoutParams p = dialog.getWindow().getAttributes();  //获取对话框当前的参数值
            // The sheet is 200 px narrower than the screen; for example, a 1080 px wide screen
            // gives 880 px.
            p.width = width - 200;    //宽度设置
            dialog.getWindow().setAttributes(p);//设置生效
            // Bottom gravity combined with y = 20 lifts the sheet 20 px above the bottom edge.
            dialogWindow.setGravity(Gravity.BOTTOM);
            //    获取Window的LayoutParams
            WindowManager.LayoutParams attributes = dialogWindow.getAttributes();
            attributes.y = 20;
            if (dialogWindow != null) {
                dialogWindow.setAttributes(attributes);
            }
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //获取审核人列表
    private void loadData() {
        // Requests approvers for type_id 11 as a multipart POST with the Bearer token. The result
        // fills the rv grid and approverIds.
        PostRequest post = OkGo.post("https://www.oa-server.example/api/approvaluser").tag(this)
                .headers("Authorization", "Bearer " + App_token)
                .params("type_id", 11 + "")
                .isMultipart(true);
        post.execute(new StringCallback() {

            @Override
            public void onSuccess(String s, Call call, Response response) {
                Log.v("GZM_image", s);
                Approver1Bean b1 = gson.fromJson(s, Approver1Bean.class);
                // getStatus() + "" turns the status into text, so this compares "0" whether the
                // bean holds a primitive or a boxed number.
                if (TextUtils.equals("0", b1.getStatus() + "")) {
                    approverlist.clear();
                    approverpidlevellist.clear();
                    approverpidlist.clear();
                    if (TextUtils.equals("0", b1.getStatus() + "")) {
                        approverlist.clear();
                        approverpidlist.clear();
                        if (b1.getInfo().size() > 0) {
                            for (int i = 0; i < b1.getInfo().size(); i++) {
                                // name + "" turns a null name into the text "null", which is the
                                // value showOptionPicker checks the first item against.
                                approverlist.add(b1.getInfo().get(i).getName() + "");
                                approverpidlist.add(b1.getInfo().get(i).getId() + "");
                                approverpidlevellist.add(b1.getInfo().get(i).getLevel() + "");
                            }
                            // approverIds is set twice. The level join is replaced a few lines later by
                            // the id join, so only the ids reach appr_id.
                            approverIds = TextUtils.join(",", approverpidlevellist);
                            // The layout manager, spacing and adapter are attached only when at
                            // least one approver comes back. With an empty list, tv9 shows a
                            // message instead.
                            rv.setLayoutManager(layoutManager);
                            int spacingInPixels = getResources().getDimensionPixelSize(R.dimen.text_sizes);
                            rv.addItemDecoration(new SpaceItemDecoration(OfficialSealActivity.this, spacingInPixels));
                            FruitAdapter fruitAdapter = new FruitAdapter(approverlist);
                            rv.setAdapter(fruitAdapter);
                            fruitAdapter.notifyDataSetChanged();
                            approverIds = TextUtils.join(",", approverpidlist);
                        } else {
                            tv9.setText("无审核人(请联系后台修改)");
                        }
                    }
                } else if (TextUtils.equals("2009", b1.getStatus() + "")) {
                        startActivity(new Intent(OfficialSealActivity.this, LogingActivity.class));
                        perferncesUtils.clearData();
                }
            }
            @Override
            public void upProgress(long currentSize, long totalSize, float progress, long networkSpeed) {}
            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                Log.v("GZM_e", e + "");
                // Network or server failures show a toast with the exception text appended, and
                // the approver grid stays empty.
                Toast.makeText(OfficialSealActivity.this, "接口崩溃，服务器异常，请求失败！" + e, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /*
     * 提交用章申请
     */
    private void submit() {
        // Submits the request. seal_date is sealDateMillis in epoch milliseconds, not the text shown in
        // tv7. sealDateMillis starts as the time the screen opened and changes only when a date is picked.
        PostRequest poster = OkGo.post("https://www.oa-server.example/api/useseal")
                .tag(this)
                .isMultipart(true)
                .headers("Authorization", "Bearer " + App_token)
                .params("seal_department", department_id)
                .params("seal_date", "" + sealDateMillis)
                .params("file_name", "" + fileName)
                .params("file_count", fileCount)
                .params("file_type", TypeId)
                .params("seal_type", sealTypeId)
                .params("appr_id", "" + approverIds)
                .addFileParams("mypic[]", file);
        poster.execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                Log.v("GZM_image", s);
                // The dialog shown before submit is dismissed on both success and error, so
                // every path out of the request closes it.
                loadingDialog.dismiss();
                SendLeaveBean b1 = gson.fromJson(s, SendLeaveBean.class);
                // Status 1018 shows the server message and closes the screen. Status 2009 opens
                // LogingActivity and closes the screen without clearing preferences. Status 1000
                // shows the server message and keeps the form so it can be changed. Any other
                // status gets a generic failure toast.
                if (TextUtils.equals("1018", b1.getStatus() + "")) {
                    Toast.makeText(OfficialSealActivity.this, "" + b1.getMsg().toString(), Toast.LENGTH_SHORT).show();
                    finish();
                } else if (b1.getStatus() == 2009) {
                    startActivity(new Intent(OfficialSealActivity.this, LogingActivity.class));
                    finish();
                } else if (b1.getStatus() == 1000) {
                    Toast.makeText(OfficialSealActivity.this, "" + b1.getMsg(), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(OfficialSealActivity.this, "申请失败，请按要求填写!", Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void upProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                Log.v("GZM_e", e + "");
                loadingDialog.dismiss();
                Toast.makeText(OfficialSealActivity.this, "接口崩溃，服务器异常，请求失败！" + e, Toast.LENGTH_SHORT).show();
            }
        });
    }

    //用章类型
    private void loadSealTypes(final int pickType) {
        // Posts with only the Bearer header and no parameters. The reply is parsed as ProtypeBean,
        // the same shape the file-type request uses.
        PostRequest post = OkGo.post("https://www.oa-server.example/api/seal").tag(this)
                .headers("Authorization", "Bearer " + App_token)
                .isMultipart(true);
        post.execute(new StringCallback() {

            @Override
            public void onSuccess(String s, Call call, Response response) {
                Log.v("GZM_image", s);
                ProtypeBean b1 = gson.fromJson(s, ProtypeBean.class);
                // On status "0", the name and id lists are rebuilt in matching order. An empty
                // info list opens no picker and shows nothing.
                if (TextUtils.equals("0", b1.getStatus() + "")) {
                    approverlist1.clear();
                    approverpidlist1.clear();
                    if (b1.getInfo().size() > 0) {
                        for (int i = 0; i < b1.getInfo().size(); i++) {
                            approverlist1.add(b1.getInfo().get(i).getName() + "");
                            approverpidlist1.add(b1.getInfo().get(i).getId() + "");
                        }
                        // showOptionPicker gets 2 directly, so this picker writes tv13 and sealTypeId.
                        showOptionPicker(OfficialSealActivity.this,approverlist1,approverpidlist1,2);
                    }
                } else if (TextUtils.equals("2009", b1.getStatus() + "")) {
                    startActivity(new Intent(OfficialSealActivity.this, LogingActivity.class));
                    perferncesUtils.clearData();
                }
            }

            @Override
            public void upProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                Log.v("GZM_e", e + "");
                Toast.makeText(OfficialSealActivity.this, "服务器异常，接口崩溃！" + e, Toast.LENGTH_SHORT).show();
            }
        });
    }

    //文件类型
    private void loadFileTypes(final int pickType) {
        // This mirrors loadSealTypes against the file-type endpoint, filling approverlist2 and
        // approverpidlist2 instead.
        PostRequest post = OkGo.post("https://www.oa-server.example/api/filetype").tag(this)
                .headers("Authorization", "Bearer " + App_token)
                .isMultipart(true);
        post.execute(new StringCallback() {

            @Override
            public void onSuccess(String s, Call call, Response response) {
                Log.v("GZM_image", s);
                ProtypeBean b1 = gson.fromJson(s, ProtypeBean.class);
                // The lists are cleared before refilling, so repeated taps do not pile up
                // duplicate entries.
                if (TextUtils.equals("0", b1.getStatus() + "")) {
                    approverlist2.clear();
                    approverpidlist2.clear();
                    if (b1.getInfo().size() > 0) {
                        for (int i = 0; i < b1.getInfo().size(); i++) {
                            approverlist2.add(b1.getInfo().get(i).getName() + "");
                            approverpidlist2.add(b1.getInfo().get(i).getId() + "");
                        }
                        // showOptionPicker gets 3, so this picker writes tv12 and TypeId.
                        showOptionPicker(OfficialSealActivity.this,approverlist2,approverpidlist2,3);
                    }
                } else if (TextUtils.equals("2009", b1.getStatus() + "")) {
                    startActivity(new Intent(OfficialSealActivity.this, LogingActivity.class));
                    perferncesUtils.clearData();
                }
            }

            @Override
            public void upProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                Log.v("GZM_e", e + "");
                Toast.makeText(OfficialSealActivity.this, "服务器异常，接口崩溃！" + e, Toast.LENGTH_SHORT).show();
            }
        });
    }
    /**
     * Grid of attached pictures. It gets layoutManager1 and a fresh FruitAdapter2 each time a
     * picture is accepted.
     */
    private RecyclerView rv1;

    /**
     * Request codes: 1 is the gallery, 2 is the camera below API 24, and 3 is the camera through
     * openCamera.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 1://相册
                if (resultCode == RESULT_OK) {
                    // The picked image's Uri is resolved to a File by getFileByUri before the cap
                    // is checked. At the cap, that File is simply not added.
                    Uri uri = data.getData();
                    files = getFileByUri.getFileByUris(uri, this);
                    rv1.setLayoutManager(layoutManager1);
                    // The cap check happens before the add, so the list grows from 0 up to 5. A
                    // sixth picture gets the limit toast.
                    if (Myapproverpslists.size() < 5) {
                        file.add(files);
                        Myapproverpslists.add(uri);
                        int spacingInPixels = getResources().getDimensionPixelSize(R.dimen.text_sizes);
                        rv1.addItemDecoration(new SpaceItemDecoration(this, spacingInPixels));
                        rv1.setHasFixedSize(true);
                        rv1.setNestedScrollingEnabled(false);
                        // A new adapter over the whole Uri list replaces the old one, so the grid
                        // always shows every accepted picture.
                        FruitAdapter2 MyadapterFruit = new FruitAdapter2(Myapproverpslists, this);
                        rv1.setAdapter(MyadapterFruit);
                        MyadapterFruit.notifyDataSetChanged();
                    } else {
                        Toast.makeText(this, "添加达到上限!", Toast.LENGTH_SHORT).show();
                    }

                }
                break;
            case 2://拍照
                if (resultCode == RESULT_OK) {
                        // imgUri was set just before the camera was started in the below-API-24
                        // branch of widgetClick.
                        files = getFileByUri.getFileByUris(imgUri, this);
                        rv1.setLayoutManager(layoutManager1);
                        if (Myapproverpslists.size() < 5) {
                            file.add(files);
                            Myapproverpslists.add(imgUri);
                            int s = getResources().getDimensionPixelSize(R.dimen.text_sizes);
                            rv1.addItemDecoration(new SpaceItemDecoration(this, s));
                            rv1.setHasFixedSize(true);
                            rv1.setNestedScrollingEnabled(false);
                            FruitAdapter2 MyadapterFruit = new FruitAdapter2(Myapproverpslists, this);
                            rv1.setAdapter(MyadapterFruit);
                            MyadapterFruit.notifyDataSetChanged();
                        } else {
                            Toast.makeText(this, "添加达到上限!", Toast.LENGTH_SHORT).show();
                        }
                    }

                break;
            case 3://拍照
                if (resultCode == RESULT_OK) {
                    // A file Uri is built from outputImage here instead of reusing the
                    // FileProvider photoUri, and getFileByUri resolves that file Uri.
                    Uri uris = Uri.fromFile(outputImage);
                    files = getFileByUri.getFileByUris(uris, this);
                    rv1.setLayoutManager(layoutManager1);
                    if (Myapproverpslists.size() < 5) {
                        file.add(files);
                        Myapproverpslists.add(uris);
                        int s = getResources().getDimensionPixelSize(R.dimen.text_sizes);
                        rv1.addItemDecoration(new SpaceItemDecoration(this, s));
                        rv1.setHasFixedSize(true);
                        rv1.setNestedScrollingEnabled(false);
                        FruitAdapter2 MyadapterFruit = new FruitAdapter2(Myapproverpslists, this);
                        rv1.setAdapter(MyadapterFruit);
                        MyadapterFruit.notifyDataSetChanged();
                    } else {
                        Toast.makeText(this, "添加达到上限!", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
        }
        // The parent class still receives every result after the cases above.
        super.onActivityResult(requestCode, resultCode, data);
    }

    //    拍照
    public void openCamera() {
        // The file name gets a suffix from 0 to 99. For example, Math.random() of 0.537 gives 53
        // and the name monver53.jpg in the app's external cache directory.
        int s = (int) (Math.random() * 100);
        outputImage = new File(getExternalCacheDir(), "monver" + s + ".jpg");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // This authority string must match the FileProvider declared for the app, or
            // getUriForFile cannot resolve the file.
            photoUri = FileProvider.getUriForFile(this, "com.example.dell.zfqy.FileProvider", outputImage);
        } else {
            photoUri = Uri.fromFile(outputImage);
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
        // Request code 3 routes the result to the case that reads outputImage, so outputImage must
        // keep this file until the result arrives.
        startActivityForResult(intent, 3);
        // This dismisses the sheet built by showTypeDialog, so openCamera expects that sheet to
        // exist.
        dialog.dismiss();
    }

    /**
     * Posts enterprise_id (the stored department_id) without an Authorization header and with
     * caching off. It builds fresh name and id lists and opens picker type 1, which writes tv6 and
     * DepartmentId.
     */
    private void loadDepartments() {
        footlist = new ArrayList<>();
        cateList = new ArrayList<>();
        PostRequest poster = OkGo.post("https://www.oa-server.example/api/department").tag(this)
                .params("enterprise_id", "" + department_id)
                .cacheMode(CacheMode.NO_CACHE);
        poster.execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                try {
                    RegisterBean b = gson.fromJson(s, RegisterBean.class);
                    // Names and ids are appended in the same loop, so index i in footlist matches
                    // index i in cateList.
                    for (int i = 0; i < b.getInfo().size(); i++) {
                        footlist.add(b.getInfo().get(i).getName());
                        cateList.add(b.getInfo().get(i).getId() + "");
                    }
                    if (footlist.size() > 0) {
                        showOptionPicker(OfficialSealActivity.this, footlist, cateList,1);
                    } else {
                        Toast.makeText(OfficialSealActivity.this, "职位列表为空！", Toast.LENGTH_SHORT).show();
                    }
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
            }
        });
    }

    //单选列表弹窗
    public void showOptionPicker(Activity activity, final List<String> footlist, final List<String> cateList, final int pickType) {
        // The list is logged before it is checked, so footlist must not be null when this is
        // called.
        Log.v("GZM", footlist.toString());
        if (footlist != null && footlist.size() > 0) {
            // A first item of null, or of the text "null" that name + "" makes from a null name,
            // opens no picker at all.
            if (footlist.get(0) != null && !TextUtils.equals("null", footlist.get(0))) {
                SinglePicker<String> picker = new SinglePicker<>(activity, footlist);
                picker.setCanLoop(true);//不禁用循环
                picker.setLineVisible(true);
                picker.setTextSize(12);
                // The wheel starts on the first item, and loop mode lets it wrap from the last
                // item back to the first.
                picker.setSelectedIndex(0);
                picker.setWheelModeEnable(false);
                picker.setWeightEnable(true);
                picker.setItemWidth(width);
                picker.setWeightWidth(1);
                // The picker takes a third of the screen height; for example, 1920 px gives 640
                // px.
                picker.setHeight(height / 3);
                picker.setSelectedTextColor(0xFF000000);//选中文字黑色
                picker.setUnSelectedTextColor(getResources().getColor(R.color.home_activity));
                picker.setOnSingleWheelListener(new OnSingleWheelListener() {
                    @Override
                    public void onWheeled(int index, String item) {

                    }
                });
                picker.setOnItemPickListener(new OnItemPickListener<String>() {
                    @Override
                    public void onItemPicked(int position, String item) {
                        // Type 1 fills tv6 and DepartmentId, 2 fills tv13 and sealTypeId, and 3
                        // fills tv12 and TypeId. position indexes both lists, so they must be the
                        // same length and order.
                        if (pickType == 1) {
                            tv6.setText(footlist.get(position));
                            DepartmentId = cateList.get(position);
                        } else if (pickType == 2) {
                            tv13.setText(footlist.get(position));
                            sealTypeId = cateList.get(position);
                        } else if (pickType == 3) {
                            tv12.setText(footlist.get(position));
                            TypeId = cateList.get(position);
                        }
                    }
                });
                picker.show();
                // The dismiss listener is attached after show() and is empty, so closing the
                // picker without confirming changes nothing.
                picker.setOnDismissListener(new DialogInterface.OnDismissListener() {//可以在dismiss中获取结果
                    @Override
                    public void onDismiss(DialogInterface dialog) {

                    }
                });
            }
        }
    }

}
