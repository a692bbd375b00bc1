/*
 * Shows the tasks returned by the mycomplete endpoint in a RecyclerView and opens
 * TaskDetailsActivity with the tapped row's id. lazyLoad and onResume each allocate fresh row
 * lists, read the token from SharedPreferencesUtil, attach a LinearLayoutManager to R.id.rv and
 * call loadData. loadData posts with a Bearer header. On status 0 it builds a MyCompleteAdapter
 * from the reply; on status 2009 it clears preferences and switches to LogingActivity; on a
 * network error it shows a toast. Both row lists are null until one of those two methods runs, so
 * loadData depends on being called after them.
 */
package com.example.dell.zfqy.Fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.example.dell.zfqy.Activity.LogingActivity;
import com.example.dell.zfqy.Activity.TaskDetailsActivity;
import com.example.dell.zfqy.Adapter.MyCompleteAdapter;
import com.example.dell.zfqy.Base.BaseFragment;
import com.example.dell.zfqy.Base.BasePresenter;
import com.example.dell.zfqy.Bean.MyCompleteBean;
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

public class TabFragment7 extends BaseFragment{

    private String App_token;
    private String UserId;
    private String Username;
    private SharedPreferencesUtil perferncesUtils;
    private RecyclerView rv;
    private Gson gson;
    /**
     * Null until lazyLoad or onResume allocates it; after a status 0 reply it refers to that
     * reply's own info list.
     */
    private List<MyCompleteBean.InfoBean> cateList;
    /**
     * The list given to the adapter; lazyLoad and onResume each make a new one, so an adapter from
     * an earlier load keeps the list it was given.
     */
    private List<MyCompleteBean.InfoBean> footlist;
    private RelativeLayout setting;

    @Override
    protected BasePresenter createPresenter() {
        return new LoginPresenter();
    }

    @Override
    protected int setLayoutResouceId() {
        return R.layout.fragment7;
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

    @Override
    protected void lazyLoad() {
        // The lists are allocated here rather than at the fields, so this must happen before
        // loadData, whose callback clears them.
        cateList = new ArrayList<>();
        footlist = new ArrayList<>();
        gson =new Gson();
        perferncesUtils = new SharedPreferencesUtil(mActivity);
        // App_token is read before loadData because the Authorization header is built from it when
        // the request is sent.
        App_token = perferncesUtils.getValue("App_token","");
        UserId = perferncesUtils.getValue("UserId","");
        Username = perferncesUtils.getValue("Username","");
        rv=(RecyclerView) findViewById(R.id.rv);
        rv.setLayoutManager(new LinearLayoutManager(mActivity));
        LinearLayoutManager manager = new LinearLayoutManager(mActivity);
        rv.setLayoutManager(manager);
        loadData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Same setup as lazyLoad, so the token is re-read and a new request is sent on every
        // resume.
        cateList = new ArrayList<>();
        footlist = new ArrayList<>();
        gson =new Gson();
        perferncesUtils = new SharedPreferencesUtil(mActivity);
        App_token = perferncesUtils.getValue("App_token","");
        UserId = perferncesUtils.getValue("UserId","");
        Username = perferncesUtils.getValue("Username","");
        rv=(RecyclerView) findViewById(R.id.rv);
        rv.setLayoutManager(new LinearLayoutManager(mActivity));
        LinearLayoutManager manager = new LinearLayoutManager(mActivity);
        rv.setLayoutManager(manager);
        loadData();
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
        OkGo.post("https://www.taskapp.example/api/mycomplete")
                .tag(this)
                .headers("Authorization", "Bearer " + App_token)
                .isMultipart(true)                              //强制使用multipart/form-data表单上传
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Log.v("GZM_image",s);
                        // meet is final so the click listener reads ids from this same reply; gson
                        // is set in lazyLoad or onResume before any request goes out.
                        final MyCompleteBean meet = gson.fromJson(s, MyCompleteBean.class);
                        // The status is compared as text, so a status of 0 matches "0"; statuses
                        // other than 0 and 2009 change nothing on screen.
                        if (TextUtils.equals("0", meet.getStatus() + "")) {
                            cateList.clear();
                            footlist.clear();
                            cateList = meet.getInfo();
                            if (cateList.size() > 0) {
                                // Rows are copied in order, so adapter position n matches entry n
                                // of meet.getInfo(); tapping position 1 opens the second entry's
                                // id.
                                for (int i = 0; i < cateList.size(); i++) {
                                    footlist.add(cateList.get(i));
                                }
                                MyCompleteAdapter chapterAdapter = new MyCompleteAdapter(mActivity, footlist);
                                // Stable ids are set before setAdapter, since RecyclerView does
                                // not allow this flag to change once it observes the adapter.
                                chapterAdapter.setHasStableIds(true);
                                chapterAdapter.notifyDataSetChanged();
                                rv.setAdapter(chapterAdapter);
                                chapterAdapter.setOnItemClickListener(new MyCompleteAdapter.OnRecyclerViewItemClickListener() {
                                    @Override
                                    public void onClick(View view, MyCompleteAdapter.ViewName viewName, final int position) {
                                        Intent intent = new Intent(mActivity, TaskDetailsActivity.class);
                                        Bundle bundle = new Bundle();
                                        // The id goes to TaskDetailsActivity as text under the key
                                        // "id".
                                        bundle.putString("id", meet.getInfo().get(position).getId()+"");
                                        intent.putExtras(bundle);
                                        startActivity(intent);
                                    }
                                });
                            }
                            // With an empty info list no adapter is set, so an adapter from an
                            // earlier load stays attached with the rows it was given; item
                            // animations are turned off in both cases.
                            rv.setItemAnimator(null);
                        } else if (TextUtils.equals("2009", meet.getStatus() + "")) {
                            // Status 2009 clears all stored preferences, token included, opens
                            // LogingActivity and finishes the host activity.
                            perferncesUtils.clearData();
                            startActivity(new Intent(mActivity, LogingActivity.class));
                            mActivity.finish();
                        }
                    }

                    // Logs the exception and shows a toast with error code 1007 and the exception
                    // text; the current list is left as it is.
                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        Log.v("GZM_e",e+"");
                        Toast.makeText(mActivity, "服务器异常，错误代码1007!" +e, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void upProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
                        //上传进度无需处理
                    }
                });
    }
}
