/*
 * Shows the list of week entries the user has received. initView reads the stored token, prepares
 * the RecyclerView with a divider and calls loadData at once. On status 0, loadData copies the
 * returned entries into footlist and installs a new SendWeekAdapter. Tapping a row opens
 * LogDetailsActvity with that row's id, and status 2009 clears stored data and returns to the
 * login screen.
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

import com.example.dell.zfqy.Adapter.SendWeekAdapter;
import com.example.dell.zfqy.Base.BaseActivityMvp;
import com.example.dell.zfqy.Base.BasePresenter;
import com.example.dell.zfqy.Bean.MySendWeekBean;
import com.example.dell.zfqy.Presenter.LoginPresenter;
import com.example.dell.zfqy.R;
import com.example.dell.zfqy.Utils.LinearItemDecoration;
import com.example.dell.zfqy.Utils.SharedPreferencesUtil;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.PostRequest;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class MyReceivedWeekActvity extends BaseActivityMvp {
    private Gson  gson;
    private TextView name;
    private RecyclerView rv;
    private RelativeLayout setting;
    private SharedPreferencesUtil perferncesUtils;
    private String App_token;
    private String UserId;
    private String Username;
    /**
     * cateList holds the list from the parsed response; footlist is the copy that the adapter and
     * the click handler index, so a row position means the same entry in both.
     */
    private List<MySendWeekBean.InfoEntity> cateList;
    private List<MySendWeekBean.InfoEntity> footlist;

    @Override
    public int bindLayout() {
        return R.layout.my_send_activity;
    }

    @Override
    public void doBusiness(Context mContext) {

    }

    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    protected BasePresenter createPresenter() {
        return new LoginPresenter();
    }

    @Override
    public View bindView() {
        return null;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        cateList = new ArrayList<>();
        footlist = new ArrayList<>();
        gson = new Gson();
        perferncesUtils = new SharedPreferencesUtil(this);
        App_token = perferncesUtils.getValue("App_token", "");
        UserId = perferncesUtils.getValue("UserId", "");
        Username = perferncesUtils.getValue("Username", "");
        setting = findViewById(R.id.setting);
        rv = findViewById(R.id.rv);
        name = findViewById(R.id.name);
        // The layout is my_send_activity; the title text set here labels it as the received list.
        name.setText("我收到");
        rv.setLayoutManager(new LinearLayoutManager(this));
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        //添加分割线
        rv.addItemDecoration(new LinearItemDecoration(this, LinearLayoutManager.VERTICAL));
        // This call replaces the layout manager set a few lines above, so linearLayoutManager is
        // the one in use.
        rv.setLayoutManager(linearLayoutManager);
        loadData();
    }

    private void loadData() {
        // Only the token header is sent, with no form parameters.
        PostRequest request = OkGo.post("https://www.app-server.example/api/mereceived")
                //添加头部
                .tag(this).headers("Authorization", "Bearer " + App_token)
                .isMultipart(true);
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(String body, Call call, Response response) {
                MySendWeekBean weekBean;
                Log.v("GZM_image", body);
                //将返回值解析为实体对象
                weekBean = gson.fromJson(body, MySendWeekBean.class);
                if (TextUtils.equals("0", "" + weekBean.getStatus())) {
                    cateList.clear();
                    footlist.clear();
                    // cateList now refers to the list from the parsed response, so the clear above
                    // only emptied the previous list object.
                    cateList = weekBean.getInfo();
                    // With an empty list no adapter is set, so whatever the RecyclerView showed
                    // before stays on screen.
                    if (cateList.size() > 0) {
                        for (int j = 0; j < cateList.size(); j++) {
                            footlist.add(cateList.get(j));
                        }
                        // A new adapter is built on each successful load and replaces any earlier
                        // one.
                        SendWeekAdapter sendWeekAdapter = new SendWeekAdapter(MyReceivedWeekActvity.this, footlist);
                        sendWeekAdapter.setHasStableIds(true);
                        sendWeekAdapter.notifyDataSetChanged();
                        rv.setAdapter(sendWeekAdapter);
                        //点击查看详情
                        sendWeekAdapter.setOnItemClickListener(new SendWeekAdapter.OnRecyclerViewItemClickListener() {
                            @Override
                            public void onClick(View view, SendWeekAdapter.ViewName viewName, int position) {
                                Intent intent_reason = new Intent(MyReceivedWeekActvity.this, LogDetailsActvity.class);
                                Bundle bundle = new Bundle();
                                // The id is passed as a string under the key "id", so an entry id
                                // of 15 becomes "15".
                                bundle.putString("id", footlist.get(position).getId() + "");
                                intent_reason.putExtras(bundle);
                                //跳转Intent页面
                                startActivity(intent_reason);
                            }
                        });
                    }
                } else if (TextUtils.equals("2009", "" + weekBean.getStatus())) {
                    // Stored data is cleared before the login screen starts, and finish removes
                    // this screen so it is not returned to.
                    perferncesUtils.clearData();
                    startActivity(new Intent(MyReceivedWeekActvity.this, LogingActivity.class));
                    finish();
                }

            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                Log.v("GZM_e", e + "");
                Toast.makeText(MyReceivedWeekActvity.this, "失败！" + e, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void upProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
                //这里回调上传进度
            }
        });
    }

    @Override
    public void setListener() {
        setting.setOnClickListener(this);
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.setting:
                finish();
                break;
        }
    }

    @Override
    protected void HuaWeiVirtualButton() {

    }
}
