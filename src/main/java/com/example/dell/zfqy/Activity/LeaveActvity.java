/*
 * Drives a leave-request form. The user picks a leave type, start and end times, a duration,
 * approvers and up to five images, types a reason, and the form is posted as multipart data to a
 * leave endpoint. initView reads the stored token and user id, binds the views and calls loadData,
 * whose response fills the approver name and id lists that the approver picker later indexes into.
 * Clicks from the form and from the photo sheet all go through widgetClick. Picking an end time
 * computes the duration through DateUtils.getLeaveData with the two date lists, and camera and
 * gallery results come back through onActivityResult, which collects the files that submit
 * uploads.
 */
package com.example.dell.zfqy.Activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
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
import com.example.dell.zfqy.Bean.ApproversBean;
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
import com.lzy.okgo.request.PostRequest;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * All form state lives in fields. Pickers, network callbacks and activity results write into these
 * fields, and widgetClick and submit read them back.
 */
public class LeaveActvity extends BaseActivityMvp {
    /**
     * Shown just before submit starts the request, and dismissed in every success and error
     * callback of the upload.
     */
    private LoadingDialog loadingDialog;
    private SimpleDateFormat format;
    private SimpleDateFormat formats;
    private GridLayoutManager layoutManager;
    private GridLayoutManager layoutManager1;
    /**
     * Start time as "yyyy-MM-dd HH:mm". It is set to the current minute in initView and replaced
     * by each accepted start pick. getLeaveData reads it when an end is picked, so a duration can
     * be computed even if the start was never changed.
     */
    private String dateCurrent;
    private ImageView iv;
    private TextView tv5;
    private TextView tv6;
    private TextView tv7;
    private TextView t9;
    private TextView tv11;
    private ImageView iv1;
    private ImageView iv5;
    private ImageView iv6;
    private ImageView iv7;
    private ImageView iv11;
    private TextView bt;
    private EditText qjyy;
    private LinearLayout add;
    private Calendar calendar;
    private Date startData;
    private String timedata;
    /**
     * Holds the moment the form was opened, in the same "yyyy-MM-dd HH:mm" form as the start
     * field.
     */
    private String Tedydate;
    private RelativeLayout setting;
    /**
     * App_token is sent as a Bearer token in the Authorization header of every request; it is read
     * once in initView.
     */
    private String App_token, department_id;
    private RecyclerView rv;
    private RecyclerView rv1;
    private SharedPreferencesUtil perferncesUtils;
    private Gson gson;
    private int year;
    private int month;
    private int day;
    private TimePickerView pvTime;
    private String UpEndateTime;
    /**
     * EndateTime and UpEndateTime get the same formatted end text; EndateTime feeds the duration
     * calculation and UpEndateTime the end field.
     */
    private String EndateTime;
    private String EndateCurrent;
    private String imgPath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + String.valueOf(System.currentTimeMillis()) + ".jpg";
    /**
     * File Uri for a capture started before Android N. It must persist until onActivityResult case
     * 2, which reads it back to find the written file.
     */
    private Uri imgUri;
    /**
     * CAMERA_REQUEST_CODE and REQUEST_EXTERNAL_STORAGE are both 1, but they are permission request
     * codes. Android delivers those separately from the activity result codes 1, 2 and 3 handled
     * in onActivityResult.
     */
    private final int CAMERA_REQUEST_CODE=1;
    /**
     * Bottom sheet built by showTypeDialog. The gallery, camera and cancel actions call dismiss on
     * it, so they rely on showTypeDialog having run first.
     */
    private Dialog dialog;
    private TextView choosePhoto, takePhoto, btn_cancel;
    private View inflate;
    private static final int REQUEST_EXTERNAL_STORAGE = 1;
    private static String[] PERMISSIONS_STORAGE = {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};
    private Uri photoUri;
    /**
     * File the camera writes to on N and later. It is kept in a field because onActivityResult
     * case 3 builds the attachment from it after the camera returns.
     */
    private File outputImage;
    private File files;
    /**
     * Approver names from loadData, index-aligned with the ids in approverpidlist.
     * showApproverPicker looks up an id by the index of the picked name.
     */
    private ArrayList<String> approverlist = new ArrayList<>();
    private ArrayList<String> approverpslist = new ArrayList<>();
    private ArrayList<String> approverpidlist = new ArrayList<>();
    /**
     * Names and ids the user has picked, in pick order. The ids are joined into approverIds.
     */
    private ArrayList<String> Myapproverpslist = new ArrayList<>();
    private ArrayList<String> Myapproverpidlist = new ArrayList<>();
    private ArrayList<String> approverpidlevellist = new ArrayList<>();
    /**
     * Uris of attached images, kept in step with file. Its size caps attachments at five.
     */
    private ArrayList<Uri> Myapproverpslists = new ArrayList<>();
    /**
     * One File per attachment, sent by submit under "mypic[]".
     */
    private ArrayList<File> file = new ArrayList<>();
    private String typeName, startTime, endTime, duration, reason;
    /**
     * Comma-joined approver ids sent as approval_id. loadData sets them, and each approver pick
     * replaces them.
     */
    private String leaveTypeId, approverIds, data, UserId;
    private String datas, startdatas;
    /**
     * Dates handed to getLeaveData as holidays, written year-month-day without zero padding on
     * month or day. Arrays.asList gives a fixed-size list, so add or remove on it throws
     * UnsupportedOperationException.
     */
    List<String> holidays = Arrays.asList(
            //2021
            "2021-4-3", "2021-4-4", "2021-4-5",
            "2021-4-10", "2021-4-11",
            "2021-4-17", "2021-4-18",
            "2021-4-24",

            "2021-5-1", "2021-5-2", "2021-5-3", "2021-5-4", "2021-5-5",
            "2021-5-9",
            "2021-5-15",
            "2021-5-16",
            "2021-5-22", "2021-5-23",
            "2021-5-29", "2021-5-30",

            "2021-6-5", "2021-6-6",
            "2021-6-12", "2021-6-13", "2021-6-14",
            "2021-6-19", "2021-6-20",


            "2021-6-26", "2021-6-27",
            "2021-7-3", "2021-7-4",
            "2021-7-10", "2021-7-11",
            "2021-7-17", "2021-7-18",
            "2021-7-24", "2021-7-25",


            "2021-7-31", "2021-8-1",
            "2021-8-7", "2021-8-8",
            "2021-8-14", "2021-8-15",
            "2021-8-21", "2021-8-22",
            "2021-8-28", "2021-8-29",


            "2021-9-4", "2021-9-5",
            "2021-9-11", "2021-9-12",
            "2021-9-19", "2021-9-20", "2021-9-21",
            "2021-9-25",


            "2021-10-1", "2021-10-2", "2021-10-3", "2021-10-4", "2021-10-5", "2021-10-6", "2021-10-7",
            "2021-10-10", "2021-10-16", "2021-10-17", "2021-10-23", "2021-10-24", "2021-10-30", "2021-10-31",


            "2021-11-6", "2021-11-7",
            "2021-11-13", "2021-11-14",
            "2021-11-20", "2021-11-21",
            "2021-11-27", "2021-11-28",


            "2021-12-4", "2021-12-5",
            "2021-12-11", "2021-12-12",
            "2021-12-18", "2021-12-19",
            "2021-12-25", "2021-12-26");

    /**
     * Second date list handed to getLeaveData, right after holidays, in the same unpadded form and
     * equally fixed in size.
     */
    List<String> extraWorkdays = Arrays.asList(

            //2021
            "2021-2-7", "2021-2-20",
            "2021-4-25",

            "2021-5-8",
            "2021-9-18", "2021-9-26",
            "2021-10-9");

    @Override
    protected void HuaWeiVirtualButton() {

    }

    @Override
    public void initParms(Bundle bundle) {

    }

    @Override
    public View bindView() {
        return null;
    }

    /**
     * Supplies the form layout whose ids initView looks up.
     */
    @Override
    public int bindLayout() {
        return R.layout.leave_actvity;
    }

    /**
     * Order matters here. gson and App_token must be set before loadData, since its request sends
     * the token and its callback parses with gson. The views must be bound first because the
     * callback fills them.
     */
    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        gson = new Gson();
        perferncesUtils = new SharedPreferencesUtil(this);
        //获取授权的App_token
        App_token = perferncesUtils.getValue("App_token", "");
        department_id = perferncesUtils.getValue("department_id", "");
        UserId = perferncesUtils.getValue("UserId", "");
        tv5 = findViewById(R.id.tv5);
        tv6 = findViewById(R.id.tv6);
        tv7 = findViewById(R.id.tv7);
        t9 = findViewById(R.id.tv9);
        tv11 = findViewById(R.id.tv11);
        iv = findViewById(R.id.iv);
        iv1 = findViewById(R.id.iv1);
        iv5 = findViewById(R.id.iv5);
        iv6 = findViewById(R.id.iv6);
        iv7 = findViewById(R.id.iv7);
        iv11 = findViewById(R.id.iv11);
        bt = findViewById(R.id.bt);
        qjyy = findViewById(R.id.qjyy);
        add = findViewById(R.id.add);
        rv = findViewById(R.id.rv);
        rv1 = findViewById(R.id.rv1);
        setting = findViewById(R.id.setting);
        calendar = Calendar.getInstance();
        formats = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // Seeds the start field with the current minute. The pattern drops seconds, so a clock
        // reading of 09:30:45 shows as 09:30.
        dateCurrent = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
        tv6.setText(dateCurrent);
        Tedydate = dateCurrent;
        // Five columns per row for both grids; each grid gets its own manager because a
        // RecyclerView cannot share one LayoutManager with another.
        layoutManager = new GridLayoutManager(this, 5);
        layoutManager1 = new GridLayoutManager(this, 5);
        loadingDialog = new LoadingDialog(this, "申请发送中...", R.mipmap.ic_dialog_loading);
        // Starts the approver request as the last step, after every field its callback uses has
        // been set.
        loadData();
    }

    /**
     * Each registered view uses this activity as its listener, so widgetClick's switch on the view
     * id decides the action. The three photo-sheet buttons are registered separately in
     * showTypeDialog.
     */
    @Override
    public void setListener() {

        tv5.setOnClickListener(this);
        tv6.setOnClickListener(this);
        tv7.setOnClickListener(this);
        tv11.setOnClickListener(this);
        iv1.setOnClickListener(this);
        bt.setOnClickListener(this);
        add.setOnClickListener(this);
        setting.setOnClickListener(this);
    }

    /**
     * pickerType 1 edits the start, and any other value edits the end. Each call builds a new
     * picker that opens on the current time, not on the value already shown.
     */
    @SuppressLint("ResourceAsColor")
    private void showDateDialog(final int pickerType) {
        //时间选择器

        pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                //选中开始时间/结束时间显示到对应的位置
                Date time = new Date(date.getTime());
                getTime(time);
                if (pickerType == 1) {//开始

                    TimeUtil.timeCompare(Tedydate, getTime(date));

                    String endText = tv7.getText().toString();//判断结束时间是否有值，有则与开始时间对比，如果结束时间小于开始时间则重新选时间!

                    // With the end field empty there is nothing to compare against, so the picked
                    // start is accepted as is.
                    if (TextUtils.equals("", endText)) {

                        tv6.setText(getTime(date));
                        // dateCurrent mirrors the shown start so the next end pick computes the
                        // duration from it. Changing the start does not touch tv11; the duration
                        // is recomputed only when an end time is picked.
                        dateCurrent = getTime1(date);

                    } else {
                        // The new start comes first and endText, the end time, second. A
                        // result of 1 is reported as end before start and 2 as equal. Any other
                        // result accepts the start.
                        int timeCompare = TimeUtil.timeCompare(getTime(date), endText);
                        if (timeCompare == 1) {

                            Toast.makeText(LeaveActvity.this, "结束时间必须大于开始时间！", Toast.LENGTH_SHORT).show();

                        } else if (timeCompare == 2) {

                            Toast.makeText(LeaveActvity.this, "结束时间和开始时间相同!", Toast.LENGTH_SHORT).show();

                        } else {

                            tv6.setText(getTime(date));
                            dateCurrent = getTime1(date);
                        }

                    }
                } else {
                    // 结束
                    int status2 = TimeUtil.timeCompare(tv6.getText().toString(), getTime(date));
                    // Here the shown start comes first and the picked end second. A result of 1 is
                    // reported as an end earlier than the start and 2 as equal times; only any
                    // other result stores the end.
                    if (status2 == 1) {
                        Toast.makeText(LeaveActvity.this, "结束时间必须大于开始时间！", Toast.LENGTH_SHORT).show();

                    } else if (status2 == 2) {
                        Toast.makeText(LeaveActvity.this, "结束时间和开始时间相同!", Toast.LENGTH_SHORT).show();

                    } else {
                        try {

                            // Both fields get the same "yyyy-MM-dd HH:mm" text, e.g. a pick at
                            // half past nine gives a value ending in "09:30".
                            EndateTime = getTime1(date);
                            UpEndateTime = getTime(date);
                            tv7.setText(UpEndateTime);

                            // Appending ":00" gives both times the "HH:mm:ss" shape of the four
                            // clock times that follow, e.g. "09:30" becomes "09:30:00". The result
                            // replaces tv11's text, which submit later sends as duration.
                            data = DateUtils.getLeaveData(dateCurrent + ":00", EndateTime + ":00",
                                    "08:30:00", "12:00:00", "14:00:00", "18:30:00", 2, 3, holidays, extraWorkdays
                            );
                            tv11.setText(data);


                        } catch (Exception e) {
                            // If the calculation throws, the end time is already shown because tv7
                            // was set first, but tv11 keeps its previous text.
                            e.printStackTrace();
                        }


                    }
                }
            }

        }).setTimeSelectChangeListener(new OnTimeSelectChangeListener() {
            @Override
            public void onTimeSelectChanged(Date date) {
            }
        }).setType(new boolean[]{true, true, true, true, true, false})
                .setCancelColor(R.color.black)
                .setDividerColor(R.color.black)
                .setSubmitColor(R.color.black)
                .setTitleSize(12)
                .build();
        // Sets the initial selection to now, regardless of what the field being edited currently
        // shows.
        pvTime.setDate(Calendar.getInstance());
        pvTime.show();
    }

    /**
     * Both getTime and getTime1 give "yyyy-MM-dd HH:mm", e.g. "2021-05-06 09:30". This is the form
     * shown in tv6 and tv7 and parsed again in submit.
     */
    private String getTime(Date date) {//可根据需要自行截取数据显示
        Log.d("getTime()", "choice date millis: " + date.getTime());
        // Each call creates a new formatter and stores it in format, so no formatter state carries
        // over between calls.
        format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        return format.format(date);
    }

    private String getTime1(Date date) {//可根据需要自行截取数据显示
        Log.d("getTime()", "choice date millis: " + date.getTime());
        format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        return format.format(date);
    }


    /**
     * Single click dispatcher for the form and the photo sheet, keyed on view id.
     */
    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.tv5:
                showLeaveTypePicker(LeaveActvity.this);
                break;
            case R.id.tv6:
                showDateDialog(1);
                break;
            case R.id.tv7:

                showDateDialog(2);
                break;
            case R.id.tv11:
                showDurationPicker(LeaveActvity.this);
                break;

            // The approver picker opens only after loadData has added at least one approver.
            // Before the response arrives, after an error, or when the list is empty, the tap does
            // nothing.
            case R.id.add:
                if (approverlist.size() > 0) {
                    showApproverPicker(LeaveActvity.this, approverlist, approverpidlist);
                }
                break;
            case R.id.setting:
                this.finish();
                break;
            // The photo sheet opens only if write-storage permission is already held at the time
            // of the click. Otherwise both storage permissions are requested and the sheet stays
            // closed for this tap.
            case R.id.iv1:
                try {
                    if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(this, PERMISSIONS_STORAGE, REQUEST_EXTERNAL_STORAGE);
                    } else {
                        showTypeDialog();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // dialog is created in showTypeDialog, which is also the only place that registers
            // this button.
            case R.id.btn_cancel:
                dialog.dismiss();
                break;
            case R.id.bt:

                // All five inputs are read from the views at submit time, so the values sent are
                // exactly what is on screen.
                typeName = tv5.getText().toString();
                startTime = tv6.getText().toString();
                endTime = tv7.getText().toString();
                duration = tv11.getText().toString();
                reason = qjyy.getText().toString();
                // Validation only checks that the four picked fields no longer read 请选择 and that
                // the reason is not empty. End-after-start is checked when each time is picked,
                // not here.
                if (TextUtils.equals("请选择", typeName) || TextUtils.equals("请选择", startTime) || TextUtils.equals("请选择", endTime) ||
                        TextUtils.equals("请选择", duration) || TextUtils.equals("", reason)) {
                    Toast.makeText(LeaveActvity.this, "必选项不能为空！", Toast.LENGTH_SHORT).show();
                } else {
                    //获取选择请假类型参数
                    if (TextUtils.equals("事假", typeName)) {
                        leaveTypeId = "1";
                    } else if (TextUtils.equals("年假", typeName)) {
                        leaveTypeId = "2";
                    } else if (TextUtils.equals("病假", typeName)) {
                        leaveTypeId = "3";
                    } else if (TextUtils.equals("调休", typeName)) {
                        leaveTypeId = "4";
                    } else if (TextUtils.equals("产假", typeName)) {
                        leaveTypeId = "5";
                    } else if (TextUtils.equals("陪产假", typeName)) {
                        leaveTypeId = "6";
                    } else if (TextUtils.equals("婚假", typeName)) {
                        leaveTypeId = "7";
                    } else if (TextUtils.equals("例假", typeName)) {
                        leaveTypeId = "8";
                    } else if (TextUtils.equals("丧假", typeName)) {
                        leaveTypeId = "9";
                    } else if (TextUtils.equals("哺乳假", typeName)) {
                        leaveTypeId = "10";
                    } else {
                        leaveTypeId = "1";
                    }
                    // The loading dialog is shown before the request starts, and every callback
                    // inside submit dismisses it.
                    loadingDialog.show();
                    submit();

                }
                break;
            // Without camera permission, the app asks for it, first showing an explanatory alert
            // when the system says a rationale is due. The camera opens only on a tap made with
            // the permission already granted.
            case R.id.takePhoto:
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                        != PackageManager.PERMISSION_GRANTED) {
                    // 如果没有获得权限，那么可以检查哪些权限之前被用户拒绝过
                    if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                            Manifest.permission.CAMERA)) {
                        // 弹出提示框向用户说明为什么之前会拒绝；
                        new AlertDialog.Builder(this).setMessage("申请相机权限").setPositiveButton("确定",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        ActivityCompat.requestPermissions(LeaveActvity.this,
                                                new String[]{Manifest.permission.CAMERA}, CAMERA_REQUEST_CODE);
                                    }
                                }).show();
                    } else {
                        // 向用户申请授权
                        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, CAMERA_REQUEST_CODE);
                    }
                } else {
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                        //将拍摄的照片保存在本地，并获得文件的Uri
                        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        // Each capture on this path gets its own file, named after the time.
                        imgUri = Uri.fromFile(new File(Environment.getExternalStorageDirectory(), System.currentTimeMillis() + ".jpg"));
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, imgUri);
                        startActivityForResult(intent, 2);
                    } else {
                        openCamera();
                    }
                }
                break;
            // The gallery pick returns with result code 1. Before N it opens without a permission
            // check. From N on it needs write-storage permission at the click; otherwise it
            // requests the storage permissions and leaves the sheet open.
            case R.id.choosePhoto:
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                    Intent intent = new Intent(Intent.ACTION_PICK, null);
                    //设置数据源
                    intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                    startActivityForResult(intent, 1);
                    dialog.dismiss();
                } else {
                    if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(this, PERMISSIONS_STORAGE, REQUEST_EXTERNAL_STORAGE);
                    } else {
                        Intent intent = new Intent(Intent.ACTION_PICK, null);
                        //设置数据源
                        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                        startActivityForResult(intent, 1);
                        dialog.dismiss();
                    }

                }
                break;
        }
    }

    /**
     * Offers nine labels with the first preselected; the picked label becomes tv5's text, which
     * submit maps to a leave_type id. Any exception while building or showing the picker is
     * printed, and nothing is shown.
     */
    public void showLeaveTypePicker(Activity activity) {
        try {

            ArrayList<String> data = new ArrayList<>();
            data.clear();
            data.add("事假");
            data.add("年假");
            data.add("病假");
            data.add("调休");
            data.add("产假");
            data.add("婚假");
            data.add("例假");
            data.add("丧假");
            data.add("哺乳假");
            SinglePicker<String> picker = new SinglePicker<>(activity, data);
            picker.setCanLoop(true);//不禁用循环
            picker.setLineVisible(true);//显示横线
            picker.setTextSize(15);//字体大小
            picker.setSelectedIndex(0);//初始化选中索引
            picker.setWheelModeEnable(false);//线上滚动
            picker.setWeightEnable(true);
            picker.setSubmitText("确定");
            picker.setWeightWidth(1);
            picker.setSelectedTextColor(getResources().getColor(R.color.line3));//选中文字颜色
            picker.setUnSelectedTextColor(getResources().getColor(R.color.line5));//未选中文字颜色

            picker.setOnSingleWheelListener(new OnSingleWheelListener() {
                @Override
                public void onWheeled(int index, String item) {
                }
            });
            picker.setOnItemPickListener(new OnItemPickListener<String>() {
                @Override
                public void onItemPicked(int index, String item) {
                    tv5.setText(item);
                }
            });
            picker.show();


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Offers 22 fixed labels: one hour up to seven and a half hours in half-hour steps, then five
     * day counts, then three month counts. The picked label overwrites tv11, including a value
     * computed from the end time, and submit sends it as duration.
     */
    public void showDurationPicker(Activity activity) {

        ArrayList<String> data = new ArrayList<>();
        data.clear();
        data.add("1小时");
        data.add("1小时30分钟");
        data.add("2小时");
        data.add("2小时30分钟");
        data.add("3小时");
        data.add("3小时30分钟");
        data.add("4小时");
        data.add("4小时30分钟");
        data.add("5小时");
        data.add("5小时30分钟");
        data.add("6小时");
        data.add("6小时30分钟");
        data.add("7小时");
        data.add("7小时30分钟");
        data.add("一天");
        data.add("两天");
        data.add("三天");
        data.add("四天");
        data.add("五天");
        data.add("一个月");
        data.add("二个月");
        data.add("三个月");
        SinglePicker<String> picker = new SinglePicker<>(activity, data);
        picker.setCanLoop(true);//不禁用循环
        picker.setLineVisible(true);//显示横线
        picker.setTextSize(15);//字体大小
        picker.setSelectedIndex(0);//初始化选中索引
        picker.setWheelModeEnable(false);//线上滚动
        picker.setWeightEnable(true);
        picker.setWeightWidth(1);
        picker.setSelectedTextColor(getResources().getColor(R.color.line3));//选中文字颜色
        picker.setUnSelectedTextColor(getResources().getColor(R.color.line5));//未选中文字颜色

        picker.setOnSingleWheelListener(new OnSingleWheelListener() {
            @Override
            public void onWheeled(int index, String item) {
            }
        });
        picker.setOnItemPickListener(new OnItemPickListener<String>() {
            @Override
            public void onItemPicked(int index, String item) {

                tv11.setText(item);

            }
        });
        picker.show();
    }


    /**
     * The picked index also selects the id from approverMyidlist, so the two lists must be
     * index-aligned, as loadData builds them.
     */
    public void showApproverPicker(Activity activity, ArrayList<String> approverslist, ArrayList<String> approverMyidlist) {

        SinglePicker<String> picker = new SinglePicker<>(activity, approverslist);
        picker.setCanLoop(true);//不禁用循环
        picker.setLineVisible(true);//显示横线
        picker.setTextSize(15);//字体大小
        picker.setSelectedIndex(0);//初始化选中索引
        picker.setWheelModeEnable(false);//线上滚动
        picker.setWeightEnable(true);
        picker.setWeightWidth(1);
        picker.setSelectedTextColor(getResources().getColor(R.color.line3));//选中文字颜色
        picker.setUnSelectedTextColor(getResources().getColor(R.color.line5));//未选中文字颜色

        picker.setOnSingleWheelListener(new OnSingleWheelListener() {
            @Override
            public void onWheeled(int index, String item) {
            }
        });
        picker.setOnItemPickListener(new OnItemPickListener<String>() {
            @Override
            public void onItemPicked(int index, String item) {


                // The name is added before the limit check, so the size after adding decides the
                // outcome. Picks one to four are shown and their ids kept; a fifth pick, which
                // makes the size 5, shows the limit toast instead.
                Myapproverpslist.add(approverslist.get(index));
                rv.setLayoutManager(layoutManager);
                if (Myapproverpslist.size() < 5) {
                    int spacingInPixels1 = getResources().getDimensionPixelSize(R.dimen.text_sizes);
                    // Adds the spacing decoration only when none exists, because RecyclerView
                    // stacks every decoration added to it.
                    if (rv.getItemDecorationCount() == 0) {
                        rv.addItemDecoration(new SpaceItemDecoration(LeaveActvity.this, spacingInPixels1));
                    }
                    // A new adapter over the picked names replaces the adapter loadData set on the
                    // same view.
                    FruitAdapter num = new FruitAdapter(Myapproverpslist);
                    rv.setAdapter(num);
                    num.notifyDataSetChanged();

                    Myapproverpidlist.add(approverMyidlist.get(index));
                    if (Myapproverpidlist.size() > 0) {
                        // Replaces approverIds with the ids picked so far. For example, picks with ids 12
                        // and 15 give "12,15".
                        approverIds = TextUtils.join(",", Myapproverpidlist);
                        Toast.makeText(LeaveActvity.this, "" + approverIds, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(LeaveActvity.this, "添加达到上限!", Toast.LENGTH_SHORT).show();
                }

            }
        });
        picker.show();
    }


    /**
     * Builds a bottom sheet from dialog_phone whose three buttons report to widgetClick. It is
     * rebuilt on every call and kept in dialog so the actions can dismiss it.
     */
    private void showTypeDialog() {
        try {
            dialog = new Dialog(this, R.style.ActionSheetDialogStyle);
            inflate = LayoutInflater.from(this).inflate(R.layout.dialog_phone, null);

            choosePhoto = inflate.findViewById(R.id.choosePhoto);
            takePhoto = inflate.findViewById(R.id.takePhoto);
            btn_cancel = inflate.findViewById(R.id.btn_cancel);
            choosePhoto.setOnClickListener(this);
            takePhoto.setOnClickListener(this);
            btn_cancel.setOnClickListener(this);


            dialog.setContentView(inflate);
            Window dialogWindow = dialog.getWindow();
            WindowManager m = getWindowManager();
            // The sheet width is the screen width less 200 px, e.g. 1080 becomes 880. With bottom
            // gravity, lp.y = 20 lifts the sheet 20 px off the bottom edge.
            int width = m.getDefaultDisplay().getWidth(); // 获取屏幕宽、高度
            m.getDefaultDisplay().getHeight();

            WindowManager.LayoutParams p = dialog.getWindow().getAttributes(); // 获取对话框当前的参数值
            p.width = width - 200;

            dialog.getWindow().setAttributes(p);
            dialogWindow.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.y = 20;
            if (dialogWindow != null) {

                dialogWindow.setAttributes(lp);

            }
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * widgetClick calls this on N and later. The capture goes to the app's external cache
     * directory under a random number from 0 to 99, e.g. leave42.jpg, and returns with result code
     * 3.
     */
    public void openCamera() {

        int abs = (int) (Math.random() * 100);
        outputImage = new File(getExternalCacheDir(), "leave" + abs + ".jpg");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // The authority must match a FileProvider declared for the app whose paths cover the
            // cache directory; otherwise getUriForFile throws IllegalArgumentException.
            photoUri = FileProvider.getUriForFile(this, "com.example.dell.zfqy.FileProvider", outputImage);
        } else {
            photoUri = Uri.fromFile(outputImage);
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
        startActivityForResult(intent, 3);
        // Closes the photo sheet right after the camera is launched.
        dialog.dismiss();

    }

    /**
     * Handles three result codes, each adding an image when the result is OK: 1 is a gallery pick
     * with the Uri in the returned data, 2 is the pre-N capture to imgUri, and 3 is the capture to
     * outputImage. A cancelled result adds nothing.
     */
    @Override
    public void onActivityResult(final int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 1:
                if (resultCode == RESULT_OK) {
                    Uri uri = data.getData();
                    files = getFileByUri.getFileByUris(uri, this);
                    rv1.setLayoutManager(layoutManager1);
                    // The size is checked before adding, so up to five images are kept and a sixth
                    // finds the size already at 5. file and Myapproverpslists grow together,
                    // keeping one File per shown Uri.
                    if (Myapproverpslists.size() < 5) {
                        file.add(files);
                        Myapproverpslists.add(uri);
                        int spacingInPixels1 = getResources().getDimensionPixelSize(R.dimen.text_sizes);
                        rv1.addItemDecoration(new SpaceItemDecoration(LeaveActvity.this, spacingInPixels1));
                        rv1.setHasFixedSize(true);
                        rv1.setNestedScrollingEnabled(false);
                        // The adapter is rebuilt over the whole Uri list on each accepted image.
                        FruitAdapter2 num = new FruitAdapter2(Myapproverpslists, this);
                        rv1.setAdapter(num);
                        num.notifyDataSetChanged();
                    } else {
                        Toast.makeText(LeaveActvity.this, "添加达到上限!", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            case 2:
                if (resultCode == RESULT_OK) {
                    // The camera wrote to imgUri, which was set when the capture started; the
                    // returned Intent is not read in this case.
                    files = getFileByUri.getFileByUris(imgUri, this);
                    rv1.setLayoutManager(layoutManager1);
                    if (Myapproverpslists.size() < 5) {
                        file.add(files);
                        Myapproverpslists.add(imgUri);
                        int spacingInPixels1 = getResources().getDimensionPixelSize(R.dimen.text_sizes);
                        rv1.addItemDecoration(new SpaceItemDecoration(LeaveActvity.this, spacingInPixels1));
                        rv1.setHasFixedSize(true);
                        rv1.setNestedScrollingEnabled(false);
                        FruitAdapter2 num = new FruitAdapter2(Myapproverpslists, this);
                        rv1.setAdapter(num);
                        num.notifyDataSetChanged();
                    } else {
                        Toast.makeText(LeaveActvity.this, "添加达到上限!", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            case 3:
                if (resultCode == RESULT_OK) {
                    // The file Uri of outputImage, not the content Uri given to the camera, is
                    // used to resolve the File and shown in the grid.
                    Uri uri = Uri.fromFile(outputImage);
                    files = getFileByUri.getFileByUris(uri, this);
                    rv1.setLayoutManager(layoutManager1);
                    if (Myapproverpslists.size() < 5) {
                        file.add(files);
                        Myapproverpslists.add(uri);
                        int spacingInPixels1 = getResources().getDimensionPixelSize(R.dimen.text_sizes);
                        rv1.addItemDecoration(new SpaceItemDecoration(LeaveActvity.this, spacingInPixels1));
                        rv1.setHasFixedSize(true);
                        rv1.setNestedScrollingEnabled(false);
                        FruitAdapter2 num = new FruitAdapter2(Myapproverpslists, this);
                        rv1.setAdapter(num);
                        num.notifyDataSetChanged();

                    } else {
                        Toast.makeText(LeaveActvity.this, "添加达到上限!", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            default:
                break;
        }
        // Passed on to the superclass after local handling, for every request code.
        super.onActivityResult(requestCode, resultCode, data);
    }

    //发送请假
    private void submit() {

        //时间戳
        long date3TimeStamp = DateUtils.date3TimeStamp(startTime, "yyyy-MM-dd HH:mm");
        //时间戳
        long date3TimeStamp1 = DateUtils.date3TimeStamp(endTime, "yyyy-MM-dd HH:mm");

        // Both branches send the same fields; the second also adds the collected images as
        // "mypic[]". Start and end are sent as timestamps parsed from the displayed "yyyy-MM-dd
        // HH:mm" text. approval_id is built with string concatenation, so a null approverIds is sent as
        // the text "null".
        if (file == null) {
            // Tagging the request with this activity lets OkGo cancel it by that tag.
            PostRequest request = OkGo.post("https://leaveapp.example/api/leave")//
                    .tag(this)
                    .isMultipart(true)
                    .headers("Authorization", "Bearer " + App_token)
                    .params("leave_type", leaveTypeId)
                    .params("start_time", date3TimeStamp + "")
                    .params("end_time", date3TimeStamp1 + "")
                    .params("duration", duration)
                    .params("reason", reason)
                    .params("users_id", UserId)
                    .params("cc_userids", "0")
                    .params("approval_id", approverIds + "");
            request.execute(new StringCallback() {
                @Override
                public void onSuccess(String s, Call call, Response response) {
                    Log.v("GZM_image", s);
                    loadingDialog.dismiss();
                    SendLeaveBean mLogin = gson.fromJson(s, SendLeaveBean.class);
                    // Status 1018 shows the server message and closes the form. Status 2009 opens
                    // LogingActivity and clears the stored preferences. Any other status shows a
                    // generic failure toast and keeps the form open.
                    if (mLogin.getStatus() == 1018) {

                        Toast.makeText(LeaveActvity.this, "" + mLogin.getMsg().toString(), Toast.LENGTH_SHORT).show();
                        LeaveActvity.this.finish();
                    } else if (mLogin.getStatus() == 2009) {
                        startActivity(new Intent(LeaveActvity.this, LogingActivity.class));
                        perferncesUtils.clearData();
                        Toast.makeText(LeaveActvity.this, "登陆过期!", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(LeaveActvity.this, "请假失败，请按要求填写!", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onError(Call call, Response response, Exception e) {

                    super.onError(call, response, e);
                    Log.v("GZM_e", "" + e);
                    loadingDialog.dismiss();
                    // On a network or parsing failure the loading dialog is dismissed and the
                    // exception text is shown in the toast.
                    Toast.makeText(LeaveActvity.this, "接口异常！" + e, Toast.LENGTH_SHORT).show();
                }

                @Override
                public void upProgress(long currentSize, long totalSize, float progress, long networkSpeed) {

                }
            });
        } else {
            // Sends the same fields as the other branch, plus each File in file under "mypic[]".
            PostRequest request = OkGo.post("https://leaveapp.example/api/leave")//
                    .tag(this)
                    .isMultipart(true)
                    .headers("Authorization", "Bearer " + App_token)
                    .params("leave_type", leaveTypeId)
                    .params("start_time", date3TimeStamp + "")
                    .params("end_time", date3TimeStamp1 + "")
                    .params("duration", duration)
                    .params("reason", reason)
                    .params("users_id", UserId)
                    .params("cc_userids", "0")
                    .params("approval_id", approverIds + "")
                    .addFileParams("mypic[]", file);
            request.execute(new StringCallback() {
                @Override
                public void onSuccess(String s, Call call, Response response) {
                    Log.v("GZM_image", s);
                    loadingDialog.dismiss();
                    SendLeaveBean mLogin = gson.fromJson(s, SendLeaveBean.class);
                    // In this branch 1018 closes the form, and 1013 shows the server message but
                    // keeps the form open. 2009 has no case of its own and falls to the generic
                    // toast.
                    if (mLogin.getStatus() == 1018) {

                        Toast.makeText(LeaveActvity.this, "" + mLogin.getMsg().toString(), Toast.LENGTH_SHORT).show();
                        LeaveActvity.this.finish();
                    } else if (mLogin.getStatus() == 1013) {
                        Toast.makeText(LeaveActvity.this, "" + mLogin.getMsg().toString(), Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(LeaveActvity.this, "请假失败，请按要求填写!", Toast.LENGTH_SHORT).show();
                    }


                }

                @Override
                public void onError(Call call, Response response, Exception e) {

                    super.onError(call, response, e);
                    Log.v("GZM_e", "" + e);
                    loadingDialog.dismiss();
                    Toast.makeText(LeaveActvity.this, "服务器异常,接口请求失败！", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void upProgress(long currentSize, long totalSize, float progress, long networkSpeed) {

                }
            });
        }

    }

    //获取审批人
    private void loadData() {
        // Requests approvers for type_id "5". The callback compares the status as text, since
        // appending to "" turns the status into a string before the check against "0".
        PostRequest request = OkGo.post("https://leaveapp.example/api/approvaluser")//
                .tag(this)
                .headers("Authorization", "Bearer " + App_token)
                .params("type_id", "5")
                .isMultipart(true);
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                Log.v("GZM_image", s);
                ApproversBean mApprovers = gson.fromJson(s, ApproversBean.class);
                if (TextUtils.equals("0", "" + mApprovers.getStatus())) {
                    // Clearing the name and id lists first keeps them index-aligned if the request
                    // runs again.
                    approverlist.clear();
                    approverpidlist.clear();
                    if (mApprovers.getInfo().size() > 0) {
                        for (int i = 0; i < mApprovers.getInfo().size(); i++) {
                            // Appending to "" turns a null name or id into the text "null" rather
                            // than throwing.
                            approverlist.add("" + mApprovers.getInfo().get(i).getName());
                            approverpidlist.add("" + mApprovers.getInfo().get(i).getId());
                            approverpidlevellist.add("" + mApprovers.getInfo().get(i).getLevel());
                        }
                        approverIds = TextUtils.join(",", approverpidlevellist);


                        // The full approver list is shown until the user picks approvers, which
                        // replaces this adapter.
                        rv.setLayoutManager(layoutManager);
                        int spacingInPixels = getResources().getDimensionPixelSize(R.dimen.text_sizes);
                        // This decoration is added every time the request succeeds, while
                        // showApproverPicker adds one only when the view has none.
                        rv.addItemDecoration(new SpaceItemDecoration(LeaveActvity.this, spacingInPixels));
                        FruitAdapter num = new FruitAdapter(approverlist);
                        rv.setAdapter(num);
                        num.notifyDataSetChanged();

                        // approverIds ends up holding the approver ids in response order, joined with
                        // commas, e.g. "3,7". It is sent as approval_id unless the user picks
                        // approvers in showApproverPicker.
                        approverIds = TextUtils.join(",", approverpidlist);
                    } else {
                        // If the server returns no approvers, approverIds is never set here.
                        t9.setText("审核人为空(请联系后台修改)");
                    }
                } else if (TextUtils.equals("2009", "" + mApprovers.getStatus())) {
                    // Status 2009 opens LogingActivity and clears the stored preferences without a
                    // toast. The approver lists stay empty, so the approver picker will not open.
                    startActivity(new Intent(LeaveActvity.this, LogingActivity.class));
                    perferncesUtils.clearData();
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {

                super.onError(call, response, e);
                Log.v("GZM_e", "" + e);
                // Only a toast is shown on failure. The approver lists stay as they were, so after
                // a first failed load the approver tap does nothing.
                Toast.makeText(LeaveActvity.this, "服务器异常,接口请求失败！", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void upProgress(long currentSize, long totalSize, float progress, long networkSpeed) {

            }
        });

    }


    @Override
    protected BasePresenter createPresenter() {
        return new LoginPresenter();
    }


    @Override
    public void doBusiness(Context mContext) {

    }


}
