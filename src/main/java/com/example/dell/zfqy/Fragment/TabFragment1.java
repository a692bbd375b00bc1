/*
 * Shows the home tab: a heading with the current hour and weekday, plus a schedule list and a task
 * list that are both filled from one POST to the index endpoint. initView reads the stored token
 * and user fields and sets up both RecyclerViews. onResume checks the network and, unless NetUtil
 * reports 1, calls loadData, so the lists are refetched each time the fragment resumes. loadData
 * parses the reply into Index1Bean and, on status 0, copies each list into its own backing list
 * and attaches a fresh adapter whose row clicks open a detail screen with that row's id.
 */
package com.example.dell.zfqy.Fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.dell.zfqy.Activity.LogingActivity;
import com.example.dell.zfqy.Activity.ScheduleDetailsActivity;
import com.example.dell.zfqy.Activity.TaskActivity;
import com.example.dell.zfqy.Activity.TaskDetailsActivity;
import com.example.dell.zfqy.Activity.TaskListActivity;
import com.example.dell.zfqy.Adapter.InDexSchedulerAdapter;
import com.example.dell.zfqy.Adapter.TaskAdapter;
import com.example.dell.zfqy.Base.BaseFragment;
import com.example.dell.zfqy.Base.BasePresenter;
import com.example.dell.zfqy.Bean.Index1Bean;
import com.example.dell.zfqy.Presenter.LoginPresenter;
import com.example.dell.zfqy.R;
import com.example.dell.zfqy.Utils.DateUtils;
import com.example.dell.zfqy.Utils.NetUtil;
import com.example.dell.zfqy.Utils.SharedPreferencesUtil;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.PostRequest;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class TabFragment1 extends BaseFragment implements View.OnClickListener {
    /**
     * Last result of NetUtil.getNetWorkStart; 1 is the one value that stops onResume from loading.
     */
    private int code;
    private LinearLayout ll1,ll2;
    /**
     * Read from preferences in initView, each defaulting to an empty string; App_token becomes the
     * bearer token in loadData, so loadData relies on initView having run first.
     */
    private String App_token,UserId,Username;
    private SharedPreferencesUtil perferncesUtils;
    private Gson gson;
    private RecyclerView rv,rv1;
    /**
     * cateList and cateLists point at the lists of the latest response, while footlist and
     * footlists are this fragment's own copies handed to the adapters.
     */
    private List<Index1Bean.InfoBean.ScheduleBean> cateList=new ArrayList<Index1Bean.InfoBean.ScheduleBean>();
    private List<Index1Bean.InfoBean.ScheduleBean> footlist=new ArrayList<>();
    private List<Index1Bean.InfoBean.TaskBean> cateLists=new ArrayList<Index1Bean.InfoBean.TaskBean>();
    private List<Index1Bean.InfoBean.TaskBean> footlists=new ArrayList<>();
        private TextView title;
    @Override
    protected BasePresenter createPresenter() {
        return new LoginPresenter();
    }

    @Override
    protected void lazyLoad() {
    }

    @Override
    protected int setLayoutResouceId() {
        return R.layout.fragment1;
    }

    @Override
    protected void initDatas(Bundle savedInstanceState) {

    }
    private String today;
    @Override
    protected void initView(View mRootView) {
        ll1=(LinearLayout) findViewById(R.id.ll1);
        ll2=(LinearLayout) findViewById(R.id.ll2);
        title=(TextView) findViewById(R.id.title);
        gson = new Gson();
        perferncesUtils = new SharedPreferencesUtil(mActivity);
        App_token = perferncesUtils.getValue("App_token", "");
        UserId=perferncesUtils.getValue("UserId","");
        Username=perferncesUtils.getValue("Username","");

        // The pattern puts unit characters after the year, month, day and hour, and DateUtils.week
        // receives that whole string; its result is appended after a space in the title.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日HH点");
        today = sdf.format(new java.util.Date());
        rv = (RecyclerView) findViewById(R.id.rv);
        rv1 = (RecyclerView) findViewById(R.id.rv1);
        String week= DateUtils.week(""+today);
        title.setText(today+" "+week);
        // This manager is replaced a few lines below, so only the non-scrolling one stays on rv.
        rv.setLayoutManager(new LinearLayoutManager(mActivity));
        // Returning false from canScrollVertically means the list itself never scrolls vertically;
        // rv1 gets the same treatment below.
        LinearLayoutManager ms=new LinearLayoutManager(mActivity){
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        rv.setLayoutManager(ms);
        rv1.setLayoutManager(new LinearLayoutManager(mActivity));
        LinearLayoutManager ms1=new LinearLayoutManager(mActivity){
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        rv1.setLayoutManager(ms1);
        code= NetUtil.getNetWorkStart(mActivity);
    }




    @Override
    protected void setListener() {
        ll1.setOnClickListener(this);
        ll2.setOnClickListener(this);

    }



    @Override
    protected void getLoadData() {

    }
    @Override
    protected void initData() {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onClick(View v) {
        // Stays null when the id matches neither case, so nothing is started.
        Intent intent = null;
        switch (v.getId()) {
            case R.id.ll1:
                //日程安排
                    intent=new Intent(mActivity, TaskListActivity.class);
                    startActivity(intent);
                    break;
            case R.id.ll2:
                //我的任务
                intent=new Intent(mActivity, TaskActivity.class);
                startActivity(intent);
                break;
        }
    }
    @Override
    public void onResume() {
        super.onResume();
        // Checking here rather than once at setup means the lists are refetched after returning
        // from a detail screen, not only on first show.
        code= NetUtil.getNetWorkStart(mActivity);
        if (code!= 1){
            loadData();
        } else {
            Toast.makeText(mActivity, "网络异常，请检查网络!", Toast.LENGTH_SHORT).show();}
    }
    private void loadData(){

        // Multipart POST with no body fields; the only input is the bearer token header built from
        // App_token, and the request is tagged with this fragment.
        PostRequest postRequest = OkGo.post("https://www.server.example/api/index")
                .tag(this)
                .headers("Authorization", "Bearer " + App_token).isMultipart(true);

        postRequest.execute(new StringCallback() {
            @Override
            public void onSuccess(String s, okhttp3.Call call, okhttp3.Response response) {
                // s 即为所需要的结果
                Log.v("GZM_image", s);
                // meet is final so the click listeners below can read ids from this same response
                // when a row is tapped later.
                final Index1Bean meet = gson.fromJson(s, Index1Bean.class);
                // Prefixing an empty string turns the status into text whatever its type, so the
                // comparison is done on its string form.
                if (TextUtils.equals("0","" + meet.getStatus())){

                    //日程安排

                    cateList.clear();
                    // cateList is cleared while it still points at the previous response's list,
                    // then repointed at the new one; footlist is rebuilt element by element so the
                    // adapter holds a list this fragment owns.
                    footlist.clear();
                    cateList=meet.getInfo().getSchedule();

                    // An empty schedule detaches the adapter, so rows from an earlier load don't
                    // stay on screen.
                    if (cateList.size()>0) {
                        for (int i = 0; i < cateList.size(); i++) {
                            footlist.add(cateList.get(i));
                        }


                        // A new adapter is built on every load; notifyDataSetChanged runs before
                        // it is attached, and setItemAnimator(null) below turns off change
                        // animations.
                        InDexSchedulerAdapter adapter = new InDexSchedulerAdapter(mActivity,footlist);
                        adapter.setHasStableIds(true);
                        adapter.notifyDataSetChanged();
                        rv.setAdapter(adapter);
                        adapter.setOnItemClickListener(new InDexSchedulerAdapter.OnRecyclerViewItemClickListener() {
                        @Override
                        public void onClick(View view, InDexSchedulerAdapter.ViewName viewName, int position) {
                            Intent intent = new Intent(mActivity, ScheduleDetailsActivity.class);
                            Bundle bundle = new Bundle();
                            // The id comes from the captured response at the clicked position;
                            // footlist holds the same elements in the same order, so both name the
                            // same row.
                            bundle.putString("id", ""+meet.getInfo().getSchedule().get(position).getId());
                            intent.putExtras(bundle);
                            startActivity(intent);

                        }
                    });
                        rv.setItemAnimator(null);
                }else{
                        rv.setAdapter(null);
                    }

                    //我的任务
                    cateLists.clear();
                    footlists.clear();
                    // The task list follows the same clear, copy and attach steps as the schedule
                    // list, with an empty list detaching rv1's adapter.
                    cateLists=meet.getInfo().getTask();
                    if (cateLists.size()>0) {
                        if (cateLists.size()>0||cateLists!=null) {

                            for (int i = 0; i < cateLists.size(); i++) {
                                footlists.add(cateLists.get(i));
                            }
                           TaskAdapter adapter = new TaskAdapter(mActivity, footlists);
                            adapter.setHasStableIds(true);
                            adapter.notifyDataSetChanged();
                            rv1.setAdapter(adapter);
                            rv1.setItemAnimator(null);
                            adapter.setOnItemClickListener(new TaskAdapter.OnRecyclerViewItemClickListener() {
                                @Override
                                public void onClick(View view, TaskAdapter.ViewName viewName, int position) {
                                    Intent intent = new Intent(mActivity, TaskDetailsActivity.class);
                                    Bundle bundle = new Bundle();
                                    // Same position-based id lookup as the schedule list, through
                                    // the task list of the captured response.
                                    bundle.putString("id", "" + meet.getInfo().getTask().get(position).getId());
                                    intent.putExtras(bundle);
                                    startActivity(intent);
                                }
                            });
                        }
                        rv1.setItemAnimator(null);
                    }else{
                        rv1.setAdapter(null);
                    }
                }else if(TextUtils.equals("2009","" + meet.getStatus())){
                    perferncesUtils.clearData();
                    Intent intent=new Intent(mActivity,LogingActivity.class);
                    startActivity(intent);
                    mActivity.finish();
                }
                            }
            @Override
            public void onError(okhttp3.Call call, okhttp3.Response response, Exception e) {
                super.onError(call, response, e);
                Log.v("GZM_e",""+e);
                Toast.makeText(mActivity, "服务器异常，错误代码1001!", Toast.LENGTH_SHORT).show();
            }
            @Override
            public void upProgress(long currentSize, long totalSize, float progress, long networkSpeed) {

            }
        });
    }


    /**
     * Converts pixels to density-independent pixels by dividing by the display density, adding 0.5
     * and truncating, which rounds to the nearest whole number. Example: 301 px at density 2.0
     * gives 150.5 + 0.5 = 151.
     */
    public static int px2dip(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        //手机的像素密度
        return (int) (pxValue / scale + 0.5f);
    }
}
