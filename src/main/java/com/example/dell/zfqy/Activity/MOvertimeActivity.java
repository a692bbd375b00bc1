/*
 * Builds the screen for filing an overtime request: it shows the user's name, lets them pick a
 * start and end time or a fixed duration, attach up to five images, and posts the request with the
 * approvers fetched on open. initView reads the token and ids from SharedPreferencesUtil, fills
 * the default start time and then calls loadData, which fills approverIds. Time picks keep
 * dateCurrent and EndateTime for DateUtils.getmoverData, whose result lands in tv11. Gallery and
 * camera results append to file and Myapproverpslists in step. Pressing bt validates the form,
 * shows loadingDialog and calls submit, whose callbacks dismiss it.
 */
package com.example.dell.zfqy.Activity;

import android.Manifest;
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

public class MOvertimeActivity extends BaseActivityMvp {
    private RelativeLayout setting;
    private ImageView iv1;
    private TextView name;
    private LinearLayout ll;
    private TextView tv5;
    private TextView tv6,bt,tv7, tv11,tv9;
    private EditText et;
    private RecyclerView rv,rv1;
    /**
     * Approver names from the last successful loadData, shown in rv; entry i belongs to the same
     * approver as entry i of approverpidlist and approverpidlevellist.
     */
    private ArrayList<String> approverlist = new ArrayList<>();
    private ArrayList<String> approverpslist = new ArrayList<>();
    /**
     * Approver ids in server order; joined with commas into approverIds.
     */
    private ArrayList<String> approverpidlist = new ArrayList<>();
    private ArrayList<String> Myapproverpslist = new ArrayList<>();
    private ArrayList<String> Myapproverpidlist = new ArrayList<>();
    private Calendar calendar;
    private int year, month, day;
    private String imgPath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + String.valueOf(System.currentTimeMillis()) + ".jpg";
    private File outputImage;
    private Uri imgUri, photoUri;
    private TimePickerView pvTime;
    /**
     * format is replaced by a new yyyy-MM-dd HH:mm formatter on every getTime or getTime1 call;
     * formats is set once in initView.
     */
    private SimpleDateFormat format, formats;
    private String Tedydate, Username;
    /**
     * UpEndateTime is the end time shown in tv7; EndateTime holds the same text and is the value
     * handed to the duration calculation.
     */
    private String UpEndateTime, EndateTime;
    private String nameText,startTime,endTime;
    private String duration,reason;
    /**
     * Start time for the duration calculation: set to "now" with seconds in initView, then
     * replaced only by a start pick that passes the order checks in showDateDialog.
     */
    private String dateCurrent,EndateCurrent;
    private GridLayoutManager layoutManager,layoutManager1;
    //图片的位置，文件
    private File files;
    private View inflate;
    //选择
    private Dialog dialog;
    private TextView takePhoto,btn_cancel;
    private TextView choosePhoto;
    //读写权限和请求相机
    private static final int REQUEST_EXTERNAL_STORAGE = 1;
    /**
     * Both storage permissions are requested together whenever the write permission is missing.
     */
    private static String[] PERMISSIONS_STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * Same value as REQUEST_EXTERNAL_STORAGE, so storage and camera permission requests share
     * request code 1.
     */
    private final  int CAMERA_REQUEST_CODE = 1;
    private SharedPreferencesUtil perferncesUtils;
    //加载
    private LoadingDialog loadingDialog;
    /**
     * Uris of the attached images shown in rv1; index i matches file i, and onActivityResult keeps
     * the size at five or less.
     */
    private ArrayList<Uri> Myapproverpslists  = new ArrayList<>();
    //审批人id
    private String approverIds,department_id,UserId,App_token;
    /**
     * Approver levels, filled alongside approverlist and approverpidlist.
     */
    private ArrayList<String>approverpidlevellist= new ArrayList<>();
    private Gson gson;
    //数据
    private String data;
    private  String timedata;
    private String datas;
    //图片集合
    private ArrayList<File> file = new ArrayList<>();

    // 2020年法定节假日，需要放假的日期列表
    List<String> holidays = Arrays.asList(
            "2020-04-04",
            "2020-04-05",
            "2020-04-06",
            "2020-05-01",
            "2020-05-02",
            "2020-05-03",
            "2020-05-04",
            "2020-05-05",
            "2020-06-25",
            "2020-06-26",
            "2020-06-27",
            "2020-10-01",
            "2020-10-02",
            "2020-10-03",
            "2020-10-04",
            "2020-10-05",
            "2020-10-06",
            "2020-10-08",
            "2020-10-07"
    );
    // 2020年法定节假日调休，需要上班的日期列表
    List<String> extraWorkdays = Arrays.asList(

    );


    /**
     * Supplies the presenter the base activity asks for.
     */
    @Override
    protected BasePresenter createPresenter() {
        return new LoginPresenter();
    }
    /**
     * Handles clicks from the views that setListener and showTypeDialog register with this
     * activity; views without a case, such as ll, fall to default and do nothing.
     */
    @Override
    public void widgetClick(View v) {
     switch (v.getId()) {
            case R.id.choosePhoto:
                //从相册获取
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                    //android 7.0以下的版本
                    Intent intent=new Intent(Intent.ACTION_PICK, null);
                    // Gallery picks below Android 7.0 need no runtime check here and return under
                    // request code 1.
                    intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,"image/*");
                    startActivityForResult(intent,1);
                    dialog.dismiss();
                } else {
                    // From Android 7.0 the write permission is checked first; if it is missing it
                    // is only requested, and the picker does not open on this tap.
                    if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(this, PERMISSIONS_STORAGE, REQUEST_EXTERNAL_STORAGE);
                    } else {
                        Intent intent=new Intent(Intent.ACTION_PICK, null);
                        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,"image/*");
                        startActivityForResult(intent,1);
                        dialog.dismiss();
                    }
                }
                break;
            case R.id.takePhoto://打开相机
                // Without the camera permission, nothing is launched on this tap; the request is
                // made directly or after a rationale dialog.
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    // The rationale dialog appears only after an earlier denial; its confirm
                    // button repeats the same permission request.
                    if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {
                        new AlertDialog.Builder(this)
                                .setMessage("申请相机权限")
                                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        ActivityCompat.requestPermissions(MOvertimeActivity.this,new String[]{Manifest.permission.CAMERA}, CAMERA_REQUEST_CODE);
                                    }
                                })
                                .show();
                    } else {
                        ActivityCompat.requestPermissions(MOvertimeActivity.this,new String[]{Manifest.permission.CAMERA}, CAMERA_REQUEST_CODE);
                    }
                } else {
                    //android 7.0以下的版本
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                        Intent intent1 = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        // Below Android 7.0 the camera writes to a plain file Uri in the external
                        // storage root named by the current millis, and imgUri is kept for result
                        // code 2.
                        imgUri = Uri.fromFile(new File(Environment.getExternalStorageDirectory(), System.currentTimeMillis() + ".jpg"));
                        intent1.putExtra(MediaStore.EXTRA_OUTPUT, imgUri);
                        startActivityForResult(intent1, 2);
                    } else {
                        // Android 7.0 and later go through openCamera, which uses a FileProvider
                        // Uri and result code 3.
                        openCamera();
                    }
                }
                break;
            case R.id.tv6:
                // dateType 1 edits the start time in tv6, 2 edits the end time in tv7.
                showDateDialog(1);
                break;
            case R.id.tv7:
                showDateDialog(2);
                break;
            case R.id.iv1:
                try{
                    // The attachment sheet opens only once storage write permission is held;
                    // otherwise the permission is requested instead.
                    if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(this, PERMISSIONS_STORAGE, REQUEST_EXTERNAL_STORAGE);
                    } else {
                        showTypeDialog();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
            case R.id.bt:
                //判断必选项
                nameText = tv5.getText().toString();
                startTime = tv6.getText().toString();
                endTime = tv7.getText().toString();
                duration = tv11.getText().toString();
                reason = et.getText().toString();
                // "请选择" is the placeholder text for unfilled pickers, so any field still showing
                // it, or an empty reason, blocks the submit.
                if(TextUtils.equals("请选择",nameText)||TextUtils.equals("请选择",startTime)||TextUtils.equals("请选择",endTime)||TextUtils.equals("请选择",duration)||TextUtils.equals("",reason)){
                    Toast.makeText(this,"必选项不能为空！",Toast.LENGTH_SHORT).show();
                }else{
                    // The loading dialog is shown before the upload starts. Every success and
                    // error callback of submit dismisses it.
                    loadingDialog.show();
                    submit();
                }
                break;
            case R.id.setting:
                finish();
                break;
            case R.id.tv11:
                // A duration from this list overwrites the computed one in tv11.
                showDurationPicker(this);
                break;
            case R.id.btn_cancel:
                dialog.dismiss();
                break;
            default:
                break;
        }
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // The token and ids must be read before loadData at the end of this method, since that
        // request sends App_token.
        gson = new Gson();
        // Starts each screen instance with no attached images shown.
        Myapproverpslists.clear();
        perferncesUtils = new SharedPreferencesUtil(this);
        App_token = perferncesUtils.getValue("App_token", "");
        UserId = perferncesUtils.getValue("UserId", "");
        department_id =  perferncesUtils.getValue("department_id", "");
       Username =  perferncesUtils.getValue("Username", "");
        name = findViewById(R.id.name);
        tv5 = findViewById(R.id.tv5);
        tv6 = findViewById(R.id.tv6);
        tv7 = findViewById(R.id.tv7);
        tv9 = findViewById(R.id.tv9);
        tv11 = findViewById(R.id.tv11);
        et = findViewById(R.id.et);
        ll = findViewById(R.id.ll);
        bt = findViewById(R.id.bt);
        iv1 = findViewById(R.id.iv1);
        rv = findViewById(R.id.rv);
        rv1 = findViewById(R.id.rv1);
        setting = findViewById(R.id.setting);
        // Five-column grids: layoutManager for the approver list rv, layoutManager1 for the image
        // list rv1.
        layoutManager = new GridLayoutManager(this,5);
        layoutManager1 = new GridLayoutManager(this,5);
        setting = findViewById(R.id.setting);

        tv5.setText(""+Username);
        name.setText("加班");
        calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, so one is added to get the calendar month.
        month = calendar.get(Calendar.MONTH) + 1;
        day = calendar.get(Calendar.DAY_OF_MONTH);
        Date date = new Date();
        SimpleDateFormat dates = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        // Tedydate is the opening time at minute precision; it is the default start in tv6 and the
        // value tv6 falls back to in showDateDialog.
        Tedydate = dates.format(date);

        tv6.setText(Tedydate);
        formats = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        // Unlike Tedydate this includes seconds, so it differs in format from the strings that
        // later start picks store in dateCurrent.
        dateCurrent = formats.format(new Date());
        // Created once here and reused for every submit.
        loadingDialog =new LoadingDialog(this,"申请发送中...",R.mipmap.ic_dialog_loading);
        //获取审批人
         loadData();
    }

    @Override
    protected void HuaWeiVirtualButton() {

    }

    @Override
    public void setListener() {
        // These click listeners all go to this activity, which routes them to widgetClick.
        tv6.setOnClickListener(this);
        tv7.setOnClickListener(this);
        tv11.setOnClickListener(this);
        ll.setOnClickListener(this);
        bt.setOnClickListener(this);
        iv1.setOnClickListener(this);
        setting.setOnClickListener(this);
    }
    @Override
    public void initParms(Bundle parms) {
    }

    @Override
    public int bindLayout() {
        // Layout resource the base activity inflates for this screen.
        return R.layout.movertime3_activity;

    }

    @Override
    public View bindView() {
        return null;
    }

    @Override
    public void doBusiness(Context mContext) {

    }
    /**
     * Builds a fresh time picker on every call; its callback checks the picked time against the
     * other end of the range before storing it.
     */
    private void showDateDialog(int dateType) {
        pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                // Start pick: the result of this first timeCompare call is not used; only the
                // checks below decide.
                if (dateType == 1) {
                    TimeUtil.timeCompare(Tedydate,getTime(date));
                    String s = tv7.getText().toString();
                    // With no end time entered yet, tv6 is set back to Tedydate, so the picked
                    // start is not kept and dateCurrent stays as it was.
                    if(TextUtils.equals("",s)){
                        tv6.setText(Tedydate);
                    }else{
                        // timeCompare returning 1 is treated as the start lying after the end and
                        // 2 as equal; in both cases nothing is stored.
                        if (TimeUtil.timeCompare(getTime(date),s)==1){
                            Toast.makeText(MOvertimeActivity.this,"结束时间必须大于开始时间！",Toast.LENGTH_SHORT).show();
                        }else  if (TimeUtil.timeCompare(getTime(date),s)==2){
                            Toast.makeText(MOvertimeActivity.this,"结束时间和开始时间相同!",Toast.LENGTH_SHORT).show();
                        }else{
                            // dateCurrent and tv6 change only when the start is strictly before
                            // the existing end.
                            dateCurrent = getTime1(date);
                            tv6.setText(getTime(date));
                        }
                    }
                } else {
                    String start = tv6.getText().toString();
                    // End pick is compared with whatever tv6 shows, which is Tedydate until a
                    // start is chosen.
                    if (TimeUtil.timeCompare(start,getTime(date))==1){
                        Toast.makeText(MOvertimeActivity.this,"结束时间必须大于开始时间！",Toast.LENGTH_SHORT).show();
                    }else  if (TimeUtil.timeCompare(start,getTime(date))==2){
                        Toast.makeText(MOvertimeActivity.this,"结束时间和开始时间相同!",Toast.LENGTH_SHORT).show();
                    }else{
                        // tv7 is updated before the duration is computed, so if getmoverData
                        // throws, tv7 shows the new end while tv11 keeps its old text.
                        try { EndateTime = getTime1(date);
                            UpEndateTime = getTime(date);
                            tv7.setText(UpEndateTime);
                            //计算时间差
                          data =  DateUtils.getmoverData(dateCurrent+":00",EndateTime+":00", "08:30:00", "12:00:00","14:00:00","18:30:00",2, 1, holidays, extraWorkdays);
                            tv11.setText(data);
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
                .setType(new boolean[]{true, true, true, true, true, false})
                .build();
        pvTime.setDate(Calendar.getInstance());//如果不设置，默认是当前时间；需要每次都传当前时间，不传显示上次滑动的时间
        pvTime.show();
    }
    /**
     * Formats to yyyy-MM-dd HH:mm, e.g. a pick at 9:05 in the morning ends in "09:05"; this is the
     * pattern submit later parses.
     */
    private String getTime(Date date1) {
        Log.d("getTime()", "choice date millis: " + date1.getTime());
        format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        return format.format(date1);
    }
    /**
     * Produces the same text as getTime; its result goes into dateCurrent and EndateTime.
     */
    private String getTime1(Date date1) {
        Log.d("getTime()", "choice date millis: " + date1.getTime());
        format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        return format.format(date1);
    }

    /**
     * Shows a looping single wheel of 14 fixed duration labels, starting on "2小时"; the picked
     * label is written verbatim into tv11 and later sent as duration.
     */
    public void showDurationPicker(Activity activity) {
        ArrayList<String> numbers = new ArrayList<>();
        numbers.clear();
        numbers.add("2小时");
        numbers.add("3小时");
        numbers.add("4小时");
        numbers.add("5小时");
        numbers.add("6小时");
        numbers.add("7小时");
        numbers.add("一天");
        numbers.add("两天");
        numbers.add("三天");
        numbers.add("四天");
        numbers.add("五天");
        numbers.add("一个月");
        numbers.add("二个月");
        numbers.add("三个月");
        SinglePicker<String> picker = new SinglePicker<>(activity, numbers);
        picker.setCanLoop(true);//不禁用循环
        picker.setLineVisible(true);//显示分割线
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
                tv11.setText(item);
            }
        });
        picker.show();
    }
    /**
     * 显示类型对话框
     */
    private void showTypeDialog() {
        try{
            // The sheet's three buttons use this activity as listener, so their taps arrive in
            // widgetClick; the dialog is kept in a field so those cases and openCamera can dismiss
            // it.
            dialog = new Dialog(this, R.style.ActionSheetDialogStyle);
            inflate = LayoutInflater.from(this).inflate(R.layout.dialog_phone, null);
            choosePhoto = inflate.findViewById(R.id.choosePhoto);
            takePhoto = inflate.findViewById(R.id.takePhoto);
            btn_cancel = inflate.findViewById(R.id.btn_cancel);
            choosePhoto.setOnClickListener(this);
            takePhoto.setOnClickListener(this);
            btn_cancel.setOnClickListener(this);
            dialog.setContentView(inflate);
            Window window = dialog.getWindow();
            //设置弹出窗口的宽度
            WindowManager m = getWindowManager();
            // Both orientations get the same width, 200 pixels less than the screen, e.g. 880 on a
            // 1080-pixel-wide display.
            int width = m.getDefaultDisplay().getWidth();// 屏幕宽度
            int height = m.getDefaultDisplay().getHeight();// 屏幕高度
            WindowManager.LayoutParams p2 = dialog.getWindow().getAttributes();
            if (width > height) {
                p2.width = width - 200;
            } else {
                p2.width = width - 200;
            }
            dialog.getWindow().setAttributes(p2);
            //设置窗口显示位置
            window.setGravity(Gravity.BOTTOM);
            //获得window窗口的属性
            WindowManager.LayoutParams lp = window.getAttributes();
            //设置窗口的y坐标
            lp.y = 20;
            //将属性设置给窗体
            if (window != null) {
                // The sheet sits at the bottom with a y offset of 20 from that edge.
                window.setAttributes(lp);
            }
            dialog.show();//显示对话框
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //获取审批人列表
    private void loadData(){
        // Loads the approvers for type_id 3, shows their names in rv and stores their ids in approverIds
        // for the later submit. An empty list leaves only a notice in tv9.
        PostRequest stringPostRequest = OkGo.post("https://www.oa-backend.example/api/approvaluser")
                .tag(this)
                .headers("Authorization", "Bearer " + App_token)
                .params("type_id","3")
                .isMultipart(true);
        // Runs asynchronously; the callbacks below update the views once the response arrives.
        stringPostRequest.execute(new StringCallback() {
            @Override
            public void upProgress(long currentSize, long totalSize, float progress, long networkSpeed) {

            }

            @Override
            public void onSuccess(String s, Call call, Response response) {
                Log.v("GZM_image", s);
                // Status "0" is handled as success and "2009" as an expired login; any other
                // status changes nothing on screen.
                Approver1Bean bean = gson.fromJson(s, Approver1Bean.class);
                // All three approver lists are cleared before refilling, so a repeated call does
                // not duplicate entries.
                if (TextUtils.equals("0",bean.getStatus() + "")) {
                    approverlist.clear();
                    approverpidlevellist.clear();
                    approverpidlist.clear();
                    if (TextUtils.equals("0",bean.getStatus() + "")) {
                        approverlist.clear();
                        approverpidlist.clear();
                        // Each approver adds one entry to every list, keeping the three lists
                        // index-aligned.
                        if (bean.getInfo().size() > 0) {
                            for (int i = 0; i < bean.getInfo().size(); i++) {
                                approverlist.add(bean.getInfo().get(i).getName() + "");
                                approverpidlist.add(bean.getInfo().get(i).getId() + "");
                                approverpidlevellist.add(bean.getInfo().get(i).getLevel() + "");
                            }
                            approverIds = TextUtils.join(",",approverpidlevellist);
                            rv.setLayoutManager(layoutManager);
                            int spacingInPixels = getResources().getDimensionPixelSize(R.dimen.text_sizes);
                            // A spacing decoration is added on each successful load.
                            rv.addItemDecoration(new SpaceItemDecoration(MOvertimeActivity.this, spacingInPixels));  //设置item的间距
                            FruitAdapter adapter = new FruitAdapter(approverlist);
                            rv.setAdapter(adapter);
                            adapter.notifyDataSetChanged();
                            // approverIds ends as the comma-joined approver ids, e.g. ids 12 and
                            // 15 give "12,15"; the level join above is replaced by this.
                            approverIds = TextUtils.join(",",approverpidlist);
                        } else {
                            // With no approvers, approverIds keeps its previous value and tv9
                            // tells the user to contact the backend.
                            tv9.setText("无审核人(请联系后台修改)");
                        }
                    }
                } else if (TextUtils.equals("2009",bean.getStatus() + "")) {
                        // An expired login opens the login screen and wipes stored preferences,
                        // while this screen stays in the back stack.
                        startActivity(new Intent(MOvertimeActivity.this, LogingActivity.class));
                        perferncesUtils.clearData();
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                Log.v("GZM_e", e + "");
                // Network or parse failures only show a toast; the approver lists keep their
                // previous contents.
                Toast.makeText(MOvertimeActivity.this, "服务器崩溃", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Converts the two displayed times to timestamps and posts the overtime request; the two
     * branches send the same fields, and only the second adds the attached images.
     */
    private void submit(){
        // startTime and endTime come from tv6 and tv7, which hold yyyy-MM-dd HH:mm text, so they
        // are parsed with that same pattern.
        long date3TimeStamp = DateUtils.date3TimeStamp(startTime, "yyyy-MM-dd HH:mm");
        long date3TimeStamp1 = DateUtils.date3TimeStamp(endTime, "yyyy-MM-dd HH:mm");
        if (file==null){
            // cc_userids is always "0"; approval_id carries approverIds from loadData, which
            // becomes the text "null" if approvers were never loaded.
            PostRequest stringPostRequest = OkGo.post("https://www.oa-backend.example/api/overtime")
                    .tag(this)
                    .isMultipart(true)
                    .headers("Authorization", "Bearer " + App_token)
                    .params("users_id", UserId)
                    .params("start_time", ""+date3TimeStamp)
                    .params("end_time",""+date3TimeStamp1)
                    .params("duration",duration)
                    .params("reason",reason)
                    .params("cc_userids","0")
                    .params("approval_id",""+approverIds);
            stringPostRequest.execute(new StringCallback() {
                @Override
                public void upProgress(long currentSize, long totalSize, float progress, long networkSpeed) {

                }

                @Override
                public void onSuccess(String s, Call call, Response response) {
                    Log.v("GZM_image", s);
                    loadingDialog.dismiss();
                    // loadingDialog was dismissed first, so every response path ends with the
                    // dialog hidden.
                    SendLeaveBean bean = gson.fromJson(s, SendLeaveBean.class);
                    // Status 1018 shows the server message; in this branch the screen stays open.
                    if (TextUtils.equals("1018",bean.getStatus() + "")){
                        Toast.makeText(MOvertimeActivity.this, bean.getMsg().toString()+"",Toast.LENGTH_SHORT).show();
                    }else  if(bean.getStatus()==2009){
                        startActivity(new Intent(MOvertimeActivity.this, LogingActivity.class));
                        finish();
                    }else{
                        Toast.makeText(MOvertimeActivity.this, "申请失败，请按要求填写!", Toast.LENGTH_SHORT).show();
                    }
                }
                @Override
                public void onError(Call call, Response response, Exception e) {
                    super.onError(call, response, e);
                    Log.v("GZM_e", e + "");
                    loadingDialog.dismiss();
                    Toast.makeText(MOvertimeActivity.this, "服务器崩溃", Toast.LENGTH_SHORT).show();
                }
            });
        }else{
            // Every entry of file is uploaded as a repeated "mypic[]" part of the multipart body.
            PostRequest stringPostRequest = OkGo.post("https://www.oa-backend.example/api/overtime")
                    .tag(this)
                    .isMultipart(true)
                    .headers("Authorization", "Bearer " + App_token)
                    .params("users_id", UserId)
                    .params("start_time", ""+date3TimeStamp)
                    .params("end_time",""+date3TimeStamp1)
                    .params("duration",duration)
                    .params("reason",reason)
                    .params("cc_userids","0")
                    .params("approval_id",""+approverIds)
                    .addFileParams("mypic[]",file);
            stringPostRequest.execute(new StringCallback() {
                @Override
                public void upProgress(long currentSize, long totalSize, float progress, long networkSpeed) {

                }

                @Override
                public void onSuccess(String s, Call call, Response response) {
                    Log.v("GZM_image", s);
                    loadingDialog.dismiss();
                    SendLeaveBean bean = gson.fromJson(s, SendLeaveBean.class);
                    // Status 1018 shows the server message and closes the screen.
                    if (TextUtils.equals("1018",bean.getStatus() + "")){
                        Toast.makeText(MOvertimeActivity.this, bean.getMsg().toString()+"",Toast.LENGTH_SHORT).show();
                        finish();
                    }else  if(bean.getStatus()==2009){
                        startActivity(new Intent(MOvertimeActivity.this, LogingActivity.class));
                        finish();
                    }else{
                        Toast.makeText(MOvertimeActivity.this, "申请失败，请按要求填写!", Toast.LENGTH_SHORT).show();
                    }
                }
                @Override
                public void onError(Call call, Response response, Exception e) {
                    super.onError(call, response, e);
                    loadingDialog.dismiss();
                    Log.v("GZM_e", e + "");
                    // Dismissing before the toast keeps the dialog from hanging when the request
                    // fails.
                    Toast.makeText(MOvertimeActivity.this, "接口崩溃，服务器异常，请求失败！", Toast.LENGTH_SHORT).show();
                }
            });
        }

    }
    /**
     * 获取图片
     * @param requestCode    1时表示从相册得到
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Code 1 is a gallery pick, 2 the camera below Android 7.0, 3 the camera via openCamera;
        // each converts the image Uri to a File and attaches it if there is room.
        switch (requestCode) {
            case 1:
                if (resultCode == Activity.RESULT_OK) {
                    // For a gallery pick, the selected image's Uri comes from the result intent.
                    Uri  uri= data.getData();
                    files = getFileByUri.getFileByUris(uri, MOvertimeActivity.this);
                    rv1.setLayoutManager(layoutManager1);
                    // The cap is five: with four attached a fifth is added, with five a toast is
                    // shown and nothing is stored.
                    if (Myapproverpslists.size() < 5) {
                        file.add(files);
                        Myapproverpslists.add(uri);
                        int spacingInPixels = getResources().getDimensionPixelSize(R.dimen.text_sizes);
                        rv1.addItemDecoration(new SpaceItemDecoration(MOvertimeActivity.this, spacingInPixels));  //设置item的间距
                        rv1.setHasFixedSize(true);
                        rv1.setNestedScrollingEnabled(false);
                        // A new adapter over the whole Uri list replaces the old one each time, so
                        // rv1 always shows every attachment.
                        FruitAdapter2 adapter = new FruitAdapter2(Myapproverpslists, MOvertimeActivity.this);
                        rv1.setAdapter(adapter);
                        adapter.notifyDataSetChanged();
                    } else {
                        Toast.makeText(MOvertimeActivity.this, "添加达到上限!", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            case 2:
                if (resultCode == RESULT_OK) {
                    // The captured photo is read back from imgUri, which was set before launching
                    // the camera with request code 2.
                    files = getFileByUri.getFileByUris(imgUri, MOvertimeActivity.this);
                    rv1.setLayoutManager(layoutManager1);
                    if (Myapproverpslists.size() < 5) {
                        file.add(files);
                        Myapproverpslists.add(imgUri);
                        int spacingInPixels = getResources().getDimensionPixelSize(R.dimen.text_sizes);
                        rv1.addItemDecoration(new SpaceItemDecoration(MOvertimeActivity.this, spacingInPixels));  //设置item的间距
                        rv1.setHasFixedSize(true);
                        rv1.setNestedScrollingEnabled(false);
                        FruitAdapter2 adapter = new FruitAdapter2(Myapproverpslists, MOvertimeActivity.this);
                        rv1.setAdapter(adapter);
                        adapter.notifyDataSetChanged();
                    } else {
                        Toast.makeText(MOvertimeActivity.this, "添加达到上限!", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            case 3:
                if (resultCode == RESULT_OK) {
                    // The file Uri of outputImage is used for conversion and display, not the
                    // FileProvider Uri given to the camera.
                    Uri  uri=Uri.fromFile(outputImage);
                    files = getFileByUri.getFileByUris(uri, MOvertimeActivity.this);
                    rv1.setLayoutManager(layoutManager1);
                    if (Myapproverpslists.size() < 5) {
                        file.add(files);
                        Myapproverpslists.add(uri);
                        int spacingInPixels = getResources().getDimensionPixelSize(R.dimen.text_sizes);
                        rv1.addItemDecoration(new SpaceItemDecoration(MOvertimeActivity.this, spacingInPixels));  //设置item的间距
                        rv1.setHasFixedSize(true);
                        rv1.setNestedScrollingEnabled(false);
                        FruitAdapter2 adapter = new FruitAdapter2(Myapproverpslists, MOvertimeActivity.this);
                        rv1.setAdapter(adapter);
                        adapter.notifyDataSetChanged();
                    } else {
                        Toast.makeText(MOvertimeActivity.this, "添加达到上限!", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
        }
        // The superclass still receives every result after the local handling.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 点击相机
     */
    public void openCamera() {
        //拍照赋值
        int i = (int)(Math.random()*100);
        // The photo file goes in the app's external cache directory, named "monver" plus a random
        // number from 0 to 99.
        outputImage = new File(getExternalCacheDir(), "monver"+i+".jpg");
        // From Android 7.0 a FileProvider content Uri is required; its authority string must match
        // the provider the app declares.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            //兼容7.0
            photoUri = FileProvider.getUriForFile(this, "com.example.dell.zfqy.FileProvider", outputImage);
        } else {
            photoUri = Uri.fromFile(outputImage);
        }
        Intent intent3 = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent3.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
        // Request code 3 makes onActivityResult read the photo from outputImage.
        startActivityForResult(intent3, 3);
        // Closes the attachment sheet once the camera has been launched.
        dialog.dismiss();
    }
}
