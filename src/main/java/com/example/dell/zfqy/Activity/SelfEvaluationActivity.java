/*
 * Shows one self-evaluation record, chosen by the "id" extra, and lets the user act on it.
 * initView reads the stored token and that id and prepares three vertical lists; onResume then
 * calls loadData each time the screen comes to the front, which posts the id, parses the reply
 * with Gson into SelEvaluationBean and fills four text views plus the score, approval-history and
 * copy-recipient lists. Clicks on ll1, ll2 and ll4 post the same id to urge, revoke and approve,
 * which share one pattern: the reply's status is turned into a string, matched against fixed
 * codes, shown as a toast of the server message, and may close the screen. ll3 opens
 * SelfAssessmentRevisionActivity with the id, and every request carries the token as a Bearer
 * header.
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
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.dell.zfqy.Adapter.AuditListAdapter10;
import com.example.dell.zfqy.Adapter.AuditListAdapters4;
import com.example.dell.zfqy.Adapter.SelfEvaluationListAdapter;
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

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class SelfEvaluationActivity extends BaseActivityMvp {
    private RelativeLayout setting;
    private SharedPreferencesUtil perferncesUtils;
    /**
     * Read once in initView from SharedPreferencesUtil with empty-string defaults; App_token goes
     * into every request header, so a token stored later is not picked up until initView runs
     * again.
     */
    private String App_token,UserId,department_id,Username;
    private RecyclerView rv,rv1,rv2;
    private Gson gson;
    private TextView tv1,tv2,tv3,tv10;
    private LinearLayout ll1,ll2,ll3,ll4;
    /**
     * Holds the list reference from the last parse; its entries are copied into ZhidList, which is
     * the list the score adapter is built on.
     */
    private List<SelEvaluationBean.InfoBean.ZhibBean> zhid = new ArrayList<>();
    private List<SelEvaluationBean.InfoBean.ZhibBean> ZhidList = new ArrayList<>();
    /**
     * Approval entries from the last parse; footlist is the copy handed to AuditListAdapter10.
     */
    private List<SelEvaluationBean.InfoBean.ApprovalIdBean> cateList = new ArrayList<>();
    private List<SelEvaluationBean.InfoBean.ApprovalIdBean> footlist = new ArrayList<>();
    /**
     * Copy-recipient entries from the last parse; Ccfootlist is the copy handed to
     * AuditListAdapters4.
     */
    private List<SelEvaluationBean.InfoBean.CcUseridsBean> CccateList = new ArrayList<>();
    private List<SelEvaluationBean.InfoBean.CcUseridsBean> Ccfootlist = new ArrayList<>();
    /**
     * Record key taken from the launching intent; sent as the "id" parameter of all four requests
     * and forwarded to SelfAssessmentRevisionActivity.
     */
    private String id;
    private View view;

    @Override
    protected BasePresenter createPresenter() {
        return new LoginPresenter();
    }

    @Override
    public int bindLayout() {
        return  R.layout.selfevaluation_activity;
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
        gson=new Gson();
        perferncesUtils=new SharedPreferencesUtil(this);
        App_token=perferncesUtils.getValue("App_token","");
        UserId=perferncesUtils.getValue("UserId","");
        department_id=perferncesUtils.getValue("department_id","");
        Username=perferncesUtils.getValue("Username","");
        // getExtras() is used directly, so this screen has to be started with a Bundle that
        // carries "id".
        id=this.getIntent().getExtras().getString("id");
        tv1=findViewById(R.id.tv1);
        tv2=findViewById(R.id.tv2);
        tv3=findViewById(R.id.tv3);
        tv10=findViewById(R.id.tv10);
        rv=findViewById(R.id.rv);
        rv1=findViewById(R.id.rv1);
        rv2=findViewById(R.id.rv2);
        ll1=findViewById(R.id.ll1);
        ll2=findViewById(R.id.ll2);
        ll3=findViewById(R.id.ll3);
        ll4=findViewById(R.id.ll4);
        setting=findViewById(R.id.setting);
        view=findViewById(R.id.view);//虚拟键

        // With ADJUST_PAN the window is shifted when the soft keyboard opens instead of being
        // resized.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        ((DefaultItemAnimator)rv.getItemAnimator()).setSupportsChangeAnimations(false);
        ((SimpleItemAnimator)rv.getItemAnimator()).setSupportsChangeAnimations(false);
        // Change animations are switched off just above, so rebinding a row in rv redraws it
        // without the default cross-fade.
        rv.setLayoutManager(new LinearLayoutManager(this));

        rv1.setLayoutManager(new LinearLayoutManager(this));
        // The plain manager set on the line above is replaced at once; this one reports
        // canScrollVertically as false, so rv1 never scrolls vertically on its own and shows rows
        // only as far as its height allows.
        LinearLayoutManager approverLayoutManager=new LinearLayoutManager(this){
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        rv1.setLayoutManager(approverLayoutManager);

        rv2.setLayoutManager(new LinearLayoutManager(this));
        // Same arrangement as rv1: the first manager is replaced by one that refuses vertical
        // scrolling.
        LinearLayoutManager ccLayoutManager=new LinearLayoutManager(this){
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        rv2.setLayoutManager(ccLayoutManager);

    }

    @Override
    public void widgetClick(View v) {
        // Dispatch is by view id; only the five views registered in setListener reach this method,
        // and any other id falls through to default and does nothing.
        switch (v.getId()) {
            case R.id.ll1:
                urge();
                break;
            case R.id.ll2:
                revoke();
                break;
            case R.id.ll3:
                Intent intent = new Intent(SelfEvaluationActivity.this, SelfAssessmentRevisionActivity.class);
                Bundle bundle = new Bundle();
                // Prefixing with an empty string passes the id to the next screen as text.
                bundle.putString("id", "" + id);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            case R.id.ll4:
                // The only call to approve in this class passes 2, which is sent to the server as
                // the "status" parameter.
                approve(2);
                break;
            case R.id.setting:
                finish();
                break;
            default:
                break;
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Loading here rather than in initView means the record is fetched on first show and again
        // on every return, for example after SelfAssessmentRevisionActivity closes, so the screen
        // reflects the server's current data.
        loadData();
    }

    @Override
    public void setListener() {
        // All five views use this activity as their listener, so each click is routed through
        // widgetClick.
        setting.setOnClickListener(this);
        ll1.setOnClickListener(this);
        ll2.setOnClickListener(this);
        ll3.setOnClickListener(this);
        ll4.setOnClickListener(this);
    }


    //自绩详情
    private void loadData() {
        // Multipart POST carrying only the id; the Bearer header is built from the token read in
        // initView.
        OkGo.post("https://www.api-host.example/api/scoredetail")
                .tag(this)
                .headers("Authorization","Bearer "+App_token)
                .params("id",""+id)
                .isMultipart(true)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Log.v("GZM_image",s);
                        SelEvaluationBean bean = gson.fromJson(s, SelEvaluationBean.class);
                        // The status is joined to an empty string before comparing, so a numeric 0
                        // and a text "0" both become "0" and match; any code other than 0 or 2009
                        // leaves the screen unchanged.
                        if (TextUtils.equals("0",""+bean.getStatus())){

                            // Each value is prefixed with an empty string, so a missing field is
                            // shown as the text null rather than failing in setText.
                            tv1.setText(""+bean.getInfo().getName());
                            tv2.setText(""+bean.getInfo().getJxdate());
                            tv3.setText(""+bean.getInfo().getWeight_count());
                            tv10.setText(""+bean.getInfo().getUpscore());

                                //历史评分
                                bean.getInfo().getStatus();
                                 // zhid now points at the parsed list; ZhidList is cleared and
                                 // refilled so repeated loads replace rows instead of appending:
                                 // three entries loaded twice stay three. When the list is empty,
                                 // rv keeps whatever adapter it already had.
                                 zhid= bean.getInfo().getZhib();
                                 if (zhid.size()>0) {
                                     ZhidList.clear();
                                     for (int i = 0; i < zhid.size(); i++) {
                                         ZhidList.add(zhid.get(i));
                                     }
                                     SelfEvaluationListAdapter adapter = new SelfEvaluationListAdapter(SelfEvaluationActivity.this, ZhidList);
                                     adapter.setHasStableIds(true);
                                     // A zero change duration makes any item change in rv apply
                                     // instantly.
                                     rv.getItemAnimator().setChangeDuration(0);
                                     rv.setAdapter(adapter);
                                 }
                            //历史审批
                            cateList = bean.getInfo().getApproval_id();

                            // A non-empty history gets a fresh AuditListAdapter10 over footlist;
                            // an empty one detaches the adapter so rows from a previous load
                            // disappear.
                            if (cateList.size() > 0) {
                                footlist.clear();
                                for (int i = 0; i < cateList.size(); i++) {
                                    footlist.add(cateList.get(i));
                                }
                                AuditListAdapter10 adapter = new AuditListAdapter10(SelfEvaluationActivity.this,footlist);
                                adapter.setHasStableIds(true);
                                adapter.notifyDataSetChanged();
                                rv1.setAdapter(adapter);
                                // Removing the item animator turns off all add, remove and change
                                // animations for rv1.
                                rv1.setItemAnimator(null);
                            } else {
                                rv1.setAdapter(null);
                            }

                            //抄送
                             CccateList = bean.getInfo().getCc_userids();

                            // Same rule as the approval list: a fresh AuditListAdapters4 when
                            // there are entries, no adapter when there are none.
                            if (CccateList.size() > 0) {
                                Ccfootlist.clear();
                                for (int i = 0; i < CccateList.size(); i++) {
                                    Ccfootlist.add(CccateList.get(i));
                                }
                                AuditListAdapters4 adapter = new AuditListAdapters4(SelfEvaluationActivity.this,Ccfootlist);
                                adapter.setHasStableIds(true);
                                adapter.notifyDataSetChanged();
                                rv2.setAdapter(adapter);
                                rv2.setItemAnimator(null);
                            } else {
                                rv2.setAdapter(null);
                            }
                        }else if (TextUtils.equals("2009",""+bean.getStatus())){
                            // For 2009 this method only opens LogingActivity; stored preferences
                            // are kept and this screen stays open beneath it, whereas urge,
                            // approve and revoke also clear the preferences and finish.
                            Intent intent=new Intent( SelfEvaluationActivity.this, LogingActivity.class);
                            startActivity(intent);
                        }
                    }

                    @Override
                    public void upProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        Log.v("GZM_e", "" + e);
                            // The fixed message is followed by the exception's text, so the toast
                            // shows the failure cause.
                            Toast.makeText(SelfEvaluationActivity.this, "接口崩溃，服务器异常，请求失败！" + e, Toast.LENGTH_SHORT).show();
                    }
                });
    }


    //催办
    private void urge() {
        OkGo.post("https://www.api-host.example/api/jxurge")
                .tag(this)
                .headers("Authorization","Bearer "+App_token)
                .params("id",""+id)
                .isMultipart(true)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Log.v("GZM_image",s);
                        ApprovalBean ApprovalBean = gson.fromJson(s, ApprovalBean.class);

                        // Outcomes by code: 0 shows the message and keeps the screen; 1020 and
                        // 1021 show it and close the screen; 2009 clears stored preferences, opens
                        // LogingActivity and closes; any other code gives no feedback.
                        if (TextUtils.equals("0",""+ApprovalBean.getStatus())){
                            Toast.makeText(SelfEvaluationActivity.this,""+ApprovalBean.getMsg(),Toast.LENGTH_SHORT).show();
                        }else if (TextUtils.equals("1020",""+ApprovalBean.getStatus())){
                            Toast.makeText(SelfEvaluationActivity.this,""+ApprovalBean.getMsg(),Toast.LENGTH_SHORT).show();
                            finish();
                        }else if (TextUtils.equals("1021",""+ApprovalBean.getStatus())){
                            Toast.makeText(SelfEvaluationActivity.this,""+ApprovalBean.getMsg(),Toast.LENGTH_SHORT).show();
                            finish();
                        }else if (TextUtils.equals("2009",""+ApprovalBean.getStatus())){
                            // Preferences are cleared before LogingActivity starts, so App_token
                            // and the other keys read in initView are no longer stored when the
                            // next screen opens.
                            perferncesUtils.clearData();
                            Intent intent=new Intent( SelfEvaluationActivity.this, LogingActivity.class);
                            startActivity(intent);
                            finish();
                        }
                    }

                    @Override
                    public void upProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        Log.v("GZM_e", "" + e);
                            Toast.makeText(SelfEvaluationActivity.this, "服务器崩溃，接口异常！" + e, Toast.LENGTH_SHORT).show();
                    }
                });
    }
    //审批
    private void approve(int status) {
        // The status argument is sent as text next to the id; approve(2) posts the record id and
        // "2".
        OkGo.post("https://www.api-host.example/api/apprjx")
                .tag(this)
                .headers("Authorization","Bearer "+App_token)
                .params("id",""+id)
                .params("status",""+status)
                .isMultipart(true)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Log.v("GZM_image",s);

                        ApprovalBean ApprovalBean = gson.fromJson(s, ApprovalBean.class);
                        // Outcomes by code: 1023, 1031 and 1020 show the message and keep the
                        // screen; 1030 and 1032 show it and close the screen; 2009 clears
                        // preferences, opens LogingActivity and closes; other codes are ignored.
                        if (TextUtils.equals("1023",""+ApprovalBean.getStatus())){
                             Toast.makeText(SelfEvaluationActivity.this,""+ApprovalBean.getMsg(),Toast.LENGTH_SHORT).show();
                            }else if (TextUtils.equals("1030",""+ApprovalBean.getStatus())){
                            Toast.makeText(SelfEvaluationActivity.this,""+ApprovalBean.getMsg(),Toast.LENGTH_SHORT).show();
                            finish();
                        }else if (TextUtils.equals("1031",""+ApprovalBean.getStatus())){
                            Toast.makeText(SelfEvaluationActivity.this,""+ApprovalBean.getMsg(),Toast.LENGTH_SHORT).show();
                           }else if (TextUtils.equals("1032",""+ApprovalBean.getStatus())){
                            Toast.makeText(SelfEvaluationActivity.this,""+ApprovalBean.getMsg(),Toast.LENGTH_SHORT).show();
                            finish();
                        }else if (TextUtils.equals("1020",""+ApprovalBean.getStatus())){
                        Toast.makeText(SelfEvaluationActivity.this,""+ApprovalBean.getMsg(),Toast.LENGTH_SHORT).show();
                    }else if (TextUtils.equals("2009",""+ApprovalBean.getStatus())){
                            perferncesUtils.clearData();
                            Intent intent=new Intent( SelfEvaluationActivity.this, LogingActivity.class);
                            startActivity(intent);
                            finish();
                        }
                    }

                    @Override
                    public void upProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        Log.v("GZM_e", "" + e);
                            Toast.makeText(SelfEvaluationActivity.this, "服务器崩溃，接口异常！" + e, Toast.LENGTH_SHORT).show();
                    }
                });
    }
    //撤回
    private void revoke() {
        // Posts only the id, like urge, but its reply is matched against a different set of codes.
        OkGo.post("https://www.api-host.example/api/jxrevoke")
                .tag(this)
                .headers("Authorization","Bearer "+App_token)
                .params("id",""+id)
                .isMultipart(true)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Log.v("GZM_image",s);
                        ApprovalBean ApprovalBean = gson.fromJson(s, ApprovalBean.class);
                        // Outcomes by code: 1023 shows the message and closes the screen; 1020
                        // shows it and keeps the screen; 2009 clears preferences, opens
                        // LogingActivity and closes; other codes are ignored.
                        if (TextUtils.equals("1023",""+ApprovalBean.getStatus())){
                            Toast.makeText(SelfEvaluationActivity.this,""+ApprovalBean.getMsg(),Toast.LENGTH_SHORT).show();
                            finish();
                        }else if (TextUtils.equals("1020",""+ApprovalBean.getStatus())){
                            Toast.makeText(SelfEvaluationActivity.this,""+ApprovalBean.getMsg(),Toast.LENGTH_SHORT).show();
                        }else if (TextUtils.equals("2009",""+ApprovalBean.getStatus())){
                            perferncesUtils.clearData();
                            Intent intent=new Intent( SelfEvaluationActivity.this, LogingActivity.class);
                            startActivity(intent);
                            finish();
                        }
                    }

                    @Override
                    public void upProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        // Besides the base class handling, a failed revoke is logged and reported
                        // in a toast with the exception text, and the screen stays open.
                        super.onError(call, response, e);
                        Log.v("GZM_e", "" + e);
                            Toast.makeText(SelfEvaluationActivity.this, "服务器崩溃，接口异常！" + e, Toast.LENGTH_SHORT).show();
                    }
                });
    }

    @Override
    public void doBusiness(Context mContext) {

    }

    @Override
    protected void HuaWeiVirtualButton() {
    }
}
