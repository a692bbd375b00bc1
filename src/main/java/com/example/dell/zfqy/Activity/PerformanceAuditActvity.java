/*
 * Shows a vertical list of entries fetched from a remote endpoint and opens a details screen for
 * the tapped entry. loadData sends the token read from shared preferences in initView as a bearer
 * header. It runs during initView and again on every onResume, so the list is refetched whenever
 * the screen comes back to the foreground. A status of 0 rebuilds the adapter from the parsed
 * response. Status 2009 wipes the stored preferences and sends the user to the login screen.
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
import com.lzy.okgo.request.PostRequest;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class PerformanceAuditActvity extends BaseActivityMvp {

    private RecyclerView rv;
    private RelativeLayout setting;
    private SharedPreferencesUtil perferncesUtils;
    private String App_token;
    private String UserId;
    private String Username;
    /**
     * Holds the list parsed from the latest response; each successful load replaces it rather than
     * filling it.
     */
    private List<ManageBean.InfoBean> cateList ;
    private Gson gson;
    /**
     * Copy of cateList handed to the adapter, cleared and refilled on each successful load.
     */
    private List<ManageBean.InfoBean> footlist;

    @Override
    protected void HuaWeiVirtualButton()  {
    }
    @Override
    public void widgetClick(View v) {
        // The setting view is the only handled click, and it closes the screen.
        switch (v.getId()) {
            case R.id.setting:
                finish();
                break;
        }
    }

    @Override
    public void setListener() {
        setting.setOnClickListener(this);
    }


    @Override
    public int bindLayout() {
        return R.layout.performanceaudit_list_activity;
    }

    @Override
    public View bindView() {
        return null;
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
        // These values are read only here, so a token saved later is picked up only when initView
        // runs again.
        App_token = perferncesUtils.getValue("App_token", "");
        UserId = perferncesUtils.getValue("UserId", "");
        Username = perferncesUtils.getValue("Username", "");

        setting = findViewById(R.id.setting);
        rv = findViewById(R.id.rv);
        rv.setLayoutManager(new LinearLayoutManager(this));  //列表-竖向线性布局
        ((DefaultItemAnimator) rv.getItemAnimator()).setSupportsChangeAnimations(false);
        ((SimpleItemAnimator) rv.getItemAnimator()).setSupportsChangeAnimations(false);
        loadData();
    }

    @Override
    public void doBusiness(Context mContext) {

    }



    @Override
    protected void onResume() {
        super.onResume();
        // Reloading here refreshes the list after returning from the details screen.
        loadData();
    }


    private void loadData() {
        // Posts a multipart request whose only added data is the Authorization header, then
        // handles the JSON reply in the callback below.
        PostRequest request = OkGo.post("https://www.api-server.example/api/jxsplist")
                .tag(this)
                .headers("Authorization", "Bearer " + App_token)
                .isMultipart(true);       // 强制使用 multipart/form-data 表单上传
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                Log.v("GZM_image", s);
                final ManageBean meet = gson.fromJson(s, ManageBean.class);
                // Appending "" turns the check into a string comparison, so it works whether
                // getStatus returns a number or text. Statuses other than 0 and 2009 leave the
                // current list untouched.
                if (TextUtils.equals("0", meet.getStatus() + "")) {
                    cateList.clear();
                    footlist.clear();
                    // The clear above empties the previous response's list before it is dropped
                    // for the new one.
                    cateList = meet.getInfo();
                    if (cateList.size()>0) {
                        for (int i = 0; i < cateList.size(); i++) {
                            footlist.add(cateList.get(i));
                        }
                        ManagementAdapter footAdapter = new ManagementAdapter(PerformanceAuditActvity.this, footlist);
                        // Stable ids have to be set before the adapter is attached, which is why
                        // this comes before setAdapter.
                        footAdapter.setHasStableIds(true);
                        footAdapter.notifyDataSetChanged();
                        rv.setAdapter(footAdapter);
                        footAdapter.setOnItemClickListener(new ManagementAdapter.OnRecyclerViewItemClickListener() {
                            @Override
                            public void onClick(View view, ManagementAdapter.ViewName viewName, int position) {
                                Intent intent = new Intent(PerformanceAuditActvity.this, SuperiorPerformanceDetailsActivity.class);
                                Bundle bundle = new Bundle();
                                // The position indexes meet.getInfo() directly. This matches the
                                // adapter's rows because footlist was copied from that list in the
                                // same order.
                                bundle.putString("id", meet.getInfo().get(position).getId() + "");
                                // The item's status is passed to the details screen under the key
                                // typename.
                                bundle.putString("typename", meet.getInfo().get(position).getStatus() + "");
                                intent.putExtras(bundle);
                                startActivity(intent);
                            }
                        });
                    } else {
                        // An empty info list detaches the adapter, so no rows from an earlier load
                        // remain.
                        rv.setAdapter(null);
                    }
                } else if (TextUtils.equals("2009", meet.getStatus() + "")) {
                    // Clearing removes every stored value, the token included, before the login
                    // screen opens. finish drops this screen from the back stack.
                    perferncesUtils.clearData();
                    startActivity(new Intent(PerformanceAuditActvity.this, LogingActivity.class));
                    finish();
                }
            }

            @Override
            public void upProgress(long currentSize, long totalSize, float progress, long networkSpeed) {

            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                // Failures only log and show a toast with the exception text; the list keeps
                // whatever it showed before.
                super.onError(call, response, e);
                Log.v("GZM_e", "" + e);
                Toast.makeText(PerformanceAuditActvity.this, "失败！" + e, Toast.LENGTH_SHORT).show();
            }
        });

    }
}
