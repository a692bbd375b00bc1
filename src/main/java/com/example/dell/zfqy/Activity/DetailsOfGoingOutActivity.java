/*
 * Shows the details of one going-out request and lets the user urge, revoke, approve or reject it.
 * The request id comes from the intent's "id" extra or, failing that, from a push payload parsed
 * by handleOpenClick. loadData posts that id with the stored token, fills the text views, the
 * image grid and the approver list, and shows or hides the action rows from the returned status
 * and the is_del and is_ok flags. urge, revoke and approve post the same id field. Many of their
 * outcomes leave the screen by one rule: myValue, set only from a push payload, decides whether
 * MainActivity is opened before finishing. A response status of 2009 from any request clears the
 * stored preferences and opens LogingActivity.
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

import com.example.dell.zfqy.Adapter.AuditListAdapter3;
import com.example.dell.zfqy.Adapter.FruitAdapter4;
import com.example.dell.zfqy.Base.BaseActivityMvp;
import com.example.dell.zfqy.Base.BasePresenter;
import com.example.dell.zfqy.Bean.ApprovalBean;
import com.example.dell.zfqy.Bean.OvertimeDetails4Bean;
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
 * setListener registers this activity as the click listener of the setting view and the four
 * action rows, and widgetClick dispatches those clicks by view id.
 */
public class DetailsOfGoingOutActivity extends BaseActivityMvp {


    /**
     * Read once in initView, with "" as the default when nothing is stored. App_token is sent as
     * "Bearer <token>" in the Authorization header of every request.
     */
    private String UserId, App_token,Username;
    private SharedPreferencesUtil perferncesUtils;
    private Gson gson;
    private RecyclerView rv1,rv2;
    private TextView tv,tv1,tv2,tv3,tv4,tv5,tv6,tv7,tv8,tv9,tv10,tv_reason,tv11,tv12;
    private LinearLayout ll1,ll2,ll3,ll4,ll_reason;
    private ImageView iv;
    private RelativeLayout setting;
    private View view;
    /**
     * Holds the approver names collected by loadData; it is cleared at the start of each load, so
     * a reload does not repeat names.
     */
    private ArrayList<String> Myapproverpidlist1 = new ArrayList<>();
    private ArrayList<String> Myapproverpidlist2 = new ArrayList<>();
    private ArrayList<String>ApprovalName=new ArrayList<>();
    /**
     * Image paths shown in the rv1 grid; it is cleared at the start of each load and refilled from
     * the response.
     */
    private ArrayList<String> Myapproverpslists=new ArrayList<>();
    /**
     * cateList is replaced by the server's approver list on each successful load, while footlist
     * is the copy that the rv2 adapter shows.
     */
    private List<OvertimeDetails4Bean.InfoBean.ApprovalIdBean> cateList = new ArrayList<>();
    private List<OvertimeDetails4Bean.InfoBean.ApprovalIdBean> footlist = new ArrayList<>();
    /**
     * id is the request id posted by every call. myValue is the push "type" and is non-empty only
     * when handleOpenClick parsed a payload with a type; in that case, leaving the screen opens
     * MainActivity.
     */
    private String id,TypeName, myValue, Jpid, Jptype, Jptypename, Jreason;
    private int Myid;

    @Override
    public int bindLayout() {
        return R.layout.detailsprosal_wow_activity;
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
        gson = new Gson();
        perferncesUtils = new SharedPreferencesUtil(this);
        App_token = perferncesUtils.getValue("App_token", "");
        UserId = perferncesUtils.getValue("UserId", "");
        Username = perferncesUtils.getValue("Username", "");
        tv=findViewById(R.id.tv);
        tv1=findViewById(R.id.tv1);
        tv2=findViewById(R.id.tv2);
        tv3=findViewById(R.id.tv3);
        tv4=findViewById(R.id.tv4);
        tv5=findViewById(R.id.tv5);
        tv6=findViewById(R.id.tv6);
        tv7=findViewById(R.id.tv7);
        tv8=findViewById(R.id.tv8);
        tv9=findViewById(R.id.tv9);
        tv10=findViewById(R.id.tv10);
        tv_reason=findViewById(R.id.tv_reason);
        ll_reason=findViewById(R.id.ll_reason);
        tv11=findViewById(R.id.tv11);
        tv12=findViewById(R.id.tv12);
        this.view=findViewById(R.id.view);
        ll1=findViewById(R.id.ll1);
        ll2=findViewById(R.id.ll2);
        ll3=findViewById(R.id.ll3);
        ll4=findViewById(R.id.ll4);
        iv=findViewById(R.id.iv);
        rv1=findViewById(R.id.rv1);
        rv2=findViewById(R.id.rv2);
        setting=findViewById(R.id.setting);
        // The plain manager set here is replaced right away by one that reports no vertical
        // scrolling, so the approver list does not scroll on its own.
        rv2.setLayoutManager(new LinearLayoutManager(this));
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                //禁止滑动
                return false;
            }
        };
        rv2.setLayoutManager(linearLayoutManager);
        // getExtras() returns null when the activity is started without extras, so p.getString
        // throws. The catch then reads the id from a push payload instead, as does an intent whose
        // extras hold no "id" (the push payload in "JMessageExtra").
        try{
            Bundle p = this.getIntent().getExtras();
            id = p.getString("id");
            TypeName=p.getString("typename");
            // Extras that are present but hold no "id" give null here, so the push payload is
            // tried as the source instead.
            if (id == null) {
                handleOpenClick();
            }
        }catch (NullPointerException e){
            e.printStackTrace();
            handleOpenClick();
        }
        // Runs for every source. If neither the extras nor the payload supplies an id, id stays
        // null, and the request posts the text "null" because of the id + "" conversion.
        loadData();
    }
    /**
     * Reads the push payload from the intent's data URI string first and falls back to the
     * "JMessageExtra" extra. The payload is JSON whose "n_extras" value is JSON again, holding
     * type, id and typename. For example, n_extras {"id":"15","type":"x"} sets id to "15" and
     * myValue to "x". Any parse failure is only logged, and id keeps its earlier value.
     */
    private void handleOpenClick() {
        Log.d("JP______", "用户点击打开了通知");
        String extra = null;
        if (getIntent().getData() != null) {
            extra = getIntent().getData().toString();
        }
        // The extra is consulted only when the data URI is missing or empty.
        if (TextUtils.isEmpty(extra) && getIntent().getExtras() != null) {
            extra = getIntent().getExtras().getString("JMessageExtra");
        }
        Log.w("GZM_Log", "msg content is " + extra);
        if (TextUtils.isEmpty(extra)) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(extra);
            // optString returns "" when the key is absent. new JSONObject("") then throws, and the
            // catch below logs the error. If n_extras is a nested object instead of a string,
            // optString gives its JSON text, so both forms parse.
            String extrasJson = jsonObject.optString("n_extras");
            Log.w("GZM_Log", extrasJson.toString());
            JSONObject pushCustomJson = new JSONObject(extrasJson);
            myValue = pushCustomJson.optString("type");
            Jpid = pushCustomJson.optString("id");
            Jptype = pushCustomJson.optString("type");
            Jptypename = pushCustomJson.optString("typename");
            // The payload id replaces id only when a type is present; a payload with an id but no
            // type leaves id unchanged.
            if (!TextUtils.isEmpty(Jptype)) {
                id = Jpid;
            }

        } catch (Exception e) {
            Log.w("GZM_Log", "parse notification error");
        }
    }
    /**
     * Only the "id" extra of the new intent is read; if that extra is absent, id becomes null.
     * myValue keeps whatever the first intent set, so the exit rule does not change.
     */
    @Override
    protected void onNewIntent(final Intent intent) {
        super.onNewIntent(intent);
        // The details are requested again for the new id, which the urge, revoke and approve
        // requests then post.
        id = intent.getStringExtra("id");
        Log.v("Rei_JumpID", id + "--------------------");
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
    }
    /**
     * Each call clears the lists before the request, because onSuccess appends to them.
     * Myapproverpidlist2 is not touched here.
     */
    private void loadData() {
            cateList.clear();
            footlist.clear();
            Myapproverpslists.clear();
            Myapproverpidlist1.clear();
            // A multipart POST tagged with this activity. The only form field is the id.
            PostRequest stringPostRequest = OkGo.post("https://api.company.example/api/gooutdetail")
                    .tag(this)
                    .headers("Authorization", "Bearer "+App_token)
                    .params("id", id + "")
                    .isMultipart(true);
            stringPostRequest.execute(new StringCallback() {
                @Override
                public void onSuccess(String s, Call call, Response response) {
                    Log.v("GZM_image", s);
                    // Gson maps the body onto OvertimeDetails4Bean. The status is compared as
                    // text, so the check below works whether the server sends it as a number or as
                    // a string.
                    OvertimeDetails4Bean publicResBean = gson.fromJson(s, OvertimeDetails4Bean.class);
                    // Only status "0" fills the screen. 2009 is handled below, and any other
                    // status leaves the views as they were.
                    if (TextUtils.equals("0",publicResBean.getStatus()+"")){
                        Myid=publicResBean.getInfo().getId();
                        tv1.setText(publicResBean.getInfo().getName()+"");
                        tv3.setText(publicResBean.getInfo().getDepartment()+"");
                        tv4.setText(publicResBean.getInfo().getStart_time()+"");
                        tv5.setText(publicResBean.getInfo().getEnd_time()+"");
                        tv6.setText(publicResBean.getInfo().getDuration()+"");
                        tv8.setText("申请人-"+publicResBean.getInfo().getName()+"");
                        tv9.setText(publicResBean.getInfo().getReason()+"");
                        Jreason = publicResBean.getInfo().getJreason();//审批原因
                        // TextUtils.equals("", null) is false, so a null Jreason shows the row,
                        // and the text becomes "null" through the string concatenation.
                        if (TextUtils.equals("",Jreason)){
                            ll_reason.setVisibility(View.GONE);
                        }else{
                            ll_reason.setVisibility(View.VISIBLE);
                            tv_reason.setText(""+Jreason);
                        }
                        // getImg() is assumed non-null; an empty list skips the grid and leaves
                        // rv1 without an adapter (an earlier load's is removed).
                        if (publicResBean.getInfo().getImg().size()>0){
                            for (int i = 0; i < publicResBean.getInfo().getImg().size(); i++) {
                                Myapproverpslists.add(publicResBean.getInfo().getImg().get(i));
                            }
                            // A five-column grid; for example, seven images fill one full row and
                            // two cells of a second row.
                            GridLayoutManager mLayoutManager = new GridLayoutManager(DetailsOfGoingOutActivity.this, 5);
                            rv1.setLayoutManager(mLayoutManager);
                            int spacingInPixels = getResources().getDimensionPixelSize(R.dimen.text_sizes);
                            // The spacing decoration is added on the first load with images only.
                            if (rv1.getItemDecorationCount() == 0) {
                                rv1.addItemDecoration(new SpaceItemDecoration(DetailsOfGoingOutActivity.this, spacingInPixels));
                            }
                            rv1.setHasFixedSize(true);
                            rv1.setNestedScrollingEnabled(false);
                            // A new adapter is made on every load over the shared path list, which
                            // was cleared and refilled above.
                            FruitAdapter4  adapter = new FruitAdapter4(Myapproverpslists, DetailsOfGoingOutActivity.this);
                            rv1.setAdapter(adapter);
                            adapter.notifyDataSetChanged();
                            // Image taps go to onItemActionClick, which opens ImageViewActivity
                            // for the tapped path.
                            adapter.setOnPlayClickListener(onItemActionClick);
                        }else{
                            rv1.setAdapter(null);
                        }
                        // cateList now refers to the server's list. Its items are copied into
                        // footlist, which was cleared at the start of loadData.
                        cateList =publicResBean.getInfo().getApproval_id();
                        if (cateList.size()>0){
                            for (int i = 0; i < cateList.size(); i++) {
                                footlist.add(cateList.get(i));
                            }
                            AuditListAdapter3 flistAdapter = new AuditListAdapter3(DetailsOfGoingOutActivity.this, footlist);
                            // setHasStableIds must be called before setAdapter. RecyclerView
                            // throws IllegalStateException when it is called on an adapter that
                            // already has observers.
                            flistAdapter.setHasStableIds(true);
                            flistAdapter.notifyDataSetChanged();
                            rv2.setAdapter(flistAdapter);
                            // With the animator removed, rv2 shows data changes without item
                            // animations.
                            rv2.setItemAnimator(null);
                        }else{
                            rv2.setAdapter(null);
                        }
                        // This text remains only when the response has no approvers; otherwise it
                        // is overwritten with the joined approver names further down.
                        tv11.setText("审批人-"+TextUtils.join(",", ApprovalName)+"");
                        tv12.setText(publicResBean.getInfo().getEnd_time()+"");
                        int status = publicResBean.getInfo().getStatus();
                        // Statuses 0 and 1 get the same handling. The first visibility calls are
                        // overridden by the flags: a non-zero is_del shows ll1 and ll2 (urge,
                        // revoke), and a non-zero is_ok shows ll3 and ll4 (approve, reject). For
                        // example, is_del 0 and is_ok 1 hide ll1 and ll2 and show ll3 and ll4.
                        if (TextUtils.equals(status + "", "0")) {
                            tv2.setText("审核中");
                            ll1.setVisibility(View.VISIBLE);
                            ll4.setVisibility(View.VISIBLE);
                            view.setVisibility(View.VISIBLE);
                            if (publicResBean.getInfo().getIs_del() == 0) {
                                ll1.setVisibility(View.GONE);
                                ll2.setVisibility(View.GONE);
                            } else {
                                ll1.setVisibility(View.VISIBLE);
                                ll2.setVisibility(View.VISIBLE);
                            }
                            if (publicResBean.getInfo().getIs_ok() == 0) {
                                ll3.setVisibility(View.GONE);
                                ll4.setVisibility(View.GONE);
                            } else {
                                ll3.setVisibility(View.VISIBLE);
                                ll4.setVisibility(View.VISIBLE);
                            }
                        }
                        // This if starts a separate chain from the status-0 block. Status 0
                        // matches none of its conditions, so neither block undoes the other.
                        if (TextUtils.equals(status + "", "1")) {
                            tv2.setText("审核中");
                            ll1.setVisibility(View.VISIBLE);
                            ll4.setVisibility(View.VISIBLE);
                            view.setVisibility(View.VISIBLE);
                            if (publicResBean.getInfo().getIs_del() == 0) {
                                ll1.setVisibility(View.GONE);
                                ll2.setVisibility(View.GONE);
                            } else {
                                ll1.setVisibility(View.VISIBLE);
                                ll2.setVisibility(View.VISIBLE);
                            }
                            if (publicResBean.getInfo().getIs_ok() == 0) {
                                ll3.setVisibility(View.GONE);
                                ll4.setVisibility(View.GONE);
                            } else {
                                ll3.setVisibility(View.VISIBLE);
                                ll4.setVisibility(View.VISIBLE);
                            }
                        } else if (TextUtils.equals(status + "", "2")) {
                            tv2.setText("已通过");
                            ll1.setVisibility(View.GONE);
                            ll2.setVisibility(View.GONE);
                            ll3.setVisibility(View.GONE);
                            ll4.setVisibility(View.GONE);
                            view.setVisibility(View.GONE);
                        } else if (TextUtils.equals(status + "", "3")) {
                            tv2.setText("已撤销");
                            ll1.setVisibility(View.GONE);
                            ll2.setVisibility(View.GONE);
                            ll3.setVisibility(View.GONE);
                            ll4.setVisibility(View.GONE);
                            view.setVisibility(View.GONE);
                        } else if (TextUtils.equals(status + "", "4")) {
                            tv2.setText("已拒绝");
                            ll1.setVisibility(View.GONE);
                            ll2.setVisibility(View.GONE);
                            ll3.setVisibility(View.GONE);
                            ll4.setVisibility(View.GONE);
                            view.setVisibility(View.GONE);
                        }
                        // Names are joined with commas; for example, approvers A and B give
                        // "审核人-A,B" in tv11.
                        if (publicResBean.getInfo().getApproval_id().size()>0){
                            for (int i = 0; i < publicResBean.getInfo().getApproval_id().size(); i++) {
                                Myapproverpidlist1.add(publicResBean.getInfo().getApproval_id().get(i).getName());
                            }
                            tv11.setText("审核人-"+TextUtils.join(",", Myapproverpidlist1)+"");
                        }
                    }else if (TextUtils.equals("2009",publicResBean.getStatus()+"")){
                        perferncesUtils.clearData();
                        startActivity(new Intent(DetailsOfGoingOutActivity.this, LogingActivity.class));
                        finish();
                    }
                }
                @Override
                public void onError(Call call, Response response, Exception e) {
                    super.onError(call, response, e);
                    Log.v("GZM_e", e+"");
                    Toast.makeText(DetailsOfGoingOutActivity.this, "服务器崩溃，接口异常！"+e, Toast.LENGTH_SHORT).show();
                }
                @Override
                public void upProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
                }
            });
    }
    //催办
    private void urge() {
        // Posts the id to the urge endpoint. Status 0 only shows the server message. 1020 and 1021
        // show it and then leave the screen. 2009 sends the user to login.
        PostRequest stringPostRequest = OkGo.post("https://api.company.example/api/gooutrurge")
                .tag(this)
                .headers("Authorization", "Bearer "+App_token)
                .params("id", id + "")
                .isMultipart(true);
        stringPostRequest.execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                Log.v("GZM_image", s);
                ApprovalBean publicResBean = gson.fromJson(s, ApprovalBean.class);
                if (TextUtils.equals("0",publicResBean.getStatus()+"")){
                    Toast.makeText(DetailsOfGoingOutActivity.this, publicResBean.getMsg()+"", Toast.LENGTH_SHORT).show();
                }else if (TextUtils.equals("1020",publicResBean.getStatus()+"")){
                    Toast.makeText(DetailsOfGoingOutActivity.this, publicResBean.getMsg()+"", Toast.LENGTH_SHORT).show();
                    // This is the exit rule used throughout: with no push type, the activity just
                    // finishes back to its caller; when opened from a typed notification, it
                    // starts MainActivity first.
                    if (TextUtils.isEmpty(myValue)) finish();
                    else{
                        startActivity(new Intent(DetailsOfGoingOutActivity.this,MainActivity.class));
                        finish();
                    }
                }else if (TextUtils.equals("1021",publicResBean.getStatus()+"")){
                    Toast.makeText(DetailsOfGoingOutActivity.this, publicResBean.getMsg()+"", Toast.LENGTH_SHORT).show();
                    if (TextUtils.isEmpty(myValue)) finish();
                    else{
                        startActivity(new Intent(DetailsOfGoingOutActivity.this,MainActivity.class));
                        finish();
                    }
                }else if (TextUtils.equals("2009",publicResBean.getStatus()+"")){
                    perferncesUtils.clearData();
                    startActivity(new Intent(DetailsOfGoingOutActivity.this, LogingActivity.class));
                    finish();
                }
            }
            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                Log.v("GZM_e", e+"");
                Toast.makeText(DetailsOfGoingOutActivity.this, "服务器崩溃，接口异常！"+e, Toast.LENGTH_SHORT).show();
            }
            @Override
            public void upProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
            }
        });
    }
    //撤销
    private void revoke() {
        // Posts the id to the revoke endpoint. 1023 shows the message and leaves the screen. 1020
        // only shows the message. 2009 sends the user to login. Any other status does nothing.
        PostRequest stringPostRequest = OkGo.post("https://api.company.example/api/gooutrevoke")
                .tag(this)
                .headers("Authorization", "Bearer "+App_token)
                .params("id", id + "")
                .isMultipart(true);
        stringPostRequest.execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                Log.v("GZM_image", s);
                ApprovalBean publicResBean = gson.fromJson(s, ApprovalBean.class);
                if (TextUtils.equals("1023",publicResBean.getStatus()+"")){
                    Toast.makeText(DetailsOfGoingOutActivity.this, publicResBean.getMsg()+"", Toast.LENGTH_SHORT).show();
                    if (TextUtils.isEmpty(myValue)) finish();
                    else{
                        startActivity(new Intent(DetailsOfGoingOutActivity.this,MainActivity.class));
                        finish();
                    }
                }else if (TextUtils.equals("1020",publicResBean.getStatus()+"")){
                    Toast.makeText(DetailsOfGoingOutActivity.this, publicResBean.getMsg()+"", Toast.LENGTH_SHORT).show();
                }else if (TextUtils.equals("2009",publicResBean.getStatus()+"")){
                    perferncesUtils.clearData();
                    startActivity(new Intent(DetailsOfGoingOutActivity.this, LogingActivity.class));
                    finish();
                }
            }
            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                Log.v("GZM_e", e+"");
                Toast.makeText(DetailsOfGoingOutActivity.this, "服务器崩溃，接口异常！"+e, Toast.LENGTH_SHORT).show();
            }
            @Override
            public void upProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
            }
        });
    }
    /**
     * status is 1 for approve (ll3) and 2 for reject (from the dialog). jreason is the reject text and
     * is empty on approve.
     */
    private void approve(int status,String jreason) {
        // Sends the id, the status as text ("1" or "2") and the reason. Because of the string
        // concatenation, a null reason would be sent as "null".
        PostRequest stringPostRequest = OkGo.post("https://api.company.example/api/apprgoout")
                .tag(this)
                .headers("Authorization", "Bearer "+App_token)
                .params("id", id + "")
                .params("status", status + "")
                .params("jreason", jreason + "")
                .isMultipart(true);
        stringPostRequest.execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                Log.v("GZM_image", s);
                ApprovalBean publicResBean = gson.fromJson(s, ApprovalBean.class);
                // 1030 and 1032 show the message and leave the screen. 1023, 1031 and 1020 only
                // show the message, so the user stays. 2009 sends the user to login.
                if (TextUtils.equals("1023",publicResBean.getStatus()+"")){
                    Toast.makeText(DetailsOfGoingOutActivity.this, publicResBean.getMsg()+"", Toast.LENGTH_SHORT).show();
                }else if (TextUtils.equals("1030",publicResBean.getStatus()+"")){
                    Toast.makeText(DetailsOfGoingOutActivity.this, publicResBean.getMsg()+"", Toast.LENGTH_SHORT).show();
                    if (TextUtils.isEmpty(myValue)) finish();
                    else{
                        startActivity(new Intent(DetailsOfGoingOutActivity.this,MainActivity.class));
                        finish();
                    }
                }else if (TextUtils.equals("1031",publicResBean.getStatus()+"")){
                    Toast.makeText(DetailsOfGoingOutActivity.this, publicResBean.getMsg()+"", Toast.LENGTH_SHORT).show();
                }else if (TextUtils.equals("1032",publicResBean.getStatus()+"")){
                    Toast.makeText(DetailsOfGoingOutActivity.this, publicResBean.getMsg()+"", Toast.LENGTH_SHORT).show();
                    if (TextUtils.isEmpty(myValue)) finish();
                    else{
                        startActivity(new Intent(DetailsOfGoingOutActivity.this,MainActivity.class));
                        finish();
                    }
                }else if (TextUtils.equals("1020",publicResBean.getStatus()+"")){
                    Toast.makeText(DetailsOfGoingOutActivity.this, publicResBean.getMsg()+"", Toast.LENGTH_SHORT).show();
                }else if (TextUtils.equals("2009",publicResBean.getStatus()+"")){
                    perferncesUtils.clearData();
                    startActivity(new Intent(DetailsOfGoingOutActivity.this, LogingActivity.class));
                    finish();
                }
            }
            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                Log.v("GZM_e", e+"");
                Toast.makeText(DetailsOfGoingOutActivity.this, "服务器崩溃，接口异常！"+e, Toast.LENGTH_SHORT).show();
            }
            @Override
            public void upProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
            }
        });
    }
    //Dialog
    private void customDialog() {
        // Builds the reject dialog at 75% of the screen width, with a minimum height of 23% of the
        // screen height. On a 1080x1920 screen, that gives a width of 810 and a minimum height of
        // 441, since the cast truncates 441.6.
        final Dialog dialog = new Dialog(DetailsOfGoingOutActivity.this, R.style.NormalDialogStyle);
        View inflate = View.inflate(DetailsOfGoingOutActivity.this, R.layout.dialog_normal, null);
        TextView cancel =inflate.findViewById(R.id.cancel);
        TextView confirm =inflate.findViewById(R.id.confirm);
        // This local EditText holds the reject reason. Inside this method it hides the tv1 field.
        final EditText tv1 =inflate.findViewById(R.id.tv1);
        dialog.setContentView(inflate);
        // A touch outside closes the dialog like cancel, and no request is sent.
        dialog.setCanceledOnTouchOutside(true);
        int height = (int) (ScreenSizeUtils.getInstance(DetailsOfGoingOutActivity.this).getScreenHeight() * 0.23f);
        inflate.setMinimumHeight(height);
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        int width = (int) (ScreenSizeUtils.getInstance(DetailsOfGoingOutActivity.this).getScreenWidth() * 0.75f);
        lp.width = width;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;
        dialogWindow.setAttributes(lp);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // Confirm closes the dialog and rejects with the trimmed text; an empty text is sent as an
        // empty reason.
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                approve(2,tv1.getText().toString().trim());//拒绝
            }
        });
        dialog.show();
    }
    @Override
    public void widgetClick(View v) {
        // Maps the four action rows and the setting view to their actions. ll4 opens the dialog
        // instead of rejecting directly, so a reason can be entered.
        switch (v.getId()){
            case R.id.ll3:
                approve(1,"");//同意
                break;
            case R.id.ll4:
                customDialog();//Dialog
                break;
            case R.id.ll1:
                urge();//催办
                break;
            case R.id.ll2:
                revoke();//撤销
                break;
            // The setting view acts as back and follows the same exit rule as the request
            // outcomes.
            case R.id.setting:
                if (TextUtils.isEmpty(myValue)) finish();
                else{
                    startActivity(new Intent(DetailsOfGoingOutActivity.this,MainActivity.class));
                    finish();
                }
                break;
        }
    }
    @Override
    public void doBusiness(Context mContext) {

    }
    /**
     * Called by FruitAdapter4 when an image is tapped. Only the path is used: a non-empty path is
     * passed to ImageViewActivity under the "orderId" extra, and an empty path is ignored.
     */
    FruitAdapter4.OnPlayClickListener onItemActionClick = new FruitAdapter4.OnPlayClickListener() {
        @Override
        public void onItemClick(int view, int action, String path) {
            if (!TextUtils.isEmpty(path)){
                Intent aty = new Intent(DetailsOfGoingOutActivity.this, ImageViewActivity.class);
                Bundle extras = new Bundle();
                extras.putString("orderId",""+path);
                aty.putExtras(extras);
                startActivity(aty);
            }
        }
    };
}
