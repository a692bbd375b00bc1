/*
 * Shows a list of duty entries for the current month and lets a tap on a row send an update for
 * that entry. initView reads the stored token and builds the month-start time value. Every
 * onResume then posts that value to the detail endpoint, copies the returned rows into footlist
 * and attaches a fresh ToDeOnDutyAdapter. A row click posts the row's id, with the same time
 * value, to the update endpoint. Both requests send the stored token as a Bearer header, and both
 * handle status 2009 by clearing stored preferences and opening LogingActivity.
 */
package com.example.dell.zfqy.Activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.example.dell.zfqy.Adapter.ToDeOnDutyAdapter;
import com.example.dell.zfqy.Base.BaseActivityMvp;
import com.example.dell.zfqy.Base.BasePresenter;
import com.example.dell.zfqy.Bean.ToDeOnDuty;
import com.example.dell.zfqy.Presenter.LoginPresenter;
import com.example.dell.zfqy.R;
import com.example.dell.zfqy.Utils.DateUtils;
import com.example.dell.zfqy.Utils.SharedPreferencesUtil;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.PostRequest;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class ToDeOnDutyActvity extends BaseActivityMvp {
    private RelativeLayout setting;
    private EditText input;
    private RecyclerView rv;
    private List<ToDeOnDuty.InfoBean.DataBean> cateList;
    private List<ToDeOnDuty.InfoBean.DataBean> footlist;
    private Gson gson;
    private String name;
    private SharedPreferencesUtil perferncesUtils;
    private String App_token;
    private String UserId;
    private String Username;
    private String time;
    private long Daytime;
    private RelativeLayout choose_time;

    @Override
    protected BasePresenter createPresenter() {
        return new LoginPresenter();
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        cateList = new ArrayList<>();
        footlist = new ArrayList<>();
        gson = new Gson();
        perferncesUtils = new SharedPreferencesUtil(this);
        // Missing keys fall back to an empty string, so when nothing is stored the requests still
        // go out, with a bare Bearer prefix.
        App_token = perferncesUtils.getValue("App_token", "");
        UserId = perferncesUtils.getValue("UserId", "");
        Username = perferncesUtils.getValue("Username", "");
        setting = findViewById(R.id.setting);
        rv = findViewById(R.id.rv);
        // The suffix supplies the day and time, so the prefix from DateUtils must be a year and
        // month for the pattern on the next step to match; a prefix of the form YYYY-MM gives
        // YYYY-MM-01 00:00:00, the first moment of the month.
        time = DateUtils.getCurrentTime_Today() + "-01 00:00:00";
        choose_time = findViewById(R.id.choose_time);
        // Computed once here, so the month stays fixed for the life of the activity, even across
        // later onResume reloads.
        Daytime = DateUtils.date3TimeStamp(time, "yyyy-MM-dd HH:mm:ss");
        rv.setLayoutManager(new LinearLayoutManager(this));
        ((DefaultItemAnimator) rv.getItemAnimator()).setSupportsChangeAnimations(false);
        ((SimpleItemAnimator) rv.getItemAnimator()).setSupportsChangeAnimations(false);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the screen, so the list is fetched again after coming back from
        // any other activity.
        loadData("");
    }

    private void loadData(String state) {
        PostRequest post = OkGo.post("https://www.server.example/api/zhiridetailwb").tag(this)
                .headers("Authorization", "Bearer " + App_token)
                .isMultipart(true)
                .params("time", Daytime);
        post.execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                Log.v("GZM_image", s);
                ToDeOnDuty log = gson.fromJson(s, ToDeOnDuty.class);
                // Prefixing an empty string turns the status into text, so the comparison works
                // whether getStatus returns a number or a string.
                if (TextUtils.equals("0", "" + log.getStatus())) {
                    cateList.clear();
                    footlist.clear();
                    // cateList is replaced by the parsed list, while footlist keeps its own object
                    // and gets the rows copied in, so the click listener below always indexes the
                    // list the adapter shows.
                    cateList = log.getInfo().getData();
                    if (cateList.size() > 0) {
                        for (int i = 0; i < cateList.size(); i++) {
                            footlist.add(cateList.get(i));
                        }
                        ToDeOnDutyAdapter lis = new ToDeOnDutyAdapter(ToDeOnDutyActvity.this, footlist);
                        // Stable ids must be enabled before the adapter is attached to the
                        // RecyclerView, which is why setAdapter comes after this call.
                        lis.setHasStableIds(true);
                        lis.notifyDataSetChanged();
                        rv.setAdapter(lis);
                        lis.setOnItemClickListener(new ToDeOnDutyAdapter.OnRecyclerViewItemClickListener() {
                            @Override
                            public void onClick(View view, ToDeOnDutyAdapter.ViewName viewName, int position) {
                                // position indexes footlist at click time, so the id sent belongs
                                // to the row as currently shown.
                                updateDuty(footlist.get(position).getId());
                            }
                        });
                    } else {
                        // An empty result drops the adapter, so rows from an earlier load don't
                        // stay on screen.
                        rv.setAdapter(null);
                    }
                } else if (TextUtils.equals("2009", "" + log.getStatus())) {
                    // Clearing the stored values removes the token, so the login screen starts
                    // from nothing; finish keeps this screen out of the back stack.
                    perferncesUtils.clearData();
                    Intent intent = new Intent(ToDeOnDutyActvity.this, LogingActivity.class);
                    startActivity(intent);
                    finish();
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                Log.v("GZM_e", "" + e);
                // Network or server failures only log and show a toast; the list keeps whatever it
                // showed before.
                Toast.makeText(ToDeOnDutyActvity.this, "服务器异常，错误代码1005！", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void upProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
            }
        });

    }

    /**
     * Only statuses 2014 and 2009 change anything on screen; on any other status, 2013 included,
     * the list is not reloaded here, so updated values appear after the next onResume.
     */
    private void updateDuty(int id) {
        PostRequest post = OkGo.post("https://www.server.example/api/upzhiri").tag(this)
                .headers("Authorization", "Bearer " + App_token)
                .params("id", id + "")
                .isMultipart(true)
                .params("time", Daytime);
        post.execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                Log.v("GZM_image", s);
                ToDeOnDuty log = gson.fromJson(s, ToDeOnDuty.class);
                if (TextUtils.equals("2013", "" + log.getStatus())) {

                } else if (TextUtils.equals("2014", "" + log.getStatus())) {
                    Toast.makeText(ToDeOnDutyActvity.this, "修改失败!", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.equals("2009", "" + log.getStatus())) {
                    perferncesUtils.clearData();
                    Intent intent = new Intent(ToDeOnDutyActvity.this, LogingActivity.class);
                    startActivity(intent);
                    finish();
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                Log.v("GZM_e", "" + e);
                Toast.makeText(ToDeOnDutyActvity.this, "服务器异常，错误代码1005！", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void upProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
            }
        });

    }

    @Override
    public void setListener() {
        // Both views use this activity as their click listener; widgetClick has a case only for
        // setting, which closes the screen, so a choose_time click does nothing there.
        setting.setOnClickListener(this);
        choose_time.setOnClickListener(this);
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.setting:
                finish();
                break;

            default:

        }
    }

    @Override
    protected void HuaWeiVirtualButton() {
    }

    @Override
    public int bindLayout() {
        return R.layout.todeonduty_activity;
    }

    @Override
    public View bindView() {
        return null;
    }

    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    public void doBusiness(Context mContext) {

    }
}
