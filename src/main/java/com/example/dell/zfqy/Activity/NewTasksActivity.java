/*
 * Lets a user create a task and post it to the server. Title and content are typed in; the end
 * time comes from a date-time wheel and the reminder length from a server-supplied list. Copy-to
 * users and executors are picked one at a time from a server user list. loadUsers and
 * loadReminderTimes fetch their lists and then open showOptionPicker, whose mode decides which
 * field-held selection the pick updates. ccIds, executorIds and remind_time build up across picks
 * until the bt click checks the required inputs and submit posts them with the bearer token read
 * from SharedPreferencesUtil.
 */
package com.example.dell.zfqy.Activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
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
import com.example.dell.zfqy.Adapter.FruitAdapter;
import com.example.dell.zfqy.Adapter.FruitAdapter1;
import com.example.dell.zfqy.Base.BaseActivityMvp;
import com.example.dell.zfqy.Base.BasePresenter;
import com.example.dell.zfqy.Bean.ApproverBean;
import com.example.dell.zfqy.Bean.NewTaskBean;
import com.example.dell.zfqy.Bean.RemindtimeBean;
import com.example.dell.zfqy.Presenter.LoginPresenter;
import com.example.dell.zfqy.R;
import com.example.dell.zfqy.Utils.CustomGridLayoutManager;
import com.example.dell.zfqy.Utils.CustomGridLayoutManager1;
import com.example.dell.zfqy.Utils.DateUtils;
import com.example.dell.zfqy.Utils.SharedPreferencesUtil;
import com.example.dell.zfqy.Utils.SpaceItemDecoration;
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

public class NewTasksActivity extends BaseActivityMvp {

    /**
     * Filled from the current date in initView; month is shifted to 1-based there.
     */
    private int year, month, day;
    private TimePickerView pvTime;
    private SimpleDateFormat format;
    private EditText tv1;
    private TextView tv2, tv3;
    private EditText tv4;
    private LinearLayout ll, ll1;
    private Button bt;
    private Calendar calendar;
    /**
     * Not assigned anywhere in the shown code.
     */
    private String timedata,datas;

    /**
     * Snapshots of the input views taken when bt is clicked, plus Tedydate, the moment initView
     * ran, formatted to the minute.
     */
    private String content, endTime, reminder, title,parameter5,Tedydate;//获取参数
    private SharedPreferencesUtil perferncesUtils;
    private String department_id;
    /**
     * UserId and App_token are read once in initView with an empty-string default. remind_time
     * stays null until a reminder is picked from the server list.
     */
    private String UserId,App_token,remind_time;

    private RecyclerView rv, rv1;
    private Gson gson;
    /**
     * Parallel name and id lists from the user endpoint: entry i of approverlist is the display
     * name for the id at entry i of approverpidlist.
     */
    private ArrayList<String> approverlist = new ArrayList<>();
    private ArrayList<String> approverpslist = new ArrayList<>();
    private ArrayList<String> approverpidlist = new ArrayList<>();
    /**
     * Names and ids picked so far in mode 1 (copy-to); each pick appends, so picking the same user
     * twice lists them twice.
     */
    private ArrayList<String> Myapproverpslist = new ArrayList<>();
    private ArrayList<String> Myapproverpidlist = new ArrayList<>();
    /**
     * Raw-typed counterparts of the mode-1 lists, holding names and ids picked as executors.
     */
    private ArrayList Myapproverpslist1 = new ArrayList();
    private ArrayList Myapproverpidlist1 = new ArrayList();
    /**
     * Parallel name and id lists from the reminder-time endpoint, passed to showOptionPicker in
     * mode 3.
     */
    private ArrayList<String> approverlist1 = new ArrayList<>();
    private ArrayList<String> approverpidlist1 = new ArrayList<>();
    /**
     * Comma-joined id strings rebuilt after each pick; both stay null until the first pick of
     * their kind.
     */
    private String ccIds,executorIds;
    private GridLayoutManager layoutManager,layoutManager1;
    private RelativeLayout setting;
    private LinearLayout del;


    @Override
    protected void HuaWeiVirtualButton() {

    }

    @Override
    public int bindLayout() {
        return R.layout.new_task_activity;
    }

    @Override
    public View bindView() {
        return null;
    }

    @Override
    protected BasePresenter createPresenter() {
        return new LoginPresenter();
    }

    @Override
    public void initParms(Bundle parms) {


    }


    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        gson = new Gson();
        perferncesUtils=new SharedPreferencesUtil(NewTasksActivity.this);
        // A missing token yields the header value "Bearer " with nothing after it, since the
        // default is an empty string.
        App_token=perferncesUtils.getValue("App_token","");
        department_id=perferncesUtils.getValue("department_id","");
        UserId=perferncesUtils.getValue("UserId","");
        tv1 = findViewById(R.id.tv1);
        tv2 = findViewById(R.id.tv2);
        tv3 = findViewById(R.id.tv3);
        tv4 = findViewById(R.id.tv4);
        setting= findViewById(R.id.setting);
        ll = findViewById(R.id.ll);
        ll1 = findViewById(R.id.ll1);
        bt = findViewById(R.id.bt);
        calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH counts from 0, so the +1 gives a 1-based month, for example 0 becomes 1
        // for January.
        month = calendar.get(Calendar.MONTH) + 1;
        day = calendar.get(Calendar.DAY_OF_MONTH);
        // Same pattern as getTime, so Tedydate and picked times can be compared as equal-format
        // strings.
        SimpleDateFormat   sDateFormat   =   new   SimpleDateFormat("yyyy-MM-dd HH:mm");
        Tedydate = sDateFormat.format(new Date());
        rv = findViewById(R.id.rv);
        rv1 = findViewById(R.id.rv1);
        bt = findViewById(R.id.bt);
        // Both recycler lists lay out picked names five per row; each list has its own manager,
        // because one manager cannot serve two RecyclerViews.
        layoutManager = new CustomGridLayoutManager(NewTasksActivity.this, 5);
        layoutManager1 = new CustomGridLayoutManager1(NewTasksActivity.this, 5);
    }


    @Override
    public void doBusiness(Context mContext) {

    }

    @Override
    public void setListener() {
        // The activity itself listens for all six views, and widgetClick switches on these same
        // ids.
        tv2.setOnClickListener(this);
        tv3.setOnClickListener(this);
        ll.setOnClickListener(this);
        ll1.setOnClickListener(this);
        bt.setOnClickListener(this);
        setting.setOnClickListener(this);

    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.ll:
                // Modes 1 and 2 fetch the same user list; the mode only tells showOptionPicker
                // whether the pick becomes a copy-to user or an executor.
                loadUsers(1);
                break;
            case R.id.ll1:
                loadUsers(2);
                break;
            case R.id.tv2:
                showDateDialog(1);
                break;
            case R.id.tv3:
                // Mode 3 makes the shared picker set the reminder instead of adding a user.
                loadReminderTimes(3);
                break;

            case R.id.setting:
                // The setting view acts as a back button and just closes the screen.
                finish();
                break;
            case R.id.bt:
                //获取上传的信息
                content = tv1.getText().toString();
                endTime = tv2.getText().toString();
                reminder = tv3.getText().toString();
                title = tv4.getText().toString();
                // A field still showing the placeholder "请选择" counts as unset, as does an empty
                // one. Matches are exact, so whitespace-only text passes. Executor and copy-to
                // picks are not checked, so ccIds and executorIds can still be null when the task is
                // sent.
                if(TextUtils.equals("",content)||TextUtils.equals("请选择",endTime)||TextUtils.equals("请选择",reminder)||TextUtils.equals("",title)){
                    Toast.makeText(this, "必选项不能为空！", Toast.LENGTH_SHORT).show();
                }else{
                    submit();//发送
                }

                break;

            default:
                break;
        }

    }
    /**
     * 精确到分钟
     *
     * @param date
     * @return String
     */
    private String getTime(Date date) {//可根据需要自行截取数据显示
        // Logs the picked instant in epoch milliseconds before formatting.
        Log.d("getTime()", "choice date millis: " + date.getTime());
        // A new formatter per call; seconds are dropped, so 14:30:59 comes out as "14:30".
        format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        return format.format(date);
    }

    /**
     * The mode argument is accepted but plays no part in the dialog's behaviour.
     */
    private void showDateDialog(final int mode) {
        pvTime = new TimePickerBuilder(NewTasksActivity.this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                // Compares the screen's opening time with the picked time, both as
                // minute-precision strings. Results 1 and 2 are rejected with a toast and leave
                // tv2 unchanged; any other result writes the picked time into tv2.
                int compareResult = TimeUtil.timeCompare(Tedydate, getTime(date));
                if (compareResult == 1) {
                    Toast.makeText(NewTasksActivity.this, "结束时间必须大于开始时间！", Toast.LENGTH_SHORT).show();
                } else {
                    if (compareResult == 2) {
                        Toast.makeText(NewTasksActivity.this, "结束时间和开始时间相同!", Toast.LENGTH_SHORT).show();
                    } else {
                        tv2.setText(getTime(date));

                    }
                }

            }
        })
                .setTimeSelectChangeListener(new OnTimeSelectChangeListener() {
                    @Override
                    public void onTimeSelectChanged(Date date) {

                    }
                }).setType(new boolean[]{true, true, true, true, true, false})//分别代表年月日时分秒
                .build();
        // Each opening starts the wheels at the current time, not at the value already in tv2.
        pvTime.setDate(Calendar.getInstance());
        pvTime.show();


    }

    /**
     * Offers seven fixed reminder lengths in a looping wheel with the first one preselected.
     */
    public void showPresetReminderPicker(Activity activity) {
        ArrayList<String> data = new ArrayList<>();
        data.clear();
        data.add("2小时");
        data.add("3小时");
        data.add("4小时");
        data.add("5小时");
        data.add("6小时");
        data.add("7小时");
        data.add("一天");
        // The picker reads the list passed here, so the clear just above affects a list that was
        // already empty.
        SinglePicker<String> picker = new SinglePicker<>(activity, data);
        picker.setCanLoop(true);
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
                // This picker writes only the label to tv3 and never sets remind_time. Only the
                // server-fetched list in loadReminderTimes fills that field.
                tv3.setText(item);


            }
        });
        picker.show();
    }

    //新建数据上传
    private void submit() {
        // endTime must parse with the same "yyyy-MM-dd HH:mm" pattern that getTime writes into
        // tv2. end_time is sent as this long written out in decimal.
        long endTimestamp = DateUtils.date3TimeStamp(endTime,"yyyy-MM-dd HH:mm");
        //创建一个请求
        PostRequest request = OkGo.post("https://www.tasks-server.example/api/taskbook")
                .tag(this).headers("Authorization", "Bearer " + App_token)
                .params("title", title)//任务类型
                .params("content", content)//任务内容
                .params("end_time", endTimestamp+"")
                .params("remind_time", remind_time )
                .params("executor", executorIds)
                .params("cc_userids",ccIds)//抄送人
                .params("users_id", UserId)//用户id
                .isMultipart(true);//以multipart表单方式提交
        //开始执行请求
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                Log.v("GZM_image", s);
                NewTaskBean statebean = gson.fromJson(s, NewTaskBean.class);
                // Status is turned into a string before comparing, so the check reads the same
                // whether getStatus returns a number or text. 1018 shows the server's message and
                // closes the screen.
                if (TextUtils.equals("1018", statebean.getStatus() + "")) {
                    Toast.makeText(NewTasksActivity.this, statebean.getMsg().toString() + "", Toast.LENGTH_SHORT).show();
                    finish();


                } else {
                    if (TextUtils.equals("2009", statebean.getStatus() + "")) {
                        // On 2009 the login screen opens and all stored preferences are cleared,
                        // including the token read in initView.
                        startActivity(new Intent(NewTasksActivity.this, LogingActivity.class));
                        perferncesUtils.clearData();
                    } else {
                        // Any other status gets this fixed toast, saying the user's department has
                        // no administrator, whatever the server's message was.
                        Toast.makeText(NewTasksActivity.this, "你所在部门没有管理员!", Toast.LENGTH_SHORT).show();
                    }
                }

            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                Log.v("GZM_e", e + "");
                // The exception's text is shown to the user as part of the toast.
                Toast.makeText(NewTasksActivity.this, "失败！" + e, Toast.LENGTH_SHORT).show();

            }

            @Override
            public void upProgress(long currentSize, long totalSize, float progress, long networkSpeed) {

            }
        });
    }

    //获取审批人
    private void loadUsers(final int mode) {
        //创建一个请求
        PostRequest request = OkGo.post("https://www.tasks-server.example/api/ccuser")
                .tag(this).headers("Authorization", "Bearer " + App_token)
                .isMultipart(true);//以multipart表单方式提交
        //开始执行请求
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                Log.v("GZM_image", s);
                ApproverBean approverBean = gson.fromJson(s, ApproverBean.class);
                if (TextUtils.equals("0", approverBean.getStatus() + "")) {
                    // Both lists are cleared first, so a second fetch replaces names rather than
                    // appending to the ones left from the first.
                    approverlist.clear();
                    approverpidlist.clear();
                    // An empty info list opens no picker and shows no message.
                    if (approverBean.getInfo().size() > 0) {

                        for (int i = 0; i < approverBean.getInfo().size(); i++) {
                            approverlist.add("" + approverBean.getInfo().get(i).getName());
                            approverpidlist.add("" + approverBean.getInfo().get(i).getId());
                        }

                        // Passes the freshly filled lists; the picker's index then maps straight
                        // to the id at the same position.
                        showOptionPicker(NewTasksActivity.this, approverlist, approverpidlist, mode);
                    }

                } else {
                    // Mirrors submit: 2009 sends the user to login and wipes stored data, while
                    // any other nonzero status shows the no-administrator toast.
                    if (TextUtils.equals("2009", approverBean.getStatus() + "")) {
                        startActivity(new Intent(NewTasksActivity.this, LogingActivity.class));
                        perferncesUtils.clearData();
                    } else {
                        Toast.makeText(NewTasksActivity.this, "你所在部门没有管理员!", Toast.LENGTH_SHORT).show();
                    }

                }


            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                Log.v("GZM_e", e + "");
                Toast.makeText(NewTasksActivity.this, "失败！" + e, Toast.LENGTH_SHORT).show();

            }

            @Override
            public void upProgress(long currentSize, long totalSize, float progress, long networkSpeed) {

            }
        });
    }

    //选择抄送人、执行人或提醒时长：mode 1 为抄送人，3 为提醒时长，其他为执行人
    public void showOptionPicker(Activity activity, final ArrayList<String> approverslist, final ArrayList<String> approverMyidlist, final int mode) {


        SinglePicker<String> picker = new SinglePicker<>(activity, approverslist);
        picker.setCanLoop(true);
        picker.setLineVisible(true);
        picker.setTextSize(12);
        // Each opening preselects the first entry, so confirming without scrolling picks index 0.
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
                // Mode 1 collects copy-to users into ccIds, and mode 3 sets the reminder. Every
                // other mode, including 2 from ll1, collects executors into executorIds.
                if (mode == 1) {


                    // The name is added before the size check, so the list length decides whether
                    // the rest of this branch runs.
                    Myapproverpslist.add(approverslist.get(index));

                    // The same layout manager is set again on each pick, which works because it
                    // stays tied to rv alone.
                    rv.setLayoutManager(layoutManager);

                    if (Myapproverpslist.size() < 50) {
                        // The text_sizes dimension is reused as the spacing between grid cells.
                        int spanSize = getResources().getDimensionPixelSize(R.dimen.text_sizes);


                        // The SpaceItemDecoration is added on the first successful pick only.
                        if (rv.getItemDecorationCount() == 0) {
                            rv.addItemDecoration(new SpaceItemDecoration(NewTasksActivity.this, spanSize));
                        }
                        // A new adapter is built over the whole list on each pick, so all names
                        // picked so far are redrawn.
                        final FruitAdapter adapter = new FruitAdapter(Myapproverpslist);
                        rv.setAdapter(adapter);
                        adapter.notifyDataSetChanged();
                        // Added only when under the limit, so the id list can end up shorter than
                        // the name list.
                        Myapproverpidlist.add(approverMyidlist.get(index));

                        if(Myapproverpidlist.size()>0){
                            // Ids are joined with commas, for example picks "3" then "7" give
                            // "3,7". This is sent as cc_userids. With no pick, ccIds keeps its null
                            // default.
                            ccIds = TextUtils.join(",", Myapproverpidlist);
                        }
                    } else {
                        Toast.makeText(NewTasksActivity.this, "添加达到上限!", Toast.LENGTH_SHORT).show();
                    }
                } else {

                    if(mode ==3) {
                        tv3.setText(approverslist.get(index));//请选择时长
                        // The server's id for the chosen length becomes remind_time, while tv3
                        // shows its name.
                        remind_time=approverMyidlist.get(index);
                    } else {
                        // Same flow as mode 1 but against rv1, its own manager and the executor
                        // lists, ending in executorIds.
                        Myapproverpslist1.add(approverslist.get(index));

                        rv1.setLayoutManager(layoutManager1);

                        if (Myapproverpslist1.size() < 50) {
                            int spanSize = getResources().getDimensionPixelSize(R.dimen.text_sizes);


                            // Checked per list, so each RecyclerView gets exactly one spacing
                            // decoration.
                            if (rv1.getItemDecorationCount() == 0) {
                                rv1.addItemDecoration(new SpaceItemDecoration(NewTasksActivity.this, spanSize));
                            }
                            final FruitAdapter1 adapter1 = new FruitAdapter1(Myapproverpslist1);
                            rv1.setAdapter(adapter1);
                            adapter1.notifyDataSetChanged();
                            Myapproverpidlist1.add(approverMyidlist.get(index));
                            if (Myapproverpidlist1.size() > 0) {
                                // Joined the same way as ccIds, for example ids "4" then "9" give
                                // "4,9", sent as executor.
                                executorIds = TextUtils.join(",", Myapproverpidlist1);
                            }
                        } else {
                            Toast.makeText(NewTasksActivity.this, "添加达到上限!", Toast.LENGTH_SHORT).show();
                        }

                    }
                }
            }
        });
        picker.show();
    }

    //提醒时间
    private void loadReminderTimes(final int modes) {
        // Both lists are emptied before the request starts, so a slow reply cannot be merged with
        // an earlier one.
        approverlist1.clear();
        approverpidlist1.clear();
        //创建一个请求
        PostRequest request = OkGo.post("https://www.tasks-server.example/api/remindtime")
                .tag(this).headers("Authorization", "Bearer " + App_token)
                .isMultipart(true);//以multipart表单方式提交
        //开始执行请求
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                Log.v("GZM_image", s);
                RemindtimeBean approverBean = gson.fromJson(s, RemindtimeBean.class);
                if (TextUtils.equals("0", approverBean.getStatus() + "")) {
                    // Only the name list is cleared again here, just before the loop fills both
                    // lists.
                    approverlist1.clear();
                    if (approverBean.getInfo().size() > 0) {

                        for (int i = 0; i < approverBean.getInfo().size(); i++) {
                            approverlist1.add("" + approverBean.getInfo().get(i).getName());
                            approverpidlist1.add("" + approverBean.getInfo().get(i).getId());
                        }

                        // Passes modes through, which is 3 from the tv3 click, so the pick sets
                        // the reminder.
                        showOptionPicker(NewTasksActivity.this, approverlist1, approverpidlist1,modes);//请选择时长
                    }

                } else {
                    // Unlike loadUsers, a nonzero status other than 2009 shows nothing, and the
                    // picker simply does not open.
                    if (TextUtils.equals("2009", approverBean.getStatus() + "")) {
                        startActivity(new Intent(NewTasksActivity.this, LogingActivity.class));
                        perferncesUtils.clearData();
                    }

                }


            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                Log.v("GZM_e", e + "");
                // The toast reports a server failure and includes the exception text.
                Toast.makeText(NewTasksActivity.this, "服务器异常，接口崩溃！" + e, Toast.LENGTH_SHORT).show();

            }

            @Override
            public void upProgress(long currentSize, long totalSize, float progress, long networkSpeed) {

            }
        });
    }

}
