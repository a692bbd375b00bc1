/*
 * Shows today's attendance punch record and lets the user punch in or out. On creation it reads
 * the stored token and user name, starts continuous location fixes every 2000 ms, starts a thread
 * that has mHandler refresh the clock text every 100 ms, and fetches today's record with loadData.
 * Each successful fix stores the coordinates and address and calls updatePunchType. That method
 * combines the distance, the current clock string and the GoToWork state left by loadData or punch
 * to choose the button label and the Dktype code. Tapping the punch area posts these shared values
 * through punch, whose reply redraws the start and end records and moves GoToWork to 1 once a
 * start time exists.
 */
package com.example.dell.zfqy.Activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.example.dell.zfqy.Base.BaseActivityMvp;
import com.example.dell.zfqy.Base.BasePresenter;
import com.example.dell.zfqy.Bean.DkBean;
import com.example.dell.zfqy.Presenter.LoginPresenter;
import com.example.dell.zfqy.R;
import com.example.dell.zfqy.Utils.ButOnClickListener;
import com.example.dell.zfqy.Utils.DateUtils;
import com.example.dell.zfqy.Utils.MapHelper;
import com.example.dell.zfqy.Utils.SharedPreferencesUtil;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import java.text.SimpleDateFormat;
import java.util.Date;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 打卡情况
 */
public class TestSituationPunchActivity extends BaseActivityMvp implements AMapLocationListener {
    private TextView dktime, starttime, startaddress, endtimes, endaddress, tv_dk , names,sameday,tv1;
    private RelativeLayout setting;
    private LinearLayout ll;
    /**
     * GoToWork is the day's state: 0 before any start punch, 1 once a start time exists, and 3
     * when loadData finds both start and end recorded; updatePunchType also tests for 2.
     * is_address is posted as 1 when out of range and 0 within range. Dktype is the work_status
     * code, 0 to 6, that punch sends.
     */
    private int GoToWork, is_address,Dktype;
    /**
     * Result of MapHelper.distance, compared against 0.6 in updatePunchType.
     */
    private double distance;
    private SharedPreferencesUtil perferncesUtils;
    private Gson gson;
    /**
     * endtime is the end_time value punch posts, Address is the posted position, and Tedydate is
     * today's date as yyyy-MM-dd, sent as the day parameter; the rest hold response fields.
     */
    private String App_token ,Tedydate,Dk_Content,endtime,Address,End_position,End_time,Start_position,Start_time,is_addresss,Day,name,Username;

    /**
     * Latest HH:mm:ss clock string written by mHandler. It stays null until the first tick, and
     * updatePunchType does nothing before then; punch also posts it as start_time.
     */
    private CharSequence sysTimeStr;
    //声明AMapLocationClient类对象
    AMapLocationClient mLocationClient = null;
    //定位参数
    public AMapLocationClientOption mLocationOption = null;
    /**
     * Coordinates of the latest successful fix; 0.0 until one arrives.
     */
    private double Latitude,Longitude;

    @Override
    protected BasePresenter createPresenter() {
        return new LoginPresenter();
    }

    @Override
    protected void HuaWeiVirtualButton() {

    }

    @Override
    public int bindLayout() {
        return R.layout.testsituationounch_activity;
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
        gson = new Gson();
        perferncesUtils = new SharedPreferencesUtil(this);
        // Both values default to empty when absent, so the header then carries a bare "Bearer "
        // prefix.
        App_token = perferncesUtils.getValue("App_token","");
        Username = perferncesUtils.getValue("Username","");
        dktime = findViewById(R.id.time);
        starttime = findViewById(R.id.starttime);
        startaddress = findViewById(R.id.startaddress);
        setting = findViewById(R.id.setting);
        endtimes = findViewById(R.id.endtime);
        endaddress = findViewById(R.id.endaddress);
        tv_dk = findViewById(R.id.tv_dk);
        ll = findViewById(R.id.ll);
        tv1 = findViewById(R.id.tv1);
        names = findViewById(R.id.names);
        sameday = findViewById(R.id.sameday);
        // Computed once at creation, so the day sent to loadData and shown in sameday does not
        // roll over if the screen stays open past midnight.
        Tedydate = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        sameday.setText(""+Tedydate);
        names.setText(""+Username);
        // Location starts before the clock thread, so an early fix can arrive while sysTimeStr is
        // still null; updatePunchType then skips, and the next fix 2000 ms later fills the label.
        initLoc();
        new TimeThread().start();//启动线程
        // loadData runs alongside the location updates, and both write tv_dk, so whichever
        // finishes last decides the label.
        loadData();

    }

    @Override
    public void doBusiness(Context mContext) {

    }

    @Override
    public void setListener() {
        ll.setOnClickListener(this);
        setting.setOnClickListener(this);
        tv1.setOnClickListener(this);
    }

    //每100毫秒通知刷新时间
    class TimeThread extends Thread {
        /**
         * Loops until the activity reports itself destroyed, posting what=1 to mHandler every 100
         * ms so the view update happens on the handler's thread; an interrupt is only printed and
         * the loop goes on.
         */
        @Override
        public void run() {
            while (!isDestroyed()) {
                try {
                    Thread.sleep(100);
                    Message msg = new Message();
                    msg.what = 1;
                    mHandler.sendMessage(msg);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * On each what=1 message it formats the current time into sysTimeStr, then writes it to
     * dktime.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                long sysTime = System.currentTimeMillis();
                //HH:mm:ss//获取当前时间

                sysTimeStr = DateFormat.format("HH:mm:ss", sysTime);

                // While dktime shows the locating placeholder, sysTimeStr still advances but the
                // view is left unchanged.
                if (!TextUtils.equals(dktime.getText().toString().trim(),"定位中...")) {
                    dktime.setText(sysTimeStr);
                }
            }
        }
    };

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.ll://打卡
                // If no fix has set endtime yet, the visible clock text is used as the end time.
                if (TextUtils.isEmpty(endtime)){
                    endtime = dktime.getText().toString().trim();
                }
                Dk_Content = tv_dk.getText().toString().trim();
                // The punch label is checked rather than the clock, so tapping is blocked while
                // tv_dk shows the locating placeholder.
                if (TextUtils.equals("定位中...",Dk_Content)) {
                    Toast.makeText(this,"正在定位中，请等待定位结束，再进行打卡!", Toast.LENGTH_SHORT).show();
                }else {
                    // A true result lets the punch through; false means the tap came too soon
                    // after the previous one.
                    if (ButOnClickListener.isFastClick()) {
                        punch();
                    }else {
                        Toast.makeText(this,"操作频繁，请稍等一会!", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
                case R.id.setting://返回
                    finish();
                break;
            case R.id.tv1://记录
                startActivity(new Intent(this,AttendanceStatisticsActivity.class));
                break;
        }
    }

    /**
     * Fixes with a nonzero error code are only logged. A successful fix overwrites Latitude,
     * Longitude and Address and reevaluates the punch type, so the label can change every 2000 ms
     * as the user moves or as the clock passes 8:30.
     */
    @Override
    public void onLocationChanged(AMapLocation loc) {

        if (null != loc) {
            // 解析定位结果
            if (loc.getErrorCode() == 0) {
                    loc.getLocationType();//获取当前定位结果来源
                    mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
                    Latitude = loc.getLatitude();//纬度
                    Longitude = loc.getLongitude();//经度
                    loc.getAccuracy();//获取精度信息
                    SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");//定位时间
                    Date date = new Date(loc.getTime());
                    df.format(date);//定位时间


                    df.format(date);//定位时间
                    // Within range, updatePunchType replaces this value with a fixed site name.
                    Address = loc.getAddress();//地址，如果option中设置isNeedAddress为false，则没有此结果
                    loc.getCountry();//国家信息
                    loc.getProvince();//省信息
                    loc.getCity();//城市信息
                    loc.getDistrict();//城区信息
                    loc.getStreet();//街道信息
                    loc.getStreetNum();//街道门牌号信息
                    loc.getCityCode();//城市编码
                    loc.getAdCode();//地区编码
                    updatePunchType();
                Log.e("AmapErrors", "location Error, ErrCode:"
                        + loc.getLatitude() + ", errInfo:"
                        + loc.getLongitude());

            } else {
                //显示错误信息ErrCode是错误码，errInfo是错误信息，详见错误码表。
                Log.e("AmapError", "location Error, ErrCode:"
                        + loc.getErrorCode() + ", errInfo:"
                        + loc.getErrorInfo());
            }
        }
    }

    private void updatePunchType() {
        // Distance from the fix to the point given by the two literal coordinates, in whatever
        // unit MapHelper.distance returns.
        distance = MapHelper.distance(Latitude, Longitude, 34.796691, 113.678486);
        Log.v("打卡范围",""+distance);
        // Example: a distance of 0.8 exceeds 0.6, so is_address becomes 1 and the outdoor labels
        // apply; at 0.5 the in-range branch below runs instead.
        if (distance > 0.6) {//外勤
            is_address = 1;
            if (sysTimeStr != null) {
                // A result of 3 takes the late branch, and any other result takes the on-time
                // branch. The comparison uses the clock string, not the time of the fix.
                int compare_date = DateUtils.timeCompare("8:30:00", ""+sysTimeStr);
                if (compare_date == 3) {//晚于8:30
                    // Example: out of range at 09:15:00 with no start punch gives Dktype 0, and
                    // with a start punch (GoToWork 1) gives Dktype 2 and copies the clock into
                    // endtime. GoToWork 3 matches no branch, so the label from loadData stays and
                    // Dktype keeps its last value.
                    if (GoToWork == 0) {
                        tv_dk.setText("外勤迟到打卡");
                        Dktype = 0;
                    } else if (GoToWork == 2) {
                        Dktype = 1;
                        tv_dk.setText("全天卡已打");
                    } else if (GoToWork == 1) {//存在打卡时间之        后可以打卡
                        Dktype = 2;
                        dktime.getText().toString().trim();
                        // endtime follows the clock on every fix while a start punch exists, so
                        // the posted end time is the time of the latest fix rather than of the
                        // tap.
                        endtime = ""+sysTimeStr;
                        tv_dk.setText("外勤下班打卡");
                    }
                } else {
                    // On-time branch out of range: with no start punch it gives Dktype 3; the
                    // other states match the late branch.
                    if (GoToWork == 0) {
                        Dktype = 3;
                        tv_dk.setText("外勤打卡");
                    } else if (GoToWork == 2) {
                        Dktype = 1;
                        tv_dk.setText("全天卡已打");
                    } else if (GoToWork == 1) {//存在打卡时间之       后可以打卡
                        Dktype = 2;
                        dktime.getText().toString().trim();
                        endtime = ""+sysTimeStr;
                        tv_dk.setText("外勤下班打卡");
                    }
                }
            }
        } else {//非外勤
            // Within range, is_address is 0 and Address becomes the fixed site name, so the posted
            // position ignores the address from the fix.
            is_address = 0;
            Address = "世玺中心";
            if (sysTimeStr != null) {
                int compare_date = DateUtils.timeCompare("8:30:00",""+sysTimeStr);
                // Same pattern as the out-of-range case, with in-range codes: late start 4, end 5,
                // on-time start 6, and 1 when GoToWork is 2.
                if (compare_date == 3) {//晚于8:30

                    if (GoToWork == 0) {
                        Dktype =4;
                        tv_dk.setText("迟到打卡");
                    } else if (GoToWork == 2) {
                        Dktype = 1;
                        tv_dk.setText("全天卡已打");
                    } else if (GoToWork == 1) {//存在打卡时间之后可以打卡
                        Dktype = 5;
                        dktime.getText().toString().trim();
                        endtime = ""+sysTimeStr;
                        tv_dk.setText("下班打卡");
                    }
                } else {
                    if (GoToWork == 0) {
                        Dktype = 6;
                        tv_dk.setText("上班打卡");
                    } else if (GoToWork == 2) {
                        Dktype = 1;
                        tv_dk.setText("全天卡已打");
                    } else if (GoToWork == 1) {//存在打卡时间之后可以打卡
                        Dktype = 5;
                        dktime.getText().toString().trim();
                        endtime = ""+sysTimeStr;
                        tv_dk.setText("下班打卡");
                    }
                }
            }
        }
    }

    /**
     * Posts the shared state as a multipart form: Address, the coordinates, sysTimeStr as
     * start_time, endtime, and Dktype as work_status, with the stored token as a Bearer header.
     * Because start_time is the clock string, every punch reports the current time as its start
     * value.
     */
    private void punch() {
        OkGo.post("https://www.punch-service.example/api/punch")
                .tag(this)
                .headers("Authorization","Bearer "+App_token)
                .params("position",""+Address)//地点
                .params("lat",""+Latitude)//纬度
                .params("lon",""+Longitude)//经度
                .params("start_time",""+sysTimeStr)
                .params("end_time",""+endtime)
                .params("work_status",""+Dktype)
                .params("is_address",""+is_address)
                .isMultipart(true) //强制使用 multipart/form-data 表单上传
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                            Log.v("GZM_image",s);
            // An empty body is ignored; Gson.fromJson throws on a body that is not valid JSON.
            if (!TextUtils.isEmpty(s)) {
                        DkBean dkBean = gson.fromJson(s,DkBean.class);
                        // Only code 200 updates the screen; any other code leaves the fields and
                        // labels as they were.
                        if (dkBean.getCode() == 200) {
                            Start_time = dkBean.getData().getStart_time();//开始打卡时间
                            End_time = dkBean.getData().getEnd_time();//结束

                            Start_position = dkBean.getData().getStart_position();//开始打卡地址
                            End_position = dkBean.getData().getEnd_position();//结束
                            // Any start time other than "" moves GoToWork to 1, so the next fix
                            // labels the button as an end punch. TextUtils.equals treats null as
                            // different from "", so a null start time also passes.
                            if ( !TextUtils.equals(Start_time,"") ) {
                                tv_dk.setText("下班打卡");
                                GoToWork = 1;
                            }
                            if ( !TextUtils.equals("",Start_time) ) {
                                starttime.setText("打卡时间:"+dkBean.getData().getStart_time());
                            }
                            if (!TextUtils.equals("",Start_position)){
                                startaddress.setText("打卡地点:"+dkBean.getData().getStart_position());
                            }
                            // A missing end value shows the no-punch placeholder instead of
                            // leaving earlier text in place.
                            if ( !TextUtils.equals("",End_time)) {
                                endtimes.setText("打卡时间:"+dkBean.getData().getEnd_time());
                                }else {
                                    endtimes.setText("打卡时间:暂无打卡");
                                }
                                if (!TextUtils.equals("",End_position)) {
                                endaddress.setText("打卡地点:"+dkBean.getData().getEnd_position());
                                }else {
                                    endaddress.setText("打卡地点:暂无打卡");
                                }
                        }else {
                            dkBean.getCode();
                        }
                    }
                    }
                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        // Every transport failure shows the same toast with fixed code 10041,
                        // which sets punch failures apart from loadData's 10042.
                        super.onError(call, response, e);
                        Log.v("GZM_e",""+e);
                        String code = "10041";
                        Toast.makeText(TestSituationPunchActivity.this,"网络链接失败，请检查网络后,进行操作！错误代码 "+code+"!", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void upProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
                    }
                });
    }

    /**
     * Fetches today's record by posting Tedydate as day, then sets GoToWork and the visibility of
     * the punch area from it. It runs only from initView, so after that GoToWork changes only when
     * punch succeeds.
     */
    private void loadData() {
        tv_dk.getText().toString().trim();//打卡内容
        OkGo.post("https://www.punch-service.example/api/getpunch")
                .tag(this)
                .headers("Authorization","Bearer "+App_token)
                .params("day",""+Tedydate)
                .isMultipart(true) //强制使用 multipart/form-data 表单上传
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Log.v("GZM_image",s);
                        DkBean dkBean = gson.fromJson(s,DkBean.class);
                        if (dkBean.getCode() == 200) {
                            Start_time = dkBean.getData().getStart_time();//开始打卡时间
                            End_time = dkBean.getData().getEnd_time();//结束
                            name = dkBean.getData().getUser_name();
                            Day = dkBean.getData().getDay();
                            is_addresss = dkBean.getData().getIs_address();
                            Start_position = dkBean.getData().getStart_position();//开始打卡地址
                            End_position = dkBean.getData().getEnd_position();//结束

                            // Three cases for code 200: with no start time the punch area is
                            // shown. With both start and end set, the area is hidden and GoToWork
                            // set to 3 when is_address is "0" or "2". With a start but no end,
                            // GoToWork becomes 1 and the area is shown.
                            if ( TextUtils.equals(Start_time,"")) {
                                ll.setVisibility(View.VISIBLE);
                            }else if ( !TextUtils.equals(End_time,"")) {//表示有结束时间
                                // is_addresss is concatenated into a string, so a null value
                                // becomes "null" and falls to the last branch, which keeps the
                                // area visible.
                                if (TextUtils.equals("0",""+is_addresss)) {
                                    tv_dk.setText("下班打卡");
                                    GoToWork = 3;
                                    ll.setVisibility(View.GONE);
                                }else if(TextUtils.equals("2",""+is_addresss)) {
                                    tv_dk.setText("外勤下班打卡");
                                    GoToWork = 3;
                                    ll.setVisibility(View.GONE);
                                }else {
                                    ll.setVisibility(View.VISIBLE);
                                }
                            }else {
                                // Any value other than "0", including "2" or null, picks the
                                // outdoor end label.
                                if (TextUtils.equals("0",""+is_addresss)) {
                                    tv_dk.setText("下班打卡");
                                    GoToWork = 1;
                                }else {
                                    tv_dk.setText("外勤下班打卡");
                                    GoToWork = 1;
                                }
                                ll.setVisibility(View.VISIBLE);
                            }
                            if ( !TextUtils.equals("",Start_time) ) {
                                starttime.setText("打卡时间:"+dkBean.getData().getStart_time());
                            }
                            if (!TextUtils.equals("",Start_position)){
                                startaddress.setText("打卡地点:"+dkBean.getData().getStart_position());
                            }
                            if ( !TextUtils.equals("",End_time)) {
                                endtimes.setText("打卡时间:"+dkBean.getData().getEnd_time());
                            }else {
                                endtimes.setText("打卡时间:暂无打卡");
                            }
                            if (!TextUtils.equals("",End_position)) {
                                endaddress.setText("打卡地点:"+dkBean.getData().getEnd_position());
                            }else {
                                endaddress.setText("打卡地点:暂无打卡");
                            }
                        }else if (dkBean.getCode() == 2001){
                            Log.v("GZM_log","全天无打卡时间");
                            ll.setVisibility(View.VISIBLE);
                        }
                        }
                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        Log.v("GZM_e",""+e);
                        String code = "10042";
                        Toast.makeText(TestSituationPunchActivity.this,"网络链接失败，请检查网络后,进行操作！错误代码 "+code+"!", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void upProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
                    }
                });
    }

    /**
     * The listener is set before startLocation so the first fix reaches onLocationChanged. The
     * option object stays in mLocationOption, and onLocationChanged writes its mode again.
     */
    private void initLoc() {
        //初始化定位
        mLocationClient = new AMapLocationClient(getApplicationContext());
        //设置定位回调监听
        mLocationClient.setLocationListener(this);
        //初始化AMapLocationClientOption对象
        mLocationOption = new AMapLocationClientOption();
        //设置定位模式为AMapLocationMode.Hight_Accuracy，高精度模式。
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);

        //返回地址描述
        mLocationOption.setNeedAddress(true);

        //持续定位
        mLocationOption.setOnceLocation(false);

        //设置是否强制刷新WIFI，默认为强制刷新。每次定位主动刷新WIFI模块会提升WIFI定位精度，但相应的会多付出一些电量消耗。
        mLocationOption.setWifiActiveScan(true);

        //设置是否允许模拟位置,默认为false，不允许模拟位置
        mLocationOption.setMockEnable(false);

        //定位间隔，单位毫秒
        mLocationOption.setInterval(2000);
        //给定位客户端对象设置定位参数
        mLocationClient.setLocationOption(mLocationOption);
        //启动定位
        mLocationClient.startLocation();
    }

    /**
     * Destroys the location client; the clock thread stops on its own because it polls
     * isDestroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        //销毁定位客户端，同时销毁本地定位服务。
        if (null != mLocationClient) {
            mLocationClient.onDestroy();
        }
    }

    /**
     * Restarts fixes when the screen becomes visible again, pairing with stopLocation in onPause.
     * On first launch initLoc has already started them, so this call repeats the start.
     */
    @Override
    protected void onStart() {
        super.onStart();
        if (null != mLocationClient) {
            mLocationClient.startLocation();
        }
    }

    /**
     * Stops fixes while paused, so the coordinates and the label stay frozen until the next
     * onStart.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (null != mLocationClient) {
            mLocationClient.stopLocation();
        }
    }
}
