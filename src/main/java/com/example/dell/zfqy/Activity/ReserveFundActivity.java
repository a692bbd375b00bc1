/*
 * Runs a form for applying for a reserve fund. On start it reads the session token, user and
 * department from shared preferences and fetches the approver list into rv. The user picks a time
 * into tv3 and can add carbon-copy users from a picker into rv1. Tapping bt validates the fields
 * and posts them as a multipart form with a bearer token. The network callbacks write approverIds,
 * ccIds and upData, and submit only reads them, so what is sent depends on which requests finished
 * first. A status of 2009 from any endpoint sends the user to LogingActivity.
 */
package com.example.dell.zfqy.Activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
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
import com.example.dell.zfqy.Adapter.FruitAdapter1;
import com.example.dell.zfqy.Base.BaseActivityMvp;
import com.example.dell.zfqy.Base.BasePresenter;
import com.example.dell.zfqy.Bean.Approver1Bean;
import com.example.dell.zfqy.Bean.ApproverBean;
import com.example.dell.zfqy.Bean.SendLeaveBean;
import com.example.dell.zfqy.Presenter.LoginPresenter;
import com.example.dell.zfqy.R;
import com.example.dell.zfqy.Utils.DateUtils;
import com.example.dell.zfqy.Utils.LoadingDialog;
import com.example.dell.zfqy.Utils.SharedPreferencesUtil;
import com.example.dell.zfqy.Utils.SpaceItemDecoration;
import com.example.dell.zfqy.Utils.TimeUtil;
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
 * Fields fall into two groups: view references bound in initView, and request state that the OkGo
 * callbacks and picker listeners write and submit later reads.
 */
public class ReserveFundActivity extends BaseActivityMvp {

    private RecyclerView rv, rv1, rv2;
    private GridLayoutManager layoutManager, layoutManager1, layoutManager2, layoutManager3;

    private TextView tv1, tv2, tv3, tv10, tv11, tv19;
    private EditText tv4, tv5, tv7, tv8, tv9;
    private ImageView iv, iv2, iv3;
    private SharedPreferencesUtil perferncesUtils;
    private String App_token, UserId, department_id, Username, department;
    private RelativeLayout setting;
    private int year, month, day;
    private TextView bt;
    private LinearLayout ll, ll1, ll2;
    /**
     * Request code passed to startActivityForResult when the gallery picker is opened from the
     * photo dialog.
     */
    private final int CAMERA_REQUEST_CODE = 1;
    private LoadingDialog loadingDialog;

    private File outputImage, file, files, file1;
    private Uri imgUri, photoUri;
    private Gson gson;

    /**
     * Approver names, ids and levels filled in parallel by loadData, so index i of each list
     * describes the same approver.
     */
    private ArrayList<String> approverlist = new ArrayList<>();
    private ArrayList<String> approverpslist = new ArrayList<>();
    private ArrayList<String> approverpidlist = new ArrayList<>();
    /**
     * Names and ids chosen through showOptionPicker with type 1; their ids are joined into
     * approverIds.
     */
    private ArrayList<String> Myapproverpslist = new ArrayList<>();
    private ArrayList<String> Myapproverpidlist = new ArrayList<>();

    /**
     * Carbon-copy names and ids chosen through the picker; the name list is also used to reject a
     * person added twice, and a non-empty id list decides whether ccIds is kept at submit time.
     */
    private ArrayList Myapproverpslist1 = new ArrayList();
    private ArrayList Myapproverpidlist1 = new ArrayList();
    private ArrayList<String> approverlist1 = new ArrayList<>();
    private ArrayList<String> approverpidlist1 = new ArrayList<>();
    private ArrayList<Uri> Myapproverpslists = new ArrayList<>();
    private ArrayList<File> Myfile = new ArrayList<>();
    private ArrayList<String> approverpidlevellist = new ArrayList<>();
    private ArrayList<File> MyDatefiles = new ArrayList<>();
    /**
     * Carbon-copy candidates from the last ccuser response, rebuilt on every tap of ll1; names and
     * ids share indexes.
     */
    private ArrayList<String> ccuserlist = new ArrayList<>();
    private ArrayList<String> ccuseridlist = new ArrayList<>();
    /**
     * Comma-joined id strings sent as appr_id and cc_usersid; both stay null until a callback or
     * the submit check assigns them.
     */
    private String approverIds, ccIds;

    //读写权限
    private static String[] PERMISSIONS_STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    //请求状态码
    private static final int REQUEST_EXTERNAL_STORAGE = 1;

    @Override
    public int bindLayout() {
        return R.layout.reservefund_activity;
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
    protected void initView(final View view, Bundle savedInstanceState) {
        // Preferences are read before the views are bound so tv1 and tv2 can show the stored user
        // name and department. loadData runs last because its callback uses gson, rv and
        // layoutManager, which are all set by then.
        gson = new Gson();
        perferncesUtils = new SharedPreferencesUtil(this);
        App_token = perferncesUtils.getValue("App_token", "");
        UserId = perferncesUtils.getValue("UserId", "");
        department_id = perferncesUtils.getValue("department_id", "");
        Username = perferncesUtils.getValue("Username", "");
        department = perferncesUtils.getValue("department", "");

        tv1 = findViewById(R.id.tv1);
        tv2 = findViewById(R.id.tv2);
        tv3 = findViewById(R.id.tv3);
        tv4 = findViewById(R.id.tv4);
        tv5 = findViewById(R.id.tv5);

        tv2.setText("" + department);

        ll1 = findViewById(R.id.ll1);
        bt = findViewById(R.id.bt);
        rv = findViewById(R.id.rv);
        rv1 = findViewById(R.id.rv1);
        rv2 = findViewById(R.id.rv2);
        setting = findViewById(R.id.setting);
        tv1.setText("" + Username);

        //获取当前年
        calendar = Calendar.getInstance();
        // Calendar.MONTH is zero-based, hence the +1 when month is stored below.
        year = calendar.get(Calendar.YEAR);
        //获取当前月
        month = calendar.get(Calendar.MONTH) + 1;
        //获取当前月份的日期号码
        day = calendar.get(Calendar.DAY_OF_MONTH);

        // Each grid shows five items per row; each RecyclerView gets its own manager because a
        // LayoutManager can be attached to only one RecyclerView.
        layoutManager = new GridLayoutManager(this, 5);
        layoutManager1 = new GridLayoutManager(this, 5);
        layoutManager2 = new GridLayoutManager(this, 5);
        layoutManager3 = new GridLayoutManager(this, 5);
        // Time captured once when the screen opens, at minute precision; showDateDialog puts it
        // into an empty tv3.
        Tedydate = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
        // Shown just before submit and dismissed in both submit callbacks.
        loadingDialog = new LoadingDialog(this, "申请发送中...", R.mipmap.ic_dialog_loading);
        loadData();
    }

    @Override
    protected void HuaWeiVirtualButton() {
    }

    @Override
    public void doBusiness(Context mContext) {

    }

    @Override
    public void setListener() {
        tv1.setOnClickListener(this);
        tv3.setOnClickListener(this);
        ll1.setOnClickListener(this);
        bt.setOnClickListener(this);
        setting.setOnClickListener(this);

    }


    private String datas, timedata, dateCurrent, EndateTime, UpEndateTime, EndateCurrent;
    private SimpleDateFormat format;
    private Calendar calendar;
    /**
     * Built once per activity instance from the external storage root and the creation time in
     * milliseconds.
     */
    private String imgPath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + String.valueOf(System.currentTimeMillis()) + ".jpg";
    private TimePickerView pvTime;
    private String Tedydate, upLoadFilePaths, upLoadFileName;


    /**
     * upData holds the start time converted by DateUtils.data1 and is sent as reserve_time; it is
     * only set when a date is confirmed while tv3 already has text.
     */
    private String nameText, departmentText, startTime, amount, reason, parameter6, parameter7, parameter8, parameter9, upData;
    /**
     * Builds a new picker on every call showing year, month, day, hour and minute without seconds.
     * dialogType 1 writes the start time; any other value compares the picked time against tv3 and
     * only shows a toast.
     */
    private void showDateDialog(final int dialogType) {
        pvTime = new TimePickerBuilder(ReserveFundActivity.this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                // With an empty tv3 the picked date is not used; tv3 gets Tedydate instead. Once
                // tv3 has text, the seconds-precision string goes through DateUtils.data1 into
                // upData, and tv3 shows the minute-precision form.
                if (dialogType == 1) {
                    if (TextUtils.equals("", tv3.getText().toString())) {
                        tv3.setText(Tedydate);
                    } else {
                        dateCurrent = getTime1(date);
                        upData = DateUtils.data1("" + dateCurrent);
                        tv3.setText(getTime(date));
                    }
                } else {
                    // timeCompare returns 1 when the picked time is earlier than tv3 and 2 when
                    // they are equal, judging by the toasts; nothing is stored in either case.
                    int i = TimeUtil.timeCompare(tv3.getText().toString(), getTime(date));
                    if (i == 1) {
                        Toast.makeText(ReserveFundActivity.this, "结束时间必须大于开始时间！", Toast.LENGTH_SHORT).show();
                    } else if (i == 2) {
                        Toast.makeText(ReserveFundActivity.this, "结束时间和开始时间相同!", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }).setTimeSelectChangeListener(new OnTimeSelectChangeListener() {
            @Override
            public void onTimeSelectChanged(Date date) {

            }
        })
                .setType(new boolean[]{true, true, true, true, true, false})
                .build();

        pvTime.setDate(Calendar.getInstance());//注：根据需求来决定是否使用该方法（一般是精确到秒的情况），此项可以在弹出选择器的时候重新设置当前时间，避免在初始化之后由于时间已经设定，导致选中时间与当前时间不匹配的问题。
        pvTime.show();
    }

    /**
     * Minute-precision text for display. It reassigns the shared format field on each call.
     */
    private String getTime(Date date) {//可根据需要自行截取数据显示
        Log.d("getTime()", "choice date millis: " + date.getTime());
        format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        return format.format(date);
    }

    /**
     * Seconds-precision text that is fed to DateUtils.data1 to build upData.
     */
    private String getTime1(Date date) {//可根据需要自行截取数据显示
        Log.d("getTime()", "choice date millis: " + date.getTime());
        format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return format.format(date);
    }

    /**
     * Id of the entry picked with showOptionPicker type 3, which also writes its name into tv1.
     */
    private String purTypeId;

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.tv3:
                showDateDialog(1);
                break;
            case R.id.ll1:
                loadCcUsers(2);
                break;
            case R.id.setting:
                finish();
                break;
            case R.id.bt:
                //提交备用金申请
                nameText = tv1.getText().toString();
                departmentText = tv2.getText().toString();
                startTime = tv3.getText().toString();
                amount = tv4.getText().toString();
                reason = tv5.getText().toString();
                // Only exact empty strings are rejected, so whitespace passes. The start time must
                // differ from the placeholder text "请选择". Department and name are also checked,
                // though they come from preferences.
                if (!TextUtils.equals("", nameText) && !TextUtils.equals("", departmentText) && !TextUtils.equals("请选择", startTime) && !TextUtils.equals("", amount) && !TextUtils.equals("", reason)) {
                    // When no cc user was picked, cc_usersid is sent as "0". Otherwise it keeps
                    // whatever the picker last joined into ccIds.
                    if (Myapproverpidlist1.size() > 0) {
                    } else {
                        ccIds = "0";
                    }
                    // The loading dialog goes up before the request and is taken down by submit's
                    // onSuccess or onError.
                    loadingDialog.show();
                    submit();

                } else {
                    Toast.makeText(ReserveFundActivity.this, "必选项不能为空！", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.choosePhoto:
                // Below Android N the gallery opens without a runtime permission check.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                    Intent intent = new Intent(Intent.ACTION_PICK, null);
                    intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                    startActivityForResult(intent, CAMERA_REQUEST_CODE);
                    dialog.dismiss();
                } else {
                    // If write permission is missing, only the permission request is made on this
                    // tap; the picker and the dialog dismissal are skipped.
                    if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        //没有写的权限，去申请写的权限，会弹出对话框
                        ActivityCompat.requestPermissions(this, PERMISSIONS_STORAGE, REQUEST_EXTERNAL_STORAGE);
                    } else {
                        Intent intent = new Intent(Intent.ACTION_PICK, null);
                        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                        startActivityForResult(intent, CAMERA_REQUEST_CODE);
                        dialog.dismiss();
                    }
                }
                break;
            case R.id.btn_cancel:
                // Closes the photo action sheet without choosing anything.
                dialog.dismiss();
                break;
        }
    }

    private TextView choosePhoto, takePhoto, btn_cancel;
    private View inflate;
    private Dialog dialog;

    //照相上传弹出框
    private void showTypeDialog() {
        // Builds a bottom action sheet from dialog_phone and routes its three buttons to this
        // activity's click handling. Any exception while building or showing it is printed and
        // swallowed.
        try {
            dialog = new Dialog(ReserveFundActivity.this, R.style.ActionSheetDialogStyle);
            inflate = LayoutInflater.from(ReserveFundActivity.this).inflate(R.layout.dialog_phone, null);

            //获取自定义布局中的控件
            choosePhoto = inflate.findViewById(R.id.choosePhoto);
            takePhoto = inflate.findViewById(R.id.takePhoto);
            btn_cancel = inflate.findViewById(R.id.btn_cancel);
            choosePhoto.setOnClickListener(this);
            takePhoto.setOnClickListener(this);
            btn_cancel.setOnClickListener(this);

            dialog.setContentView(inflate);
            Window dialogWindow = dialog.getWindow();

            WindowManager windowManager = getWindowManager();
            Display display = windowManager.getDefaultDisplay();
            int width = display.getWidth();
            display.getHeight();

            WindowManager.LayoutParams p = dialog.getWindow().getAttributes();
            // The sheet is 200 pixels narrower than the display width; getWidth is the deprecated
            // raw display size.
            p.width = width - 200;
            dialog.getWindow().setAttributes(p);
            dialogWindow.setGravity(Gravity.BOTTOM);

            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            // Lifts the bottom-anchored sheet 20 pixels off the screen edge.
            lp.y = 20;

            if (dialogWindow != null) {
                dialogWindow.setAttributes(lp);
            }
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //获取审批人列表
    private void loadData() {
        // Fetches the approvers for type_id 12 with the session token. On status 0 it refills the
        // parallel lists, shows the names in rv and sets approverIds. On 2009 it opens login and
        // clears preferences. Any other status is ignored silently.
        OkGo.post("https://www.backend.example/api/approvaluser")
                .tag(this)
                .headers("Authorization", "Bearer " + App_token)
                .params("type_id", "12")
                .isMultipart(true)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String paramsBean, Call call, Response response) {
                        Log.v("APP_image", paramsBean);
                        Approver1Bean approverBean = gson.fromJson(paramsBean, Approver1Bean.class);
                        if (TextUtils.equals("0", "" + approverBean.getStatus())) {
                            approverlist.clear();
                            approverpidlevellist.clear();
                            approverpidlist.clear();
                            if (TextUtils.equals("0", "" + approverBean.getStatus())) {
                                approverlist.clear();
                                approverpidlist.clear();
                                if (approverBean.getInfo().size() > 0) {
                                    for (int i = 0; i < approverBean.getInfo().size(); i++) {
                                        approverlist.add("" + approverBean.getInfo().get(i).getName());
                                        approverpidlist.add("" + approverBean.getInfo().get(i).getId());
                                        approverpidlevellist.add("" + approverBean.getInfo().get(i).getLevel());
                                    }
                                    // Joins the levels first; the assignment after the adapter is
                                    // set replaces this with the joined ids.
                                    approverIds = TextUtils.join(",", approverpidlevellist);
                                    rv.setLayoutManager(layoutManager);
                                    int spacingInPixels = getResources().getDimensionPixelSize(R.dimen.text_sizes);
                                    rv.addItemDecoration(new SpaceItemDecoration(ReserveFundActivity.this, spacingInPixels));
                                    FruitAdapter adapter = new FruitAdapter(approverlist);
                                    rv.setAdapter(adapter);
                                    adapter.notifyDataSetChanged();
                                    // appr_id is the comma-joined ids in server order, for example
                                    // ids 5 and 9 give "5,9". approverIds is only set when this request
                                    // succeeds with a non-empty list.
                                    approverIds = TextUtils.join(",", approverpidlist);
                                } else {
                                    // tv9 is never bound to a view in this screen
                                    Toast.makeText(ReserveFundActivity.this, "无审核人(请联系后台修改)", Toast.LENGTH_SHORT).show();
                                }
                            }
                        } else if (TextUtils.equals("2009", "" + approverBean.getStatus())) {
                                // Login is started before clearData wipes the stored token and
                                // user fields; this activity is not finished here.
                                startActivity(new Intent(ReserveFundActivity.this, LogingActivity.class));
                                perferncesUtils.clearData();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        Log.v("APP_e", "" + e);
                        // The exception text is appended to the toast, so the user sees the raw
                        // error.
                        Toast.makeText(ReserveFundActivity.this, "接口崩溃，服务器异常，请求失败！" + e, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void upProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
                    }
                });
    }

    //获取抄送人列表
    private void loadCcUsers(final int mode) {
        // Fetches carbon-copy candidates each time it is called and opens the picker with the
        // given mode. A status other than 0 or 2009 shows the no-administrator toast.
        OkGo.post("https://www.backend.example/api/ccuser")
                .tag(this)
                .headers("Authorization", "Bearer " + App_token)
                .isMultipart(true)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String paramsBean, Call call, Response response) {
                        Log.v("APP_image", paramsBean);
                        ApproverBean approverBean = gson.fromJson(paramsBean, ApproverBean.class);
                        if (TextUtils.equals("0", "" + approverBean.getStatus())) {
                            ccuserlist.clear();
                            ccuseridlist.clear();

                            // An empty list on status 0 opens no picker and shows no message.
                            if (approverBean.getInfo().size() > 0) {
                                for (int i = 0; i < approverBean.getInfo().size(); i++) {
                                    ccuserlist.add("" + approverBean.getInfo().get(i).getName());
                                    ccuseridlist.add("" + approverBean.getInfo().get(i).getId());
                                }
                                showOptionPicker(ReserveFundActivity.this, ccuserlist, ccuseridlist, mode);
                            }
                        } else if (TextUtils.equals("2009", "" + approverBean.getStatus())) {
                            startActivity(new Intent(ReserveFundActivity.this, LogingActivity.class));
                            perferncesUtils.clearData();
                        } else {
                            Toast.makeText(ReserveFundActivity.this, "你所在部门没有管理员!", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        Log.v("APP_e", "" + e);
                        Toast.makeText(ReserveFundActivity.this, "失败！" + e, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void upProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
                    }
                });
    }

    //申请提交
    private void submit() {
        // Posts the form fields from the last widgetClick and the ids from earlier callbacks. Each
        // value is concatenated with "", so a null field such as an unset upData or approverIds is
        // sent as the text null.
        OkGo.post("https://www.backend.example/api/usereserve")
                .tag(this)
                .isMultipart(true)
                .headers("Authorization", "Bearer " + App_token)
                .params("department_id", department_id)
                .params("reserve_time", "" + upData)
                .params("reserve_price", "" + amount)
                .params("reserve_reason", "" + reason)
                .params("appr_id", "" + approverIds)
                .params("cc_usersid", "" + ccIds)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String paramsBean, Call call, Response response) {
                        Log.v("APP_image", paramsBean);
                        // Dismissed before parsing so the dialog goes away even if the response
                        // fields are unexpected.
                        loadingDialog.dismiss();
                        SendLeaveBean loginBean = gson.fromJson(paramsBean, SendLeaveBean.class);
                        // 1018 shows the server message and closes the form, 1000 shows the
                        // message and keeps the form open for editing, and any other code gets a
                        // generic fill-in-again toast.
                        if (TextUtils.equals("1018", "" + loginBean.getStatus())) {
                            Toast.makeText(ReserveFundActivity.this, "" + loginBean.getMsg().toString(), Toast.LENGTH_SHORT).show();
                            finish();
                        } else if (loginBean.getStatus() == 2009) {
                            startActivity(new Intent(ReserveFundActivity.this, LogingActivity.class));
                            finish();
                        } else if (loginBean.getStatus() == 1000) {
                            Toast.makeText(ReserveFundActivity.this, "" + loginBean.getMsg(), Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(ReserveFundActivity.this, "申请失败，请按要求填写!", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        Log.v("APP_e", "" + e);
                        loadingDialog.dismiss();
                        Toast.makeText(ReserveFundActivity.this, "接口崩溃，服务器异常，请求失败！" + e, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void upProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
                    }
                });
    }


    /**
     * Shows a looping single-column wheel of names starting at the first item. approverMyidlist
     * must share indexes with approverslist, because the picked index is used to read both. type
     * selects the target: 1 for approvers, 3 for tv1, anything else for carbon-copy users.
     */
    public void showOptionPicker(final Activity activity, final ArrayList<String> approverslist, final ArrayList<String> approverMyidlist, final int type) {
        SinglePicker picker = new SinglePicker<String>(activity, approverslist);
        picker.setCanLoop(true);//不禁用循环
        picker.setLineVisible(true);
        picker.setTextSize(12);
        picker.setSelectedIndex(0);
        picker.setWheelModeEnable(false);
        picker.setWeightEnable(true);
        picker.setWeightWidth(1);
        picker.setSelectedTextColor(getResources().getColor(R.color.line3));
        picker.setUnSelectedTextColor(getResources().getColor(R.color.line5));
        picker.setOnSingleWheelListener(new OnSingleWheelListener() {
            @Override
            public void onWheeled(int index, String item) {

            }
        });
        picker.setOnItemPickListener(new OnItemPickListener<String>() {
            @Override
            public void onItemPicked(int index, String item) {
                // The name is appended before the size test. Picks one to four give sizes 1 to 4
                // and are shown with their ids. The fifth makes the size 5 and only gets the limit
                // toast, with no id added.
                if (type == 1) {
                    Myapproverpslist.add(approverslist.get(index));
                    rv.setLayoutManager(layoutManager);

                    if (Myapproverpslist.size() < 5) {
                        int spacingInPixels = getResources().getDimensionPixelSize(R.dimen.text_sizes);
                        // Adding the spacing decoration only when none exists keeps spacing from
                        // stacking on repeated picks. A new adapter is then set over the whole
                        // selection list.
                        if (rv.getItemDecorationCount() == 0) {
                            rv.addItemDecoration(new SpaceItemDecoration(ReserveFundActivity.this, spacingInPixels));
                        }
                        rv.setHasFixedSize(true);
                        rv.setNestedScrollingEnabled(false);
                        FruitAdapter adapter = new FruitAdapter(Myapproverpslist);
                        rv.setAdapter(adapter);
                        adapter.notifyDataSetChanged();
                        Myapproverpidlist.add(approverMyidlist.get(index));
                        // The join keeps pick order, so picking ids 7 then 3 gives approverIds of
                        // "7,3".
                        if (Myapproverpidlist.size() > 0) {
                            // approverIds is what goes out as appr_id.
                            approverIds = TextUtils.join(",", Myapproverpidlist);
                        }
                    } else {
                        Toast.makeText(ReserveFundActivity.this, "添加达到上限!", Toast.LENGTH_SHORT).show();
                    }
                } else if (type == 3) {
                    // Writes the chosen name over the user name in tv1 and keeps its id in
                    // purTypeId.
                    tv1.setText(approverslist.get(index));
                    purTypeId = approverMyidlist.get(index);
                } else {
                    String name = "" + approverslist.get(index);
                    // Duplicates are detected by display name, not id, so two people sharing a
                    // name count as one.
                    if (!Myapproverpslist1.contains(name)) {
                        Myapproverpslist1.add(approverslist.get(index));
                        rv1.setLayoutManager(layoutManager1);
                        // As with approvers, the name is stored before the size check, so only the
                        // first four accepted carbon-copy users get ids into Myapproverpidlist1.
                        if (Myapproverpslist1.size() < 5) {
                            int spacingInPixels = getResources().getDimensionPixelSize(R.dimen.text_sizes);
                            if (rv1.getItemDecorationCount() == 0) {
                                rv1.addItemDecoration(new SpaceItemDecoration(ReserveFundActivity.this, spacingInPixels));
                            }
                            rv.setHasFixedSize(true);
                            rv.setNestedScrollingEnabled(false);
                            FruitAdapter1 adapter = new FruitAdapter1(Myapproverpslist1);
                            rv1.setAdapter(adapter);
                            adapter.notifyDataSetChanged();
                            Myapproverpidlist1.add(approverMyidlist.get(index));
                            if (Myapproverpidlist1.size() > 0) {
                                // ccIds is rebuilt from all picked ids, so picking ids 4 and 8
                                // gives "4,8" for cc_usersid.
                                ccIds = TextUtils.join(",", Myapproverpidlist1);
                            }
                        } else {
                            Toast.makeText(ReserveFundActivity.this, "添加达到上限!", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(ReserveFundActivity.this, "您已添加过此人!", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
        // The picker is shown only after the response arrives, since loadCcUsers calls this from
        // onSuccess.
        picker.show();
    }

}
