/*
 * Shows the weekly reports the signed-in user has sent, fetched once from the mesummary endpoint
 * when the view is set up. initView reads the stored token, gives the RecyclerView a divider and
 * calls loadData. loadData posts with a bearer header and parses the reply into MySendWeekBean. On
 * status 0 it copies the entries into footlist and binds a new SendWeekAdapter; tapping a row
 * opens LogDetailsActvity with that entry's id. Status 2009 clears stored preferences and returns
 * to LogingActivity.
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

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 我发起的周报
 */
public class MySendWeekActvity extends BaseActivityMvp {

    private RecyclerView rv;
    private RelativeLayout setting;
    private TextView name;

    private List<MySendWeekBean.InfoEntity> cateList;
    /**
     * Backs the SendWeekAdapter; click positions index into this list.
     */
    private List<MySendWeekBean.InfoEntity> footlist;
    private Gson gson;
    private SharedPreferencesUtil perferncesUtils;
    private String App_token, UserId, Username;

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.setting:
                finish();
                break;
        }
    }

    @Override
    protected BasePresenter createPresenter() {
        return new LoginPresenter();
    }

    @Override
    public int bindLayout() {
        // Reuses the same layout as MySendActvity, so that layout must contain the setting, rv and
        // name views looked up in initView.
        return R.layout.my_send_activity;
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
        LinearLayoutManager manger2 = new LinearLayoutManager(MySendWeekActvity.this);
        rv.setLayoutManager(manger2);
        // This second manager replaces the one set just above, so only this one takes effect; the
        // decoration draws dividers for a vertical list.
        LinearLayoutManager manager = new LinearLayoutManager(this);
        rv.addItemDecoration(new LinearItemDecoration(this, LinearLayoutManager.VERTICAL));
        rv.setLayoutManager(manager);
        // The list is loaded only here, once per view setup, so returning from a detail screen
        // does not refresh it.
        loadData();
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


    // 请求网络
    private void loadData() {
        OkGo.<String>post("https://www.api-server.example/api/mesummary")
                .tag(this)
                .headers("Authorization", "Bearer " + App_token)
                .isMultipart(true)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(final String s, Call call, Response response) {
                        Log.v("GZM_image", s);
                        final MySendWeekBean meet = gson.fromJson(s, MySendWeekBean.class);
                        // Status 0 shows the list; any other status except 2009 changes nothing.
                        if (TextUtils.equals("0", meet.getStatus() + "")) {
                            cateList.clear();
                            footlist.clear();
                            cateList = meet.getInfo();
                            // With an empty list no adapter is set, so the RecyclerView stays
                            // empty.
                            if (cateList.size() > 0) {
                                for (int i = 0; i < cateList.size(); i++) {
                                    footlist.add(cateList.get(i));
                                }
                                // Stable ids are set before the adapter is attached, which
                                // RecyclerView requires.
                                SendWeekAdapter adapter = new SendWeekAdapter(MySendWeekActvity.this, footlist);
                                adapter.setHasStableIds(true);
                                adapter.notifyDataSetChanged();
                                rv.setAdapter(adapter);
                                adapter.setOnItemClickListener(new SendWeekAdapter.OnRecyclerViewItemClickListener() {
                                    @Override
                                    public void onClick(View view, SendWeekAdapter.ViewName viewName, int position) {
                                        // Passes only the entry's id, as a string under "id"; for
                                        // example, id 42 is sent as "42".
                                        Intent intent = new Intent(MySendWeekActvity.this, LogDetailsActvity.class);
                                        Bundle bundle = new Bundle();
                                        bundle.putString("id", footlist.get(position).getId() + "");
                                        intent.putExtras(bundle);
                                        startActivity(intent);
                                    }
                                });
                            }
                        } else if (TextUtils.equals("2009", meet.getStatus() + "")) {
                            // Clears all stored preferences, including the token, then opens
                            // LogingActivity and finishes this screen.
                            perferncesUtils.clearData();
                            Intent intent = new Intent(MySendWeekActvity.this, LogingActivity.class);
                            startActivity(intent);
                            finish();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        Log.v("GZM_e", e + "");
                        // The toast includes the exception's text, unlike the fixed message in
                        // MySendActvity.
                        Toast.makeText(MySendWeekActvity.this, "失败！" + e, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void upProgress(long currentSize, long totalSize, float progress, long networkSpeed) {

                    }
                });
    }

    @Override
    public void setListener() {
        setting.setOnClickListener(this);
    }

    @Override
    protected void HuaWeiVirtualButton() {

    }
}
