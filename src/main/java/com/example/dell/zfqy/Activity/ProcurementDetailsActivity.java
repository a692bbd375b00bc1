/*
 * Loads one purchase request by posting its id with the saved bearer token, then fills the text
 * views, the approval-chain list and the cc names. It shows or hides the action rows from the
 * request's status and its is_del and is_ok flags. All four actions go through Send, which posts
 * to the named endpoint and adds status and reason only for approve and reject; reject first
 * collects a reason in customDialog. A server status of 2009 on any call clears local storage,
 * opens login and closes this screen. id and App_token are read in initView before loadData, and
 * every request reuses them.
 */
package com.example.dell.zfqy.Activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.dell.zfqy.Adapter.AuditListAdapter;
import com.example.dell.zfqy.Base.BaseActivityMvp;
import com.example.dell.zfqy.Base.BasePresenter;
import com.example.dell.zfqy.Bean.ApprovalBean;
import com.example.dell.zfqy.Bean.ProcurementDetails1Bean;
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
 * 采购详情 (Bundle "id"): 催批, 撤销, 同意, 拒绝; 写法同报销详情 (ReimbursementDetailsActivity)
 */
public class ProcurementDetailsActivity extends BaseActivityMvp {
    private RelativeLayout setting;
    private LinearLayout ll1, ll2, ll3, ll4, ll_reason;
    private TextView tv1, tv2, tv3, tv4, tv5, tv6, tv7, tv8, tv9, tv10, tv_reason;
    private RecyclerView rv2;
    private View view;
    private Gson gson;
    private SharedPreferencesUtil perferncesUtils;
    private String App_token, id;

    @Override
    public int bindLayout() {
        return R.layout.procurement_details_activity;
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
    protected void initView(View contentView, Bundle savedInstanceState) {
        gson = new Gson();
        perferncesUtils = new SharedPreferencesUtil(this);
        // getExtras() returns null when the intent carries no extras, so this screen must be
        // started with a Bundle holding "id".
        id = getIntent().getExtras().getString("id");
        App_token = perferncesUtils.getValue("App_token", "");
        setting = findViewById(R.id.setting);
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
        tv_reason = findViewById(R.id.tv_reason);
        ll1 = findViewById(R.id.ll1);
        ll2 = findViewById(R.id.ll2);
        ll3 = findViewById(R.id.ll3);
        ll4 = findViewById(R.id.ll4);
        ll_reason = findViewById(R.id.ll_reason);
        view = findViewById(R.id.view);
        rv2 = findViewById(R.id.rv2);
        // This layout manager reports that it cannot scroll vertically, so the approval list never
        // scrolls by itself.
        rv2.setLayoutManager(new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        // Called after every view is found, because the response callback writes straight into
        // them.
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

    @Override
    public void doBusiness(Context mContext) {
    }

    @Override
    protected void HuaWeiVirtualButton() {
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.setting:
                finish();
                break;
            case R.id.ll1://催批
                // Status 0 means no status or reason is posted. The screen closes only when the
                // server answers 1021.
                Send("purchaseurge", 0, "", 1021);
                break;
            case R.id.ll2://撤销
                // Closes only on 1023; any other recognized code just shows the server message.
                Send("purchaserevoke", 0, "", 1023);
                break;
            case R.id.ll3://同意
                // Approve posts status 1 and closes on any of 1030, 1031 or 1032.
                Send("apprpurchase", 1, "", 1030, 1031, 1032);
                break;
            case R.id.ll4://拒绝
                customDialog();
                break;
        }
    }

    /**
     * Shared by both callbacks for status 2009. It wipes all stored values, including the token,
     * before opening login, so the next screen starts signed out.
     */
    private void relogin() {
        perferncesUtils.clearData(); //清空本地存储
        startActivity(new Intent(this, LogingActivity.class));
        finish();
    }

    private void loadData() {
        OkGo.post("https://www.oa-server.example/api/purchasedetail")
                .tag(this)
                .headers("Authorization", "Bearer " + App_token)
                .params("id", "" + id)
                .isMultipart(true).execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                ProcurementDetails1Bean bean = gson.fromJson(s, ProcurementDetails1Bean.class);
                // 2009 is tested before the generic non-zero check so that an expired session
                // leads to login instead of being silently ignored.
                if (bean.getStatus() == 2009) {
                    relogin();
                    return;
                }
                if (bean.getStatus() != 0) {
                    return;
                }
                ProcurementDetails1Bean.InfoBean info = bean.getInfo();
                tv1.setText("申请人-" + info.getName());
                tv8.setText("" + info.getDepartment());
                tv2.setText("采购类型:" + info.getType_name());
                tv3.setText("" + info.getPurchase_goods());
                tv4.setText(info.getPurchase_price() + "元");
                tv5.setText("" + info.getPurchase_time());
                tv6.setText("" + info.getPurchase_reason());
                tv7.setText("" + info.getCreated_at());
                if (TextUtils.isEmpty(info.getReason())) {
                    ll_reason.setVisibility(View.GONE);
                } else {
                    ll_reason.setVisibility(View.VISIBLE);
                    tv_reason.setText(info.getReason());
                }
                // The approval entries are copied into a new list before they are handed to the
                // adapter. The same entry type is used for the cc users below.
                List<ProcurementDetails1Bean.InfoBean.ApprovalIdBean> footlist = new ArrayList<>(info.getApproval_id());
                AuditListAdapter adapt = new AuditListAdapter(ProcurementDetailsActivity.this, footlist);
                adapt.setHasStableIds(true);
                rv2.setAdapter(adapt);
                List<String> cc = new ArrayList<>();
                for (ProcurementDetails1Bean.InfoBean.ApprovalIdBean c : info.getCc_userids()) {
                    cc.add(c.getName());
                }
                // The names are joined with commas, for example "A,B". An empty cc list leaves
                // only the "抄送人-" prefix.
                tv9.setText("抄送人-" + TextUtils.join(",", cc));
                // The status indexes this table directly. For example, 2 gives "已通过" and 4 gives
                // "已拒绝", while -1 or 5 fall outside the range and give an empty label.
                String[] labels = {"审核中", "审核中", "已通过", "已撤销", "已拒绝"};
                // Status 0 and 1 both count as still under review; only then can any action row
                // appear.
                boolean open = info.getStatus() <= 1;
                tv10.setText(info.getStatus() >= 0 && info.getStatus() < labels.length ? labels[info.getStatus()] : "");
                // Urge and revoke show or hide together on is_del, and approve and reject together
                // on is_ok. For example, with status 2 all four rows and the divider view are
                // hidden whatever the flags are.
                ll1.setVisibility(open && info.getIs_del() != 0 ? View.VISIBLE : View.GONE);
                ll2.setVisibility(ll1.getVisibility());
                ll3.setVisibility(open && info.getIs_ok() != 0 ? View.VISIBLE : View.GONE);
                ll4.setVisibility(ll3.getVisibility());
                view.setVisibility(open ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                Toast.makeText(ProcurementDetailsActivity.this, "服务器崩溃，错误代码 10045!", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 催批, 撤销, 同意/拒绝 (status 1/2 with the reason): shows the server's message; closes on the codes given
     */
    private void Send(String api, int status, String reason, final int... finishOn) {
        // Every action posts the record id with the bearer token to the endpoint named by api.
        PostRequest post = OkGo.post("https://www.oa-server.example/api/" + api)
                .tag(this)
                .headers("Authorization", "Bearer " + App_token)
                .params("id", "" + id)
                .isMultipart(true);
        // Only approve (1) and reject (2) pass a positive status, so only they send status and
        // reason fields.
        if (status > 0) {
            post.params("status", "" + status).params("reason", reason);
        }
        post.execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                ApprovalBean approvalBean = gson.fromJson(s, ApprovalBean.class);
                int code = approvalBean.getStatus();
                if (code == 2009) {
                    relogin();
                } else if (code == 1020 || code == 1021 || code == 1023 || code >= 1030 && code <= 1032) {
                    Toast.makeText(ProcurementDetailsActivity.this, "" + approvalBean.getMsg(), Toast.LENGTH_SHORT).show();
                    // The screen closes only if the returned code is one that the caller listed.
                    // For example, revoke answered with 1021 shows the message and stays open.
                    for (int f : finishOn) {
                        if (f == code) {
                            finish();
                        }
                    }
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                Toast.makeText(ProcurementDetailsActivity.this, "服务器崩溃，错误代码 10046!", Toast.LENGTH_SHORT).show();
            }
        });
    }

    //拒绝理由
    private void customDialog() {
        // The reject dialog: the reason is entered here, and Send is called only from the confirm
        // button.
        final Dialog dialog = new Dialog(this, R.style.NormalDialogStyle);
        View inflate = View.inflate(this, R.layout.dialog_normal, null);
        // This local EditText has the same name as the tv_reason field; inside this method it
        // refers to the dialog's input, not to the detail view.
        final EditText tv_reason = inflate.findViewById(R.id.tv1);
        dialog.setContentView(inflate);
        dialog.setCanceledOnTouchOutside(true);
        // The dialog content is at least 23% of the screen height and its window is 75% of the
        // screen width. For example, on a 1080×1920 screen that is a minimum of 441 px high and
        // 810 px wide.
        inflate.setMinimumHeight((int) (ScreenSizeUtils.getInstance(this).getScreenHeight() * 0.23f));
        WindowManager.LayoutParams wl = dialog.getWindow().getAttributes();
        wl.width = (int) (ScreenSizeUtils.getInstance(this).getScreenWidth() * 0.75f);
        wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
        wl.gravity = Gravity.CENTER;
        dialog.getWindow().setAttributes(wl);
        inflate.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        inflate.findViewById(R.id.confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes first; then the trimmed reason, which may be empty, is posted
                // with status 2.
                dialog.dismiss();
                Send("apprpurchase", 2, tv_reason.getText().toString().trim(), 1030, 1031, 1032);
            }
        });
        dialog.show();
    }
}
