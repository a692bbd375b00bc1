/*
 * Lists the scoring records that the current user, as a superior, has to rate, and opens a detail
 * page for the one tapped. initView reads the stored token and sets up a vertical list, and
 * onResume calls loadData every time the page comes to the front. loadData fetches the records,
 * binds them to a GradingApprovalAdapter, and sends the tapped record's id to
 * SuperiorRatingDetailsActivity. Status 2009 clears the stored preferences and goes to login.
 */
package com.example.dell.zfqy.Activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.example.dell.zfqy.Adapter.GradingApprovalAdapter;
import com.example.dell.zfqy.Base.BaseActivityMvp;
import com.example.dell.zfqy.Base.BasePresenter;
import com.example.dell.zfqy.Bean.GradingApprovalBean;
import com.example.dell.zfqy.Presenter.LoginPresenter;
import com.example.dell.zfqy.R;
import com.example.dell.zfqy.Utils.SharedPreferencesUtil;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 评分管理: 上级要打分的评分记录, 点查看详情进上级评分详情
 */
public class ScoreManagementActvity extends BaseActivityMvp {
    private SharedPreferencesUtil perferncesUtils;
    private RecyclerView rv;
    private RelativeLayout setting;
    /**
     * The token is read once in initView and used as the Bearer header by loadData.
     */
    private String App_token;

    @Override
    protected BasePresenter createPresenter() {
        return new LoginPresenter();
    }

    @Override
    public int bindLayout() {
        return R.layout.scoremanagement_activity;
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
        perferncesUtils = new SharedPreferencesUtil(this);
        App_token = perferncesUtils.getValue("App_token", "");
        setting = findViewById(R.id.setting);
        rv = findViewById(R.id.rv);
        // Only the layout manager is set here; the adapter is attached after each load.
        rv.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    public void setListener() {
        setting.setOnClickListener(this);
    }

    @Override
    public void doBusiness(Context mContext) {
    }

    @Override
    protected void HuaWeiVirtualButton() {
    }

    @Override
    public void widgetClick(View v) {
        if (v.getId() == R.id.setting) {
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading here rather than in initView refreshes the list each time the user comes back
        // from a detail page, so records rated there can drop out.
        loadData();
    }

    private void loadData() {
        OkGo.post("https://www.company.example/api/scoresplist")
                .tag(this)
                .headers("Authorization", "Bearer " + App_token)
                .isMultipart(true)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String data, Call call, Response response) {
                        // The parsed bean is final because the click listener below reads its info
                        // list to find the tapped record.
                        final GradingApprovalBean meet = new Gson().fromJson(data, GradingApprovalBean.class);
                        if (TextUtils.equals("0", "" + meet.getStatus())) {
                            // A non-empty list gets a new adapter on every load, with stable ids
                            // turned on before it is attached.
                            if (meet.getInfo().size() > 0) {
                                GradingApprovalAdapter adapter = new GradingApprovalAdapter(ScoreManagementActvity.this, meet.getInfo());
                                adapter.setHasStableIds(true);
                                rv.setAdapter(adapter);
                                adapter.setOnItemClickListener(new GradingApprovalAdapter.OnRecyclerViewItemClickListener() {
                                    @Override
                                    public void onClick(View view, GradingApprovalAdapter.ViewName viewName, int position) {
                                        Intent intent = new Intent(ScoreManagementActvity.this, SuperiorRatingDetailsActivity.class);
                                        Bundle bundle = new Bundle();
                                        // The tapped row's id is passed as an "id" string extra,
                                        // for example id 15 becomes "15".
                                        bundle.putString("id", "" + meet.getInfo().get(position).getId());
                                        intent.putExtras(bundle);
                                        startActivity(intent);
                                    }
                                });
                            } else {
                                // An empty result removes the adapter so rows from an earlier load
                                // are not left on screen.
                                rv.setAdapter(null);
                            }
                        } else if (TextUtils.equals("2009", "" + meet.getStatus())) {
                            perferncesUtils.clearData();
                            startActivity(new Intent(ScoreManagementActvity.this, LogingActivity.class));
                            finish();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        Toast.makeText(ScoreManagementActvity.this, "失败！" + e, Toast.LENGTH_SHORT).show();
                    }
                });
    }
}
