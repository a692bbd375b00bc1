/*
 * Shows the signed-in user's performance list and opens a detail screen for a tapped entry.
 * initView reads the App_token saved at login, sets up the RecyclerView and calls loadData, and
 * onResume calls loadData again each time the screen returns. loadData posts with the bearer
 * token, copies the returned entries into footlist, builds a fresh ManagementAdapter and binds a
 * click handler that passes the entry's id and status on. A status of 2009 clears the saved
 * preferences and returns to LogingActivity.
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

public class ManagementPerformanceActvity extends BaseActivityMvp {
    /**
     * cateList is pointed at each response's list, while footlist is the list handed to the
     * adapter and refilled from it.
     */
    private List<ManageBean.InfoBean> cateList;
    private List<ManageBean.InfoBean> footlist;
    //缓存
    private SharedPreferencesUtil perferncesUtils;
    /**
     * Read once in initView, so a token saved later is not used until the activity is recreated.
     */
    private String App_token;
    private String UserId,Username;
    private Gson gson;
    private RelativeLayout setting;
    private RecyclerView rv;
    @Override
    public int bindLayout() {
        return R.layout.management_list_activity;
    }

    @Override
    public View bindView() {
        return null;
    }

    @Override
    public void doBusiness(Context mContext) {

    }
    @Override
    public void widgetClick(View view) {
        // Only the setting view is handled, and it closes this screen.
        switch (view.getId()){
            case R.id.setting:
                finish();
        }
    }

    @Override
    protected BasePresenter createPresenter() {
        return new LoginPresenter();
    }

    @Override
    protected void HuaWeiVirtualButton() {

    }
    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        cateList = new ArrayList<>();
        footlist = new ArrayList<>();
        gson = new Gson();
        perferncesUtils = new SharedPreferencesUtil(ManagementPerformanceActvity.this);
        // Missing keys give empty strings, so without a saved token the header value is just
        // Bearer and a space.
        App_token = perferncesUtils.getValue("App_token","");
        UserId = perferncesUtils.getValue("UserId","");
        Username = perferncesUtils.getValue("Username","");

        setting = findViewById(R.id.setting);

        rv = findViewById(R.id.rv);
        rv.setLayoutManager(new LinearLayoutManager(ManagementPerformanceActvity.this));
        ((DefaultItemAnimator) rv.getItemAnimator()).setSupportsChangeAnimations(false);
        ((SimpleItemAnimator) rv.getItemAnimator()).setSupportsChangeAnimations(false);
        loadData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads whenever the screen comes back, for example after returning from
        // PerformanceDetailsActivity.
        loadData();
    }

    /**
     * 获取绩效列表并展示
     */
    private void loadData() {
        // Sent as multipart form data carrying only the authorization header.
        OkGo.post("https://www.app-server.example/api/jxlist")
                .tag(this)
                .headers("Authorization","Bearer "+App_token)
                .isMultipart(true)       //强制使用 multipart/form-data 表单上传
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Log.v("GZM_image",s);
                        ManageBean meet = gson.fromJson(s,ManageBean.class);
                        if (TextUtils.equals("0",""+meet.getStatus())){
                            // footlist is emptied so entries from an earlier load are not
                            // repeated; cateList is then simply repointed at the new list.
                            cateList.clear();
                            footlist.clear();
                            cateList=meet.getInfo();
                            if (cateList.size()>0){
                                for (int i = 0; i < cateList.size(); i++) {
                                    footlist.add(cateList.get(i));
                                }
                                // A new adapter is created on each load rather than updating the
                                // old one, with stable ids requested before it is attached.
                                ManagementAdapter adapter = new ManagementAdapter(ManagementPerformanceActvity.this,footlist);
                                adapter.setHasStableIds(true);
                                adapter.notifyDataSetChanged();
                                rv.setAdapter(adapter);

                                adapter.setOnItemClickListener(new ManagementAdapter.OnRecyclerViewItemClickListener(){

                                    @Override
                                    public void onClick(View view, ManagementAdapter.ViewName viewname, int Position) {
                                        Intent intent = new Intent(ManagementPerformanceActvity.this, PerformanceDetailsActivity.class);
                                        Bundle bundle = new Bundle();
                                        // footlist holds the same entries in the same order as
                                        // meet.getInfo(), so Position indexes the tapped row;
                                        // values go as strings, e.g. id 12 becomes "12".
                                        bundle.putString("id",""+meet.getInfo().get(Position).getId());
                                        bundle.putString("typename",""+meet.getInfo().get(Position).getStatus());
                                        intent.putExtras(bundle);
                                        startActivity(intent);
                                    }
                                });
                            }else {
                                // An empty list removes the adapter so rows from an earlier load
                                // disappear.
                                rv.setAdapter(null);
                            }
                        }else if(TextUtils.equals("2009",""+meet.getStatus())){
                            // Status 2009 calls clearData on the preferences helper before sending
                            // the user back to sign in; other non-zero statuses leave the shown
                            // list as it is.
                            perferncesUtils.clearData();
                            startActivity(new Intent(ManagementPerformanceActvity.this,LogingActivity.class));
                            finish();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        Log.v("GZM_e",""+e);
                        // Failures show the exception text in the toast and keep whatever list is
                        // already shown.
                        Toast.makeText(ManagementPerformanceActvity.this,"失败！"+e,Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void upProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
                    }
                });
    }
    @Override
    public void setListener() {
        // Only the setting view is registered, matching the single case in widgetClick.
        setting.setOnClickListener(this);
    }

    @Override
    public void initParms(Bundle parms) {

    }
}
