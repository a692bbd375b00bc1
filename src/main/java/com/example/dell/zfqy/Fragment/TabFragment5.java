/*
 * Shows a task list fetched from the server and opens a task's detail screen when a row is tapped.
 * lazyLoad and onResume repeat the same setup: each reads the stored token, gives the RecyclerView
 * a vertical layout manager and calls loadData, so the list is fetched again every time either one
 * runs. On status 0, loadData builds a new adapter from the response; on status 2009 it clears the
 * stored login data and returns to the login screen.
 */
package com.example.dell.zfqy.Fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.example.dell.zfqy.Activity.LogingActivity;
import com.example.dell.zfqy.Activity.TaskDetailsActivity;
import com.example.dell.zfqy.Adapter.HangAirAdapter2;
import com.example.dell.zfqy.Base.BaseFragment;
import com.example.dell.zfqy.Base.BasePresenter;
import com.example.dell.zfqy.Bean.HangTask1ListBean;
import com.example.dell.zfqy.Presenter.LoginPresenter;
import com.example.dell.zfqy.R;
import com.example.dell.zfqy.Utils.SharedPreferencesUtil;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.PostRequest;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class TabFragment5 extends BaseFragment {

    private RecyclerView rv;
    /**
     * footlist is the list handed to the adapter. cateList is replaced by each response's list and
     * then copied into footlist.
     */
    private List<HangTask1ListBean.InfoBean> footlist = new ArrayList<>();
    private List<HangTask1ListBean.InfoBean> cateList = new ArrayList<>();
    private Gson gson;
    private SharedPreferencesUtil perferncesUtils;
    private String App_token;
    private String UserId;
    private String Username;

    @Override
    protected void getLoadData() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initDatas(Bundle savedInstanceState) {

    }

    @Override
    protected void initView(View view) {

    }

    @Override
    protected void setListener() {

    }

    @Override
    protected int setLayoutResouceId() {
        return R.layout.fragment5;
    }

    @Override
    protected BasePresenter createPresenter() {
        return new LoginPresenter();
    }

    @Override
    protected void lazyLoad() {
        // Preferences and the list are set up here, not in initView, which is left empty.
        gson = new Gson();
        perferncesUtils = new SharedPreferencesUtil(mActivity);
        App_token = perferncesUtils.getValue("App_token", "");
        UserId = perferncesUtils.getValue("UserId", "");
        Username = perferncesUtils.getValue("Username", "");
        rv = (RecyclerView) findViewById(R.id.rv);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity);
        rv.setLayoutManager(layoutManager);
        loadData();
    }


    @Override
    public void onResume() {
        super.onResume();
        // The token is read again on every resume, so the next fetch uses a token saved by a new
        // login.
        gson = new Gson();
        perferncesUtils = new SharedPreferencesUtil(mActivity);
        App_token = perferncesUtils.getValue("App_token", "");
        UserId = perferncesUtils.getValue("UserId", "");
        Username = perferncesUtils.getValue("Username", "");
        rv = (RecyclerView) findViewById(R.id.rv);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity);
        rv.setLayoutManager(layoutManager);
        loadData();
    }

    /**
     * 请求数据
     */
    private void loadData() {
        // Multipart POST that sends only the bearer header, with no parameters.
        PostRequest stringPostRequest = OkGo.post("https://www.backend.example/api/nocomplete")
                .tag(this)
                .headers("Authorization", "Bearer " + App_token)
                .isMultipart(true);//true键值 false数据流
        stringPostRequest.execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Log.v("GZM_image", s);
                        HangTask1ListBean meet = gson.fromJson(s, HangTask1ListBean.class);
                        if (TextUtils.equals("0", "" + meet.getStatus())) {
                            // cateList.clear() empties the previous response's list before the new
                            // one is assigned. footlist is cleared so that the copy below holds
                            // only this response's items.
                            cateList.clear();
                            footlist.clear();
                            cateList = meet.getInfo();
                            if (cateList.size() > 0) {
                                for (int i = 0; i < cateList.size(); i++) {
                                    footlist.add(cateList.get(i));
                                }
                                // A new adapter is created on every successful load instead of
                                // updating the old one.
                                HangAirAdapter2 hangAdapter = new HangAirAdapter2(mActivity, footlist);
                                hangAdapter.setHasStableIds(true);
                                hangAdapter.notifyDataSetChanged();
                                rv.setAdapter(hangAdapter);
                                hangAdapter.setOnItemClickListener(new HangAirAdapter2.OnRecyclerViewItemClickListener() {
                                    @Override
                                    public void onClick(View v, HangAirAdapter2.ViewName viewName, int postion) {
                                        Intent intent = new Intent(mActivity, TaskDetailsActivity.class);
                                        Bundle bundle = new Bundle();
                                        // The id comes from meet's own list at the tapped
                                        // position. footlist was copied from that list in the same
                                        // order, so positions line up: tapping row 2 sends the
                                        // third item's id as a string.
                                        bundle.putString("id", "" + meet.getInfo().get(postion).getId());
                                        intent.putExtras(bundle);
                                        startActivity(intent);
                                    }
                                });

                            } else {
                                // An empty response removes the adapter, leaving the list blank.
                                rv.setAdapter(null);
                            }
                            // Turns off item change animations for the rebuilt list.
                            rv.setItemAnimator(null);
                        } else if (TextUtils.equals("2009", "" + meet.getStatus())) {
                            // Status 2009 clears stored login data before opening the login
                            // screen. Any other non-zero status leaves the current list as it is.
                            perferncesUtils.clearData();
                            startActivity(new Intent(mActivity, LogingActivity.class));
                            mActivity.finish();

                        }
                    }

                    @Override
                    public void upProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        Log.v("GZM_e", "" + e);
                        // Failures show error code 1005 with the exception's text appended.
                        Toast.makeText(mActivity, "服务器异常，错误代码1005!" + e, Toast.LENGTH_SHORT).show();
                    }
                });
    }
}
