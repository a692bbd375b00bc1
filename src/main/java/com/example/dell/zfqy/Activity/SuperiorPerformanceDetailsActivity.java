/*
 * Shows one performance record, fetched by id, and lets the user urge, revoke, approve, reject or
 * edit it. initView reads the stored login values, saves the record id under the "jump" preference
 * and sets up three lists. onResume re-reads those values, empties the three row lists and calls
 * loadData. loadData fills the header texts and lists from the reply and shows or hides the action
 * rows from its status and flags. Clicks go through widgetClick to urge, revoke, approve or
 * customDialog, and each of these posts the id with a bearer token and reacts to numeric status
 * codes in the reply.
 */
package com.example.dell.zfqy.Activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.dell.zfqy.Adapter.AuditListAdapter12;
import com.example.dell.zfqy.Adapter.AuditListAdapters5;
import com.example.dell.zfqy.Adapter.PerforListAdapter1;
import com.example.dell.zfqy.Base.BaseActivityMvp;
import com.example.dell.zfqy.Base.BasePresenter;
import com.example.dell.zfqy.Bean.ApprovalBean;
import com.example.dell.zfqy.Bean.SupeiorPerformanceDetailes;
import com.example.dell.zfqy.Presenter.LoginPresenter;
import com.example.dell.zfqy.R;
import com.example.dell.zfqy.Utils.ScreenSizeUtils;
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
 * The activity registers itself as the click listener in setListener, and widgetClick switches on
 * the clicked view's id to pick an action.
 */
public class SuperiorPerformanceDetailsActivity extends BaseActivityMvp {
    private RecyclerView rv,rv1,rv2;
    private LinearLayout ll1,ll2,ll3,ll4,ll5,ll_refuse;
    private RelativeLayout setting;
    private Gson gson;
    /**
     * These are login values read from SharedPreferences in both initView and onResume, and id is
     * the record being shown. Every request on this screen sends id as its only key, and sends
     * App_token in the Authorization header.
     */
    private String App_token,UserId,department_id,id;
    private TextView tv1,tv2,tv3,tv12;
    private SharedPreferencesUtil perferncesUtils;
    /**
     * These flags come from the last successful detail reply. Is_update is passed on to the edit
     * screen and keeps its default of 0 until a load succeeds.
     */
    private int Is_update,Is_submit;
    private String Username;
    /**
     * Taken from R.id.view, this view is shown when status is 1 and hidden for 2, 3 and 4. The
     * dialog builds its own local view of the same name, which never touches this field.
     */
    private View view;
    /**
     * zhid, cateList and CccateList hold the lists parsed from the latest reply. ZhidList,
     * footlist and Ccfootlist are the lists given to the adapters, and each load appends to them.
     */
    private List<SupeiorPerformanceDetailes.InfoBean.ZhibBean> zhid = new ArrayList<>();
    private List<SupeiorPerformanceDetailes.InfoBean.ZhibBean> ZhidList =  new ArrayList<>();
    private List<SupeiorPerformanceDetailes.InfoBean.ApprovalIdBean> cateList = new ArrayList<>();
    private List<SupeiorPerformanceDetailes.InfoBean.ApprovalIdBean> footlist = new ArrayList<>();
    //抄送人
    private List<SupeiorPerformanceDetailes.InfoBean.CcUseridsBean> CccateList = new ArrayList<>();
    private List<SupeiorPerformanceDetailes.InfoBean.CcUseridsBean> Ccfootlist = new ArrayList<>();
    @Override
    protected void HuaWeiVirtualButton() {

    }

    @Override
    protected BasePresenter createPresenter() {
        return new LoginPresenter();
    }

    @Override
    public int bindLayout() {
        return R.layout.superiorperformancedetails_details_activity;
    }

    @Override
    public View bindView() {
        return null;
    }

    @Override
    public void doBusiness(Context mContext) {

    }

    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        gson = new Gson();
        perferncesUtils = new SharedPreferencesUtil(SuperiorPerformanceDetailsActivity.this);
        App_token = perferncesUtils.getValue("App_token","");
        UserId = perferncesUtils.getValue("UserId","");
        department_id = perferncesUtils.getValue("department_id","");
        Username = perferncesUtils.getValue("Username","");
        // The launching intent must carry extras with an "id" string, because getExtras returns
        // null when there are none.
        id = getIntent().getExtras().getString("id");
        //保存id，onResume中读取
        perferncesUtils.setValue("jump",id);
        tv1 = (TextView)findViewById(R.id.tv1);
        tv2 = findViewById(R.id.tv2);
        tv3 = findViewById(R.id.tv3);
        tv12 = findViewById(R.id.tv12);
        rv = findViewById(R.id.rv);
        rv1 = findViewById(R.id.rv1);
        rv2 = findViewById(R.id.rv2);
        ll1 =  findViewById(R.id.ll1);
        ll2 =  findViewById(R.id.ll2);
        ll3 =  findViewById(R.id.ll3);
        ll4 =  findViewById(R.id.ll4);
        ll5 =  findViewById(R.id.ll5);
        ll_refuse =  findViewById(R.id.ll_refuse);
        setting =  findViewById(R.id.setting);
        this.view =  findViewById(R.id.view);
        ((DefaultItemAnimator) rv.getItemAnimator()).setSupportsChangeAnimations(false);
        ((SimpleItemAnimator) rv.getItemAnimator()).setSupportsChangeAnimations(false);
        rv.setLayoutManager(new LinearLayoutManager(this));
        rv1.setLayoutManager(new LinearLayoutManager(this));
        // This replaces the manager set just above, so rv1 cannot scroll vertically on its own.
        // rv2 gets the same kind of manager below.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this){
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        rv1.setLayoutManager(linearLayoutManager);
        rv2.setLayoutManager(new LinearLayoutManager(this));
        LinearLayoutManager linearLayoutManagers = new LinearLayoutManager(this){
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        rv2.setLayoutManager(linearLayoutManagers);

    }

    @Override
    protected void onResume() {
        super.onResume();
        perferncesUtils = new SharedPreferencesUtil(SuperiorPerformanceDetailsActivity.this);
        App_token = perferncesUtils.getValue("App_token","");
        UserId = perferncesUtils.getValue("UserId","");
        department_id = perferncesUtils.getValue("department_id","");
        Username = perferncesUtils.getValue("Username","");
        // The id is read back from the preference rather than the intent, which relies on initView
        // having stored it first.
        id = perferncesUtils.getValue("jump","");
        // The three row lists must be emptied here because loadData appends to them. Without this,
        // every resume would repeat every row.
        footlist.clear();
        ZhidList.clear();
        Ccfootlist.clear();
        loadData();
    }

    @Override
    public void setListener() {
        // The back button and the five action rows all use this activity as their listener.
        setting.setOnClickListener(this);
        ll1.setOnClickListener(this);
        ll2.setOnClickListener(this);
        ll3.setOnClickListener(this);
        ll4.setOnClickListener(this);
        ll5.setOnClickListener(this);
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()){
            case R.id.setting://返回键
                finish();
                break;
            case R.id.ll1://催办
                urge();
                break;
            case R.id.ll2://撤销
                revoke();
                break;
            case R.id.ll3://同意
                approve(1,"");
                break;
            case R.id.ll4://拒绝
                customDialog();
                break;
            case R.id.ll5://修改
                // Opens the edit screen with the id and Is_update, both as strings. Is_update is
                // whatever the last successful loadData set.
                Intent intent = new Intent(SuperiorPerformanceDetailsActivity.this,ModifyPerformanceDetailsActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("id",""+id);
                bundle.putString("Is_update",""+Is_update);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
        }
    }
    //获取绩效详情
    private void loadData(){
        PostRequest request = OkGo.post("https://www.perf-app.example/api/jxdetail").tag(this)
                .headers("Authorization","Bearer "+App_token)
                .params("id",""+id)
                .isMultipart(true);
        request.execute(new StringCallback(){
            @Override
            public void onSuccess(String s, Call call, Response response) {
                Log.v("LOG_image",s);
                SupeiorPerformanceDetailes supeiorPerformanceDetailes = gson.fromJson(s,SupeiorPerformanceDetailes.class);//fromJson将json转化成bean
                if (TextUtils.equals("0",supeiorPerformanceDetailes.getStatus()+"")){
                    if (TextUtils.equals("0",supeiorPerformanceDetailes.getStatus()+"")){
                        tv1.setText(""+supeiorPerformanceDetailes.getInfo().getName());
                        tv2.setText(""+supeiorPerformanceDetailes.getInfo().getJxdate());
                        tv3.setText(""+supeiorPerformanceDetailes.getInfo().getWeight_count());
                        int status = supeiorPerformanceDetailes.getInfo().getStatus();
                        Is_update = supeiorPerformanceDetailes.getInfo().getIs_update();
                        Is_submit = supeiorPerformanceDetailes.getInfo().getIs_submit();
                        String reasonS = supeiorPerformanceDetailes.getInfo().getReason();
                        // An empty reason hides the refusal row. Any other value goes to the else
                        // branch and is shown, and TextUtils.equals treats null as unequal to ""
                        // so null goes there too.
                        if (TextUtils.equals("",reasonS)){
                            ll_refuse.setVisibility(View.GONE);
                        }else {
                            tv12.setText(reasonS);
                            ll_refuse.setVisibility(View.VISIBLE);
                        }
                        //修改按钮
                        if (supeiorPerformanceDetailes.getInfo().getIs_update()==1){//是否可以修改 1可以
                            ll5.setVisibility(View.VISIBLE);
                        }else {
                            ll5.setVisibility(View.GONE);
                        }
                        //拒绝按钮
                        if (supeiorPerformanceDetailes.getInfo().getIs_no()==1){//是否可以拒绝 1可以
                            ll4.setVisibility(View.VISIBLE);
                        }else {
                            ll4.setVisibility(View.GONE);
                        }
                        // Rows are appended to ZhidList, which onResume empties. If zhib is empty,
                        // rv keeps whatever adapter it already had, whereas rv1 and rv2 get a null
                        // adapter in that case.
                        zhid = supeiorPerformanceDetailes.getInfo().getZhib();
                        if (zhid.size()>0){
                            for (int i= 0;i<zhid.size();i++){
                                ZhidList.add( zhid.get(i));
                            }
                            // A new adapter is built on each load around the same ZhidList
                            // instance.
                            PerforListAdapter1 adapter = new  PerforListAdapter1(SuperiorPerformanceDetailsActivity.this,ZhidList);
                            adapter.setHasStableIds(true);
                            // A zero change duration, together with the change animations turned
                            // off in initView, keeps rows from animating when they change.
                            rv.getItemAnimator().setChangeDuration(0);
                            rv.setAdapter(adapter);
                        }

                        // Approver rows follow the same pattern into footlist, but an empty list
                        // removes the adapter from rv1.
                        cateList = supeiorPerformanceDetailes.getInfo().getApproval_id();
                        if (cateList.size()>0){
                            for (int i= 0;i<cateList.size();i++){
                                footlist.add( cateList.get(i));
                            }
                            AuditListAdapter12 audits = new  AuditListAdapter12(SuperiorPerformanceDetailsActivity.this,footlist);
                            audits.setHasStableIds(true);
                            audits.notifyDataSetChanged();
                            rv1.setAdapter(audits);
                            // With no item animator, rv1 applies updates without any item
                            // animation, and rv2 below is handled the same way.
                            rv1.setItemAnimator(null);
                        }else {
                            rv1.setAdapter(null);
                        }
                        // Copied users, the cc_userids list, go into Ccfootlist and are shown in
                        // rv2.
                        CccateList = supeiorPerformanceDetailes.getInfo().getCc_userids();
                        if (CccateList.size()>0){
                            for (int i= 0;i<CccateList.size();i++){
                                Ccfootlist.add( CccateList.get(i));
                            }
                            AuditListAdapters5 audits5 = new  AuditListAdapters5(SuperiorPerformanceDetailsActivity.this,Ccfootlist);
                            audits5.setHasStableIds(true);
                            audits5.notifyDataSetChanged();
                            rv2.setAdapter(audits5);
                            rv2.setItemAnimator(null);
                        }else {
                            rv2.setAdapter(null);
                        }

                        // Status decides the action rows. For status 1, urge, reject and view are
                        // shown first, then Is_del and Is_ok refine that. For example, Is_del 0
                        // with Is_ok 1 hides urge and revoke and shows agree and reject. Statuses
                        // 2, 3 and 4 hide all four rows and view, and any other status leaves the
                        // rows as set above.
                        if (TextUtils.equals(""+status,"1")){
                            ll1.setVisibility(View.VISIBLE);
                            ll4.setVisibility(View.VISIBLE);
                            view.setVisibility(View.VISIBLE);
                            if (supeiorPerformanceDetailes.getInfo().getIs_del()==0){
                                ll1.setVisibility(View.GONE);//催办按钮
                                ll2.setVisibility(View.GONE);//撤销按钮
                            }else {
                                ll1.setVisibility(View.VISIBLE);//催办按钮
                                ll2.setVisibility(View.VISIBLE);//撤销按钮
                            }
                            if (supeiorPerformanceDetailes.getInfo().getIs_ok()==0){//是否可以审批 0不可以
                                ll3.setVisibility(View.GONE);//同意按钮
                                ll4.setVisibility(View.GONE);//拒绝按钮
                            }else {
                                ll3.setVisibility(View.VISIBLE);//同意按钮
                                ll4.setVisibility(View.VISIBLE);//拒绝按钮
                            }
                        }else if (TextUtils.equals(""+status,"2")){
                            ll1.setVisibility(View.GONE);
                            ll2.setVisibility(View.GONE);
                            ll3.setVisibility(View.GONE);
                            ll4.setVisibility(View.GONE);
                            view.setVisibility(View.GONE);
                        }else if (TextUtils.equals(""+status,"3")){
                            ll1.setVisibility(View.GONE);
                            ll2.setVisibility(View.GONE);
                            ll3.setVisibility(View.GONE);
                            ll4.setVisibility(View.GONE);
                            view.setVisibility(View.GONE);
                        }else if (TextUtils.equals(""+status,"4")){
                            ll1.setVisibility(View.GONE);
                            ll2.setVisibility(View.GONE);
                            ll3.setVisibility(View.GONE);
                            ll4.setVisibility(View.GONE);
                            view.setVisibility(View.GONE);
                        }
                    }
                }else if (TextUtils.equals("2009",supeiorPerformanceDetailes.getStatus()+"")){
                    startActivity(new Intent(SuperiorPerformanceDetailsActivity.this,LogingActivity.class));
                }
            }
            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                Log.v("LOG_e",""+e);
                // The toast shows the exception text after the fixed message.
                Toast.makeText(SuperiorPerformanceDetailsActivity.this,"接口崩溃，服务器异常，请求失败！"+e,Toast.LENGTH_SHORT).show();
            }
            @Override
            public void upProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
            }
        });
    }
    //催办接口
    private void urge(){
        PostRequest request = OkGo.post("https://www.perf-app.example/api/jxurge").tag(this)
                .headers("Authorization","Bearer "+App_token)
                .params("id",""+id)
                .isMultipart(true);
        request.execute(new StringCallback(){
            @Override
            public void onSuccess(String s, Call call, Response response) {
                Log.v("LOG_image",s);
                ApprovalBean approvalBean = gson.fromJson(s,ApprovalBean.class);//fromJson将json转化成bean
                if (TextUtils.equals("0",approvalBean.getStatus()+"")){
                    Toast.makeText(SuperiorPerformanceDetailsActivity.this,""+approvalBean.getMsg(),Toast.LENGTH_SHORT).show();
                }else if (TextUtils.equals("1020",approvalBean.getStatus()+"")){
                    Toast.makeText(SuperiorPerformanceDetailsActivity.this,""+approvalBean.getMsg(),Toast.LENGTH_SHORT).show();
                    SuperiorPerformanceDetailsActivity.this.finish();
                }else if (TextUtils.equals("1021",approvalBean.getStatus()+"")){
                    Toast.makeText(SuperiorPerformanceDetailsActivity.this,""+approvalBean.getMsg(),Toast.LENGTH_SHORT).show();
                    SuperiorPerformanceDetailsActivity.this.finish();
                }else if (TextUtils.equals("2009",approvalBean.getStatus()+"")){
                    perferncesUtils.clearData();
                    startActivity(new Intent(SuperiorPerformanceDetailsActivity.this,LogingActivity.class));
                    SuperiorPerformanceDetailsActivity.this.finish();
                }
            }
            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                Log.v("LOG_e",""+e);
                Toast.makeText(SuperiorPerformanceDetailsActivity.this,"服务器崩溃，接口异常！"+e,Toast.LENGTH_SHORT).show();
            }
            @Override
            public void upProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
            }
        });
    }
    //同意 拒绝接口
    private void approve(int status,String reason){
        PostRequest request = OkGo.post("https://www.perf-app.example/api/apprjx").tag(this)
                .headers("Authorization","Bearer "+App_token)
                .params("id",""+id)
                .params("status",""+status)//审批状态1:通过，2:不通过
                .params("reason",""+reason)//拒绝原因
                .isMultipart(true);
        request.execute(new StringCallback(){
            @Override
            public void onSuccess(String s, Call call, Response response) {
                Log.v("LOG_image",s);
                ApprovalBean approvalBean = gson.fromJson(s,ApprovalBean.class);//fromJson将json转化成bean
                if (TextUtils.equals("1023",approvalBean.getStatus()+"")){
                    Toast.makeText(SuperiorPerformanceDetailsActivity.this,""+approvalBean.getMsg(),Toast.LENGTH_SHORT).show();
                }else if (TextUtils.equals("1030",approvalBean.getStatus()+"")){
                    Toast.makeText(SuperiorPerformanceDetailsActivity.this,""+approvalBean.getMsg(),Toast.LENGTH_SHORT).show();
                    SuperiorPerformanceDetailsActivity.this.finish();
                }else if (TextUtils.equals("1031",approvalBean.getStatus()+"")){
                    Toast.makeText(SuperiorPerformanceDetailsActivity.this,""+approvalBean.getMsg(),Toast.LENGTH_SHORT).show();
                }else if (TextUtils.equals("1032",approvalBean.getStatus()+"")){
                    Toast.makeText(SuperiorPerformanceDetailsActivity.this,""+approvalBean.getMsg(),Toast.LENGTH_SHORT).show();
                    SuperiorPerformanceDetailsActivity.this.finish();
                }else if (TextUtils.equals("1020",approvalBean.getStatus()+"")){
                    Toast.makeText(SuperiorPerformanceDetailsActivity.this,""+approvalBean.getMsg(),Toast.LENGTH_SHORT).show();
                }else if (TextUtils.equals("2009",approvalBean.getStatus()+"")){
                    perferncesUtils.clearData();
                    startActivity(new Intent(SuperiorPerformanceDetailsActivity.this,LogingActivity.class));
                    SuperiorPerformanceDetailsActivity.this.finish();
                }
            }
            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                Log.v("LOG_e",""+e);
                Toast.makeText(SuperiorPerformanceDetailsActivity.this,"服务器崩溃，接口异常！"+e,Toast.LENGTH_SHORT).show();
            }
            @Override
            public void upProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
            }
        });
    }
    //撤销接口
    private void revoke(){
        PostRequest request = OkGo.post("https://www.perf-app.example/api/jxrevoke").tag(this)
                .headers("Authorization","Bearer "+App_token)
                .params("id",""+id)
                .isMultipart(true);
        request.execute(new StringCallback(){
            @Override
            public void onSuccess(String s, Call call, Response response) {
                Log.v("LOG_image",s);
                ApprovalBean approvalBean = gson.fromJson(s,ApprovalBean.class);//fromJson将json转化成bean
                if (TextUtils.equals("1023",approvalBean.getStatus()+"")){
                    Toast.makeText(SuperiorPerformanceDetailsActivity.this,""+approvalBean.getMsg(),Toast.LENGTH_SHORT).show();
                    finish();
                }else if (TextUtils.equals("1020",approvalBean.getStatus()+"")){
                    Toast.makeText(SuperiorPerformanceDetailsActivity.this,""+approvalBean.getMsg(),Toast.LENGTH_SHORT).show();
                }else if (TextUtils.equals("2009",approvalBean.getStatus()+"")){
                    perferncesUtils.clearData();
                    startActivity(new Intent(SuperiorPerformanceDetailsActivity.this,LogingActivity.class));
                    SuperiorPerformanceDetailsActivity.this.finish();
                }
            }
            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                Log.v("LOG_e",""+e);
                Toast.makeText(SuperiorPerformanceDetailsActivity.this,"服务器崩溃，接口异常！"+e,Toast.LENGTH_SHORT).show();
            }
            @Override
            public void upProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
            }
        });
    }
    //拒绝弹框
    private void customDialog() {
        final Dialog dialog = new Dialog(this, R.style.NormalDialogStyle);
        // This local view shadows the field of the same name, so the activity's view field stays
        // as it was.
        View view = View.inflate(this, R.layout.dialog_normal, null);
        TextView cancel = view.findViewById(R.id.cancel);
        TextView confirm = view.findViewById(R.id.confirm);
        // The local tv1 is the dialog's input field and shadows the header TextView field inside
        // this method.
        final EditText tv1 = view.findViewById(R.id.tv1);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(true);
        // The minimum height is 23% of the screen height, cut to an int, so a 1920 px tall screen
        // gives 441 px.
        view.setMinimumHeight((int) (ScreenSizeUtils.getInstance(this).getScreenHeight() * 0.23f));
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
        // The width is 75% of the screen width, so a 1080 px wide screen gives an 810 px dialog.
        layoutParams.width = (int) (ScreenSizeUtils.getInstance(this).getScreenWidth() * 0.75f);
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.gravity = Gravity.CENTER;
        dialogWindow.setAttributes(layoutParams);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes before the request is sent. The trimmed text is sent as the
                // reason even when it is empty, and status 2 marks the call as a refusal.
                dialog.dismiss();
                String reason = tv1.getText().toString().trim();
                approve(2,reason);
            }
        });
        dialog.show();
    }
}
