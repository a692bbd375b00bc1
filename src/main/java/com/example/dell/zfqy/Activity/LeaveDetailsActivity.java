/*
 * Shows one leave request, fetched by its id, and lets the user urge, revoke, approve or reject
 * it. The id comes from the launch intent's extras, or, when those are missing, from a push
 * notification payload parsed in handleOpenClick. onNewIntent replaces the id and reloads.
 * loadData posts the id with the stored bearer token and fills the text views, the image grid and
 * the approver list. It then shows or hides the action rows from the request's status, is_del and
 * is_ok fields. urge, revoke and approve send the same id and token; their success codes close the
 * screen, and status 2009 from any request clears stored preferences and opens LogingActivity.
 */
package com.example.dell.zfqy.Activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.dell.zfqy.Adapter.AuditListAdapter4;
import com.example.dell.zfqy.Adapter.FruitAdapter4;
import com.example.dell.zfqy.Base.BaseActivityMvp;
import com.example.dell.zfqy.Base.BasePresenter;
import com.example.dell.zfqy.Bean.ApprovalBean;
import com.example.dell.zfqy.Bean.OvertimeDetails2Bean;
import com.example.dell.zfqy.MainActivity;
import com.example.dell.zfqy.Presenter.LoginPresenter;
import com.example.dell.zfqy.R;
import com.example.dell.zfqy.Utils.ScreenSizeUtils;
import com.example.dell.zfqy.Utils.SharedPreferencesUtil;
import com.example.dell.zfqy.Utils.SpaceItemDecoration;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.PostRequest;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * Clicks on the back row and the four action rows all reach widgetClick, because setListener
 * registers the activity itself as their listener.
 */
@SuppressWarnings("ALL")
public class LeaveDetailsActivity extends BaseActivityMvp {

    private ImageView iv;
    private RelativeLayout setting;
    private TextView tv1;
    private LinearLayout ll_reason;
    private TextView tv_reason;
    private TextView tv2;
    private TextView tv3;
    private TextView tv4;
    private TextView tv5;
    private TextView tv6;
    private TextView tv7;
    private TextView tv8;
    private TextView tv9;
    private TextView tv10;
    private TextView tv11;
    private TextView tv12;

    /**
     * Read once in initView and sent as the Bearer Authorization header on every request; clearing
     * preferences on status 2009 does not reset this field.
     */
    private String App_token;
    private SharedPreferencesUtil perferncesUtils;
    /**
     * Request id sent as the "id" parameter by all four requests; since it is concatenated with
     * "", a null id is sent as the text "null".
     */
    private String id;
    private String TypeName;
    private Gson gson;
    private int Myid;
    private LinearLayout ll1;
    private LinearLayout ll2;
    private LinearLayout ll3;
    private LinearLayout ll4;
    private RecyclerView rv1;
    /**
     * Approver names collected in loadData and joined with commas into tv10; cleared at the start
     * of each load so a reload does not append the names twice.
     */
    private ArrayList Myapproverpidlist1=new ArrayList();

    /**
     * Image strings from the response; this same list instance is handed to FruitAdapter4, so
     * clearing it in loadData also empties the adapter's data.
     */
    private ArrayList<String> Myapproverpslists=new ArrayList<>();
    private RecyclerView rv2;
    private String UserId;
    private String Username;
    /**
     * Set only by handleOpenClick from the notification's "type" key; when non-empty, leaving the
     * screen starts MainActivity before finishing instead of only finishing.
     */
    private String myValue;
    private String Jpid;
    private String Jptype;
    private String Jptypename;
    /**
     * The response's jreason; an empty string hides ll_reason, anything else is shown in
     * tv_reason.
     */
    private String JReason;
    private String Reason;

    /**
     * Replaced by the response's approval list on each load; footlist holds a copy of its entries
     * and is the list given to AuditListAdapter4.
     */
    private List<OvertimeDetails2Bean.InfoBean.ApprovalIdBean> cateList=new ArrayList<>();
    private List<OvertimeDetails2Bean.InfoBean.ApprovalIdBean> footlist=new ArrayList<>();
    /**
     * Shown for status 0 and 1 and hidden for status 2, 3 and 4 in loadData; the dialog in
     * customDialog uses a local variable with the same name.
     */
    private View view;

    @Override
    public int bindLayout() {
        return R.layout.leave_details_activity;
    }

    @Override
    public View bindView() {
        return null;
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()){
            // Back action: with no notification type it only finishes; after a notification launch
            // it opens MainActivity so the user does not land on an empty back stack.
            case R.id.setting:
                if(TextUtils.isEmpty(myValue)){
                    finish();
                }else{
                    Intent intent = new Intent(LeaveDetailsActivity.this, MainActivity.class);
                    startActivity(intent);
                    finish();
                }

                break;
            case R.id.ll1:
                urge();
                break;
            case R.id.ll2:
                revoke();
                break;
            case R.id.ll3:
                // Approval sends status 1 with an empty reason; rejection goes through
                // customDialog, which sends status 2 with the typed reason.
                approve(1,"");
                break;
            case R.id.ll4:
                customDialog();
                break;
        }

    }

    @Override
    protected BasePresenter createPresenter() {
        return new LoginPresenter();
    }


    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        gson = new Gson();
        perferncesUtils = new SharedPreferencesUtil(this);
        App_token = perferncesUtils.getValue("App_token", "");
        UserId = perferncesUtils.getValue("UserId", "");
        Username = perferncesUtils.getValue("Username", "");

        tv1 = (TextView) findViewById(R.id.tv1);
        tv2 = findViewById(R.id.tv2);
        tv3 = findViewById(R.id.tv3);
        tv4 = findViewById(R.id.tv4);
        tv5 = findViewById(R.id.tv5);
        tv6 = findViewById(R.id.tv6);
        tv7 = findViewById(R.id.tv7);
        tv8 = findViewById(R.id.tv8);
        tv9 = findViewById(R.id.tv9);
        tv10 = findViewById(R.id.tv10);
        tv11 = findViewById(R.id.tv11);
        tv_reason = findViewById(R.id.tv_reason);
        tv12 = findViewById(R.id.tv12);

        this.view = findViewById(R.id.view);
        ll1 = findViewById(R.id.ll1);
        ll2 = findViewById(R.id.ll2);
        ll3 = findViewById(R.id.ll3);
        ll4 = findViewById(R.id.ll4);
        ll_reason = findViewById(R.id.ll_reason);
        setting = findViewById(R.id.setting);
        iv = findViewById(R.id.iv);

        rv1 = findViewById(R.id.rv1);
        rv2 = findViewById(R.id.rv2);
        rv2.setLayoutManager(new LinearLayoutManager(this));
        // This second manager replaces the one set just above, so rv2 never scrolls vertically on
        // its own and its rows scroll with the rest of the page.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        rv2.setLayoutManager(layoutManager);


        // getExtras() can return null when the activity is started without extras; the getString
        // call then throws, and the catch falls back to the notification payload as well.
        try {
            Bundle bundle = getIntent().getExtras();
            id = bundle.getString("id");
            TypeName = bundle.getString("typename");
            if (id == null) {
                handleOpenClick();
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
            handleOpenClick();

        }


        // Runs even when neither the extras nor the notification supplied an id.
        loadData();


    }

    /**
     * Looks for the notification text in the intent's data URI first, then in the "JMessageExtra"
     * extra. The text must be JSON whose "n_extras" entry holds nested JSON with type, id and
     * typename. For example, n_extras {"type":"1","id":"42"} sets myValue to "1" and id to "42".
     * Because optString returns an object's text form, n_extras may be a nested object or a string
     * of JSON.
     */
    private void handleOpenClick() {
        Log.d("JP______","用户点击打开了通知");
        //获取推送内容
        String content = null;
        if(getIntent().getData() != null){
            content = getIntent().getData().toString();
        }
        if(TextUtils.isEmpty(content) && getIntent().getExtras() != null) {
            //获取键值对数据集中的数据内容
            content = getIntent().getExtras().getString("JMessageExtra");
        }
        Log.w("GZM_Log","msg content is " + content);
        // No notification content: id stays as it was, which may be null.
        if(TextUtils.isEmpty(content)){
            return;
        }
        try {
            JSONObject contentJson = new JSONObject(content);
            String extra = contentJson.optString("n_extras");
            Log.w("GZM_Log",extra.toString());
            JSONObject keyValueJson = new JSONObject(extra);

            myValue = keyValueJson.optString("type");
            Jpid = keyValueJson.optString("id");
            Jptype = keyValueJson.optString("type");
            Jptypename = keyValueJson.optString("typename");

            // The id is replaced only when a type is present; a payload with an id but no type
            // leaves the previous id.
            if (!TextUtils.isEmpty(Jptype)) {
                id = Jpid;
            }

        } catch (Exception e) {
            Log.w("GZM_Log","parse notification error");
        }
    }

    /**
     * Handles a new intent delivered to an already running instance. Only "id" is read: the
     * notification parsing is skipped, myValue keeps its earlier value, and getIntent() still
     * returns the old intent because setIntent is not called.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        id = intent.getStringExtra("id");
        Log.v("Rei_JumpID", id + "--------------------");
        loadData();
    }


    @Override
    public void setListener() {
        setting.setOnClickListener(this);
        ll1.setOnClickListener(this);
        ll2.setOnClickListener(this);
        ll3.setOnClickListener(this);
        ll4.setOnClickListener(this);
    }

    /**
     * Opens ImageViewActivity with the tapped image string passed under the "orderId" key; an
     * empty item is ignored.
     */
    FruitAdapter4.OnPlayClickListener onItemActionClick = new FruitAdapter4.OnPlayClickListener() {
        @Override
        public void onItemClick(int groupPosition, int childPosition, String item) {

            if (!TextUtils.isEmpty(item)){
                Intent intent = new Intent(LeaveDetailsActivity.this, ImageViewActivity.class);
                Bundle bundle=new Bundle();
                bundle.putString("orderId",""+item);
                intent.putExtras(bundle);
                startActivity(intent);
            }

        }

    };



    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    public void doBusiness(Context mContext) {

    }

    @Override
    protected void HuaWeiVirtualButton() {
    }
    /**
     * Loads the request details. The four lists are cleared first so that a reload from
     * onNewIntent starts empty. The response is parsed into OvertimeDetails2Bean, and status "0"
     * means success. Each callback writes straight to the views, so a later load overwrites what
     * an earlier one showed.
     */
    private void loadData() {
        cateList.clear();
        footlist.clear();
        Myapproverpslists.clear();
        Myapproverpidlist1.clear();
        PostRequest post = OkGo.post("https://www.leave-service.example/api/leavedetail").tag(this)
                .headers("Authorization", "Bearer " + App_token)
                .params("id",""+id)
                .isMultipart(true);
        post.execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                Log.v("GZM_image", s);
                OvertimeDetails2Bean bean = gson.fromJson(s, OvertimeDetails2Bean.class);

                // The status is compared as text, so this check works the same whatever type
                // getStatus returns.
                if (TextUtils.equals("0", "" + bean.getStatus())) {
                    Myid = bean.getInfo().getId();
                    tv1.setText(""+bean.getInfo().getName());
                    tv3.setText(""+bean.getInfo().getDepartment());
                    tv4.setText(""+bean.getInfo().getStart_time());
                    tv5.setText(""+bean.getInfo().getEnd_time());
                    tv6.setText(""+bean.getInfo().getDuration());
                    tv7.setText(""+bean.getInfo().getReason());
                    tv8.setText("申请人-"+bean.getInfo().getName());
                    tv9.setText(""+bean.getInfo().getCreated_at());
                    tv11.setText(""+bean.getInfo().getEnd_time());

                    JReason=bean.getInfo().getJreason();

                    // Only an exact empty string hides the reason row.
                    if (TextUtils.equals("",JReason)){
                        ll_reason.setVisibility(View.GONE);
                    }else {
                        ll_reason.setVisibility(View.VISIBLE);
                        tv_reason.setText(""+JReason);
                    }

                    // Images are shown in a 5-column grid. A new FruitAdapter4 is built on each
                    // load, and with no images the adapter is removed so stale images disappear.
                    if (bean.getInfo().getImg().size()>0){
                        for (int j=0;j<bean.getInfo().getImg().size();j++){
                            Myapproverpslists.add(bean.getInfo().getImg().get(j));

                        }

                        GridLayoutManager layoutManager = new GridLayoutManager(LeaveDetailsActivity.this,5);
                        rv1.setLayoutManager(layoutManager);
                        int spacingInPixels = getResources().getDimensionPixelSize(R.dimen.text_sizes);
                        // The spacing decoration is added only once; without this check each
                        // reload would stack another copy and widen the gaps.
                        if (rv1.getItemDecorationCount() == 0) {
                            rv1.addItemDecoration(new SpaceItemDecoration(LeaveDetailsActivity.this, spacingInPixels));
                        }
                        rv1.setHasFixedSize(true);
                        rv1.setNestedScrollingEnabled(false);
                        FruitAdapter4 mAdapter=new FruitAdapter4(Myapproverpslists,LeaveDetailsActivity.this);
                        rv1.setAdapter(mAdapter);
                        mAdapter.notifyDataSetChanged();
                        mAdapter.setOnPlayClickListener(onItemActionClick);
                    }else {
                        rv1.setAdapter(null);
                    }

                    // The approver entries are copied into footlist, which backs
                    // AuditListAdapter4. An empty list removes the adapter so that approvers from
                    // an earlier load are not left on screen.
                    cateList=bean.getInfo().getApproval_id();

                    if (cateList.size()>0){
                        for (int a=0;a<cateList.size();a++){
                            footlist.add(cateList.get(a));

                        }
                        AuditListAdapter4 auditListAdapter=new AuditListAdapter4(LeaveDetailsActivity.this,footlist);
                        auditListAdapter.setHasStableIds(true);
                        auditListAdapter.notifyDataSetChanged();
                        rv2.setAdapter(auditListAdapter);
                        rv2.setItemAnimator(null);
                        
                    }else {
                        rv2.setAdapter(null);
                    }

                    // Action rows: ll1 triggers urge, ll2 revoke, ll3 approve and ll4 the reject
                    // dialog. For example, with status 0, is_del 1 and is_ok 0, ll1 and ll2 are
                    // shown and ll3 and ll4 are hidden.
                    int status = bean.getInfo().getStatus();

                    if(TextUtils.equals(""+status,"0")){
                        tv2.setText("审核中");
                        ll1.setVisibility(View.VISIBLE);
                        ll4.setVisibility(View.VISIBLE);
                        view.setVisibility(View.VISIBLE);

                        if (bean.getInfo().getIs_del()==0){
                            ll1.setVisibility(View.GONE);
                            ll2.setVisibility(View.GONE);
                        }else {
                            ll1.setVisibility(View.VISIBLE);
                            ll2.setVisibility(View.VISIBLE);
                        }

                        if (bean.getInfo().getIs_ok()==0){
                            ll3.setVisibility(View.GONE);
                            ll4.setVisibility(View.GONE);

                        }else {
                            ll3.setVisibility(View.VISIBLE);
                            ll4.setVisibility(View.VISIBLE);


                        }
                    }

                    // Status 1 differs from status 0 only in that ll1 stays hidden even when
                    // is_del is nonzero, so urging is offered only while the status is 0.
                    if(TextUtils.equals(""+status,"1")){
                        tv2.setText("审核中");
                        ll1.setVisibility(View.VISIBLE);
                        ll4.setVisibility(View.VISIBLE);
                        view.setVisibility(View.VISIBLE);

                        if (bean.getInfo().getIs_del()==0){
                            ll1.setVisibility(View.GONE);
                            ll2.setVisibility(View.GONE);
                        }else {
                            ll1.setVisibility(View.GONE);
                            ll2.setVisibility(View.VISIBLE);

                        }
                        if (bean.getInfo().getIs_ok()==0){
                            ll3.setVisibility(View.GONE);
                            ll4.setVisibility(View.GONE);

                        }else {
                            ll3.setVisibility(View.VISIBLE);
                            ll4.setVisibility(View.VISIBLE);


                        }


                    }else if(TextUtils.equals(""+status,"2")){
                        tv2.setText("已通过");
                        ll1.setVisibility(View.GONE);
                        ll2.setVisibility(View.GONE);
                        ll3.setVisibility(View.GONE);
                        ll4.setVisibility(View.GONE);
                        view.setVisibility(View.GONE);
                    }else if(TextUtils.equals(""+status,"3")){
                        tv2.setText("已撤销");
                        ll1.setVisibility(View.GONE);
                        ll2.setVisibility(View.GONE);
                        ll3.setVisibility(View.GONE);
                        ll4.setVisibility(View.GONE);
                        view.setVisibility(View.GONE);

                    }else if(TextUtils.equals(""+status,"4")){
                        tv2.setText("已拒绝");
                        ll1.setVisibility(View.GONE);
                        ll2.setVisibility(View.GONE);
                        ll3.setVisibility(View.GONE);
                        ll4.setVisibility(View.GONE);
                        view.setVisibility(View.GONE);

                    }

                    // Maps leave_type 1 to 10 to a label, from personal leave (1) through nursing
                    // leave (10); any other value leaves tv12 unchanged.
                    if(bean.getInfo().getLeave_type() ==1 ){
                        tv12.setText("事假");
                    }else if(bean.getInfo().getLeave_type() ==2 ){
                        tv12.setText("年假");
                    }else if(bean.getInfo().getLeave_type() ==3 ){
                        tv12.setText("病假");
                    }else if(bean.getInfo().getLeave_type() ==4 ){
                        tv12.setText("调休");
                    }else if(bean.getInfo().getLeave_type() ==5 ){
                        tv12.setText("产假");
                    }else if(bean.getInfo().getLeave_type() ==6 ){
                        tv12.setText("陪产假");
                    }else if(bean.getInfo().getLeave_type() ==7 ){
                        tv12.setText("婚假");
                    }else if(bean.getInfo().getLeave_type() ==8 ){
                        tv12.setText("例假");
                    }else if(bean.getInfo().getLeave_type() ==9 ){
                        tv12.setText("丧假");
                    }else if(bean.getInfo().getLeave_type() ==10 ){
                        tv12.setText("哺乳假");
                    }

                    // Names are joined with commas, so approvers A and B show as "审核人-A,B". With
                    // no approvers, tv10 keeps its previous text.
                    if(bean.getInfo().getApproval_id().size()>0){
                        for (int i=0;i<bean.getInfo().getApproval_id().size();i++){
                            Myapproverpidlist1.add(bean.getInfo().getApproval_id().get(i).getName());

                        }
                        String MyUserName = TextUtils.join(",", Myapproverpidlist1);
                        tv10.setText("审核人-"+MyUserName);

                    }

                }else if(TextUtils.equals("2009", ""+bean.getStatus())){
                    perferncesUtils.clearData();
                    Intent intent = new Intent(LeaveDetailsActivity.this, LogingActivity.class);
                    startActivity(intent);
                    finish();
                }

            }

            // Network or parse failures only show a toast with code 10029; the views keep whatever
            // they showed before.
            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                Log.v("GZM_e",""+e);
                Toast.makeText(LeaveDetailsActivity.this,"服务器崩溃，错误代码 10029!",Toast.LENGTH_SHORT).show();
            }

            @Override
            public void upProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
            }

        });

    }

    /**
     * Urges the approvers of this request. Status 1021 shows the message and leaves the screen the
     * same way as the back action, 1020 shows the message and stays, and 2009 sends the user to
     * log in.
     */
    private void urge() {

        PostRequest post = OkGo.post("https://www.leave-service.example//api/leaveurge").tag(this)
                .headers("Authorization", "Bearer " + App_token)
                .params("id",""+id)
                .isMultipart(true);
        post.execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                Log.v("GZM_image", s);
                ApprovalBean bean = gson.fromJson(s, ApprovalBean.class);

                if (TextUtils.equals("1021", ""+bean.getStatus())) {
                    Toast.makeText(LeaveDetailsActivity.this,""+bean.getMsg(),Toast.LENGTH_SHORT).show();
                    if (TextUtils.isEmpty(myValue)){
                        finish();
                    }else {
                        Intent intent = new Intent(LeaveDetailsActivity.this, MainActivity.class);
                        startActivity(intent);
                        finish();
                    }
                }else if(TextUtils.equals("1020", ""+bean.getStatus())){
                    Toast.makeText(LeaveDetailsActivity.this,""+bean.getMsg(),Toast.LENGTH_SHORT).show();

                }else if(TextUtils.equals("2009", ""+bean.getStatus())){
                    perferncesUtils.clearData();
                    Intent intent = new Intent(LeaveDetailsActivity.this, LogingActivity.class);
                    startActivity(intent);
                    finish();
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                Log.v("GZM_e",""+e);
                Toast.makeText(LeaveDetailsActivity.this,"服务器崩溃，错误代码 10030!",Toast.LENGTH_SHORT).show();
            }

            @Override
            public void upProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
            }

        });

    }

    /**
     * Revokes this request. It handles statuses the same way as urge, except that 1023 is the code
     * that closes the screen.
     */
    private void revoke() {

        PostRequest post = OkGo.post("https://www.leave-service.example/api/leaverevoke").tag(this)
                .headers("Authorization", "Bearer " + App_token)
                .params("id",""+id)
                .isMultipart(true);
        post.execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                Log.v("GZM_image", s);
                ApprovalBean bean = gson.fromJson(s, ApprovalBean.class);

                if (TextUtils.equals("1023", ""+bean.getStatus())) {
                    Toast.makeText(LeaveDetailsActivity.this,""+bean.getMsg(),Toast.LENGTH_SHORT).show();
                    if (TextUtils.isEmpty(myValue)){
                        finish();
                    }else {
                        Intent intent = new Intent(LeaveDetailsActivity.this, MainActivity.class);
                        startActivity(intent);
                        finish();
                    }
                }else if(TextUtils.equals("1020", ""+bean.getStatus())){
                    Toast.makeText(LeaveDetailsActivity.this,""+bean.getMsg(),Toast.LENGTH_SHORT).show();

                }else if(TextUtils.equals("2009", ""+bean.getStatus())){
                    perferncesUtils.clearData();
                    Intent intent = new Intent(LeaveDetailsActivity.this, LogingActivity.class);
                    startActivity(intent);
                    finish();
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                Log.v("GZM_e",""+e);
                Toast.makeText(LeaveDetailsActivity.this,"服务器崩溃，错误代码 10031!",Toast.LENGTH_SHORT).show();
            }

            @Override
            public void upProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
            }

        });

    }



    /**
     * Sends the decision as the "status" parameter (1 from ll3, 2 from the dialog) and the reason
     * as "jreason". Statuses 1030 and 1032 close the screen. Statuses 1023, 1020 and 1031 only
     * show a toast; no reload follows, so the displayed status and rows stay as they were.
     */
    private void approve(int status, String reason) {

        PostRequest post = OkGo.post("https://www.leave-service.example/api/apprleave").tag(this)
                .headers("Authorization", "Bearer " + App_token)
                .params("id",""+id)
                .params("status",""+status)
                .params("jreason",""+reason)
                .isMultipart(true);
        post.execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                Log.v("GZM_image", s);
                ApprovalBean bean = gson.fromJson(s, ApprovalBean.class);

                if(TextUtils.equals("1023", ""+bean.getStatus())){
                    Toast.makeText(LeaveDetailsActivity.this,""+bean.getMsg(),Toast.LENGTH_SHORT).show();

                }else if(TextUtils.equals("1020", ""+bean.getStatus())){
                    Toast.makeText(LeaveDetailsActivity.this,""+bean.getMsg(),Toast.LENGTH_SHORT).show();

                }else if(TextUtils.equals("1030", ""+bean.getStatus())){
                    Toast.makeText(LeaveDetailsActivity.this,""+bean.getMsg(),Toast.LENGTH_SHORT).show();
                    if (TextUtils.isEmpty(myValue)){
                        finish();
                    }else {
                        Intent intent = new Intent(LeaveDetailsActivity.this, MainActivity.class);
                        startActivity(intent);
                        finish();
                    }
                }else if(TextUtils.equals("1032", ""+bean.getStatus())){
                    Toast.makeText(LeaveDetailsActivity.this,""+bean.getMsg(),Toast.LENGTH_SHORT).show();
                    if (TextUtils.isEmpty(myValue)){
                        finish();
                    }else {
                        Intent intent = new Intent(LeaveDetailsActivity.this, MainActivity.class);
                        startActivity(intent);
                        finish();
                    }
                }else if(TextUtils.equals("1031", ""+bean.getStatus())){
                    Toast.makeText(LeaveDetailsActivity.this,""+bean.getMsg(),Toast.LENGTH_SHORT).show();

                }else if(TextUtils.equals("2009", ""+bean.getStatus())){
                    perferncesUtils.clearData();
                    Intent intent = new Intent(LeaveDetailsActivity.this, LogingActivity.class);
                    startActivity(intent);
                    finish();
                }

            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                Log.v("GZM_e",""+e);
                Toast.makeText(LeaveDetailsActivity.this,"服务器崩溃，错误代码 10032!",Toast.LENGTH_SHORT).show();
            }

            @Override
            public void upProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
            }
        });

    }

    /**
     * Builds the rejection dialog. Its width is 75% of the screen width and its minimum height is
     * 23% of the screen height; on a 1080x1920 screen that gives a width of 810 and a minimum
     * height of 441, since the cast truncates 441.6. The local view and tv1 shadow the fields of
     * the same names, so the EditText used here is the dialog's own.
     */
    private void customDialog() {
        final Dialog dialog = new Dialog(this, R.style.NormalDialogStyle);
        View view = View.inflate(this, R.layout.dialog_normal, null);
        TextView cancel = view.findViewById(R.id.cancel);
        TextView confirm = view.findViewById(R.id.confirm);
        final EditText tv1 = view.findViewById(R.id.tv1);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(true);
        view.setMinimumHeight((int) (ScreenSizeUtils.getInstance(this).getScreenHeight() * 0.23f));
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = (int) (ScreenSizeUtils.getInstance(this).getScreenWidth() * 0.75f); // 宽度
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT; // 高度
        lp.gravity = Gravity.CENTER;
        dialogWindow.setAttributes(lp);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is closed before the request is sent. The trimmed text is passed
                // as-is, so an empty reason is still sent with status 2.
                dialog.dismiss();
                String reason = tv1.getText().toString().trim();
                approve(2, reason);

            }
        });

        dialog.show();
    }



}
