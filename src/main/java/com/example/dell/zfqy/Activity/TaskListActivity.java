/*
 * Fetches and lists the schedules for one date held in datas. initView reads the token from
 * preferences, sets up the list and sets datas and the header text to today in year-month-day
 * form, then calls loadData. loadData posts datas as start_time and, on status 0, builds a new
 * TasksAdapter over a fresh copy of the reply's list. Picking a date replaces datas and the header
 * and reloads. A 2009 status clears the preferences, opens LogingActivity and closes this screen.
 */
package com.example.dell.zfqy.Activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.addapp.pickers.picker.DatePicker;

import com.example.dell.zfqy.Adapter.TasksAdapter;
import com.example.dell.zfqy.Base.BaseActivityMvp;
import com.example.dell.zfqy.Base.BasePresenter;
import com.example.dell.zfqy.Bean.TaskListBean;
import com.example.dell.zfqy.Presenter.LoginPresenter;
import com.example.dell.zfqy.R;
import com.example.dell.zfqy.Utils.DateUtils;
import com.example.dell.zfqy.Utils.LinearItemDecoration;
import com.example.dell.zfqy.Utils.SharedPreferencesUtil;
import com.example.dell.zfqy.Utils.WeekCalendarView;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.PostRequest;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Lists the schedules of one day, today by default, which can be changed with the date
 * picker; add opens NewScheduleActivity, a row's tv7 its ScheduleDetailsActivity.
 */
public class TaskListActivity extends BaseActivityMvp {

    private TextView tv;
    private SharedPreferencesUtil perferncesUtils;
    private RecyclerView rv;
    /**
     * datas is the date posted as start_time. timedata receives the picked date converted by
     * DateUtils.date2TimeStamp.
     */
    private String App_token, timedata, UserId, Username, datas;
    private Gson gson;
    private WeekCalendarView weekCalendarView;
    private RelativeLayout add;
    /**
     * cateList holds the reply's info list. footlist is the copy that backs the adapter and the
     * click lookup by position.
     */
    private List<TaskListBean.InfoEntity> cateList;
    private List<TaskListBean.InfoEntity> footlist;
    private Calendar calendar;
    /**
     * year, month and day hold the date the screen opened, with a 1-based month. A date pick never
     * writes back to them.
     */
    private int year, month, day;

    @Override
    public View bindView() {
        return null;
    }

    @Override
    public int bindLayout() {
        return R.layout.task_list_activity;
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
        App_token = perferncesUtils.getValue("App_token", "");
        UserId = perferncesUtils.getValue("UserId", "");
        Username = perferncesUtils.getValue("Username", "");
        tv = findViewById(R.id.tv);
        add = findViewById(R.id.add);
        rv = findViewById(R.id.rv);
        rv.setLayoutManager(new LinearLayoutManager(this));
        LinearLayoutManager manager = new LinearLayoutManager(this);
        rv.addItemDecoration(new LinearItemDecoration(this, LinearLayoutManager.VERTICAL));
        // This second call replaces the manager set two lines above, so rv ends with manager.
        rv.setLayoutManager(manager);
        calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH counts from 0, so a Calendar value of 2 is shown as 3. The parts are not
        // zero-padded, so day 5 stays "5" in both tv and datas.
        month = (calendar.get(Calendar.MONTH)) + 1;
        day = calendar.get(Calendar.DAY_OF_MONTH);
        tv.setText(year + "-" + (month) + "-" + day);
        datas = year + "-" + (month) + "-" + day;
        loadData();

    }


    @Override
    public void setListener() {
        tv.setOnClickListener(this);
        add.setOnClickListener(this);
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.add:
                startActivity(new Intent(this, NewScheduleActivity.class));
                break;
            case R.id.tv:
                showDateDialog();
                break;

        }
    }

    /**
     * The picker always opens on the year, month and day fields. These still hold the opening
     * date, so reopening starts from that date rather than from the last pick.
     */
    private void showDateDialog() {
        DatePicker picker = new DatePicker(this);
        picker.setCanLoop(true);//不禁用循环
        picker.setWheelModeEnable(true);//有立体感
        picker.setTopPadding(15);
        picker.setRangeStart(2016, 8, 29);//开始范围
        picker.setRangeEnd(2111, 1, 11);//结束范围
        //设置年月日
        picker.setSelectedItem(year, month, day);
        //年月日从左到右的权重
        picker.setWeightEnable(true);
        picker.setOnDatePickListener(new DatePicker.OnYearMonthDayPickListener() {
            @Override
            public void onDatePicked(String year, String month, String day) {
                // The picker's strings become the new datas, which the loadData below posts.
                datas = year + "-" + month + "-" + day;
                timedata = DateUtils.date2TimeStamp(datas, "yyyy-MM-dd");
                tv.setText(datas);
                loadData();
            }
        });
        // While a wheel turns, the title shows the moved wheel's value combined with the current
        // selection of the other two wheels.
        picker.setOnWheelListener(new DatePicker.OnWheelListener() {
            @Override
            public void onYearWheeled(int index, String year) {
                picker.setTitleText(year + "-" + picker.getSelectedMonth() + "-" + picker.getSelectedDay());
            }

            @Override
            public void onMonthWheeled(int index, String month) {
                picker.setTitleText(picker.getSelectedYear() + "-" + month + "-" + picker.getSelectedDay());
            }

            @Override
            public void onDayWheeled(int index, String day) {
                picker.setTitleText(picker.getSelectedYear() + "-" + picker.getSelectedMonth() + "-" + day);
            }
        });
        picker.show();
    }


    @Override
    public void doBusiness(Context mContext) {
    }

    /**
     * Fresh lists are made on each call, and the success callback then clears and refills them.
     */
    private void loadData() {
        cateList = new ArrayList<>();
        footlist = new ArrayList<>();
        PostRequest request = OkGo.post("https://api.taskserver.example/api/listschedule").tag(this).headers("Authorization", "Bearer " + App_token).params("start_time", datas).isMultipart(true);
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                Log.v("GZM_image", s);
                TaskListBean cb0 = gson.fromJson(s, TaskListBean.class);
                if (TextUtils.equals("0", cb0.getStatus() + "")) {
                    cateList.clear();
                    footlist.clear();
                    // cateList becomes the reply's own list; only footlist, built entry by entry
                    // from it, reaches the adapter.
                    cateList = cb0.getInfo();
                    if (cateList.size() > 0) {
                        for (int i = 0; i < cateList.size(); i++) {
                            footlist.add(cateList.get(i));
                        }
                    }
                    // A new adapter is built on every successful load, so an empty reply still
                    // replaces the old rows with an empty list.
                    TasksAdapter adapter = new TasksAdapter(TaskListActivity.this, footlist);
                    rv.setAdapter(adapter);
                    adapter.setOnItemClickListener(new TasksAdapter.OnRecyclerViewItemClickListener() {
                        @Override
                        public void onClick(View v, TasksAdapter.ViewName viewName, int position) {
                            Bundle bundle = new Bundle();
                            // position indexes footlist, the same list the adapter shows, so the
                            // id sent matches the row that was clicked.
                            bundle.putString("id", "" + footlist.get(position).getId());
                            startActivity(new Intent(TaskListActivity.this, ScheduleDetailsActivity.class).putExtras(bundle));
                        }
                    });
                } else if (TextUtils.equals("2009", cb0.getStatus() + "")) {
                    perferncesUtils.clearData();
                    startActivity(new Intent(TaskListActivity.this, LogingActivity.class));
                    TaskListActivity.this.finish();
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                Log.v("GZM_e", e + "");
                // Failures only show a toast with the exception text; the list keeps its previous
                // rows.
                Toast.makeText(TaskListActivity.this, "失败！" + e, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void upProgress(long currentSize, long totalSize, float progress, long networkSpeed) {

            }
        });
    }

    @Override
    protected void HuaWeiVirtualButton() {
    }
}
