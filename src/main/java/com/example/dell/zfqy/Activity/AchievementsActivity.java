/*
 * Builds and sends a monthly performance request: the user adds indicator rows, each with a title,
 * content and weight, picks a month and copy recipients, then sends everything in one multipart
 * POST. The adapter reports row edits through SavedEdit, which stores them in the shared data map
 * under keys such as title0 or weight1 and shows a running total in maxs. On open, initView reads
 * the token and user id from preferences, builds the row list and fetches the approver list, whose
 * ids become approverIds. Tapping tv2 runs pottingJSONArray2, which validates the form and then
 * calls submit.
 */
package com.example.dell.zfqy.Activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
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
import com.example.dell.zfqy.Adapter.AchieveMentAdapter1;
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
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.PostRequest;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 绩效申请
 */
public class AchievementsActivity extends BaseActivityMvp implements AchieveMentAdapter1.SaveEditListener {
    private TextView tv, tv1, tv2, tv6;
    private RecyclerView rv, rv1, rv2;
    /**
     * Number of indicator rows. It starts at one, grows by one on each tv tap, and bounds every
     * loop over the data map keys.
     */
    private int itemCount = 1;
    private RelativeLayout  setting;
    private LinearLayout ll1;
    private LoadingDialog loadingDialog;
    private TextView maxs;

    /**
     * month and maxScoreText hold the raw tv6 and maxs texts read when the user submits; maxScore
     * is the parsed total.
     */
    private String month, maxScoreText;
    private int maxScore;

    /**
     * Row values are keyed by field name plus row index (title0, weight0, content0, ...). setDate
     * passes this same map to each new AchieveMentAdapter1 and never clears it, so stored values
     * outlive a rebuild.
     */
    private HashMap<String, String> data;
    private ArrayList<String> list = new ArrayList<>();
    private JSONObject jsonObject = null, json;
    /**
     * Reused across submit taps. pottingJSONArray2 writes row i at index i, so a second tap
     * replaces the earlier rows instead of appending to them.
     */
    private JSONArray jsonArray = new JSONArray();


    private Gson gson;
    private String App_token, UserId;

    private SharedPreferencesUtil perferncesUtils;
    private GridLayoutManager layoutManager, layoutManager1;
    private String department_id;
    private ArrayList<String> approverlist = new ArrayList<>();
    private ArrayList<String> approverpslist = new ArrayList<>();
    private ArrayList<String> approverpidlist = new ArrayList<>();
    private ArrayList<String> approverpidlevellist = new ArrayList<>();
    private ArrayList<File> MyDatefiles = new ArrayList<>();

    private ArrayList<String> upData;


    private ArrayList<String> ccuserlist = new ArrayList<>();
    private ArrayList<String> ccuseridlist = new ArrayList<>();
    /**
     * Names and ids of the chosen copy recipients, filled together by showCcPicker. The id list
     * must be non-empty before submit runs.
     */
    private ArrayList Myapproverpslist1 = new ArrayList<>();
    private ArrayList Myapproverpidlist1 = new ArrayList<>();
    private ArrayList<Integer> weightlist = new ArrayList<>();
    private int b = 10;
    /**
     * The sum shown in maxs; SavedEdit resets it on each weight edit.
     */
    private int totalWeight = 0;
    /**
     * approverIds and ccIds hold comma-joined ids sent as approval_id and cc_userids. approverIds
     * stays null if the approver request fails or returns no one, and then submit sends the text
     * null, because "" + null yields it.
     */
    private String Username, approverIds, ccIds;
    private JSONObject jsonObjectAll, jsonObject1, jsonObject2;
    private SimpleDateFormat format;
    private TimePickerView pvTime;
    /**
     * Set from the picked month in showDateDialog and sent as jxdate. It stays 0 until a month is
     * chosen.
     */
    private long monthTimestamp;


    @Override
    protected BasePresenter createPresenter() {
        return new LoginPresenter();
    }

    @Override
    protected void HuaWeiVirtualButton() {

    }

    @Override
    public int bindLayout() {
        return R.layout.achievments_actvity;
    }

    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    public View bindView() {
        return null;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        gson = new Gson();

        // The token, user id and department are read once here. Every request in this screen sends
        // App_token as a Bearer header.
        perferncesUtils = new SharedPreferencesUtil(this);
        App_token = perferncesUtils.getValue("App_token", "");

        UserId = perferncesUtils.getValue("UserId", "");
        department_id = perferncesUtils.getValue("department_id", "");

        Username = perferncesUtils.getValue("Username", "");
        // data and upData start empty for each new instance of the screen.
        data = new HashMap<>();
        upData = new ArrayList<>();
        data.clear();
        upData.clear();

        tv = findViewById(R.id.tv);
        tv1 = findViewById(R.id.tv1);
        tv2 = findViewById(R.id.tv2);
        tv6 = findViewById(R.id.tv6);


        rv = findViewById(R.id.rv);
        rv1 = findViewById(R.id.rv1);
        rv2 = findViewById(R.id.rv2);

        ll1 = findViewById(R.id.ll1);
        maxs = findViewById(R.id.maxs);

        setting = findViewById(R.id.setting);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        // Both grids lay out names five per row: layoutManager is for the approver list in rv1,
        // and layoutManager1 is for the copy recipients in rv2.
        layoutManager = new GridLayoutManager(this, 5);
        layoutManager1 = new GridLayoutManager(this, 5);

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        loadingDialog = new LoadingDialog(this, "申请发送中...", R.mipmap.ic_dialog_loading);
        // setDate shows the first row at once, and loadData then fetches the approvers
        // asynchronously.
        setDate();

        loadData();


    }

    /**
     * Rebuilds the indicator list with a fresh adapter sized by itemCount. The adapter receives
     * the shared data map, so calling this again after itemCount grows does not discard values
     * already stored.
     */
    private void setDate() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this) {

            @Override
            public boolean canScrollVertically() {
                //禁止垂直滑动
                return false;
            }
        };


        rv.setLayoutManager(layoutManager);
        inData();
        AchieveMentAdapter1 adapter = new AchieveMentAdapter1(this, itemCount, data, list);


        adapter.setHasStableIds(true);
        adapter.notifyDataSetChanged();
        rv.setAdapter(adapter);
        adapter.setOnPlayClickListener(onItemActionClick);
    }


    @Override
    public void setListener() {
        tv.setOnClickListener(this);
        tv2.setOnClickListener(this);
        tv6.setOnClickListener(this);
        ll1.setOnClickListener(this);

        setting.setOnClickListener(this);
    }

    @Override
    public void doBusiness(Context mContext) {

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.setting:
                this.finish();
                break;
            // 添加指标
            case R.id.tv:
                // A new row only widens the loops over data; its keys stay absent until SavedEdit
                // stores them.
                itemCount++;
                maxs.setText(""); // the new row has no weight yet: no total until it has
                setDate();
                break;
            case R.id.tv6:
                showDateDialog(1);
                break;
            case R.id.ll1:
                // The type value 2 is passed through to showCcPicker.
                loadCcUsers(2);
                break;
            case R.id.tv2:
                pottingJSONArray2();
                break;
            default:
                break;
        }
    }


    /**
     * Copies each row from data into jsonArray, then checks in order that a month is picked, that
     * the total in maxs is exactly 100, and that at least one copy recipient is chosen. Only after
     * all three checks pass does it show the loading dialog and call submit. A row field with no
     * stored value is sent as the text null. Example: rows weighing 40 and 50 make maxs read 100
     * (see SavedEdit), which passes.
     */
    public void pottingJSONArray2() {
        try {
            for (int i = 0; i < itemCount; i++) {
                jsonObject = new JSONObject();
                jsonObject.put("title", "" + data.get("title" + i));
                jsonObject.put("weight", "" + data.get("weight" + i));
                jsonObject.put("content", "" + data.get("content" + i));
                jsonObject.put("type", "0");
                jsonArray.put(i, jsonObject);
            }

            month = tv6.getText().toString();
            maxScoreText = maxs.getText().toString();
            // This parse runs before any check. When maxs is empty, as after adding a row or
            // entering a weight that is not stored, it throws, and the catch ends the method with
            // no message.
            maxScore = Integer.parseInt("" + maxScoreText);

            // The month text stays as the 请选择 placeholder until showDateDialog sets it.
            if (TextUtils.equals("请选择", month)) {
                Toast.makeText(AchievementsActivity.this, "必选项和必填项不能为!", Toast.LENGTH_SHORT).show();
            } else if (jsonArray.length() > 0) {
                // Only a total of exactly 100 goes on to the recipient check.
                if (maxScore > 100) {
                    Toast.makeText(AchievementsActivity.this, "绩效分不能大于100!", Toast.LENGTH_SHORT).show();
                } else if (maxScore < 100) {
                    Toast.makeText(AchievementsActivity.this, "绩效分不能小于100!", Toast.LENGTH_SHORT).show();
                } else {
                    if (TextUtils.equals("请选择", month)) {
                        Toast.makeText(AchievementsActivity.this, "您还没选择绩效月份!", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // Only copy recipients are checked here; approverIds comes from loadData and
                    // is not checked.
                    if (Myapproverpidlist1.size() > 0) {
                        loadingDialog.show();
                        submit();
                    } else {
                        Toast.makeText(AchievementsActivity.this, "抄送人不能为空!", Toast.LENGTH_SHORT).show();
                    }
                }
            } else {
                Toast.makeText(AchievementsActivity.this, "关键指标不能为空!", Toast.LENGTH_SHORT).show();
            }
            Log.d(TAG, "jsonObjectAll:" + jsonArray);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * The adapter calls this for each edit: type 1 stores a title, type 2 stores content and type
     * 3 stores a weight for the given row. For a weight, the old value and the shown total are
     * cleared first. The new value is stored only if it parses, is not over 100 and is not 0. The
     * total then starts at 10 and adds every row's weight. If any row has no weight, parsing the
     * text null throws, the catch absorbs it and maxs stays empty. Example: two rows weighing 40
     * and 50 show 100.
     */
    @Override
    public void SavedEdit(int position, String value, int type) {
        totalWeight = 10;
        try {
            if (type == 1) {
                data.put("title" + position, value);

            } else if (type == 2) {
                data.put("content" + position, value);
            } else if (type == 3) {
                // an unstored weight (0, over 100, not a number) leaves no total rather than the old one
                data.remove("weight" + position);
                maxs.setText("");
                if (Integer.parseInt(value) > 100) {
                    Toast.makeText(this, "评分单项不能大于100,请重新填写!", Toast.LENGTH_SHORT).show();
                } else {
                    // A zero weight returns here after the removal above, so that row counts as
                    // having no weight.
                    if (Integer.parseInt(value) == 0) {
                        return;
                    } else {
                        data.put("weight" + position, value);
                        for (int i = 0; i < itemCount; i++) {
                            totalWeight = Integer.parseInt("" + data.get("weight" + i)) + totalWeight;
                        }
                        maxs.setText("" + totalWeight);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Posts the indicator rows, month timestamp, copy ids, user id and approver ids as multipart
     * fields under the Bearer token; tag(this) ties the request to this screen. Both callbacks
     * dismiss the loading dialog that pottingJSONArray2 showed.
     */
    public void submit() {

        PostRequest postRequest = OkGo.post("https://www.api-server.example/api/addjx")
                .tag(this)//
                .isMultipart(true)
                .headers("Authorization", "Bearer " + App_token)
                .params("jxdate", monthTimestamp)
                .params("zhib", "" + jsonArray)
                .params("cc_userids", "" + ccIds)
                .params("users_id", "" + UserId)
                .params("approval_id", "" + approverIds);


        postRequest.execute(new StringCallback() {
            @Override
            public void onSuccess(String body, Call call, Response response) {
                Log.v("DEV_image", body);
                SendLeaveBean sendBean = gson.fromJson(body, SendLeaveBean.class);
                loadingDialog.dismiss();
                // Status 1018 shows the server's msg and closes the screen. Status 2009 opens the
                // login screen and also closes this one. Statuses 1000, 2010 and any others only
                // show a message and leave the form open for another try.
                if (TextUtils.equals("" + "1018", "" + sendBean.getStatus())) {
                    Toast.makeText(AchievementsActivity.this, "" + sendBean.getMsg().toString(), Toast.LENGTH_SHORT).show();
                    finish();
                } else {
                    if (sendBean.getStatus() == 2009) { //跳转登录
                        startActivity(new Intent(AchievementsActivity.this, LogingActivity.class));
                        finish();
                    } else if (sendBean.getStatus() == 1000) {
                        Toast.makeText(AchievementsActivity.this, sendBean.getError().toString(), Toast.LENGTH_SHORT).show();
                        return;
                    } else if (sendBean.getStatus() == 2010) { //当月已考核
                        Toast.makeText(AchievementsActivity.this, "已存在当月绩效", Toast.LENGTH_SHORT).show();
                        return;
                    } else {
                        Toast.makeText(AchievementsActivity.this, "申请失败，请按要求填写!", Toast.LENGTH_SHORT).show();
                    }

                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                Log.v("DEV_e", "" + e);
                loadingDialog.dismiss();
                Toast.makeText(AchievementsActivity.this, "失败！" + e, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void upProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
            }
        });

    }


    /**
     * 获取审批人列表
     */
    private void loadData() {
        // Sends type_id 10. On status 0 it rebuilds the approver name, id and level lists in the
        // response's order. The lists are cleared first, so a repeat call does not double them.
        PostRequest postRequest = OkGo.post("https://www.api-server.example/api/approvaluser")
                .tag(this)//
                .headers("Authorization", "Bearer " + App_token)
                .params("type_id", "10")
                .isMultipart(true);
        postRequest

                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String body, Call call, Response response) {
                        Log.v("DEV_image", body);
                        Approver1Bean approverBean = gson.fromJson(body, Approver1Bean.class);
                        approverlist.clear();
                        approverpidlevellist.clear();
                        approverpidlist.clear();

                        if (TextUtils.equals("0", "" + approverBean.getStatus())) {
                            if (approverBean.getInfo().size() > 0) {
                                for (int i = 0; i < approverBean.getInfo().size(); i++) {
                                    approverlist.add("" + approverBean.getInfo().get(i).getName());
                                    approverpidlist.add("" + approverBean.getInfo().get(i).getId());
                                    approverpidlevellist.add("" + approverBean.getInfo().get(i).getLevel());
                                }
                                // This join of levels is replaced a few lines below, so
                                // approval_id carries the comma-joined ids; for example, ids 3 and
                                // 7 give "3,7".
                                approverIds = TextUtils.join(",", approverpidlevellist);
                                rv1.setLayoutManager(layoutManager);
                                int spacingInPixels = getResources().getDimensionPixelSize(R.dimen.text_sizes);
                                // A spacing decoration is added on each successful load; loadData
                                // runs once, from initView.
                                rv1.addItemDecoration(new SpaceItemDecoration(AchievementsActivity.this, spacingInPixels));
                                FruitAdapter adapter = new FruitAdapter(approverlist);
                                rv1.setAdapter(adapter);
                                adapter.notifyDataSetChanged();
                                approverIds = TextUtils.join(",", approverpidlist);
                            }

                        } else if (TextUtils.equals("2009", "" + approverBean.getStatus())) {
                            // A 2009 status opens the login screen and clears the stored
                            // preferences, App_token included, without closing this screen.
                            startActivity(new Intent(AchievementsActivity.this, LogingActivity.class));
                            perferncesUtils.clearData();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        Log.v("DEV_e", "" + e);
                        Toast.makeText(AchievementsActivity.this, "接口崩溃，服务器异常，请求失败！" + e, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void upProgress(long currentSize, long totalSize, float progress, long networkSpeed) {

                    }
                });


    }


    /**
     * 获取抄送人列表并弹出选择框
     */
    private void loadCcUsers(final int type) {
        // Fetches the copy-recipient candidates on each ll1 tap. On status 0 it refills the name
        // and id lists, which stay index-aligned, and opens the picker only if at least one person
        // came back.
        PostRequest postRequest = OkGo.post("https://www.api-server.example/api/ccuser")
                .tag(this)//
                .headers("Authorization", "Bearer " + App_token)
                .isMultipart(true);
        postRequest

                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String body, Call call, Response response) {
                        Log.v("DEV_image", body);
                        ApproverBean approverBean = gson.fromJson(body, ApproverBean.class);

                        if (TextUtils.equals("0", "" + approverBean.getStatus())) {
                            ccuserlist.clear();
                            ccuseridlist.clear();
                            if (approverBean.getInfo().size() > 0) {
                                for (int i = 0; i < approverBean.getInfo().size(); i++) {
                                    ccuserlist.add("" + approverBean.getInfo().get(i).getName());
                                    ccuseridlist.add("" + approverBean.getInfo().get(i).getId());

                                }
                                showCcPicker(AchievementsActivity.this, ccuserlist, ccuseridlist, type);
                            }

                        } else if (TextUtils.equals("2009", "" + approverBean.getStatus())) {
                            startActivity(new Intent(AchievementsActivity.this, LogingActivity.class));
                            perferncesUtils.clearData();
                        } else {
                            // Any status other than 0 or 2009 ends here.
                            Toast.makeText(AchievementsActivity.this, "你所在部门没有管理员!", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        Log.v("DEV_e", "" + e);
                        Toast.makeText(AchievementsActivity.this, "失败！" + e, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void upProgress(long currentSize, long totalSize, float progress, long networkSpeed) {

                    }
                });


    }


    /**
     * 抄送人选择
     *
     * @param activity
     * @param approverslist
     */
    public void showCcPicker(Activity activity, final ArrayList<String> approverslist, final ArrayList<String> approverMyidlist, int type) {
        // The picker lists names, and the picked index reads the matching id from
        // approverMyidlist, so both lists must be in the same order.
        final SinglePicker<String> picker = new SinglePicker<>(activity, approverslist);
        picker.setCanLoop(true);//不禁用循环
        picker.setLineVisible(true);
        picker.setTextSize(12);
        picker.setSelectedIndex(0);//初始化选择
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
                // Duplicates are detected by name, so two people with the same name cannot both be
                // added.
                String picked = "" + approverslist.get(index);
                if (Myapproverpslist1.contains(picked)) {
                    Toast.makeText(AchievementsActivity.this, "您已添加过此人!", Toast.LENGTH_SHORT).show();
                } else {
                    // The name is added before the limit check. Its id is added only when the name
                    // list, counting this pick, holds fewer than five, so ccIds never holds more
                    // than four ids.
                    Myapproverpslist1.add(approverslist.get(index));
                    rv2.setLayoutManager(layoutManager1);
                    if (Myapproverpslist1.size() < 5) {
                        int spacingInPixels = getResources().getDimensionPixelSize(R.dimen.text_sizes);
                        // Adding the spacing only once keeps repeated picks from stacking extra
                        // gaps.
                        if (rv2.getItemDecorationCount() == 0) {
                            rv2.addItemDecoration(new SpaceItemDecoration(AchievementsActivity.this, spacingInPixels));
                        }
                        rv2.setHasFixedSize(true);
                        rv2.setNestedScrollingEnabled(false);
                        // Each accepted pick sets a new adapter over the whole name list.
                        FruitAdapter1 adapter = new FruitAdapter1(Myapproverpslist1);
                        rv2.setAdapter(adapter);
                        adapter.notifyDataSetChanged();
                        Myapproverpidlist1.add(approverMyidlist.get(index));
                        if (Myapproverpidlist1.size() > 0) {
                            ccIds = TextUtils.join(",", Myapproverpidlist1);
                        }
                    } else {
                        Toast.makeText(AchievementsActivity.this, "添加达到上限!", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
        picker.show();
    }

    /**
     * 选择绩效月份
     */
    private void showDateDialog(int mCurrentStatus) {
        // The picker shows only year and month, because just the first two type flags are true. A
        // choice sets tv6 to yyyy-MM text and sets monthTimestamp from
        // DateUtils.getSecondTimestamp.
        pvTime = new TimePickerBuilder(AchievementsActivity.this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                tv6.setText("" + getTime(date));
                monthTimestamp = DateUtils.getSecondTimestamp(date);
                Log.v("MyData_________________", "" + monthTimestamp);
            }
        }).setTimeSelectChangeListener(new OnTimeSelectChangeListener() {
            @Override
            public void onTimeSelectChanged(Date date) {
            }
        })
                .setType(new boolean[]{true, true, false, false, false, false})
                .build();
        // The wheel opens at the current month.
        Calendar calendar = Calendar.getInstance();
        pvTime.setDate(calendar);

        pvTime.show();
    }

    private String getTime(Date date) {// 可根据需要自行截取数据显示
        Log.d("getTime()", "choice date millis: " + date.getTime());
        // A new formatter in the default locale is built on each call; yyyy-MM yields a four-digit
        // year, a hyphen and a two-digit month.
        format = new SimpleDateFormat("yyyy-MM");
        return format.format(date);
    }


    private void inData() {
    }



    /**
     * setDate attaches this listener to each adapter it builds, and its callback has an empty
     * body.
     */
    AchieveMentAdapter1.OnPlayClickListener onItemActionClick = new AchieveMentAdapter1.OnPlayClickListener() {
        @Override
        public void onItemClick(int position, int itemId, String itemData) {
        }
    };


}
