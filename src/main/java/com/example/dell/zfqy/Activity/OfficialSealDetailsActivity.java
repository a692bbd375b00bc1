/*
 * Shows one seal-use application, loaded by the id in the launching Intent, and lets the user
 * urge, revoke, approve or reject it. initView finds the views and calls loadData, which fills the
 * text fields, the image grid and the approval list. It shows each action row only while the
 * record is still open and the matching flag allows it. The action rows and the reject dialog all
 * go through ActLogin, which posts to the named endpoint and closes the page on listed status
 * codes, and status 2009 from either request clears stored data and opens the login screen.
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.dell.zfqy.Adapter.AuditListAdapter11;
import com.example.dell.zfqy.Adapter.FruitAdapter4;
import com.example.dell.zfqy.Base.BaseActivityMvp;
import com.example.dell.zfqy.Base.BasePresenter;
import com.example.dell.zfqy.Bean.ApprovalBean;
import com.example.dell.zfqy.Bean.OfficialSealBean;
import com.example.dell.zfqy.Presenter.LoginPresenter;
import com.example.dell.zfqy.R;
import com.example.dell.zfqy.Utils.ScreenSizeUtils;
import com.example.dell.zfqy.Utils.SharedPreferencesUtil;
import com.example.dell.zfqy.Utils.SpaceItemDecoration;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 用章申请详情 (Bundle "id"): 申请人, 部门, 用章日期, 文件名称/份数/类型, 用章类型, 图片, 审核人;
 * 催批, 撤销, 同意, 拒绝. 写法照 ReserveFundDetailsActivity.
 */
public class OfficialSealDetailsActivity extends BaseActivityMvp {
    private Gson gson;
    /**
     * id identifies the record in every request; App_token is the bearer token for the
     * Authorization header.
     */
    private String id, App_token;
    private SharedPreferencesUtil perferncesUtils;
    private TextView tv1, tv2, tv3, tv4, tv5, tv6, tv7, tv8, tv9, tv_reason;
    private RecyclerView rv1, rv2;
    private RelativeLayout setting;
    private LinearLayout ll1, ll2, ll3, ll4, ll_reason;
    /**
     * Divider shown only while the application is still open.
     */
    private View view;

    @Override
    protected BasePresenter createPresenter() {
        return new LoginPresenter();
    }

    @Override
    protected void HuaWeiVirtualButton() {

    }

    @Override
    public int bindLayout() {
        return R.layout.officialseal_details_activity;
    }

    @Override
    public View bindView() {
        return null;
    }

    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    public void doBusiness(Context mContext) {

    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        gson = new Gson();
        perferncesUtils = new SharedPreferencesUtil(this);
        // The launching Intent must carry extras with an "id" string; with no extras at all,
        // getExtras() returns null and this line throws.
        id = getIntent().getExtras().getString("id");
        App_token = perferncesUtils.getValue("App_token", "");
        tv1 = (TextView) findViewById(R.id.tv1);
        tv2 = (TextView) findViewById(R.id.tv2);
        tv3 = (TextView) findViewById(R.id.tv3);
        tv4 = (TextView) findViewById(R.id.tv4);
        tv5 = (TextView) findViewById(R.id.tv5);
        tv6 = (TextView) findViewById(R.id.tv6);
        tv7 = (TextView) findViewById(R.id.tv7);
        tv8 = (TextView) findViewById(R.id.tv8);
        tv9 = (TextView) findViewById(R.id.tv9);
        tv_reason = (TextView) findViewById(R.id.tv_reason);
        ll1 = (LinearLayout) findViewById(R.id.ll1);
        ll2 = (LinearLayout) findViewById(R.id.ll2);
        ll3 = (LinearLayout) findViewById(R.id.ll3);
        ll4 = (LinearLayout) findViewById(R.id.ll4);
        ll_reason = (LinearLayout) findViewById(R.id.ll_reason);
        setting = (RelativeLayout) findViewById(R.id.setting);
        this.view = findViewById(R.id.view);
        rv1 = (RecyclerView) findViewById(R.id.rv1);
        rv2 = (RecyclerView) findViewById(R.id.rv2);
        rv1.setLayoutManager(new GridLayoutManager(this, 5));
        rv1.addItemDecoration(new SpaceItemDecoration(this, getResources().getDimensionPixelSize(R.dimen.text_sizes)));
        // Vertical scrolling is turned off for the approval list, so the list does not scroll on
        // its own.
        rv2.setLayoutManager(new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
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
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.setting:
                finish();
                break;
            // Urge and revoke send no status; only the listed code closes the page, e.g. 1021
            // after urging.
            case R.id.ll1://催批
                ActLogin("sealurge", null, "", "1021");
                break;
            case R.id.ll2://撤销
                ActLogin("sealrevoke", null, "", "1023");
                break;
            // Approve sends status 1 with an empty reason; reject goes through a dialog that sends
            // status 2 with the typed reason.
            case R.id.ll3://同意
                ActLogin("apprseal", "1", "", "1030,1032");
                break;
            case R.id.ll4://拒绝
                customDialog();
                break;
        }
    }

    private void loadData() {
        // Fetches the record by id: status 0 fills the screen, 2009 forces a new login, and other
        // statuses change nothing.
        OkGo.post("https://www.oa-server.example/api/sealdetail")
                .tag(this)
                .headers("Authorization", "Bearer " + App_token)
                .params("id", "" + id)
                .isMultipart(true)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Log.v("GZM_image", s);
                        OfficialSealBean bean = gson.fromJson(s, OfficialSealBean.class);
                        if (TextUtils.equals("0", bean.getStatus() + "")) {
                            OfficialSealBean.InfoBean info = bean.getInfo();
                            tv1.setText(info.getName() + "");
                            tv3.setText(info.getDepartment() + "");
                            tv4.setText(info.getCreated_at() + "");
                            tv5.setText(info.getSeal_date() + "");
                            tv6.setText(info.getFile_name() + "");
                            tv7.setText(info.getFile_count() + "");
                            tv8.setText(info.getFile_type() + "");
                            tv9.setText(info.getSeal_type() + "");
                            // The reason row is hidden when the reason is null or empty.
                            if (TextUtils.isEmpty(info.getReason())) {
                                ll_reason.setVisibility(View.GONE);
                            } else {
                                ll_reason.setVisibility(View.VISIBLE);
                                tv_reason.setText(info.getReason());
                            }
                            // The image adapter is set only when there are images, so an empty
                            // list leaves rv1 without an adapter.
                            if (info.getImg().size() > 0) {
                                FruitAdapter4 adapter = new FruitAdapter4(new ArrayList<>(info.getImg()), OfficialSealDetailsActivity.this);
                                adapter.setOnPlayClickListener(onItemActionClick);
                                rv1.setAdapter(adapter);
                            }
                            AuditListAdapter11 auditListAdapter11 = new AuditListAdapter11(OfficialSealDetailsActivity.this, info.getAppr_id());
                            // Stable ids must be set before setAdapter, because RecyclerView
                            // rejects the change once the adapter has registered observers.
                            auditListAdapter11.setHasStableIds(true);
                            rv2.setAdapter(auditListAdapter11);
                            // With no item animator, rows appear without change animations.
                            rv2.setItemAnimator(null);
                            int status = info.getStatus();
                            // Maps the record status to a label: 0 and 1 both read 审核中, 2 reads
                            // 已通过, 3 已撤销 and 4 已拒绝; any other value leaves tv2 as it was.
                            String[] labels = {"审核中", "审核中", "已通过", "已撤销", "已拒绝"};
                            if (status >= 0 && status < labels.length) {
                                tv2.setText(labels[status]);
                            }
                            // Only statuses 0 and 1 count as open; e.g. status 2 hides all four
                            // action rows and the divider.
                            boolean open = status == 0 || status == 1;
                            // Urge and revoke need is_del to be non-zero, approve and reject need
                            // is_ok to be non-zero, and each row shows only while the record is
                            // open.
                            ll1.setVisibility(open && info.getIs_del() != 0 ? View.VISIBLE : View.GONE);
                            ll2.setVisibility(open && info.getIs_del() != 0 ? View.VISIBLE : View.GONE);
                            ll3.setVisibility(open && info.getIs_ok() != 0 ? View.VISIBLE : View.GONE);
                            ll4.setVisibility(open && info.getIs_ok() != 0 ? View.VISIBLE : View.GONE);
                            view.setVisibility(open ? View.VISIBLE : View.GONE);
                        } else if (TextUtils.equals("2009", bean.getStatus() + "")) {
                            perferncesUtils.clearData();
                            startActivity(new Intent(OfficialSealDetailsActivity.this, LogingActivity.class));
                            finish();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        Toast.makeText(OfficialSealDetailsActivity.this, "接口异常,服务器崩溃！" + e, Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * 催批, 撤销, 审批: 提示服务器的消息; finishCodes 里的状态关闭页面, 2009 重新登录
     */
    private void ActLogin(String api, String status, String reason, final String finishCodes) {
        // api is appended to the base path, e.g. sealurge or apprseal; status and reason are sent
        // as given.
        OkGo.post("https://www.oa-server.example/api/" + api)
                .tag(this)
                .headers("Authorization", "Bearer " + App_token)
                .params("id", "" + id)
                .params("status", status)
                .params("reason", reason)
                .isMultipart(true)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Log.v("GZM_image", s);
                        ApprovalBean approvalBean = gson.fromJson(s, ApprovalBean.class);
                        // The status is compared as text so it can be matched against the comma
                        // list in finishCodes.
                        String code = approvalBean.getStatus() + "";
                        if (TextUtils.equals("2009", code)) {
                            perferncesUtils.clearData();
                            startActivity(new Intent(OfficialSealDetailsActivity.this, LogingActivity.class));
                            finish();
                        } else if (approvalBean.getMsg() != null) {
                            Toast.makeText(OfficialSealDetailsActivity.this, approvalBean.getMsg() + "", Toast.LENGTH_SHORT).show();
                            // Plain substring test: code 1032 is in "1030,1032" and closes the
                            // page, while 1000 is not and leaves it open.
                            if (finishCodes.contains(code)) {
                                finish();
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        Toast.makeText(OfficialSealDetailsActivity.this, "接口异常,服务器崩溃！" + e, Toast.LENGTH_SHORT).show();
                    }
                });
    }

    private void customDialog() {
        // Reject dialog; the local view and tv_reason belong to the dialog, not to the activity
        // fields of the same names.
        final Dialog dialog = new Dialog(this, R.style.NormalDialogStyle);
        View view = View.inflate(this, R.layout.dialog_normal, null);
        final EditText tv_reason = (EditText) view.findViewById(R.id.tv1);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(true);
        // Sized from the screen: at least 23% of its height and 75% of its width, centred; e.g. a
        // 1080-pixel-wide screen gives an 810-pixel-wide dialog.
        view.setMinimumHeight((int) (ScreenSizeUtils.getInstance(this).getScreenHeight() * 0.23f));
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams params = dialogWindow.getAttributes();
        params.width = (int) (ScreenSizeUtils.getInstance(this).getScreenWidth() * 0.75f);
        params.gravity = Gravity.CENTER;
        dialogWindow.setAttributes(params);
        view.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        view.findViewById(R.id.confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The reason is sent trimmed as typed, even when empty, with status 2 and the same
                // closing codes as approval.
                dialog.dismiss();
                ActLogin("apprseal", "2", tv_reason.getText().toString().trim(), "1030,1032");
            }
        });
        dialog.show();
    }

    /**
     * Created with the activity, so it is ready when loadData attaches the image adapter.
     */
    FruitAdapter4.OnPlayClickListener onItemActionClick = new FruitAdapter4.OnPlayClickListener() {
        @Override
        public void onItemClick(int position, int p01, String url) {
            // Taps on images without a url are ignored; otherwise the url goes to
            // ImageViewActivity under the key orderId.
            if (!TextUtils.isEmpty(url)) {
                Intent intent = new Intent(OfficialSealDetailsActivity.this, ImageViewActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("orderId", "" + url);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        }
    };
}
