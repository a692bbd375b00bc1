/*
 * Shows a list fetched from a server endpoint and opens a details screen for a tapped row.
 * initView reads the saved token from shared preferences, sets up the RecyclerView and calls
 * loadData, and onResume calls loadData again. loadData parses the JSON reply with Gson into
 * ManageBean and, on status 0, builds a fresh adapter over a copy of the returned rows. Status
 * 2009 clears the stored data and sends the user to the login screen. The setting view closes the
 * activity through widgetClick, which setListener wires up.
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
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.example.dell.zfqy.Adapter.ManagementAdapter;
import com.example.dell.zfqy.Base.BaseActivityMvp;
import com.example.dell.zfqy.Base.BasePresenter;
import com.example.dell.zfqy.Bean.ManageBean;
import com.example.dell.zfqy.Presenter.LoginPresenter;
import com.example.dell.zfqy.R;
import com.example.dell.zfqy.Utils.SharedPreferencesUtil;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class ModifyPerformanceActvity extends BaseActivityMvp {

    private RecyclerView rv;
    private RelativeLayout setting;
    /**
     * Replaced by the parsed response's own list on each successful load, so it is not the list
     * the adapter shows.
     */
    private List<ManageBean.InfoBean> cateList;
    private String App_token;
    private String UserId;
    private String Username;
    private Gson gson;
    private SharedPreferencesUtil perferncesUtils;
    /**
     * Copy of the response rows handed to the adapter; cleared and refilled on every successful
     * load.
     */
    private List<ManageBean.InfoBean> footlist;

    @Override
    public int bindLayout() {
        return R.layout.management_list_activity;
    }

    @Override
    public View bindView() {
        return null;
    }

    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {

            // The only handled click: the setting view ends this screen.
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
    protected void initView(View rootView, Bundle savedInstanceState) {
        cateList = new ArrayList<>();
        footlist = new ArrayList<>();
        gson = new Gson();
        perferncesUtils = new SharedPreferencesUtil(this);
        App_token = perferncesUtils.getValue("App_token", "");
        UserId = perferncesUtils.getValue("UserId", "");
        Username = perferncesUtils.getValue("Username", "");
        setting = findViewById(R.id.setting);
        rv = findViewById(R.id.rv);
        // Vertical list layout; the two casts after it turn off change animations.
        rv.setLayoutManager(new LinearLayoutManager(this));
        ((DefaultItemAnimator) rv.getItemAnimator()).setSupportsChangeAnimations(false);
        ((SimpleItemAnimator) rv.getItemAnimator()).setSupportsChangeAnimations(false);
        loadData();
    }

    private void loadData() {
        // Multipart POST with a Bearer header built from the token read in initView; an empty
        // stored token still sends the "Bearer " prefix.
        OkGo.post("https://www.appserver.example/api/jxlist")        // 请求方式和请求url
                .tag(this)                             // 请求的 tag, 主要用于取消对应的请求
                .headers("Authorization", "Bearer " + App_token)
                .isMultipart(true)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Log.v("GZM_image", s);
                        // Declared final so the item click listener below can read the parsed
                        // response later.
                        final ManageBean meet = gson.fromJson(s, ManageBean.class);
                        // Prefixing "" turns the status into text before comparing, so a status of
                        // 0 becomes "0" and matches.
                        if (TextUtils.equals("0", "" + meet.getStatus())) {
                            cateList.clear();
                            footlist.clear();
                            // Reassigning here means the clear two lines up only emptied the
                            // previous list object.
                            cateList = meet.getInfo();


                            // An empty result takes the else branch and removes the adapter, so
                            // stale rows from an earlier load disappear.
                            if (cateList.size() > 0) {
                                for (int i = 0; i < cateList.size(); i++) {
                                    footlist.add(cateList.get(i));
                                }
                                // A new adapter is built on every load, including each return to
                                // the screen, so the previous click listener goes with the old
                                // adapter.
                                ManagementAdapter adapter = new ManagementAdapter(ModifyPerformanceActvity.this, footlist);
                                adapter.setHasStableIds(true);
                                adapter.notifyDataSetChanged();
                                rv.setAdapter(adapter);

                                adapter.setOnItemClickListener(new ManagementAdapter.OnRecyclerViewItemClickListener() {
                                    @Override
                                    public void onClick(View view, ManagementAdapter.ViewName viewName, int position) {
                                        Intent intent = new Intent(ModifyPerformanceActvity.this, PerformanceDetailsActivity.class);
                                        Bundle _Bundle = new Bundle();
                                        // Rows are looked up in meet.getInfo(), which holds the
                                        // same elements in the same order as footlist; position 2
                                        // gives the third row's id.
                                        _Bundle.putString("id", "" + meet.getInfo().get(position).getId());
                                        // The row's status is passed under the key "typename".
                                        _Bundle.putString("typename", "" + meet.getInfo().get(position).getStatus());
                                        intent.putExtras(_Bundle);
                                        startActivity(intent);
                                    }

                                });
                            } else {
                                // Detaching the adapter clears every row shown from a previous
                                // load.
                                rv.setAdapter(null);
                            }
                        } else if (TextUtils.equals("2009", "" + meet.getStatus())) {
                            // 登录失效：清除本地数据并返回登录页
                            perferncesUtils.clearData();
                            // Only statuses 0 and 2009 are handled; any other status leaves the
                            // list as it was.
                            startActivity(new Intent(ModifyPerformanceActvity.this, LogingActivity.class));
                            finish();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        // The exception text is logged and also shown to the user in the toast.
                        Log.v("GZM_e", "" + e);
                        Toast.makeText(ModifyPerformanceActvity.this, "失败！" + e, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void upProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
                    }

                });
    }

    @Override
    public void doBusiness(Context mContext) {

    }

    @Override
    public void setListener() {
        // Passing this routes the click to widgetClick above.
        setting.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads each time the screen comes back to the front, so changes made on the details
        // screen show up.
        loadData();
    }

    @Override
    protected void HuaWeiVirtualButton() {

    }
}
