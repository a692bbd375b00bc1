/*
 * Shows one schedule entry looked up by the "id" extra of the launching intent. initView reads the
 * stored token, binds six text views and calls loadData. loadData posts the id to the
 * schedule-detail endpoint and copies title, address, start, end, remind time and user name into
 * those views. Tapping setting closes the page.
 */
package com.example.dell.zfqy.Activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.dell.zfqy.Base.BaseActivityMvp;
import com.example.dell.zfqy.Base.BasePresenter;
import com.example.dell.zfqy.Bean.ScheduleDetailsBean;
import com.example.dell.zfqy.Presenter.LoginPresenter;
import com.example.dell.zfqy.R;
import com.example.dell.zfqy.Utils.SharedPreferencesUtil;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 日程详情: 按"id"加载一条日程; setting返回
 */
public class ScheduleDetailsActivity extends BaseActivityMvp {

    /**
     * tv1 to tv6 receive, in order, title, address, start time, end time, remind time and user
     * name.
     */
    private TextView tv1, tv2, tv3, tv4, tv5, tv6;
    private RelativeLayout setting;
    private SharedPreferencesUtil perferncesUtils;
    private String App_token, id;
    private Gson gson;

    @Override
    public View bindView() {
        return null;
    }

    @Override
    public int bindLayout() {
        return R.layout.schedule_details_activity;
    }

    @Override
    protected BasePresenter createPresenter() {
        return new LoginPresenter();
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // The launching intent must carry extras with an "id" string; it is read once and sent by
        // loadData.
        id = getIntent().getExtras().getString("id");
        gson = new Gson();
        perferncesUtils = new SharedPreferencesUtil(this);
        App_token = perferncesUtils.getValue("App_token", "");
        tv1 = (TextView) findViewById(R.id.tv1);
        tv2 = (TextView) findViewById(R.id.tv2);
        tv3 = (TextView) findViewById(R.id.tv3);
        tv4 = (TextView) findViewById(R.id.tv4);
        tv5 = (TextView) findViewById(R.id.tv5);
        tv6 = (TextView) findViewById(R.id.tv6);
        setting = (RelativeLayout) findViewById(R.id.setting);
        loadData();
    }

    @Override
    public void setListener() {
        setting.setOnClickListener(this);
    }

    @Override
    public void widgetClick(View v) {
        if (v.getId() == R.id.setting) {
            finish();
        }
    }

    private void loadData() {
        // The stored token goes in the Bearer header, and the id goes as a multipart field.
        OkGo.post("https://www.app-server.example/api/scheduledetail").tag(this)
                .headers("Authorization", "Bearer " + App_token).params("id", id).isMultipart(true)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Log.v("GZM_image", s);
                        ScheduleDetailsBean cb0 = gson.fromJson(s, ScheduleDetailsBean.class);
                        // Status "0" fills the views; each value is concatenated with "" so a
                        // missing field shows as the text "null" rather than failing.
                        if (TextUtils.equals("0", cb0.getStatus() + "")) {
                            tv1.setText(cb0.getInfo().getTitle() + "");
                            tv2.setText(cb0.getInfo().getAddress() + "");
                            tv3.setText(cb0.getInfo().getStart_time() + "");
                            tv4.setText(cb0.getInfo().getEnd_time() + "");
                            tv5.setText(cb0.getInfo().getRemind_time() + "");
                            tv6.setText(cb0.getInfo().getUser_name() + "");
                        } else if (TextUtils.equals("2009", cb0.getStatus() + "")) {
                            perferncesUtils.clearData();
                            startActivity(new Intent(ScheduleDetailsActivity.this, LogingActivity.class));
                            finish();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        // Errors are logged and shown in a toast, and the page stays open.
                        Log.v("GZM_e", e + "");
                        Toast.makeText(ScheduleDetailsActivity.this, "失败！" + e, Toast.LENGTH_SHORT).show();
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
