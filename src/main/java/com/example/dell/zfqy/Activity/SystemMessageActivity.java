/*
 * Shows the user's system messages in a vertical list with dividers. initView reads the token from
 * preferences, sets up the RecyclerView and calls loadData once. loadData posts with only the
 * Bearer header and parses the reply into MesssgeBean. Status "0" fills a MessageAdapter, while
 * status "2009" clears preferences and moves to LogingActivity. The list is not reloaded on
 * resume, so it refreshes only when the activity is created again.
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.example.dell.zfqy.Adapter.MessageAdapter;
import com.example.dell.zfqy.Base.BaseActivityMvp;
import com.example.dell.zfqy.Base.BasePresenter;
import com.example.dell.zfqy.Bean.MesssgeBean;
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

/**
 * 消息提醒
 */

public class SystemMessageActivity extends BaseActivityMvp {
    /**
     * cateList points at the parsed info list, and footlist holds the copy handed to the adapter.
     */
    private List<MesssgeBean.InfoEntity> cateList;
    private List<MesssgeBean.InfoEntity> footlist;
    private Gson gson;
    /**
     * Only App_token is used, in the Authorization header.
     */
    private String App_token, UserId, Username;
    private SharedPreferencesUtil perferncesUtils;
    private RecyclerView rv;
    private RelativeLayout setting;

    @Override
    public int bindLayout() {

        return R.layout.message_notification_activity;
    }

    @Override
    public View bindView() {
        return null;
    }

    @Override
    public void widgetClick(View v) {
        // Only the setting view is handled, and it closes this screen.
        switch (v.getId()) {
            case R.id.setting:
                finish();
                break;
        }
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
        cateList = new ArrayList<>();
        footlist = new ArrayList<>();
        gson = new Gson();
        perferncesUtils = new SharedPreferencesUtil(this);
        App_token = perferncesUtils.getValue("App_token", "");
        UserId = perferncesUtils.getValue("UserId", "");
        Username = perferncesUtils.getValue("Username", "");
        setting = findViewById(R.id.setting);
        rv = findViewById(R.id.rv);
        rv.setLayoutManager(new LinearLayoutManager(this));
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        // Draws a divider between rows in the vertical direction.
        rv.addItemDecoration(new LinearItemDecoration(this, LinearLayout.VERTICAL));
        // This manager replaces the one set just above, so only layoutManager stays attached.
        rv.setLayoutManager(layoutManager);
        // Runs after gson, App_token and both lists exist, which loadData needs.
        loadData();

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

    private void loadData() {
        PostRequest stringPostRequest;
        // No body parameters are sent; the server identifies the user from the token alone.
        stringPostRequest = OkGo.post("https://www.server.example/api/systemmessage")
                .tag(this)
                .headers("Authorization", "Bearer " + App_token)
                .isMultipart(true);
        stringPostRequest.execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                Log.v("GZM_image", s);

                MesssgeBean bean = gson.fromJson(s, MesssgeBean.class);


                // The status is compared as text after + "". Any other status leaves the screen as
                // it is.
                if (TextUtils.equals("0", bean.getStatus() + "")) {
                    cateList.clear();
                    footlist.clear();
                    cateList = bean.getInfo();

                    // On an empty result nothing is attached, so an earlier adapter keeps its
                    // rows, or the list stays blank on first load.
                    if (cateList.size() > 0) {
                        for (int i = 0; i < cateList.size(); i++) {
                            footlist.add(cateList.get(i));

                        }
                        // Each successful load builds a fresh adapter over the copied footlist.
                        MessageAdapter adapter = new MessageAdapter(SystemMessageActivity.this, footlist);
                        adapter.setHasStableIds(true);
                        adapter.notifyDataSetChanged();
                        rv.setAdapter(adapter);

                    }
                } else if (TextUtils.equals("2009", bean.getStatus() + "")) {
                    // Clears stored preferences, opens LogingActivity and closes this screen.
                    perferncesUtils.clearData();
                    startActivity(new Intent(SystemMessageActivity.this, LogingActivity.class));
                    finish();
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                Log.v("GZM_e", e + "");
                // The toast shows the exception's text along with the failure message.
                Toast.makeText(SystemMessageActivity.this, "失败！" + e, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void upProgress(long currentSize, long totalSize, float progress, long networkSpeed) {

            }
        });
    }
}
