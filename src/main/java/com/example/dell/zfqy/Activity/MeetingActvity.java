/*
 * Drives a meeting-request form: on open it reads the login token and user id from shared
 * preferences, pre-fills the start time with the current minute and fetches the approvers, which
 * it lists in the first grid and joins into a comma-separated id string. Tapping the start or end
 * field opens a minute-precision picker that refuses an end not later than the start. Tapping the
 * CC row fetches candidate users and opens a single-choice wheel whose picks fill the second grid.
 * The submit button checks that the five text fields are filled, then posts them with the approver
 * and CC id strings. Any response with status 2009 starts the login screen and clears stored
 * preferences.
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
import com.example.dell.zfqy.Bean.MeetBean;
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
import com.lzy.okgo.request.PostRequest;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import okhttp3.Call;
import okhttp3.Response;

public class MeetingActvity extends BaseActivityMvp {

    private int year;
    private int month;
    private LoadingDialog loadingDialog;
    private Calendar calendar;
    private int day;
    private Gson gson;
    /**
     * Names and ids of the approvers returned by the server, kept as parallel lists so index i of
     * one matches index i of the other; approverIds is built from the id list.
     */
    private ArrayList<String> approverlist = new ArrayList<>();
    private ArrayList<String> approverpslist = new ArrayList<>();
    private ArrayList<String> approverpidlist = new ArrayList<>();
    /**
     * Names and ids chosen through the picker when its type is 1; the name list is appended before
     * the limit check, the id list only when the pick is accepted.
     */
    private ArrayList<String> Myapproverpslist = new ArrayList<>();
    private ArrayList<String> Myapproverpidlist = new ArrayList<>();
    /**
     * Names and ids of chosen CC users, untyped; they back the second grid and ccIds, and a name
     * already present, or the entry 全体人员, blocks further picks.
     */
    private ArrayList Myapproverpslist1 = new ArrayList<>();
    private ArrayList Myapproverpidlist1 = new ArrayList<>();
    /**
     * Candidate CC users from the last ccmeeting response, refilled on every tap of the CC row and
     * passed to the picker as parallel name and id lists.
     */
    private ArrayList<String> approverlists = new ArrayList<>();
    private ArrayList<String> approverpidlists = new ArrayList<>();

    private SharedPreferencesUtil perferncesUtils;
    private String App_token;
    private String UserId;
    private String datas;
    private String timedata;
    private LinearLayout ll;
    private LinearLayout ll1;
    private RecyclerView rv;
    private RecyclerView rv1;
    private GridLayoutManager layoutManager;
    private String department_id;
    private String Username;

    /**
     * Comma-joined approver ids sent as approval_id; set from the server list on load and
     * overwritten by accepted picks of type 1.
     */
    private String approverIds;
    private RelativeLayout setting;
    private TextView bt;
    private TextView tv5;
    private TextView tv6;
    private TextView tv7;
    private TextView tv8;
    private TextView tv9;
    private String title;
    private String startTime;
    private String endTime;
    private String address;
    private String content;
    private GridLayoutManager layoutManager1;
    /**
     * Comma-joined CC ids sent as cc_userids; it has no value until a CC user has been accepted.
     */
    private String ccIds;
    private TimePickerView pvTime;
    private SimpleDateFormat format;
    /**
     * Time the screen was opened, in yyyy-MM-dd HH:mm form, shown as the default start time.
     */
    private String Tedydate;

    @Override
    public int bindLayout() {
        return R.layout.meet_actvity;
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
    protected void initView(View view, Bundle savedInstanceState) {

        gson = new Gson();
        perferncesUtils = new SharedPreferencesUtil(this);
        App_token = perferncesUtils.getValue("App_token", "");
        UserId = perferncesUtils.getValue("UserId", "");
        department_id = perferncesUtils.getValue("department_id", "");
        Username = perferncesUtils.getValue("Username", "");
        tv5 = findViewById(R.id.tv5);
        tv6 = findViewById(R.id.tv6);
        tv7 = findViewById(R.id.tv7);
        tv8 = findViewById(R.id.tv8);
        tv9 = findViewById(R.id.tv9);
        ll = findViewById(R.id.ll);
        ll1 = findViewById(R.id.ll1);
        rv = findViewById(R.id.rv);
        rv1 = findViewById(R.id.rv1);
        setting = findViewById(R.id.setting);
        bt = findViewById(R.id.bt);
        calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH counts from 0, so one is added to get the calendar month; January becomes
        // 1.
        month = calendar.get(Calendar.MONTH) + 1;
        day = calendar.get(Calendar.DAY_OF_MONTH);
        // Both grids lay out five columns; the picker accepts at most four names per grid, so an
        // accepted list fits on one row.
        layoutManager = new GridLayoutManager(this, 5);
        layoutManager1 = new GridLayoutManager(this, 5);


        // Same minute pattern as getTime, so the default start text can be compared with picked
        // times and parsed by submit.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Date curDate = new Date(System.currentTimeMillis());//获取当前时间
        Tedydate = formatter.format(curDate);
        tv6.setText(Tedydate);

        // Fetches approvers right away, so the first grid fills without user action.
        loadApprovers(1);
    }

    @Override
    public void setListener() {
        tv6.setOnClickListener(this);
        tv7.setOnClickListener(this);
        ll.setOnClickListener(this);
        ll1.setOnClickListener(this);
        setting.setOnClickListener(this);
        bt.setOnClickListener(this);
    }

    /**
     * Routes clicks by view id: the back area closes the screen, the two time fields open the
     * picker for start (1) or end (2), the CC row loads users for picker type 2, and the button
     * validates before submitting.
     */
    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.setting:
                finish();
                break;
            case R.id.tv6:
                showDateDialog(1);
                break;
            case R.id.tv7:
                showDateDialog(2);
                break;
            case R.id.ll1:
                loadCcUsers(2);
                break;
            case R.id.bt:
                title = tv5.getText().toString();
                startTime = tv6.getText().toString();
                endTime = tv7.getText().toString();
                address = tv8.getText().toString();
                content = tv9.getText().toString();
                // An empty title, start, end, address or content stops submission with a toast; no
                // other format check is made here.
                if (TextUtils.equals("", title) || TextUtils.equals("", startTime) || TextUtils.equals("", endTime) || TextUtils.equals("", address) || TextUtils.equals("", content)) {
                    Toast.makeText(this, "必选项不能为空！", Toast.LENGTH_SHORT).show();
                } else {
                    submit();
                }

                break;

        }
    }

    /**
     * Builds a fresh picker on each call; which is 1 for the start field and anything else for the
     * end field. The chosen time is compared with the other field through TimeUtil.timeCompare,
     * where a result of 1 gets the end-must-be-later toast and 2 gets the same-time toast, so only
     * other results change the text.
     */
    private void showDateDialog(final int which) {
        pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                if (which == 1) {
                    TimeUtil.timeCompare(Tedydate, getTime(date));
                    String s = tv7.getText().toString();
                    // With no end time yet there is nothing to compare against, so any start is
                    // accepted.
                    if (TextUtils.equals("", s)) {
                        tv6.setText(getTime(date));
                    } else {
                        // New start is the first argument and the existing end the second, the
                        // same order used for the end field below.
                        int s1 = TimeUtil.timeCompare(getTime(date), s);
                        if (s1 == 1) {
                            Toast.makeText(MeetingActvity.this, "结束时间必须大于开始时间！", Toast.LENGTH_SHORT).show();
                        } else if (s1 == 2) {
                            Toast.makeText(MeetingActvity.this, "结束时间和开始时间相同!", Toast.LENGTH_SHORT).show();
                        } else {
                            tv6.setText(getTime(date));
                        }

                    }
                } else {
                    String s = tv6.getText().toString();
                    int s1 = TimeUtil.timeCompare(s, getTime(date));
                    if (s1 == 1) {
                        Toast.makeText(MeetingActvity.this, "结束时间必须大于开始时间！", Toast.LENGTH_SHORT).show();
                    } else if (s1 == 2) {
                        Toast.makeText(MeetingActvity.this, "结束时间和开始时间相同!", Toast.LENGTH_SHORT).show();

                    } else {
                        tv7.setText(getTime(date));


                    }
                }

            }
        })
                .setTimeSelectChangeListener(new OnTimeSelectChangeListener() {
                    @Override
                    public void onTimeSelectChanged(Date date) {
                    }
                })
                .setType(new boolean[]{true, true, true, true, true, false})
                .build();
        //时间选择器
        pvTime.setDate(Calendar.getInstance());
        // The wheel starts at the current moment each time, not at the value already in the field.
        pvTime.show();
    }

    /**
     * Formats at minute precision, so seconds and milliseconds of the picked Date are dropped; the
     * resulting text is what timeCompare and submit parse. The shared format field is replaced on
     * each call.
     */
    private String getTime(Date date) {
        Log.d("getTime()", "choice date millis: " + date.getTime());
        format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        return format.format(date);
    }

    //审批人
    private void loadApprovers(final int type_id) {
        // Tagged with this activity and authorised with the stored token as a bearer header;
        // type_id 4 is sent as a multipart form field.
        PostRequest post = OkGo.post("https://www.oa-server.example/api/approvaluser")
                .tag(this)
                .headers("Authorization", "Bearer " + App_token)
                .params("type_id", "" + 4);

        post.isMultipart(true).execute(new StringCallback() {


            @Override
            public void onSuccess(String s, Call call, Response response) {
                Log.v("GZM_image", s);
                ApproverBean bean = gson.fromJson(s, ApproverBean.class);
                // Status is compared as text, so a numeric 0 matches after string concatenation.
                if (TextUtils.equals("0", "" + bean.getStatus())) {
                    approverlist.clear();
                    approverpidlist.clear();
                    // An empty list leaves the grid and approverIds unchanged.
                    if (bean.getInfo().size() > 0) {
                        for (int i = 0; i < bean.getInfo().size(); i++) {
                            approverlist.add("" + bean.getInfo().get(i).getName());
                            approverpidlist.add("" + bean.getInfo().get(i).getId());

                        }
                        rv.setLayoutManager(layoutManager);

                        int s1 = getResources().getDimensionPixelSize(R.dimen.text_sizes);
                        // Added without a count check, unlike in the picker path; this load runs
                        // from initView.
                        rv.addItemDecoration(new SpaceItemDecoration(MeetingActvity.this, s1));
                        FruitAdapter adapter = new FruitAdapter(approverlist);
                        rv.setAdapter(adapter);
                        adapter.notifyDataSetChanged();
                        // Every returned approver id joined with commas, e.g. ids 3 and 7 give
                        // 3,7.
                        approverIds = TextUtils.join(",", approverpidlist);
                    }
                } else if (TextUtils.equals("2009", "" + bean.getStatus())) {
                    startActivity(new Intent(MeetingActvity.this, LogingActivity.class));
                    perferncesUtils.clearData();
                } else {
                    Toast.makeText(MeetingActvity.this, "你所在部门没有管理员!", Toast.LENGTH_SHORT).show();
                }


            }

            @Override
            public void upProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                // Lets the base callback run first, then logs the exception and shows it in a
                // toast.
                super.onError(call, response, e);
                Log.v("GZM_e", "" + e);
                Toast.makeText(MeetingActvity.this, "失败！" + e, Toast.LENGTH_SHORT).show();


            }
        });
    }

    //抄送人
    private void loadCcUsers(final int type_id) {
        // CC candidates are fetched anew on every tap, so the picker shows the latest server list.
        PostRequest post = OkGo.post("https://www.oa-server.example/api/ccmeeting")
                .tag(this)
                .headers("Authorization", "Bearer " + App_token);


        post.isMultipart(true).execute(new StringCallback() {


            @Override
            public void onSuccess(String s, Call call, Response response) {
                Log.v("GZM_image", s);
                ApproverBean bean = gson.fromJson(s, ApproverBean.class);
                if (TextUtils.equals("0", "" + bean.getStatus())) {
                    approverlists.clear();
                    approverpidlists.clear();
                    if (bean.getInfo().size() > 0) {
                        for (int i = 0; i < bean.getInfo().size(); i++) {
                            approverlists.add("" + bean.getInfo().get(i).getName());
                            approverpidlists.add("" + bean.getInfo().get(i).getId());
                        }
                        // The picker only opens when the server returned at least one user;
                        // type_id is passed through as the picker type.
                        showPeoplePicker(MeetingActvity.this, approverlists, approverpidlists, type_id);
                    }
                } else if (TextUtils.equals("2009", "" + bean.getStatus())) {
                    startActivity(new Intent(MeetingActvity.this, LogingActivity.class));
                    perferncesUtils.clearData();
                } else {
                    Toast.makeText(MeetingActvity.this, "你所在部门没有管理员!", Toast.LENGTH_SHORT).show();
                }


            }

            @Override
            public void upProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                Log.v("GZM_e", "" + e);
                Toast.makeText(MeetingActvity.this, "失败！" + e, Toast.LENGTH_SHORT).show();


            }
        });
    }

    /**
     * Shows one wheel of names and, on a pick, uses index to read the matching id from the
     * parallel id list, so both lists must share length and order. pickerType 1 adds to the
     * approver grid, any other value to the CC grid.
     */
    public void showPeoplePicker(Activity activity, final ArrayList<String> approverslist, final ArrayList<String> approverMyidlist, final int pickerType) {
        SinglePicker<String> picker = new SinglePicker<>(activity, approverslist);
        picker.setCanLoop(true);//不禁止循环
        picker.setLineVisible(true);//显示横线
        picker.setTextSize(12);
        // Selection starts at the first name.
        picker.setSelectedIndex(0);
        picker.setWheelModeEnable(false);
        picker.setWeightEnable(true);
        picker.setWeightWidth(1);

        picker.setSelectedTextColor(getResources().getColor(R.color.line3));//选中项文字颜色
        picker.setUnSelectedTextColor(getResources().getColor(R.color.line5));//未选中项文字颜色


        picker.setOnSingleWheelListener(new OnSingleWheelListener() {
            @Override
            public void onWheeled(int index, String item) {
            }
        });
        picker.setOnItemPickListener(new OnItemPickListener<String>() {
            @Override
            public void onItemPicked(int index, String item) {


                // The name is appended before the size check: with four names already listed, a
                // fifth pick makes the size 5, so the toast shows and its id is not added.
                if (pickerType == 1) {
                    Myapproverpslist.add(approverslist.get(index));
                    rv.setLayoutManager(layoutManager);

                    if (Myapproverpslist.size() < 5) {
                        int s = getResources().getDimensionPixelSize(R.dimen.text_sizes);
                        // Decoration is added only once so repeated picks don't stack spacing.
                        if (rv.getItemDecorationCount() == 0) {
                            rv.addItemDecoration(new SpaceItemDecoration(MeetingActvity.this, s));
                        }
                        // A new adapter is built over the whole list on each pick rather than
                        // updating the old one.
                        FruitAdapter adapter = new FruitAdapter(Myapproverpslist);
                        rv.setAdapter(adapter);
                        adapter.notifyDataSetChanged();
                        Myapproverpidlist.add(approverMyidlist.get(index));
                        if (Myapproverpidlist.size() > 0) {
                            approverIds = TextUtils.join(",", Myapproverpidlist);
                        }
                    } else {
                        Toast.makeText(MeetingActvity.this, "添加达到上限!", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    String s = "" + approverslist.get(index);

                    // Duplicates are detected by name, not id, so two users with the same name
                    // count as one.
                    boolean contains = Myapproverpslist1.contains(s);
                    // Once 全体人员 has been picked, no further individual can be added.
                    boolean contains1 = Myapproverpslist1.contains("全体人员");
                    if (contains) {
                        Toast.makeText(MeetingActvity.this, "您已添加过此人!", Toast.LENGTH_SHORT).show();
                    } else if (contains1) {
                        Toast.makeText(MeetingActvity.this, "您已经添加了所有人员!", Toast.LENGTH_SHORT).show();
                    } else {
                        Myapproverpslist1.add(approverslist.get(index));
                        rv1.setLayoutManager(layoutManager1);

                        // Same four-name limit as the approver grid, with the name appended before
                        // the check.
                        if (Myapproverpslist1.size() < 5) {
                            int s1 = getResources().getDimensionPixelSize(R.dimen.text_sizes);
                            if (rv1.getItemDecorationCount() == 0) {
                                rv1.addItemDecoration(new SpaceItemDecoration(MeetingActvity.this, s1));
                            }
                            FruitAdapter1 adapter = new FruitAdapter1(Myapproverpslist1);
                            rv1.setAdapter(adapter);
                            adapter.notifyDataSetChanged();

                            Myapproverpidlist1.add(approverMyidlist.get(index));
                            if (Myapproverpidlist1.size() > 0) {
                                ccIds = TextUtils.join(",", Myapproverpidlist1);
                            }
                        } else {
                            Toast.makeText(MeetingActvity.this, "添加达到上限!", Toast.LENGTH_SHORT).show();
                        }
                    }
                }

            }
        });

        picker.show();


    }


    //提交会议申请
    private void submit() {
        // Both times are parsed with the same minute pattern the pickers write; the numeric
        // results are sent as strings.
        long time = DateUtils.date3TimeStamp(startTime, "yyyy-MM-dd HH:mm");
        long time1 = DateUtils.date3TimeStamp(endTime, "yyyy-MM-dd HH:mm");

        // ccIds and approverIds are sent as the load and picker steps left them.
        PostRequest post = OkGo.post("https://www.oa-server.example/api/meeting")
                .tag(this)
                .headers("Authorization", "Bearer " + App_token)
                .params("conference_name", title)
                .params("start_time", "" + time)
                .params("end_time", "" + time1)
                .params("conference_address", "" + address)
                .params("cc_userids", ccIds)
                .params("users_id", "" + UserId)
                .params("approval_id", approverIds)
                .params("content", content);
        post.isMultipart(true).execute(new StringCallback() {

            @Override
            public void onSuccess(String s, Call call, Response response) {
                Log.v("GZM_image", s);
                MeetBean meetBean = gson.fromJson(s, MeetBean.class);
                // Success is signalled by status 1018, not 0 as in the list requests; the server
                // message is shown and the screen closes.
                if (TextUtils.equals("1018", "" + meetBean.getStatus())) {
                    Toast.makeText(MeetingActvity.this, "" + meetBean.getMsg().toString(), Toast.LENGTH_SHORT).show();
                    finish();
                } else if (TextUtils.equals("2009", "" + meetBean.getStatus())) {
                    startActivity(new Intent(MeetingActvity.this, LogingActivity.class));
                    perferncesUtils.clearData();
                } else {
                    Toast.makeText(MeetingActvity.this, "你所在部门没有管理员!", Toast.LENGTH_SHORT).show();
                }


            }

            @Override
            public void upProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                Log.v("GZM_e", "" + e);
                Toast.makeText(MeetingActvity.this, "失败！" + e, Toast.LENGTH_SHORT).show();


            }
        });
    }


    @Override
    public void doBusiness(Context mContext) {

    }

    @Override
    protected void HuaWeiVirtualButton() {

    }


}
