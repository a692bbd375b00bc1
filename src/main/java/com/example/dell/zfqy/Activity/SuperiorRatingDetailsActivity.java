/*
 * Shows one rating record, picked by the "id" extra, and lets the user urge it, revoke it, approve
 * it or open the scoring screen for it. Each time the screen resumes, loadData posts the id to a
 * detail endpoint with a bearer token read from shared preferences, parses the JSON with Gson, and
 * fills the text views and three lists: rated items, approvers and notified users. Clicks on ll1,
 * ll2 and ll4 post the same id to the urge, revoke and approval endpoints. Their responses show
 * the server message in a toast and, for some status codes, close the screen. ll3 opens
 * SuperiorScoreActivity with the id, and the detail's is_edit value decides whether ll3 is shown.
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

import com.example.dell.zfqy.Adapter.AuditListAdapter10;
import com.example.dell.zfqy.Adapter.AuditListAdapters4;
import com.example.dell.zfqy.Adapter.SuperiorRatingListAdapter;
import com.example.dell.zfqy.Base.BaseActivityMvp;
import com.example.dell.zfqy.Base.BasePresenter;
import com.example.dell.zfqy.Bean.ApprovalBean;
import com.example.dell.zfqy.Bean.SelEvaluationBean;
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
 * The activity serves as the click listener for the five controls wired in setListener, and keeps
 * the login values and record id from initView for every request it sends.
 */
@SuppressWarnings("all")
public class SuperiorRatingDetailsActivity extends BaseActivityMvp  {

    private RelativeLayout setting;
    private LinearLayout ll1,ll2,ll3,ll4;
    private TextView tv1,tv2,tv3,tv10,tv11;
    private RecyclerView rv,rv1,rv2;
    private  View view;

    private SharedPreferencesUtil perferncesUtils;
    private Gson gson;
    /**
     * These are set once in initView. App_token builds every Authorization header and id is the
     * "id" parameter of every request.
     */
    private String App_token,UserId,id,department_id,Username;

    /**
     * zhid holds the list from the latest detail response, and ZhidList is the copy bound to rv's
     * adapter; the two field pairs below follow the same pattern for approvers and notified users.
     */
    private List<SelEvaluationBean.InfoBean.ZhibBean> zhid = new ArrayList<>();
    private List<SelEvaluationBean.InfoBean.ZhibBean> ZhidList =new ArrayList<>();

    private List<SelEvaluationBean.InfoBean.ApprovalIdBean> cateList = new ArrayList<>();
    private List<SelEvaluationBean.InfoBean.ApprovalIdBean> footlist = new ArrayList<>();

    private List<SelEvaluationBean.InfoBean.CcUseridsBean> CccateList = new ArrayList<>();
    private List<SelEvaluationBean.InfoBean.CcUseridsBean> Ccfootlist = new ArrayList<>();

    @Override
    public int bindLayout() {
        return R.layout.superiorratingdetails_activity;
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

    /**
     * Dispatches clicks by view id. Only setting and ll3 act locally, and the other three start a
     * network request whose callback decides what follows.
     */
    @Override
    public void widgetClick(View view) {
        switch (view.getId()) {
            case R.id.setting:
                this.finish();
                break;
            case R.id.ll1:
                urge();

                break;
            case R.id.ll2:
                revoke();

                break;
            case R.id.ll3:
                Intent intent = new Intent(SuperiorRatingDetailsActivity.this, SuperiorScoreActivity.class);
                Bundle bundle = new Bundle();
                // "" + id turns a null id into the text "null" rather than failing, so the scoring
                // screen always gets a string.
                bundle.putString("id", "" + id);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            case R.id.ll4:
                // This screen only calls approve with 2, so the request carries status "2".
                approve(2);
                break;
            default:
                break;
        }
    }

    @Override
    protected void HuaWeiVirtualButton() {

    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        gson            =   new Gson();
        perferncesUtils =   new SharedPreferencesUtil(this);
        // The stored values are read before any request can be built, because every request below
        // embeds App_token and id.
        App_token       =   perferncesUtils.getValue("App_token",       "");
        UserId          =   perferncesUtils.getValue("UserId",          "");
        department_id   =   perferncesUtils.getValue("department_id",   "");
        Username        =   perferncesUtils. getValue("Username",        "");
        // The activity must be started with an extras Bundle that holds an "id" string, because
        // the record to load comes only from there.
        id              =   getIntent().getExtras().getString("id");

        tv1   = findViewById(R.id.tv1);
        tv2   = findViewById(R.id.tv2);
        tv3   = findViewById(R.id.tv3);
        tv10  = findViewById(R.id.tv10);
        tv11  = findViewById(R.id.tv11);
        rv    = findViewById(R.id.rv);
        rv1   = findViewById(R.id.rv1);
        rv2   = findViewById(R.id.rv2);

        ll1 = findViewById(R.id.ll1);
        ll2 = findViewById(R.id.ll2);
        ll3 = findViewById(R.id.ll3);
        ll4 = findViewById(R.id.ll4);
        setting = findViewById(R.id.setting);

        this.view = findViewById(R.id.view);

        ((DefaultItemAnimator) rv.getItemAnimator()).setSupportsChangeAnimations(false);
        ((SimpleItemAnimator) rv.getItemAnimator()).setSupportsChangeAnimations(false);
        // rv scrolls normally, while rv1 and rv2 below get managers that refuse vertical
        // scrolling.
        rv.setLayoutManager(new LinearLayoutManager(this));

        rv1.setLayoutManager(new LinearLayoutManager(this));
        // This manager replaces the one set on the previous line, and returning false from
        // canScrollVertically stops rv1 from scrolling vertically by itself.
        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(this){
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        rv1.setLayoutManager(linearLayoutManager);

        rv2.setLayoutManager(new LinearLayoutManager(this));
        // Same replacement for rv2, so the notified-user list does not scroll vertically on its
        // own either.
        LinearLayoutManager linearLayoutManager1=new LinearLayoutManager(this){
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        rv2.setLayoutManager(linearLayoutManager1);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume refreshes the shown scores and lists when the user comes back,
        // for example after scoring in SuperiorScoreActivity.
        loadData();
    }

    @Override
    public void setListener() {
        // Registers this activity as the listener, so these five views reach widgetClick.
        setting.setOnClickListener(this);
        ll1.setOnClickListener(this);
        ll2.setOnClickListener(this);
        ll3.setOnClickListener(this);
        ll4.setOnClickListener(this);

    }

    @Override
    public void doBusiness(Context mContext) {

    }


    /**
     * Posts the record id to the detail endpoint and, on a status of 0, rebuilds all the text
     * views and the three lists from the response. A status of 2009 opens the login screen, and
     * any other status leaves the screen as it was.
     */
    private void loadData() {
        PostRequest sendpost = OkGo.post("https://www.company.example/api/scoredetail");
        sendpost.tag(this)//
                .headers("Authorization", "Bearer " + App_token)
                .params("id", "" + id)
                .isMultipart(true)//
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Log.v("GZM_image", s);
                        // The status is compared as text: "" + 0 gives "0", which matches, while a
                        // missing status becomes "null" and matches neither branch.
                        SelEvaluationBean bean = gson.fromJson(s, SelEvaluationBean.class);
                        if (TextUtils.equals("0", "" + bean.getStatus())) {

                            if (TextUtils.equals("0", "" + bean.getStatus())) {

                                // Each value is prefixed with "" so a null field shows as the text
                                // "null" rather than throwing. For example, a missing jxdate
                                // displays "null" in tv2.
                                tv1.setText("" + bean.getInfo().getName());
                                tv2.setText("" + bean.getInfo().getJxdate());
                                tv3.setText("" + bean.getInfo().getWeight_count());

                                tv10.setText("" + bean.getInfo().getMyscore());
                                tv11.setText("" + bean.getInfo().getUpscore());

                                bean.getInfo().getStatus();
                                zhid = bean.getInfo().getZhib();
                                // An is_edit of 0 hides the scoring entry ll3, and any other value
                                // shows it.
                                if (bean.getInfo().getIs_edit() == 0) {
                                    //1：进入上级打分  0:不进入
                                    ll3.setVisibility(View.GONE);
                                } else {

                                    ll3.setVisibility(View.VISIBLE);
                                }
                                // When the rated-item list is empty, rv keeps the adapter from an
                                // earlier load, whereas rv1 and rv2 below are cleared.
                                if (zhid.size() > 0) {
                                    // Clearing first keeps a reload from adding the same items
                                    // twice. For example, three items on two successive resumes
                                    // still leave three rows, not six.
                                    ZhidList.clear();
                                    for (int a = 0; a < zhid.size(); a++) {
                                        ZhidList.add(zhid.get(a));
                                    }

                                    SuperiorRatingListAdapter adapter = new SuperiorRatingListAdapter(SuperiorRatingDetailsActivity.this, ZhidList);
                                    // setHasStableIds must be called before the adapter is
                                    // attached, because RecyclerView rejects the call once the
                                    // adapter has observers.
                                    adapter.setHasStableIds(true);
                                    // A zero change duration stops item changes from animating
                                    // when the adapter is rebuilt on each resume.
                                    rv.getItemAnimator().setChangeDuration(0);
                                    rv.setAdapter(adapter);

                                }


                                // Approvers fill rv1 the same way. An empty list detaches the
                                // adapter, so rows from an earlier load do not remain.
                                cateList = bean.getInfo().getApproval_id();
                                if (cateList.size() > 0) {
                                    footlist.clear();
                                    for (int j = 0; j < cateList.size(); j++) {
                                        footlist.add(cateList.get(j));

                                    }

                                    AuditListAdapter10 adapter = new  AuditListAdapter10(SuperiorRatingDetailsActivity.this, footlist);
                                    adapter.setHasStableIds(true);
                                    adapter.notifyDataSetChanged();
                                    rv1.setAdapter(adapter);
                                    // Removing the item animator turns off all add, remove and
                                    // change animations for this list.
                                    rv1.setItemAnimator(null);
                                } else {
                                    rv1.setAdapter(null);

                                }
                                //被通知人
                                CccateList = bean.getInfo().getCc_userids();
                                // Notified users fill rv2 with the same clear, copy and attach
                                // steps, and an empty list likewise leaves rv2 with no adapter.
                                if (CccateList.size() > 0) {
                                    Ccfootlist.clear();
                                    for (int j = 0; j < CccateList.size(); j++) {
                                        Ccfootlist.add(CccateList.get(j));
                                    }

                                    AuditListAdapters4 adapter = new AuditListAdapters4(SuperiorRatingDetailsActivity.this, Ccfootlist);
                                    adapter.setHasStableIds(true);
                                    adapter.notifyDataSetChanged();
                                    rv2.setAdapter(adapter);
                                    rv2.setItemAnimator(null);
                                } else {
                                    rv2.setAdapter(null);

                                }
                            }

                        } else  if (TextUtils.equals("2009", "" + bean.getStatus())){
                            // In this branch the login screen is opened without clearing stored
                            // data or finishing this activity, unlike the 2009 handling in urge,
                            // approve and revoke.
                            startActivity(new Intent(SuperiorRatingDetailsActivity.this, LogingActivity.class));
                        }

                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        Log.v("GZM_e", "" + e);
                        // The exception text is appended to the toast, so the user sees the error
                        // class and message after the fixed text.
                        Toast.makeText(SuperiorRatingDetailsActivity.this, "接口崩溃，服务器异常，请求失败！" + e, Toast.LENGTH_SHORT).show();


                    }

                    // Upload progress is ignored.
                    @Override
                    public void upProgress(long currentSize, long totalSize, float progress, long networkSpeed) {

                    }

                });
    }
    //催办
    private  void  urge() {

        // Posts the id to the urge endpoint. Status 0 shows the server message and keeps the
        // screen open, 1020 and 1021 show it and close the screen, 2009 clears stored preferences,
        // opens login and closes, and any other status does nothing.
        PostRequest sendpost = OkGo.post("https://www.company.example/api/jxurge");
        sendpost.tag(this)//
                .headers("Authorization", "Bearer " + App_token)
                .params("id", "" + id)
                .isMultipart(true)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Log.v("GZM_image", s);
                        ApprovalBean bean = gson.fromJson(s, ApprovalBean.class);


                        if (TextUtils.equals("0", "" + bean.getStatus())) {
                            Toast.makeText(SuperiorRatingDetailsActivity.this, "" + bean.getMsg(), Toast.LENGTH_SHORT).show();
                        }else  if (TextUtils.equals("1020", "" + bean.getStatus())) {
                            Toast.makeText(SuperiorRatingDetailsActivity.this, "" + bean.getMsg(), Toast.LENGTH_SHORT).show();
                            finish();
                        }else  if (TextUtils.equals("1021", "" + bean.getStatus())) {
                            Toast.makeText(SuperiorRatingDetailsActivity.this, "" + bean.getMsg(), Toast.LENGTH_SHORT).show();
                            finish();

                        }else  if (TextUtils.equals("2009", "" + bean.getStatus())){
                            // Clearing comes before opening login, so the stored values read in
                            // initView are gone by the time the login screen starts.
                            perferncesUtils.clearData();
                            startActivity(new Intent(SuperiorRatingDetailsActivity.this, LogingActivity.class));
                            finish();
                        }
                    }
                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        Log.v("GZM_e", "" + e);
                        Toast.makeText(SuperiorRatingDetailsActivity.this, "服务器崩溃，接口异常！" + e, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void upProgress(long currentSize, long totalSize, float progress, long networkSpeed) {

                    }

                });

    }
    //ajax，参数api/apprjx
    private  void  approve(int  status) {

        // Posts the id and the given status to the approval endpoint. Statuses 1023, 1031 and 1020
        // only show the server message, 1030 and 1032 show it and close the screen, 2009 logs the
        // user out as in urge, and other statuses are ignored.
        PostRequest sendpost = OkGo.post("https://www.company.example/api/apprjx");
        sendpost.tag(this)//
                .headers("Authorization", "Bearer " + App_token)
                .params("id", "" + id)
                .params("status", "" + status)
                .isMultipart(true)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Log.v("GZM_image", s);
                        ApprovalBean bean = gson.fromJson(s, ApprovalBean.class);


                        if (TextUtils.equals("1023", "" + bean.getStatus())) {
                            Toast.makeText(SuperiorRatingDetailsActivity.this, "" + bean.getMsg(), Toast.LENGTH_SHORT).show();
                        }else if(TextUtils.equals("1030", "" + bean.getStatus())) {
                            Toast.makeText(SuperiorRatingDetailsActivity.this, "" + bean.getMsg(), Toast.LENGTH_SHORT).show();
                            finish();
                        }else if(TextUtils.equals("1031", "" + bean.getStatus())) {
                            Toast.makeText(SuperiorRatingDetailsActivity.this, "" + bean.getMsg(), Toast.LENGTH_SHORT).show();
                        }else if(TextUtils.equals("1032", "" + bean.getStatus())) {
                            Toast.makeText(SuperiorRatingDetailsActivity.this, "" + bean.getMsg(), Toast.LENGTH_SHORT).show();
                            finish();
                        }else  if (TextUtils.equals("1020", "" + bean.getStatus())) {
                            Toast.makeText(SuperiorRatingDetailsActivity.this, "" + bean.getMsg(), Toast.LENGTH_SHORT).show();

                        }else if (TextUtils.equals("2009", "" + bean.getStatus())){
                            // Same logout order as in urge: clear stored data, open login, then
                            // finish this screen.
                            perferncesUtils.clearData();
                            startActivity(new Intent(SuperiorRatingDetailsActivity.this, LogingActivity.class));
                            finish();
                        }
                    }
                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        Log.v("GZM_e", "" + e);
                        // Network or server failures only show a toast, and the screen stays open
                        // so the user can retry.
                        Toast.makeText(SuperiorRatingDetailsActivity.this, "服务器崩溃，接口异常！" + e, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void upProgress(long currentSize, long totalSize, float progress, long networkSpeed) {

                    }

                });

    }
    //撤回
    private  void  revoke() {

        // Posts the id to the revoke endpoint. Status 1023 shows the message and closes the
        // screen, 1020 shows it and stays, 2009 logs out, and any other status is ignored.
        PostRequest sendpost = OkGo.post("https://www.company.example/api/jxrevoke");
        sendpost.tag(this)//
                .headers("Authorization", "Bearer " + App_token)
                .params("id", "" + id)
                .isMultipart(true)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Log.v("GZM_image", s);
                        ApprovalBean bean = gson.fromJson(s, ApprovalBean.class);


                        if (TextUtils.equals("1023", "" + bean.getStatus())) {
                            Toast.makeText(SuperiorRatingDetailsActivity.this, "" + bean.getMsg(), Toast.LENGTH_SHORT).show();
                            // Finishing after 1023 returns the user to the previous screen instead
                            // of showing this record's old state.
                            finish();
                        }else  if (TextUtils.equals("1020", "" + bean.getStatus())) {
                            Toast.makeText(SuperiorRatingDetailsActivity.this, "" + bean.getMsg(), Toast.LENGTH_SHORT).show();

                        }else  if (TextUtils.equals("2009", "" + bean.getStatus())){
                            // The same logout sequence as in urge and approve: clear stored data,
                            // open login, then finish.
                            perferncesUtils.clearData();
                            startActivity(new Intent(SuperiorRatingDetailsActivity.this, LogingActivity.class));
                            finish();
                        }
                    }
                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        Log.v("GZM_e", "" + e);
                        // As with the other requests, a failure only shows a toast with the
                        // exception text appended and leaves the screen open.
                        Toast.makeText(SuperiorRatingDetailsActivity.this, "服务器崩溃，接口异常！" + e, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void upProgress(long currentSize, long totalSize, float progress, long networkSpeed) {

                    }

                });

    }

}
