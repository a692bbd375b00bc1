/*
 * Shows one performance-review record picked by id and offers actions on it from a bottom bar.
 * initView reads the bearer token from shared preferences and the record id from the launching
 * intent, then prepares three vertical lists. onResume calls loadData on every return to the
 * screen; it posts the id, fills three text fields and three lists from the reply, and shows or
 * hides the action rows from the reply's flags. widgetClick sends taps to urge, revoke, submit or
 * reject, which post the same id and token and act on the returned status code, or it opens an
 * edit screen.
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.dell.zfqy.Adapter.AuditListAdapter9;
import com.example.dell.zfqy.Adapter.AuditListAdapters3;
import com.example.dell.zfqy.Adapter.PerforListAdapter;
import com.example.dell.zfqy.Base.BaseActivityMvp;
import com.example.dell.zfqy.Base.BasePresenter;
import com.example.dell.zfqy.Bean.ApprovalBean;
import com.example.dell.zfqy.Bean.PerformanceBean;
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

/**
 * 绩效考核详情
 */
public class PerformanceDetailsActivity extends BaseActivityMvp {
    /**
     * Filled by loadData with the record's name, its jxdate and its weight_count followed by a
     * percent sign.
     */
    private TextView tv1;
    private TextView tv2;
    private TextView tv3;
    /**
     * One parser shared by every request callback to turn the reply string into a bean.
     */
    private Gson gson;

    private RecyclerView rv,rv1,rv2;
    /**
     * Holds the list taken straight from the latest reply; ZhidList is the copy given to the
     * adapter, and it is cleared at the start of each loadData so repeated resumes do not stack
     * rows.
     */
    private List<PerformanceBean.InfoBean.ZhibBean> zhid = new ArrayList<>();
    private List<PerformanceBean.InfoBean.ZhibBean> ZhidList = new ArrayList<>();

    /**
     * Same pairing as above for the approver list: cateList is the reply's list, footlist backs
     * the rv1 adapter.
     */
    private List<PerformanceBean.InfoBean.ApprovalIdBean> cateList = new ArrayList<>();
    private List<PerformanceBean.InfoBean.ApprovalIdBean> footlist = new ArrayList<>();

    /**
     * Same pairing for the copied-to users: CccateList comes from the reply, Ccfootlist backs the
     * rv2 adapter.
     */
    private List<PerformanceBean.InfoBean.CcUseridsBean> CccateList = new ArrayList<>();
    private List<PerformanceBean.InfoBean.CcUseridsBean> Ccfootlist = new ArrayList<>();

    private LinearLayout ll1,ll2,ll3,ll4,ll5,ll6;
    private RelativeLayout setting;
    /**
     * Record id read from the intent extras; every request sends it as the "id" form field, and
     * the edit screen receives it too.
     */
    private String id;
    /**
     * Extra view that loadData shows or hides along with the action rows; the field is assigned
     * with this.view because initView's parameter has the same name.
     */
    private View view;
    /**
     * App_token builds the Authorization header of every request; all four values are read once in
     * initView, so a token change made elsewhere is not picked up until the screen is recreated.
     */
    private String App_token,UserId,department_id,Username;
    private SharedPreferencesUtil perferncesUtils;
    /**
     * Flags copied from the last successful loadData; they stay 0 until the first reply arrives,
     * so an early tap on the edit row would pass "0".
     */
    private int Is_update,Is_submit;
    @Override
    public void widgetClick(View view) {
        switch (view.getId()){
            case R.id.setting:
                finish();
                break;
            case R.id.ll1:   //催办
                urge();
                break;
            case R.id.ll2:   //撤销
                revoke();
                break;
            case R.id.ll3:   //提交
                // The status value 1 is sent to the server as the "status" form field.
                submit(1);
                break;
            case R.id.ll4:   //拒绝
                reject(2);
                break;
            case R.id.ll5:   //修改
                // The edit screen gets id and Is_update as strings; because onResume reloads the
                // details, returning from it shows any changes.
                Intent intent = new Intent(this,SuperiorModifyPerformanceDetailsActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("id",""+id);
                bundle.putString("Is_update",""+Is_update);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
        }
    }

    @Override
    protected BasePresenter createPresenter() {
        return new LoginPresenter();
    }

    @Override
    public int bindLayout() {
        return R.layout.performance_details_activity;
    }

    @Override
    public View bindView() {
        return null;
    }

    @Override
    public void initParms(Bundle parms) {
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        gson = new Gson();
        perferncesUtils = new SharedPreferencesUtil(this);
        // An empty string is the fallback when a key was never stored, which gives a header of
        // just "Bearer ".
        App_token = perferncesUtils.getValue("App_token", "");
        UserId = perferncesUtils.getValue("UserId", "");
        department_id = perferncesUtils.getValue("department_id", "");
        Username = perferncesUtils.getValue("Username", "");

        // getExtras returns null when the intent carries no extras, so this screen must be started
        // with a bundle holding "id".
        id = getIntent().getExtras().getString("id");
        tv1 = findViewById(R.id.tv1);
        tv2 = findViewById(R.id.tv2);
        tv3 = findViewById(R.id.tv3);

        rv = findViewById(R.id.rv);         //指标信息
        rv1 = findViewById(R.id.rv1);       //审批人员
        rv2 = findViewById(R.id.rv2);       //抄送人员

        ll1 = findViewById(R.id.ll1);   //底部区域，催办
        ll2 = findViewById(R.id.ll2);   //撤销
        ll3 = findViewById(R.id.ll3);   //提交
        ll4 = findViewById(R.id.ll4);   //拒绝
        ll5 = findViewById(R.id.ll5);   //修改
        ll6 = findViewById(R.id.ll6);

        setting = findViewById(R.id.setting);
        this.view = findViewById(R.id.view);

        ((DefaultItemAnimator) rv.getItemAnimator()).setSupportsChangeAnimations(false);
        ((SimpleItemAnimator) rv.getItemAnimator()).setSupportsChangeAnimations(false);
        //设置布局管理器
        rv.setLayoutManager(new LinearLayoutManager(this));
        /***审批人员***/
        rv1.setLayoutManager(new LinearLayoutManager(this));
        // This manager replaces the one set on the line above; with vertical scrolling off, the
        // list does not handle drag scrolling itself.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        rv1.setLayoutManager(linearLayoutManager);
        /***抄送人员***/
        rv2.setLayoutManager(new LinearLayoutManager(this));
        // Same non-scrolling setup for the copied-to list, replacing the plain manager set just
        // before it.
        LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };

        rv2.setLayoutManager(linearLayoutManager2);
    }

    @Override
    public void doBusiness(Context mContext) {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading here rather than once in initView refreshes the details each time the screen
        // comes back, such as after the edit screen closes.
        loadData();
    }

    @Override
    protected void HuaWeiVirtualButton() {

    }

    @Override
    public void setListener() {
        setting.setOnClickListener(this);
        ll1.setOnClickListener(this);
        ll2.setOnClickListener(this);
        ll3.setOnClickListener(this);
        ll4.setOnClickListener(this);
        ll5.setOnClickListener(this);
        ll6.setOnClickListener(this);
    }

    /***请求接口，获取绩效考核详情***/
    private void loadData() {
        // Clearing before the request means a failed request leaves the backing lists empty while
        // the adapters still hold them.
        ZhidList.clear();
        footlist.clear();
        Ccfootlist.clear();
        // tag(this) marks the request with this activity so it can be cancelled by tag;
        // isMultipart sends the id as multipart form data.
        PostRequest request = OkGo.post("https://www.api-host.example/api/jxdetail").tag(this)
                .headers("Authorization", "Bearer " + App_token)
                .params("id",""+id)
                .isMultipart(true);
        request.execute(new StringCallback() {
            @Override
            public void upProgress(long progress, long total, float progress_size, long net_speed) {
            }
            @Override
            public void onSuccess(String s, Call call, Response response) {
                Log.v("GZM_image", s);
                PerformanceBean bean = gson.fromJson(s,PerformanceBean.class);
                // Prefixing "" turns the status into a string whatever its type, so a numeric 0
                // and a string "0" both match.
                if (TextUtils.equals("0",""+bean.getStatus())){

                    tv1.setText(""+bean.getInfo().getName());
                    tv2.setText(""+bean.getInfo().getJxdate());
                    tv3.setText(""+bean.getInfo().getWeight_count()+"%");

                    int status =  bean.getInfo().getStatus();
                    Is_update = bean.getInfo().getIs_update();
                    Is_submit = bean.getInfo().getIs_submit();

                    //指标信息
                    zhid = bean.getInfo().getZhib();
                    // Items are copied one by one into ZhidList, and a fresh adapter is built on
                    // each load; when the list is empty, rv keeps whatever adapter it had.
                    if (zhid.size()>0){
                        for (int i =0;i<zhid.size();i++){
                            ZhidList.add(zhid.get(i));
                        }
                        PerforListAdapter myCateListAdapter = new PerforListAdapter(PerformanceDetailsActivity.this,ZhidList);
                        myCateListAdapter.setHasStableIds(true);
                        // A change duration of 0 makes any item change on rv show at once.
                        rv.getItemAnimator().setChangeDuration(0);
                        rv.setAdapter(myCateListAdapter);
                    }

                    //审批人员
                    cateList = bean.getInfo().getApproval_id();
                    if (cateList.size() > 0) {
                        for (int i = 0; i < cateList.size(); i++) {
                            footlist.add(cateList.get(i));
                        }
                        AuditListAdapter9 myspiner = new AuditListAdapter9(PerformanceDetailsActivity.this, footlist);
                        myspiner.setHasStableIds(true);
                        myspiner.notifyDataSetChanged();
                        rv1.setAdapter(myspiner);
                        rv1.setItemAnimator(null);
                    } else {
                        // With no approvers the adapter is removed, so rows from an earlier load
                        // do not linger.
                        rv1.setAdapter(null);
                    }

                    //抄送人员
                    CccateList = bean.getInfo().getCc_userids();
                    if (CccateList.size() > 0) {
                        for (int i = 0; i < CccateList.size(); i++) {
                            Ccfootlist.add(CccateList.get(i));
                        }

                        AuditListAdapters3 myspiner2 = new AuditListAdapters3(PerformanceDetailsActivity.this, Ccfootlist);
                        myspiner2.setHasStableIds(true);
                        myspiner2.notifyDataSetChanged();
                        rv2.setAdapter(myspiner2);
                        rv2.setItemAnimator(null);
                    } else {
                        rv2.setAdapter(null);
                    }

                    // For status 1, each flag decides one row. Example: is_del 0, is_submit 1,
                    // is_ok 1, is_no 0 and is_update 1 leads to ll1 and ll2 hidden, ll3 shown, ll4
                    // shown by is_ok and then hidden by is_no, and ll5 shown. The is_no check runs
                    // last, so it alone decides ll4.
                    if (TextUtils.equals(""+status,"1")){
                        ll1.setVisibility(View.VISIBLE);
                        view.setVisibility(View.VISIBLE);
                        /***判断撤销***/
                        if (bean.getInfo().getIs_del()==0){
                            ll1.setVisibility(View.GONE);
                            ll2.setVisibility(View.GONE);
                        }else {
                            ll1.setVisibility(View.VISIBLE);
                            ll2.setVisibility(View.VISIBLE);
                        }
                        if (Is_submit==0){
                            ll3.setVisibility(View.GONE);
                        }else {
                            ll3.setVisibility(View.VISIBLE);
                        }
                        /***批准后显示***/
                        if (bean.getInfo().getIs_ok()==0){
                            ll4.setVisibility(View.GONE);
                        }else {
                            ll4.setVisibility(View.VISIBLE);
                        }
                        /***修改权限***/
                        if (bean.getInfo().getIs_update()==1){
                            ll5.setVisibility(View.VISIBLE);
                        }else {
                            ll5.setVisibility(View.GONE);
                        }
                        /***拒绝权限***/
                        if (bean.getInfo().getIs_no()==0){
                            ll4.setVisibility(View.GONE);
                        }else {
                            ll4.setVisibility(View.VISIBLE);
                        }
                    }else if (TextUtils.equals(""+status,"2")){
                        ll1.setVisibility(View.GONE);
                        ll2.setVisibility(View.GONE);
                        ll3.setVisibility(View.GONE);
                        ll4.setVisibility(View.GONE);
                        ll5.setVisibility(View.GONE);
                        view.setVisibility(View.GONE);
                    }else if (TextUtils.equals(""+status,"3")){
                        ll1.setVisibility(View.GONE);
                        ll2.setVisibility(View.GONE);
                        ll3.setVisibility(View.GONE);
                        ll4.setVisibility(View.GONE);
                        ll5.setVisibility(View.GONE);
                        view.setVisibility(View.GONE);
                    }else if (TextUtils.equals(""+status,"4")){
                        ll1.setVisibility(View.GONE);
                        ll2.setVisibility(View.GONE);
                        ll3.setVisibility(View.GONE);
                        ll4.setVisibility(View.GONE);
                        ll5.setVisibility(View.GONE);
                        view.setVisibility(View.GONE);
                    }else if (TextUtils.equals(""+status,"0")){
                        ll4.setVisibility(View.GONE);
                        view.setVisibility(View.GONE);
                    }
                }else if (TextUtils.equals("2009",""+bean.getStatus())){
                    // On 2009 this screen opens the login screen but, unlike the action requests,
                    // neither clears stored preferences nor closes itself.
                    startActivity(new Intent(PerformanceDetailsActivity.this,LogingActivity.class));
                }
            }
            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                Log.v("GZM_e",""+e);
                // The exception text is appended to the toast, so the user sees the raw error
                // message.
                Toast.makeText(PerformanceDetailsActivity.this, "接口崩溃，服务器异常，请求失败！" + e, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /***请求接口--催办***/
    private void urge() {
        // Asks the server to urge the record. Status 0 only shows the server message; 1020 and
        // 1021 show it and close the screen. Any other code does nothing.
        PostRequest request = OkGo.post("https://www.api-host.example/api/jxurge").tag(this)
                .headers("Authorization", "Bearer " + App_token)
                .params("id",""+id)
                .isMultipart(true);
        request.execute(new StringCallback() {
            @Override
            public void upProgress(long progress, long total, float progress_size, long net_speed) {
            }
            @Override
            public void onSuccess(String s, Call call, Response response) {
                Log.v("GZM_image", s);
                ApprovalBean bean = gson.fromJson(s,ApprovalBean.class);
                if (TextUtils.equals("0",""+bean.getStatus())){
                    Toast.makeText(PerformanceDetailsActivity.this, ""+bean.getMsg(), Toast.LENGTH_SHORT).show();
                }else if (TextUtils.equals("1020",""+bean.getStatus())){
                    Toast.makeText(PerformanceDetailsActivity.this, ""+bean.getMsg(), Toast.LENGTH_SHORT).show();
                    finish();
                }else if (TextUtils.equals("1021",""+bean.getStatus())){
                    Toast.makeText(PerformanceDetailsActivity.this, ""+bean.getMsg(), Toast.LENGTH_SHORT).show();
                    finish();
                }else if (TextUtils.equals("2009",""+bean.getStatus())){
                    // Clearing stored preferences drops the saved token before the login screen
                    // opens, and finish keeps this screen off the back stack.
                    perferncesUtils.clearData();
                    startActivity(new Intent(PerformanceDetailsActivity.this,LogingActivity.class));
                    finish();
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                Log.v("GZM_e",""+e);
                Toast.makeText(PerformanceDetailsActivity.this, "服务器崩溃，接口异常！"+e, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /***请求接口，撤销***/
    private void revoke() {
        // Revokes the record. 1023 shows the message and closes the screen, 1000 is accepted
        // silently, and 1020 shows the message but stays open.
        PostRequest request = OkGo.post("https://www.api-host.example/api/jxrevoke").tag(this)
                .headers("Authorization", "Bearer " + App_token)
                .params("id",""+id)
                .isMultipart(true);
        request.execute(new StringCallback() {
            @Override
            public void upProgress(long progress, long total, float progress_size, long net_speed) {
            }
            @Override
            public void onSuccess(String s, Call call, Response response) {
                Log.v("GZM_image", s);
                ApprovalBean bean = gson.fromJson(s,ApprovalBean.class);
                if (TextUtils.equals("1023",""+bean.getStatus())){
                    Toast.makeText(PerformanceDetailsActivity.this, ""+bean.getMsg(), Toast.LENGTH_SHORT).show();
                    finish();
                }else if (TextUtils.equals("1000",""+bean.getStatus())){
                }else if (TextUtils.equals("1020",""+bean.getStatus())){
                    Toast.makeText(PerformanceDetailsActivity.this, ""+bean.getMsg(), Toast.LENGTH_SHORT).show();
                }else if (TextUtils.equals("2009",""+bean.getStatus())){
                    perferncesUtils.clearData();
                    startActivity(new Intent(PerformanceDetailsActivity.this,LogingActivity.class));
                    finish();
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                Log.v("GZM_e",""+e);
                Toast.makeText(PerformanceDetailsActivity.this, "服务器崩溃，接口异常！"+e, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /***请求接口，提交***/
    private void submit(int status) {
        // Submits the record, sending the caller's status as a form field; the only caller passes
        // 1.
        PostRequest request = OkGo.post("https://www.api-host.example/api/submitapp").tag(this)
                .headers("Authorization", "Bearer " + App_token)
                .params("id",""+id)
                .params("status",""+status)
                .isMultipart(true);
        request.execute(new StringCallback() {
            @Override
            public void upProgress(long progress, long total, float progress_size, long net_speed) {
            }
            @Override
            public void onSuccess(String s, Call call, Response response) {
                Log.v("GZM_image", s);
                ApprovalBean bean = gson.fromJson(s,ApprovalBean.class);
                // 1018 and 1019 use fixed toasts instead of the server message, and both close the
                // screen.
                if (TextUtils.equals("1018",""+bean.getStatus())){
                    Toast.makeText(PerformanceDetailsActivity.this,"提交成功!" , Toast.LENGTH_SHORT).show();
                    finish();
                }else if (TextUtils.equals("1019",""+bean.getStatus())){
                    Toast.makeText(PerformanceDetailsActivity.this,"提交失败!" , Toast.LENGTH_SHORT).show();
                     finish();
                }else if (TextUtils.equals("1031",""+bean.getStatus())){
                    Toast.makeText(PerformanceDetailsActivity.this, ""+bean.getMsg(), Toast.LENGTH_SHORT).show();
                }else if (TextUtils.equals("1032",""+bean.getStatus())){
                    Toast.makeText(PerformanceDetailsActivity.this, ""+bean.getMsg(), Toast.LENGTH_SHORT).show();
                    finish();
                }else if (TextUtils.equals("1020",""+bean.getStatus())){
                    Toast.makeText(PerformanceDetailsActivity.this, ""+bean.getMsg(), Toast.LENGTH_SHORT).show();
                }else if (TextUtils.equals("2009",""+bean.getStatus())){
                    perferncesUtils.clearData();
                    startActivity(new Intent(PerformanceDetailsActivity.this,LogingActivity.class));
                    finish();
                }
            }
            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                Log.v("GZM_e",""+e);
                Toast.makeText(PerformanceDetailsActivity.this, "服务器崩溃，接口异常！"+e, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /***请求接口 拒绝***/
    private void reject(int status) {
        // Posts to the approval endpoint with status always "2" and an empty reason, whatever
        // argument was given.
        PostRequest request = OkGo.post("https://www.api-host.example/api/apprjx").tag(this)
                .headers("Authorization", "Bearer " + App_token)
                .params("id",""+id)
                .params("status","2")
                .params("reason","")
                .isMultipart(true);
        request.execute(new StringCallback() {
            @Override
            public void upProgress(long progress, long total, float progress_size, long net_speed) {
            }
            @Override
            public void onSuccess(String s, Call call, Response response) {
                Log.v("GZM_image", s);
                ApprovalBean bean = gson.fromJson(s,ApprovalBean.class);
                // 1030 reports success and closes the screen; the first 1031 branch reports
                // failure and closes it.
                if (TextUtils.equals("1030",""+bean.getStatus())){
                    Toast.makeText(PerformanceDetailsActivity.this,"拒绝成功!" , Toast.LENGTH_SHORT).show();
                    finish();
                }else if (TextUtils.equals("1031",""+bean.getStatus())){
                    Toast.makeText(PerformanceDetailsActivity.this,"拒绝失败!" , Toast.LENGTH_SHORT).show();
                    finish();
                }else if (TextUtils.equals("1031",""+bean.getStatus())){
                    Toast.makeText(PerformanceDetailsActivity.this, ""+bean.getMsg(), Toast.LENGTH_SHORT).show();
                }else if (TextUtils.equals("1032",""+bean.getStatus())) {
                    Toast.makeText(PerformanceDetailsActivity.this, "" + bean.getMsg(), Toast.LENGTH_SHORT).show();
                    finish();
                }else if (TextUtils.equals("1020",""+bean.getStatus())){
                    Toast.makeText(PerformanceDetailsActivity.this, ""+bean.getMsg(), Toast.LENGTH_SHORT).show();
                }else if (TextUtils.equals("2009",""+bean.getStatus())){
                    perferncesUtils.clearData();
                    startActivity(new Intent(PerformanceDetailsActivity.this,LogingActivity.class));
                    finish();
                }else {
                    Toast.makeText(PerformanceDetailsActivity.this,"拒绝失败!" , Toast.LENGTH_SHORT).show();
                }
            }
            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                Log.v("GZM_e",""+e);
                Toast.makeText(PerformanceDetailsActivity.this, "服务器崩溃，接口异常！"+e, Toast.LENGTH_SHORT).show();
            }
        });
    }

}
