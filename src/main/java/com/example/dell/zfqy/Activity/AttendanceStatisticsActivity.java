/*
 * Shows one month of attendance punch records as a seven-column calendar grid, with the start and
 * end punch times and places of one selected day. initView reads the stored token, sets Tedydate
 * to the current yyyy-MM and calls loadData. loadData posts that month to the server, parses the
 * reply into DayList and DayDataList, rebuilds the grid adapter and fills the detail views for the
 * day named by the reply's msg. The adapter's item callback shows another day's details, and the
 * year-month picker replaces Tedydate and calls loadData again, so Tedydate links the picker, the
 * label and the request.
 */
package com.example.dell.zfqy.Activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.example.dell.zfqy.Adapter.GridAdapter;
import com.example.dell.zfqy.Base.BaseActivityMvp;
import com.example.dell.zfqy.Base.BasePresenter;
import com.example.dell.zfqy.Bean.DkMonBean;
import com.example.dell.zfqy.Presenter.LoginPresenter;
import com.example.dell.zfqy.R;
import com.example.dell.zfqy.Utils.DateUtils;
import com.example.dell.zfqy.Utils.GridItemDecoration;
import com.example.dell.zfqy.Utils.MyGridLayoutManager;
import com.example.dell.zfqy.Utils.SharedPreferencesUtil;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class AttendanceStatisticsActivity extends BaseActivityMvp {

    /**
     * DayList is replaced by the parsed reply list on each load, while DayDataList is the list the
     * adapter holds; both refer to the same day objects, so a clicked flag set through one shows
     * in the other.
     */
    private List<DkMonBean.DataBeanX> DayList = new ArrayList<>();
    private List<DkMonBean.DataBeanX> DayDataList = new ArrayList<>();
    /**
     * Tedydate holds the month as yyyy-MM; it is both shown in sele_time and sent as choosemonth,
     * so it must be set before loadData runs.
     */
    private String Tedydate,datas;
    private SharedPreferencesUtil perferncesUtils;
    private String App_token, Username;
    private RelativeLayout setting;
    private RecyclerView rv;
    private TextView starttime,startaddress,endtime,endaddress,sele_time,tv1;
    private Gson gson;
    private TimePickerView pvTime;
    private String timedata;//pvTime时间
    private GridAdapter mAdapter;
    private int year, month;
    private Calendar calendar;

    @Override
    protected BasePresenter createPresenter() {
        return new LoginPresenter();
    }
    @Override
    protected void initView(View contentView, Bundle savedInstanceState) {
        gson = new Gson();
        perferncesUtils = new SharedPreferencesUtil(this);
        // The token is read once here with an empty default and is sent on every request as a
        // Bearer Authorization header.
        App_token = perferncesUtils.getValue("App_token", "");
        Username = perferncesUtils.getValue("Username", "");
        //获取当前日期
        Tedydate = new SimpleDateFormat("yyyy-MM").format(new Date());

        rv = findViewById(R.id.rv);
        starttime= findViewById(R.id.starttime);
        startaddress= findViewById(R.id.startaddress);
        endtime= findViewById(R.id.endtime);
        endaddress= findViewById(R.id.endaddress);
        setting= findViewById(R.id.setting);
        tv1= findViewById(R.id.tv1);
        // The month label has id time, which widgetClick matches to open the picker.
        sele_time = findViewById(R.id.time);
        //显示当前日期
        sele_time.setText("" + Tedydate);
        //获取当前年月日
        calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, so March reads 2 and is stored here as 3.
        month = calendar.get(Calendar.MONTH) + 1;
        //获取当月打卡记录
        loadData();
    }
    @Override
    public void doBusiness(Context mContext) {

    }
    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    public int bindLayout() {
        return R.layout.attendstatistics_activity;
    }

    @Override
    public View bindView() {
        return null;
    }

    @Override
    public void setListener() {
        setting.setOnClickListener(this);
        sele_time.setOnClickListener(this);
    }

    @Override
    public void widgetClick(View v) {
        // setListener makes the activity the click listener for both views, and this switch
        // dispatches by view id: setting closes the screen and time opens the month picker.
        switch (v.getId()) {
            case R.id.setting:
                finish();
                break;
            case R.id.time:
                showDateDialog();
                break;
        }
    }


    private void loadData() {
        // onSuccess appends to DayDataList, so without this clear a reload would add the new month
        // after the old one in the grid.
        DayDataList.clear();
        DayList.clear();
        // A multipart POST with the chosen month as choosemonth; tag(this) marks the request with
        // this activity.
        OkGo.<String>post("https://api.attendance.example/api/punchcalendar")//
                .tag(this)//
                .headers("Authorization", "Bearer " + App_token)//请求头
                .params("choosemonth", "" + Tedydate)
                .isMultipart(true)         // 强制使用 multipart/form-data 表单上传
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        try {
                            Log.v("GZM_image", s);
                            // Any exception from parsing or from the list lookups below is caught
                            // and only printed, so a bad reply leaves the detail views as they
                            // were.
                            DkMonBean timebean = gson.fromJson(s, DkMonBean.class);
                            DayList = timebean.getData();
                            for (int i = 0; i < DayList.size(); i++) {
                                DayDataList.add(DayList.get(i));
                            }
                            //---------此处拿到msg给他，用来判断现在是哪一天。
                            int msg = timebean.getMsg();
                            //----gridview
                            MyGridLayoutManager manager = new MyGridLayoutManager(AttendanceStatisticsActivity.this, 7);
                            // Seven columns give one row per week; scrolling is turned off so the
                            // grid shows every day at once.
                            manager.setScrollEnabled(false);
                            manager.setOrientation(LinearLayoutManager.VERTICAL);
                            rv.setLayoutManager(manager);
                            // A new adapter is built on each load, so the click listener below has
                            // to be attached again every time.
                            mAdapter = new GridAdapter(AttendanceStatisticsActivity.this, DayDataList);
                            rv.setAdapter(mAdapter);
                            if (rv.getItemDecorationCount() == 0) {
                                GridItemDecoration gridItemDecoration =
                                        new GridItemDecoration(px2dip(AttendanceStatisticsActivity.this, 0), 0);
                                rv.removeItemDecoration(gridItemDecoration);
                            }
                            mAdapter.setOnPlayClickListener(onItemActionClick);

                            //默认选中当天日期
                            tv1.setText("今日打卡统计 " + DayDataList.get(msg-1).getCurrent_time());
                            // msg is a 1-based day of the month, so msg 15 reads
                            // DayDataList.get(14); the list's first entry must therefore be day 1.
                            // Concatenating with "" turns a null start position into the text
                            // "null", and that text marks a day with no start punch.
                            if(!TextUtils.equals("null",""+DayDataList.get(msg-1).getData().getStart_position())){
                                //签到
                                String start_time = DayDataList.get(msg - 1).getData().getStart_time();
                                String start_position = DayDataList.get(msg - 1).getData().getStart_position();
                                String end_time = DayDataList.get(msg - 1).getData().getEnd_time();
                                String end_position = DayDataList.get(msg - 1).getData().getEnd_position();

                                starttime.setText("" + start_time);
                                startaddress.setText("" + start_position);
                                // A day can have a start punch and no end punch yet, so an empty
                                // end time or end place is shown as "暂无打卡" (no punch yet) instead.
                                if (TextUtils.isEmpty(end_time)) {
                                    endtime.setText("暂无打卡");
                                } else {
                                    endtime.setText(""+end_time);
                                }
                                if (TextUtils.isEmpty(end_position)) {
                                    endaddress.setText("暂无打卡");
                                } else {
                                    endaddress.setText(""+end_position);
                                }
                            }else{
                                //未签到
                                starttime.setText("开始时间：暂无打卡");
                                startaddress.setText("开始地点：暂无打卡");
                                endtime.setText("结束时间：暂无打卡");
                                endaddress.setText("结束地点：暂无打卡");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        Log.v("GZM_e", "" + e);
                        // Request failures show the exception text in a toast; the lists were
                        // already cleared before the request.
                        Toast.makeText(AttendanceStatisticsActivity.this, "失败！" + e, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void upProgress(long currentSize, long totalSize, float progress, long networkSpeed) {

                    }
                });
    }

    /**
     * The position from the grid indexes both lists. The clicked flag is set on exactly that one
     * entry and cleared on every other entry, and then notifyDataSetChanged redraws the grid so
     * only the tapped day shows as selected. The detail views use the same "null" test as
     * loadData.
     */
    GridAdapter.OnPlayClickListener onItemActionClick = new GridAdapter.OnPlayClickListener() {
        @Override
        public void onItemClick(int action, int position, String type) {
            for (int j = 0; j < DayList.size(); j++) {
                if(j==position){
                    DayList.get(j).setClicked(true);
                }else{
                    DayList.get(j).setClicked(false);
                }
            }
            tv1.setText("今日打卡统计 " + DayDataList.get(position).getCurrent_time());
            mAdapter.notifyDataSetChanged();
            if(!TextUtils.equals("null",""+DayDataList.get(position).getData().getStart_position())){
                //签到
                starttime.setText("" + DayDataList.get(position).getData().getStart_time());
                startaddress.setText("" + DayDataList.get(position).getData().getStart_position());
                endtime.setText("" + DayDataList.get(position).getData().getEnd_time());
                endaddress.setText("" + DayDataList.get(position).getData().getEnd_position());
            }else{
                //未签到
                starttime.setText("开始时间：暂无打卡");
                startaddress.setText("开始地点：暂无打卡");
                endtime.setText("结束时间：暂无打卡");
                endaddress.setText("结束地点：暂无打卡");
            }
        }
    };

    /**
     * Divides pixels by screen density and adds 0.5 to round: 45 px at density 2.0 gives 22.5 +
     * 0.5 = 23. The call above passes 0, which gives 0.
     */
    public static int px2dip(Context context, float value) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (value / scale + 0.5f);
    }

    /**
     * A new picker is built on each open, and setType turns on only the year and month columns.
     */
    private void showDateDialog() {
        //时间选择器，boolean[] type代表了显示的年月日时分秒啥滴 。
        pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            // The picked date is turned into yyyy-MM for the label and the request, and loadData
            // then fetches that month.
            @Override
            public void onTimeSelect(Date date, View v) {
                //获取yyyy-MM
                Tedydate = DateUtils.getDateTimeFromMillisecond(date.getTime());
                DateUtils.getTodayDateTime(date);
                sele_time.setText("" + Tedydate);
                loadData();
            }
        }).setTimeSelectChangeListener(new OnTimeSelectChangeListener() {
            @Override
            public void onTimeSelectChanged(Date date) {//选中事件回调
            }
        }).setType(new boolean[]{true, true, false, false, false, false})
                .build();
        // The picker always opens at today's date, whatever month the label shows now.
        pvTime.setDate(Calendar.getInstance());
        pvTime.show();
    }
    @Override
    protected void HuaWeiVirtualButton() {

    }
}
