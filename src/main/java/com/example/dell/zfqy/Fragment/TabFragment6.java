/*
 * Shows the task list returned by the ycomplete endpoint in a RecyclerView, and opens
 * TaskDetailsActivity for a tapped row. lazyLoad and onResume each read the saved token from
 * SharedPreferencesUtil, bind a LinearLayoutManager to R.id.rv, then call loadData. loadData posts
 * the request with a Bearer header and handles the reply in its callback. A status of 0 rebuilds
 * the adapter from the reply's info list. A status of 2009 clears stored preferences and returns
 * to LogingActivity, and any other status leaves the screen as it was. Network failures end in a
 * toast.
 */
package com.example.dell.zfqy.Fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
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

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class TabFragment6 extends BaseFragment {

    private String App_token;
    private String UserId;
    private String Username;
    private SharedPreferencesUtil perferncesUtils;
    private RecyclerView rv;
    private Gson gson;
    private HangAirAdapter2 chapterAdapter;
    /**
     * Holds the rows handed to the adapter; the same list object is kept across loads and is
     * cleared and refilled on each status 0 reply.
     */
    private List<HangTask1ListBean.InfoBean> footlist = new ArrayList<>();
    /**
     * Points at the info list of the latest reply; each status 0 reply replaces the reference
     * rather than copying into it.
     */
    private List<HangTask1ListBean.InfoBean> cateList = new ArrayList<>();
    private DividerItemDecoration DividerItemDecorations;

    @Override
    protected BasePresenter createPresenter() {
        return new LoginPresenter();
    }

    @Override
    protected int setLayoutResouceId() {
        return R.layout.fragment5;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void initView(View view) {

    }

    /**
     * The token must be read from preferences before loadData, because the Authorization header
     * is built from App_token when the request is made.
     */
    @Override
    protected void lazyLoad() {
        gson =new Gson();
        perferncesUtils = new SharedPreferencesUtil(mActivity);
        App_token = perferncesUtils.getValue("App_token","");
        UserId = perferncesUtils.getValue("UserId","");
        Username = perferncesUtils.getValue("Username","");
        rv=(RecyclerView) findViewById(R.id.rv);
        LinearLayoutManager manager = new LinearLayoutManager(mActivity);
        rv.setLayoutManager(manager);
        loadData();
    }

    /**
     * Repeats the lazyLoad setup, so the token is read from preferences again on every resume and
     * each resume sends a new request through loadData.
     */
    @Override
    public void onResume() {
        super.onResume();
        gson =new Gson();
        perferncesUtils = new SharedPreferencesUtil(mActivity);
        App_token = perferncesUtils.getValue("App_token","");
        UserId = perferncesUtils.getValue("UserId","");
        Username = perferncesUtils.getValue("Username","");
        rv=(RecyclerView) findViewById(R.id.rv);
        LinearLayoutManager manager = new LinearLayoutManager(mActivity);
        rv.setLayoutManager(manager);
        loadData();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void getLoadData() {

    }

    @Override
    protected void initDatas(Bundle savedInstanceState) {

    }


    /**
     * 获取任务列表并显示
     */
    private void loadData() {
        // The request is tagged with this fragment, so OkGo can find or cancel it by that tag.
        OkGo.post("https://www.taskapp.example/api/ycomplete")
                .tag(this)
                .headers("Authorization", "Bearer " + App_token)
                .isMultipart(true)                              //强制使用multipart/form-data表单上传
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Log.v("GZM_image",s);
                        // gson must already be set by lazyLoad or onResume, since this callback
                        // reads the field; meet is final so the click listener below reads ids
                        // from this same reply.
                        final HangTask1ListBean meet = gson.fromJson(s, HangTask1ListBean.class);
                        // The status is turned into text before comparing, so a status of 0
                        // matches "0"; any status other than 0 or 2009 falls through with no
                        // change to the list.
                        if (TextUtils.equals("0", meet.getStatus() + "")) {
                            cateList.clear();
                            footlist.clear();
                            cateList = meet.getInfo();
                            if (cateList.size() > 0) {
                                // Copies each row in order, so position n in footlist is entry n
                                // of meet.getInfo(), which the click handler relies on; with three
                                // rows, tapping position 2 reads the third entry's id.
                                for (int i = 0; i < cateList.size(); i++) {
                                    footlist.add(cateList.get(i));
                                }
                                // A fresh adapter is built on each non-empty reply instead of
                                // updating the one already attached.
                                chapterAdapter = new HangAirAdapter2(mActivity, footlist);
                                // Stable ids are set before setAdapter registers the RecyclerView
                                // as an observer, because RecyclerView throws if this flag changes
                                // while observers are attached.
                                chapterAdapter.setHasStableIds(true);
                                chapterAdapter.notifyDataSetChanged();
                                rv.setAdapter(chapterAdapter);
                                chapterAdapter.setOnItemClickListener(new HangAirAdapter2.OnRecyclerViewItemClickListener() {
                                    @Override
                                    public void onClick(View view, HangAirAdapter2.ViewName viewName, final int position) {
                                        Intent intent = new Intent(mActivity, TaskDetailsActivity.class);
                                        Bundle bundle = new Bundle();
                                        // The id reaches TaskDetailsActivity as text under the key
                                        // "id", converted by concatenation with an empty string.
                                        bundle.putString("id", meet.getInfo().get(position).getId()+"");
                                        intent.putExtras(bundle);
                                        startActivity(intent);
                                    }
                                });
                            } else {
                                // An empty info list detaches the adapter, so no rows from an
                                // earlier load stay on screen.
                                rv.setAdapter(null);
                            }
                            // Runs for both the empty and the non-empty case and turns off item
                            // change animations.
                            rv.setItemAnimator(null);
                        } else if (TextUtils.equals("2009", meet.getStatus() + "")) {
                            // Status 2009 drops all stored preferences, token included, then opens
                            // LogingActivity and finishes the host activity so it leaves the back
                            // stack.
                            perferncesUtils.clearData();
                            startActivity(new Intent(mActivity, LogingActivity.class));
                            mActivity.finish();
                        }
                    }

                    // Only logs the exception and shows a short toast carrying error code 1006 and
                    // the exception text; the list keeps whatever it showed before.
                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        Log.v("GZM_e",e+"");
                        Toast.makeText(mActivity, "服务器异常，错误代码1006!" +e, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void upProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
                        //上传进度无需处理
                    }
                });
    }
}
