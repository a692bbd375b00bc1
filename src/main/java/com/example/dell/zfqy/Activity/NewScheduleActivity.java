/*
 * Runs the screen for creating a schedule entry. The user types a title and an address, picks a
 * start and an end time on a date-time wheel, and picks a reminder from a list fetched from the
 * server. Tapping the confirm view checks the fields and posts them. The start field is filled
 * with the current time when the screen opens, and each picked time is checked with
 * TimeUtil.timeCompare against the other field's text. The reminder request fills two parallel
 * lists of labels and ids. The picker writes a label to tv5 and the matching id to remindTimeId,
 * which submit sends, so the server reminder list has to be used before confirming for an id to be
 * present.
 */
package com.example.dell.zfqy.Activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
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
import com.example.dell.zfqy.Base.BaseActivityMvp;
import com.example.dell.zfqy.Base.BasePresenter;
import com.example.dell.zfqy.Bean.NewSchedBean;
import com.example.dell.zfqy.Bean.RemindtimeBean;
import com.example.dell.zfqy.Presenter.LoginPresenter;
import com.example.dell.zfqy.R;
import com.example.dell.zfqy.Utils.DateUtils;
import com.example.dell.zfqy.Utils.SharedPreferencesUtil;
import com.example.dell.zfqy.Utils.TimeUtil;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.PostRequest;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import okhttp3.Call;
import okhttp3.Response;

public class NewScheduleActivity extends BaseActivityMvp {
    /**
     * tv1 and tv2 take the typed title and address, and tv3, tv4 and tv5 show the chosen start,
     * end and reminder label; widgetClick reads all five as text on confirm.
     */
    private EditText tv1, tv2;
    private TextView tv3, tv4, tv5;
    private LinearLayout del;//确认按钮
    private RelativeLayout setting;//返回
    private SharedPreferencesUtil perferncesUtils;

    /**
     * These are copies of the field texts, refreshed in widgetClick just before submit reads them.
     */
    private String title, address, startTime, endTime, reminder;//参数
    private String datas;
    private String App_token, UserId;
    private Gson gson;
    private TimePickerView pvTime;

    private int year;
    private int month;
    private int day;
    private Calendar calendar;
    private SimpleDateFormat format;
    private String Tedydate;

    /**
     * This list is index-aligned with approverpidlist1: entry i here is the label shown, and entry
     * i there is the id sent for it.
     */
    private ArrayList<String> approverlist1 = new ArrayList<>();//提前时间显示
    private ArrayList<String> approverpidlist1 = new ArrayList<>();//TYPE值发送
    /**
     * It is set only when an item is picked in showReminderPicker, and submit sends it as
     * remind_time.
     */
    private String remindTimeId;//类型
    private String timedata;

    @Override
    protected BasePresenter createPresenter() {
        return new LoginPresenter();
    }

    @Override
    public int bindLayout() {
        return R.layout.news_chedule_activity;
    }

    @Override
    public View bindView() {
        return null;
    }

    @Override
    public void doBusiness(Context mContext) {

    }

    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        gson = new Gson();
        // The token and user id are read once here, with empty string as the default if nothing is
        // saved, so every request made from this screen uses these values.
        perferncesUtils = new SharedPreferencesUtil(this);
        App_token = perferncesUtils.getValue("App_token", "");
        UserId = perferncesUtils.getValue("UserId", "");
        tv1 = findViewById(R.id.tv1);
        tv2 = findViewById(R.id.tv2);
        tv3 = findViewById(R.id.tv3);
        tv4 = findViewById(R.id.tv4);
        tv5 = findViewById(R.id.tv5);
        del = findViewById(R.id.del);
        setting = findViewById(R.id.setting);
        Date date = new Date();
         // Captured once when the screen opens and used as the default start time. It must use the
         // same pattern as getTime and the timestamp parsing in submit.
         Tedydate = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(date);//系统时间
        tv3.setText(Tedydate);
    }

    @Override
    public void setListener() {
        // Every registered view reaches widgetClick, which chooses the action by view id.
        del.setOnClickListener(this);
        tv3.setOnClickListener(this);
        tv4.setOnClickListener(this);
        tv5.setOnClickListener(this);
        setting.setOnClickListener(this);
    }


    @Override
    protected void HuaWeiVirtualButton() {

    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.del:
                title = tv1.getText().toString();
                address = tv2.getText().toString();
                startTime = tv3.getText().toString();
                endTime = tv4.getText().toString();
                reminder = tv5.getText().toString();//发布操作
                // Title and address must be non-empty, and start, end and reminder must no longer
                // show the placeholder text; for example, a blank title gives a toast and no
                // request is sent.
                if (!TextUtils.equals("", title) && !TextUtils.equals("", address) && !TextUtils.equals("请选择", startTime) && !TextUtils.equals("请选择", endTime) && !TextUtils.equals("请选择", reminder)) {
                    submit();
                } else {
                    Toast.makeText(this, "必选项不能为空！", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.tv3:
                //开始时间选择
                showDateDialog(1);
                break;
            case R.id.tv4:
                //结束时间选择
                showDateDialog(2);
                break;
            case R.id.tv5:
                //提醒时间选择
                loadReminderTimes(3);
                break;
            case R.id.setting:
                //返回
                finish();
                break;
        }
    }


    private void showDateDialog(final int type) {
        pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // Type 1 means the start field; any other value, 2 here, is treated as the end
                // field.
                if (type == 1) {
                    //开始时间比较
                    int huoquTimeSize =TimeUtil.timeCompare(Tedydate,getTime(date));
                    String tv4Data = tv4.getText().toString();//取到结束时间
                    // With no end time yet there is nothing to compare against, so the picked start
                    // is taken as it is.
                    if (TextUtils.equals("", tv4Data)) {
                        tv3.setText(getTime(date));
                    } else {
                        // The toasts show that the code reads a result of 1 as start after end and
                        // 2 as equal; only other results accept the pick. For example, with the
                        // end at 10:00, a start of 11:00 is rejected and 09:00 is kept.
                        int huoquTimeSizes =TimeUtil.timeCompare(getTime(date),tv4Data);
                        if (huoquTimeSizes == 1) {
                            Toast.makeText(NewScheduleActivity.this, "结束时间必须大于开始时间！", Toast.LENGTH_SHORT).show();
                        } else if (huoquTimeSizes == 2) {
                            Toast.makeText(NewScheduleActivity.this, "结束时间和开始时间相同!", Toast.LENGTH_SHORT).show();
                        } else {
                            tv3.setText(getTime(date));

                        }
                    }
                } else {
                    //结束时间比较
                    int huoquTimeSize =TimeUtil.timeCompare(tv3.getText().toString(),getTime(date));
                    if (huoquTimeSize == 1) {
                        Toast.makeText(NewScheduleActivity.this, "结束时间必须大于开始时间！", Toast.LENGTH_SHORT).show();
                    } else if (huoquTimeSize == 2) {
                        Toast.makeText(NewScheduleActivity.this, "结束时间和开始时间相同!", Toast.LENGTH_SHORT).show();
                    } else {
                        tv4.setText(getTime(date));
                    }
                }
            }
        }).setTimeSelectChangeListener(new OnTimeSelectChangeListener() {
            @Override
            public void onTimeSelectChanged(Date date) {

            }
        }).setType(new boolean[]{true, true, true, true, true, false})// 显示年月日时分
                .build();
        // The wheel opens on the current moment each time, not on the value already in the field.
        pvTime.setDate(Calendar.getInstance());
        pvTime.show();
    }


    /**
     * This uses the same pattern as Tedydate, so timeCompare and the parsing in submit see one
     * format; a date picked at 09:05 becomes a string ending in "09:05". The log shows the raw
     * millis for reference.
     */
    private String getTime(Date date) {
        Log.d("getTime()", "choice date millis: " + date.getTime());
        format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        return format.format(date);
    }

    //自定义一个底部弹出框单选
    public void showPresetReminderPicker(Activity activity) {
        // Fixed local option list, rebuilt on each call. Only the label is written to tv5;
        // remindTimeId is left unchanged.
        final ArrayList<String> approverslist = new ArrayList<>();//提前时间显示
        approverslist.clear();
        approverslist.add("2小时");
        approverslist.add("3小时");
        approverslist.add("4小时");
        approverslist.add("5小时");
        approverslist.add("6小时");
        approverslist.add("7小时");
        approverslist.add("一天");
        SinglePicker<String> picker = new SinglePicker<>(activity, approverslist);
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
                tv5.setText(item);
            }
        });
        picker.show();
    }


    private void submit() {//创建日程
        // The field strings are parsed back with the same pattern they were formatted with, and
        // the numbers are sent as decimal strings.
        long start_time = DateUtils.date3TimeStamp(startTime, "yyyy-MM-dd HH:mm");
        long end_time = DateUtils.date3TimeStamp(endTime, "yyyy-MM-dd HH:mm");
        // The request is tagged with this activity and sent as multipart form data, with the saved
        // token in a Bearer Authorization header.
        PostRequest post = OkGo.post("https://www.app-server.example/api/schedule")
                .tag(this)
                .headers("Authorization", "Bearer " + App_token)
                .params("title", title)
                .params("address", address)
                .params("start_time", start_time + "")
                .params("end_time", end_time + "")
                .params("remind_time", remindTimeId)
                .params("users_id", UserId)
                .isMultipart(true);//强制使用multipart/form-data表单上传
        post.execute(new StringCallback() {
            @Override
            public void onSuccess(String info, Call call, Response response) {
                Log.v("GZM_image", info);
                NewSchedBean newSchedBean = gson.fromJson(info, NewSchedBean.class);
                // The status is turned into a string so it is compared as text. 1018 shows the
                // server message and closes the screen, 2009 sends the user to login, and any
                // other value shows a fixed toast.
                String status = "" + newSchedBean.getStatus();
                if (TextUtils.equals("1018", status)) {
                    Toast.makeText(NewScheduleActivity.this, newSchedBean.getMsg().toString() + "", Toast.LENGTH_SHORT).show();
                    finish();
                } else if (TextUtils.equals("2009", status)) {//TOKEN过期
                    startActivity(new Intent(NewScheduleActivity.this, LogingActivity.class));
                    // Saved preferences, which hold the token, are cleared after login is opened;
                    // this screen itself is not finished on this path.
                    perferncesUtils.clearData();
                } else {
                    Toast.makeText(NewScheduleActivity.this, "你所在部门没有管理员!", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                Log.v("GZM_e", e + "");
                Toast.makeText(NewScheduleActivity.this, "接口崩溃!", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void upProgress(long currentSize, long totalSize, float progress, long networkSpeed) {

            }
        });
    }

    private void loadReminderTimes( final int type) {//日程提醒
        // Both lists are emptied before the request so that a repeat tap does not append a second
        // copy of the options.
        approverlist1.clear();
        approverpidlist1.clear();
        PostRequest post = OkGo.post("https://www.app-server.example/api/remindtime")
                .tag(this)
                .headers("Authorization", "Bearer " + App_token)
                .isMultipart(true);//强制使用multipart/form-data表单上传
        post.execute(new StringCallback() {
            @Override
            public void onSuccess(String info, Call call, Response response) {
                Log.v("GZM_image", info);
                RemindtimeBean remindtimeBean = gson.fromJson(info, RemindtimeBean.class);
                String status = "" + remindtimeBean.getStatus();
                // Success here is status 0, unlike 1018 for creating. An empty info list shows no
                // picker and no message, and statuses other than 0 and 2009 are ignored.
                if (TextUtils.equals("0", status)) {
                    approverlist1.clear();
                    if (remindtimeBean.getInfo().size() > 0) {
                        for (int i = 0; i < remindtimeBean.getInfo().size(); i++) {
                            approverlist1.add(remindtimeBean.getInfo().get(i).getName() + "");
                            // Labels and ids are added in the same loop step, which keeps the two
                            // lists index-aligned for the picker.
                            approverpidlist1.add(remindtimeBean.getInfo().get(i).getId() + "");
                        }
                        showReminderPicker(NewScheduleActivity.this, approverlist1, approverpidlist1, 1);
                    }
                } else if (TextUtils.equals("2009", status)) {//TOKEN过期
                    startActivity(new Intent(NewScheduleActivity.this, LogingActivity.class));
                    perferncesUtils.clearData();
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                Log.v("GZM_e", e + "");
                Toast.makeText(NewScheduleActivity.this, "服务器异常，接口崩溃！" + e, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void upProgress(long currentSize, long totalSize, float progress, long networkSpeed) {

            }
        });
    }

    //自定义一个底部弹出框单选
    public void showReminderPicker(Activity activity, final ArrayList<String> approverslist, final ArrayList<String> approverMyidlist, final int type) {
        // The picker starts on the first label, loops, and reports the picked position back
        // through onItemPicked.
        SinglePicker<String> picker = new SinglePicker<>(activity, approverslist);
        picker.setCanLoop(true);//不禁用循环
        picker.setLineVisible(true);
        picker.setTextSize(12);
        picker.setSelectedIndex(0);
        picker.setWeightEnable(true);
        picker.setWheelModeEnable(false);
        picker.setWeightWidth(1);
        picker.setSelectedTextColor(0xFF00FF00);
        picker.setUnSelectedTextColor(0xFFFF0000);
        picker.setOnSingleWheelListener(new OnSingleWheelListener() {
            @Override
            public void onWheeled(int index, String item) {
            }
        });
        picker.setOnItemPickListener(new OnItemPickListener<String>() {
            @Override
            public void onItemPicked(int index, String item) {
                // The same index reads both the label and the id, so this depends on the two lists
                // staying the same length and order.
                tv5.setText(approverslist.get(index));
                remindTimeId = approverMyidlist.get(index);//提前时间类型
                int timeSize = TimeUtil.timeCompare(remindTimeId, Tedydate);
            }
        });
        picker.show();

    }





}
