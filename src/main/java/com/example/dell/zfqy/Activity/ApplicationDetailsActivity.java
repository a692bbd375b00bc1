/*
 * Shows the details of one approval request and lets the user urge, revoke, approve or reject it.
 * The id comes from the launching intent, or from a later intent through onNewIntent. loadData
 * posts that id with the stored bearer token and fills the page from the reply: text fields, an
 * image grid, the approver list, the CC list, and which action rows are visible. The action rows
 * call urge, revoke and approve, which post the same id. Depending on the status code returned,
 * they show the server message, close the screen, or send the user to the login screen.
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
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.dell.zfqy.Adapter.AuditListAdapter15;
import com.example.dell.zfqy.Adapter.AuditListAdapters7;
import com.example.dell.zfqy.Adapter.FruitAdapter6;
import com.example.dell.zfqy.Base.BaseActivityMvp;
import com.example.dell.zfqy.Base.BasePresenter;
import com.example.dell.zfqy.Bean.ApprovalBean;
import com.example.dell.zfqy.Bean.OvertimeDetails6Bean;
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

/**
 * The page's data and views are held in fields. Each loadData reply refills these fields, and the
 * action requests read id and App_token from them.
 */
public class ApplicationDetailsActivity extends BaseActivityMvp {

    private RecyclerView rv1;
    /**
     * Holds approver names that loadData collects for the tv10 line, e.g. names "A" and "B" give
     * "A,B".
     */
    private ArrayList<String> Myapproverpidlist1 = new ArrayList<String>();
    private SharedPreferencesUtil perferncesUtils;
    private Gson gson;
    private LinearLayout ll1;
    private LinearLayout ll2;
    private LinearLayout ll3;
    private LinearLayout ll4;
    private RelativeLayout setting;
    private GridLayoutManager layoutManager;
    private String Reason;
    private String UserId;
    private String Username;
    private TextView tv_reason;
    private RecyclerView rv2;
    private String App_token;
    /**
     * The request id from the launching intent. It is sent as the "id" parameter by loadData,
     * urge, revoke and approve alike.
     */
    private String id;
    private int Myid;
    /**
     * Holds the image URLs of the current request, each converted to a string. It is the data set
     * handed to FruitAdapter6 for rv1.
     */
    private ArrayList<String> Myapproverpslists = new ArrayList<String>();
    /**
     * loadData replaces this with the server's approver list; footlist receives copies of its
     * items for the rv2 adapter.
     */
    private List<OvertimeDetails6Bean.InfoBean.ApprovalIdBean> cateList = new ArrayList<OvertimeDetails6Bean.InfoBean.ApprovalIdBean>();
    private List<OvertimeDetails6Bean.InfoBean.ApprovalIdBean> footlist = new ArrayList<>();
    private LinearLayout ll_reason;
    /**
     * loadData replaces this with the server's CC list; Ccfootlist receives copies of its items
     * for the rv3 adapter.
     */
    private List<OvertimeDetails6Bean.InfoBean.CcUseridsBean> CccateList = new ArrayList<OvertimeDetails6Bean.InfoBean.CcUseridsBean>();
    private List<OvertimeDetails6Bean.InfoBean.CcUseridsBean> Ccfootlist = new ArrayList<>();

    private TextView tv1, tv2, tv3, tv4, tv5, tv6, tv7, tv8, tv9, tv10, tv11, tv13;
    private String TypeName;
    private RecyclerView rv3;
    private View view;
    private ImageView iv;

    /**
     * Opens ImageViewActivity for a tapped image, passing its URL under the extra key "orderId".
     * An empty or null URL does nothing.
     */
    FruitAdapter6.OnPlayClickListener onItemActionClick = new FruitAdapter6.OnPlayClickListener() {
        @Override
        public void onItemClick(int position, int role, String url) {
            if (!TextUtils.isEmpty(url)) {
                Intent intent = new Intent(ApplicationDetailsActivity.this, ImageViewActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("orderId", "" + url);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        }
    };

    @Override
    protected BasePresenter createPresenter() {
        // The presenter is a LoginPresenter; no method in this class calls it directly.
        return new LoginPresenter();
    }

    @Override
    public int bindLayout() {
        return R.layout.application_details_activity;
    }

    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    public View bindView() {
        return null;
    }

    /**
     * The back row closes the screen, ll1 urges and ll2 revokes. ll3 approves at once with status
     * 1 and no reason, while ll4 opens the reject dialog, whose confirm button sends status 2.
     */
    @Override
    public void widgetClick(View v) {

        switch (v.getId()) {

            case R.id.setting:

                finish();

                break;

            case R.id.ll1:

                urge();

                break;

            case R.id.ll2:


                revoke();

                break;

            case R.id.ll3:


                approve(1, "");

                break;

            case R.id.ll4:

                customDialog();
                break;


            default:
                break;
        }

    }

    @Override
    public void doBusiness(Context mContext) {

    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        gson = new Gson();
        perferncesUtils = new SharedPreferencesUtil(this);
        // 获取上一个Activity传递过来的信息
        Bundle extras = getIntent().getExtras();


        id = extras.getString("id");
        TypeName = extras.getString("typename");

        // Token and user values come from stored preferences with "" as the default. A missing
        // token is sent as "Bearer " followed by nothing.
        App_token = perferncesUtils.getValue("App_token", "");
        UserId = perferncesUtils.getValue("UserId", "");
        Username = perferncesUtils.getValue("Username", "");
        tv1 = findViewById(R.id.tv1);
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
        tv_reason = (TextView) findViewById(R.id.tv_reason);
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
        rv3 = findViewById(R.id.rv3);
        // This first manager is replaced two lines down. The anonymous manager that stays returns
        // false from canScrollVertically, so rv2 does not scroll on its own.
        rv2.setLayoutManager(new LinearLayoutManager(this));
        LinearLayoutManager manager = new LinearLayoutManager(ApplicationDetailsActivity.this) {

            @Override
            public boolean canScrollVertically() {

                //这里直接写false（禁用滑动）

                return false;

            }

        };
        rv2.setLayoutManager(manager);
        // Just as for rv2, this plain manager is replaced by one that does not scroll vertically.
        rv3.setLayoutManager(new LinearLayoutManager(this));
        LinearLayoutManager manager1 = new LinearLayoutManager(ApplicationDetailsActivity.this) {

            @Override
            public boolean canScrollVertically() {

                //这里直接写false（禁用滑动）

                return false;

            }

        };
        rv3.setLayoutManager(manager1);

        // 获取申请详细信息
        loadData();

    }

    @Override
    protected void HuaWeiVirtualButton() {

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // The details are requested again for the new id, which later urge, revoke and approve
        // requests use.
        id = intent.getStringExtra("id");

        // If the new intent has no "id" extra, id becomes null, and this log and the next request
        // send the text "null".
        Log.v("Nav_JumpID", id + "--------------------");
        loadData();
    }

    @Override
    public void setListener() {
        // Every row uses the activity as its listener, so taps go to widgetClick, which picks the
        // action by view id.
        setting.setOnClickListener(this);
        ll1.setOnClickListener(this);
        ll2.setOnClickListener(this);
        ll3.setOnClickListener(this);
        ll4.setOnClickListener(this);
    }

    /**
     * These lists are cleared first so a repeated load does not append the same images, approvers
     * and CC people twice.
     */
    private void loadData() {
        Myapproverpslists.clear();
        cateList.clear();
        footlist.clear();
        Ccfootlist.clear();
        Myapproverpidlist1.clear();


        // All four requests share the same form: a multipart POST with the bearer token header and
        // the id parameter. approve also sends status and jreason.
        PostRequest r1 = OkGo.<String>post("https://www.approval-service.example/api/applydetail")     // 请求方式和请求url
                .tag(this)                           // 请求的 tag, 主要用于取消对应的请求
                .headers("Authorization", "Bearer " + App_token)
                .params("id", "" + id)
                .isMultipart(true);         // 强制使用 multipart/form-data 表单上传
        r1.execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {


                Log.v("Dbg_image", s);
                // The reply is parsed into OvertimeDetails6Bean. The whole page is filled only
                // when the top-level status, turned into a string, equals "0".
                OvertimeDetails6Bean OvertimeDetailsBean = gson.fromJson(s, OvertimeDetails6Bean.class);
                String status2 = "" + OvertimeDetailsBean.getStatus();
                if (TextUtils.equals("0", status2 + "")) {
                    Reason = OvertimeDetailsBean.getInfo().getJreason();

                    // A null reason is not equal to "", so the row stays visible and the text view
                    // is set from null.
                    if (TextUtils.equals("", Reason)) {
                        ll_reason.setVisibility(View.GONE);
                    } else {
                        ll_reason.setVisibility(View.VISIBLE);
                        tv_reason.setText(Reason);
                    }


                    // The grid and adapter are set up only when there are images; otherwise rv1
                    // loses the adapter of an earlier load.
                    if (OvertimeDetailsBean.getInfo().getImg().size() > 0) {
                        for (int i = 0; i < OvertimeDetailsBean.getInfo().getImg().size(); i++) {

                            // Each image entry becomes a string by concatenation with "", so a
                            // null entry becomes the text "null".
                            Myapproverpslists.add("" + OvertimeDetailsBean.getInfo().getImg().get(i));
                        }


                        // 5个一行
                        layoutManager = new GridLayoutManager(ApplicationDetailsActivity.this, 5);
                        rv1.setLayoutManager(layoutManager);

                        int space = getResources().getDimensionPixelSize(R.dimen.text_sizes);

                        // The decoration is added on the first load with images only, so a
                        // reload for a new intent does not stack another.
                        if (rv1.getItemDecorationCount() == 0) {
                            // The decoration gets 2 as its spacing argument. The space value read
                            // just above is not passed to it.
                            rv1.addItemDecoration(new SpaceItemDecoration(ApplicationDetailsActivity.this, 2));
                        }
                        rv1.setHasFixedSize(true);

                        rv1.setNestedScrollingEnabled(false);


                        // A new adapter is created on every load and points at Myapproverpslists,
                        // which was cleared and refilled for this reply.
                        FruitAdapter6 adapter = new FruitAdapter6(Myapproverpslists, ApplicationDetailsActivity.this);
                        rv1.setAdapter(adapter);


                        adapter.notifyDataSetChanged();
                        // The listener is attached after the adapter is set, so taps on images
                        // open onItemActionClick's viewer.
                        adapter.setOnPlayClickListener(onItemActionClick);
                    } else {
                        rv1.setAdapter(null);
                    }


                    // The server list replaces the field. Its items are then copied into footlist,
                    // which the adapter shows, so the adapter never holds the parsed list itself.
                    cateList = OvertimeDetailsBean.getInfo().getApproval_id();
                    if (cateList.size() > 0) {

                        for (int i = 0; i < cateList.size(); i++) {

                            footlist.add(cateList.get(i));
                        }


                        AuditListAdapter15 gResultAdapter = new AuditListAdapter15(ApplicationDetailsActivity.this, footlist);
                        // Stable ids are turned on before the adapter is attached, which
                        // RecyclerView requires. Clearing the item animator stops change
                        // animations on rebinding.
                        gResultAdapter.setHasStableIds(true);
                        gResultAdapter.notifyDataSetChanged();
                        rv2.setAdapter(gResultAdapter);
                        rv2.setItemAnimator(null);
                    } else {
                        rv2.setAdapter(null);
                    }


                    // Ccfootlist, cleared before the request, gets a copy of the server's CC list.
                    CccateList = OvertimeDetailsBean.getInfo().getCc_userids();
                    if (CccateList.size() > 0) {
                        for (int i = 0; i < CccateList.size(); i++) {

                            Ccfootlist.add(CccateList.get(i));
                        }


                        // This works like the approver block, using AuditListAdapters7 for the CC
                        // people in rv3.
                        AuditListAdapters7 gResultAdapter = new AuditListAdapters7(ApplicationDetailsActivity.this, Ccfootlist);
                        gResultAdapter.setHasStableIds(true);
                        gResultAdapter.notifyDataSetChanged();
                        rv3.setAdapter(gResultAdapter);
                        rv3.setItemAnimator(null);
                    } else {
                        rv3.setAdapter(null);
                    }


                    // The server's numeric id is saved in Myid. The action requests still send the
                    // string id from the intent.
                    Myid = OvertimeDetailsBean.getInfo().getId();


                    tv1.setText("" + OvertimeDetailsBean.getInfo().getName());
                    tv4.setText("" + OvertimeDetailsBean.getInfo().getCreated_at());
                    tv7.setText("" + OvertimeDetailsBean.getInfo().getContent());
                    // tv4 and tv9 both show the creation time.
                    tv9.setText("" + OvertimeDetailsBean.getInfo().getCreated_at());


                    // The status is compared as text: "" + status turns 2 into "2". Status 0 gets
                    // its own block. The chain below starts at 1, so 0 matches no branch there and
                    // its settings stand.
                    int status = OvertimeDetailsBean.getInfo().getStatus();

                    // For status 0 the action rows are set visible first and then overwritten: ll1
                    // and ll2 end up shown only when is_del is nonzero, and ll3 and ll4 only when
                    // is_ok is nonzero.
                    if (TextUtils.equals("" + status, "0")) {
                        tv2.setText("审核中");
                        ll1.setVisibility(View.VISIBLE);
                        ll4.setVisibility(View.VISIBLE);
                        view.setVisibility(View.VISIBLE);
                        if (OvertimeDetailsBean.getInfo().getIs_del() == 0) {
                            ll1.setVisibility(View.GONE);
                            ll2.setVisibility(View.GONE);
                        } else {
                            ll1.setVisibility(View.VISIBLE);
                            ll2.setVisibility(View.VISIBLE);
                        }

                        if (OvertimeDetailsBean.getInfo().getIs_ok() == 0) {
                            ll3.setVisibility(View.GONE);
                            ll4.setVisibility(View.GONE);
                        } else {
                            ll3.setVisibility(View.VISIBLE);
                            ll4.setVisibility(View.VISIBLE);
                        }


                    }

                    // Status 1 shows the same label and uses the same is_del and is_ok rules as
                    // status 0.
                    if (TextUtils.equals("" + status, "1")) {
                        tv2.setText("审核中");
                        ll1.setVisibility(View.VISIBLE);
                        ll4.setVisibility(View.VISIBLE);
                        view.setVisibility(View.VISIBLE);
                        if (OvertimeDetailsBean.getInfo().getIs_del() == 0) {
                            ll1.setVisibility(View.GONE);
                            ll2.setVisibility(View.GONE);
                        } else {
                            ll1.setVisibility(View.VISIBLE);
                            ll2.setVisibility(View.VISIBLE);
                        }

                        if (OvertimeDetailsBean.getInfo().getIs_ok() == 0) {
                            ll3.setVisibility(View.GONE);
                            ll4.setVisibility(View.GONE);
                        } else {
                            ll3.setVisibility(View.VISIBLE);
                            ll4.setVisibility(View.VISIBLE);
                        }

                    } else if (TextUtils.equals("" + status, "2")) {
                        tv2.setText("已通过");

                        ll1.setVisibility(View.GONE);
                        ll2.setVisibility(View.GONE);
                        ll3.setVisibility(View.GONE);
                        ll4.setVisibility(View.GONE);
                        view.setVisibility(View.GONE);

                    } else if (TextUtils.equals("" + status, "3")) {
                        tv2.setText("已撤销");

                        ll1.setVisibility(View.GONE);
                        ll2.setVisibility(View.GONE);
                        ll3.setVisibility(View.GONE);
                        ll4.setVisibility(View.GONE);
                        view.setVisibility(View.GONE);

                    } else if (TextUtils.equals("" + status, "4")) {
                        tv2.setText("已拒绝");

                        ll1.setVisibility(View.GONE);
                        ll2.setVisibility(View.GONE);
                        ll3.setVisibility(View.GONE);
                        ll4.setVisibility(View.GONE);

                        view.setVisibility(View.GONE);
                    }


                    // The approver list is read a second time here, only to collect names. When it
                    // is empty, tv10 is not set, so it keeps whatever text it had before.
                    if (OvertimeDetailsBean.getInfo().getApproval_id().size() > 0) {
                        for (int i = 0; i < OvertimeDetailsBean.getInfo().getApproval_id().size(); i++) {

                            Myapproverpidlist1.add(OvertimeDetailsBean.getInfo().getApproval_id().get(i).getName());
                        }

                        // 审核人姓名以逗号拼接
                        tv10.setText("审核人-" + TextUtils.join(",", Myapproverpidlist1));
                    }

                    // The applicant line uses the same name as tv1, after the label prefix.
                    tv8.setText("申请人-" + OvertimeDetailsBean.getInfo().getName());


                } else if (TextUtils.equals("2009", status2 + "")) {
                    perferncesUtils.clearData();
                    startActivity(new Intent(ApplicationDetailsActivity.this, LogingActivity.class));
                    finish();
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                // A network or parse failure only logs and shows a toast with code 10033. The page
                // keeps its earlier contents or stays empty.
                super.onError(call, response, e);

                Log.v("Dbg_e", "" + e);
                Toast.makeText(ApplicationDetailsActivity.this, "接口异常,错误代码 10033!", Toast.LENGTH_SHORT).show();

            }

            @Override
            public void upProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
            }

        });
    }

    /**
     * Posts the id to ask the approvers for action. Reply 1021 shows the server message and closes
     * the screen, 1020 only shows it, and 2009 goes to login. Any other code gives no feedback.
     */
    private void urge() {
        PostRequest r1 = OkGo.<String>post("https://www.approval-service.example/api/applyrurge")     // 请求方式和请求url
                .tag(this)                           // 请求的 tag, 主要用于取消对应的请求
                .headers("Authorization", "Bearer " + App_token)
                .params("id", "" + id)
                .isMultipart(true);         // 强制使用 multipart/form-data 表单上传
        r1.execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {


                Log.v("Dbg_image", s);
                ApprovalBean ApprovalBean = gson.fromJson(s, ApprovalBean.class);
                String status4 = "" + ApprovalBean.getStatus();

                // status4 is already a string, so appending "" changes nothing; the comparison is
                // plain text equality.
                if (TextUtils.equals("1021", status4 + "")) {

                    Toast.makeText(ApplicationDetailsActivity.this, "" + ApprovalBean.getMsg(), Toast.LENGTH_SHORT).show();
                    finish();
                } else if (TextUtils.equals("1020", status4 + "")) {
                    Toast.makeText(ApplicationDetailsActivity.this, "" + ApprovalBean.getMsg(), Toast.LENGTH_SHORT).show();

                } else if (TextUtils.equals("2009", status4 + "")) {
                    perferncesUtils.clearData();
                    startActivity(new Intent(ApplicationDetailsActivity.this, LogingActivity.class));
                    finish();
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);

                Log.v("Dbg_e", "" + e);
                Toast.makeText(ApplicationDetailsActivity.this, "接口异常,错误代码 10034!", Toast.LENGTH_SHORT).show();

            }

            @Override
            public void upProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
            }

        });
    }

    /**
     * Posts the id to withdraw the request. Both 1023 and 1020 show the server message and close
     * the screen, and 2009 goes to login.
     */
    private void revoke() {
        PostRequest r1 = OkGo.<String>post("https://www.approval-service.example/api/applyrevoke")     // 请求方式和请求url
                .tag(this)                           // 请求的 tag, 主要用于取消对应的请求
                .headers("Authorization", "Bearer " + App_token)
                .params("id", "" + id)
                .isMultipart(true);         // 强制使用 multipart/form-data 表单上传
        r1.execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {


                Log.v("Dbg_image", s);
                ApprovalBean ApprovalBean = gson.fromJson(s, ApprovalBean.class);
                String status4 = "" + ApprovalBean.getStatus();

                if (TextUtils.equals("1023", status4 + "")) {
                    Toast.makeText(ApplicationDetailsActivity.this, "" + ApprovalBean.getMsg(), Toast.LENGTH_SHORT).show();
                    finish();
                } else if (TextUtils.equals("1020", status4 + "")) {
                    Toast.makeText(ApplicationDetailsActivity.this, "" + ApprovalBean.getMsg(), Toast.LENGTH_SHORT).show();
                    finish();
                } else if (TextUtils.equals("2009", status4 + "")) {
                    perferncesUtils.clearData();
                    startActivity(new Intent(ApplicationDetailsActivity.this, LogingActivity.class));
                    finish();
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);

                Log.v("Dbg_e", "" + e);
                Toast.makeText(ApplicationDetailsActivity.this, "接口异常,错误代码 10035!", Toast.LENGTH_SHORT).show();

            }

            @Override
            public void upProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
            }

        });
    }

    /**
     * status is 1 when sent from ll3 with an empty reason and 2 when sent from the reject dialog
     * with the typed reason. Codes 1030 and 1032 close the screen; 1023, 1020 and 1031 only show
     * the server message.
     */
    private void approve(int status, String reason) {
        // reason is prefixed with "", so a null reason would be sent as the text "null". Both
        // callers pass a non-null string.
        PostRequest r1 = OkGo.<String>post("https://www.approval-service.example/api/apprapply")     // 请求方式和请求url
                .tag(this)                           // 请求的 tag, 主要用于取消对应的请求
                .headers("Authorization", "Bearer " + App_token)
                .params("id", "" + id)
                .params("status", "" + status)
                .params("jreason", "" + reason)
                .isMultipart(true);         // 强制使用 multipart/form-data 表单上传
        r1.execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {


                Log.v("Dbg_image", s);
                // Only codes with a branch below give feedback. Any other code is ignored, and the
                // screen stays open without a message.
                ApprovalBean ApprovalBean = gson.fromJson(s, ApprovalBean.class);
                String status4 = "" + ApprovalBean.getStatus();
                if (TextUtils.equals("1023", status4 + "")) {
                    Toast.makeText(ApplicationDetailsActivity.this, "" + ApprovalBean.getMsg(), Toast.LENGTH_SHORT).show();
                } else if (TextUtils.equals("1020", status4 + "")) {
                    Toast.makeText(ApplicationDetailsActivity.this, "" + ApprovalBean.getMsg(), Toast.LENGTH_SHORT).show();
                } else if (TextUtils.equals("1030", status4 + "")) {
                    Toast.makeText(ApplicationDetailsActivity.this, "" + ApprovalBean.getMsg(), Toast.LENGTH_SHORT).show();
                    finish();
                } else if (TextUtils.equals("1031", status4 + "")) {
                    Toast.makeText(ApplicationDetailsActivity.this, "" + ApprovalBean.getMsg(), Toast.LENGTH_SHORT).show();
                } else if (TextUtils.equals("1032", status4 + "")) {
                    Toast.makeText(ApplicationDetailsActivity.this, "" + ApprovalBean.getMsg(), Toast.LENGTH_SHORT).show();
                    finish();
                } else if (TextUtils.equals("2009", status4 + "")) {
                    perferncesUtils.clearData();
                    startActivity(new Intent(ApplicationDetailsActivity.this, LogingActivity.class));
                    finish();
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);

                Log.v("Dbg_e", "" + e);
                // This failure toast uses code 10036, while the other requests use 10033, 10034
                // and 10035.
                Toast.makeText(ApplicationDetailsActivity.this, "服务器异常，错误代码 10036!", Toast.LENGTH_SHORT).show();

            }

            @Override
            public void upProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
            }

        });
    }

    /**
     * Builds and shows the reject dialog. Its EditText holds the reason, and the confirm button
     * sends approve with status 2 and that text.
     */
    private void customDialog() {
        final Dialog dialog = new Dialog(this, R.style.NormalDialogStyle);
        // Local view, tv1, tv2 and tv_reason shadow the fields of the same names. Inside this
        // method they refer to the dialog's own widgets, not the page's.
        View view = View.inflate(this, R.layout.dialog_normal, null);

        TextView tv1 = view.findViewById(R.id.cancel);
        TextView tv2 = view.findViewById(R.id.confirm);
        final EditText tv_reason = view.findViewById(R.id.tv1);
        dialog.setContentView(view);

        // Tapping outside the dialog dismisses it without sending anything, just like the cancel
        // button.
        dialog.setCanceledOnTouchOutside(true);

        //获取屏幕高度
        int screenHeight = ScreenSizeUtils.getInstance(this).getScreenHeight();

        // The minimum height is 23 percent of the screen height, e.g. 460 pixels on a
        // 2000-pixel-tall screen.
        int height = (int) (screenHeight * 0.23f);
        view.setMinimumHeight(height);

        //获取对话框当前的参值
        WindowManager.LayoutParams p = dialog.getWindow().getAttributes();

        //设置宽度
        p.width = (int) (ScreenSizeUtils.getInstance(this).getScreenWidth() * 0.75f);
        p.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        p.gravity = Gravity.CENTER;
        // The changed attributes only apply once they are written back to the dialog window.
        dialog.getWindow().setAttributes(p);


        tv1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        tv2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The dialog is closed before the request is sent. The reason is trimmed, e.g. "
                // late  " is sent as "late". An empty reason is sent as well.
                dialog.dismiss();
                approve(2, tv_reason.getText().toString().trim());
            }
        });
        // The dialog is shown only after its size, position and listeners are set.
        dialog.show();
    }

}
