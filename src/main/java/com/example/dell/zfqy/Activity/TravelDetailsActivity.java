/*
 * Shows one business-trip request, identified by the "id" extra, and lets the user act on it.
 * initView sets up an image grid and a non-scrolling approver list, then loadData fills the text
 * fields, images and approval steps, and decides which action rows to show from the request status
 * and the is_del and is_ok flags. Each action row calls act, which posts the same id to a named
 * endpoint under HOST; the reject row first opens customDialog to collect a reason. A 2009 status
 * from either request goes through logout.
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
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.example.dell.zfqy.Adapter.AuditListAdapter1;
import com.example.dell.zfqy.Adapter.FruitAdapter4;
import com.example.dell.zfqy.Base.BaseActivityMvp;
import com.example.dell.zfqy.Base.BasePresenter;
import com.example.dell.zfqy.Bean.ApprovalBean;
import com.example.dell.zfqy.Bean.TraveDtaeBean;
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
 * 出差详情 (Bundle "id"): 查看, 催办, 撤销, 同意, 拒绝 (填写理由)
 */
public class TravelDetailsActivity extends BaseActivityMvp {
    /**
     * Every endpoint name used by loadData and act is appended to this base.
     */
    private static final String HOST = "https://www.travel-service.example/api/";
    /**
     * Indexed by the request's status code: 0 and 1 both read "审核中", 2 "已通过", 3 "已撤销", 4 "已拒绝".
     */
    private static final String[] STATUS = {"审核中", "审核中", "已通过", "已撤销", "已拒绝"};
    private SharedPreferencesUtil perferncesUtils;
    private Gson gson = new Gson();
    private String App_token, id;
    private RecyclerView rv1, rv2;

    @Override
    protected BasePresenter createPresenter() {
        return new LoginPresenter();
    }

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
    protected void initView(View view, Bundle savedInstanceState) {
        perferncesUtils = new SharedPreferencesUtil(this);
        App_token = perferncesUtils.getValue("App_token", "");
        // The id comes from the intent extra and is sent as a string with every request.
        id = getIntent().getStringExtra("id");
        text(R.id.tv, "出差详情");
        rv1 = findViewById(R.id.rv1);
        rv2 = findViewById(R.id.rv2);
        rv1.setLayoutManager(new GridLayoutManager(this, 5));
        rv1.addItemDecoration(new SpaceItemDecoration(this, getResources().getDimensionPixelSize(R.dimen.text_sizes)));
        // Vertical scrolling is turned off, so the approval-step list does not scroll on its own.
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
        // The page's back button and all four action rows share this activity as their click
        // listener.
        for (int v : new int[]{R.id.setting, R.id.ll1, R.id.ll2, R.id.ll3, R.id.ll4}) findViewById(v).setOnClickListener(this);
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.ll1:
                act("travelurge", null, null);//催办
                break;
            case R.id.ll2:
                act("travelrevoke", null, null);//撤销
                break;
            case R.id.ll3:
                // Approval sends status "1" with an empty reason; urge and revoke send both fields
                // as null.
                act("apprtravel", "1", "");//同意
                break;
            case R.id.ll4:
                customDialog();//拒绝
                break;
            case R.id.setting:
                finish();
                break;
        }
    }

    /**
     * Looks up a TextView by id and sets its text.
     */
    private void text(int viewId, String s) {
        ((TextView) findViewById(viewId)).setText(s);
    }

    /**
     * Applies one visibility value to each listed view id.
     */
    private void show(int visibility, int... ids) {
        for (int v : ids) findViewById(v).setVisibility(visibility);
    }

    private void loadData() {
        OkGo.post(HOST + "traveldetail")
                .tag(this)
                .headers("Authorization", "Bearer " + App_token)
                .params("id", id + "")
                .isMultipart(true)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        TraveDtaeBean bean = gson.fromJson(s, TraveDtaeBean.class);
                        // 2009 logs out; only status 0 fills the page, and any other status leaves
                        // it unfilled.
                        if (bean.getStatus() == 2009) {
                            logout();
                        } else if (bean.getStatus() == 0) {
                            TraveDtaeBean.InfoBean info = bean.getInfo();
                            text(R.id.tv1, info.getName());
                            text(R.id.tv3, info.getDepartment());
                            text(R.id.tv4, info.getStart_time());
                            text(R.id.tv5, info.getEnd_time());
                            text(R.id.tv6, info.getDuration());
                            text(R.id.tv7, info.getAddress());
                            text(R.id.tv8, "申请人-" + info.getName());
                            text(R.id.tv9, info.getReason());
                            text(R.id.tv10, info.getCreated_at());
                            ArrayList<String> names = new ArrayList<>();
                            // The approvers' names are joined with commas, for example "审核人-A,B".
                            for (TraveDtaeBean.InfoBean.ApprovalIdBean a : info.getApproval_id()) names.add(a.getName());
                            text(R.id.tv11, "审核人-" + TextUtils.join(",", names));
                            text(R.id.tv_reason, info.getJreason());
                            // The rejection-reason row is hidden when the reason is empty or null.
                            show(TextUtils.isEmpty(info.getJreason()) ? View.GONE : View.VISIBLE, R.id.ll_reason);
                            // A tapped image's url is passed to ImageViewActivity as "orderId".
                            FruitAdapter4 images = new FruitAdapter4(new ArrayList<>(info.getImg()), TravelDetailsActivity.this);
                            images.setOnPlayClickListener(new FruitAdapter4.OnPlayClickListener() {
                                @Override
                                public void onItemClick(int voice, int position, String url) {
                                    Intent aty = new Intent(TravelDetailsActivity.this, ImageViewActivity.class);
                                    aty.putExtra("orderId", url);
                                    startActivity(aty);
                                }
                            });
                            rv1.setAdapter(images);
                            // The same approval_id list that supplied the names above drives the
                            // step list.
                            AuditListAdapter1 steps = new AuditListAdapter1(TravelDetailsActivity.this, info.getApproval_id());
                            steps.setHasStableIds(true);
                            rv2.setAdapter(steps);
                            // 审核中: 申请人可催办、撤销 (is_del), 当前审批人可同意、拒绝 (is_ok); 其余状态没有操作
                            int status = info.getStatus();
                            // Out-of-range codes such as 7 or -1 leave the status label blank
                            // instead of indexing past the array.
                            text(R.id.tv2, status >= 0 && status < STATUS.length ? STATUS[status] : "");
                            // Codes 0 and 1, and any negative code, count as open and show the
                            // divider view; 2 and above hide every action row.
                            boolean open = status <= 1;
                            show(open ? View.VISIBLE : View.GONE, R.id.view);
                            // Urge and revoke need an open request and a non-zero is_del; approve
                            // and reject, on the next line, need an open request and a non-zero
                            // is_ok.
                            show(open && info.getIs_del() != 0 ? View.VISIBLE : View.GONE, R.id.ll1, R.id.ll2);
                            show(open && info.getIs_ok() != 0 ? View.VISIBLE : View.GONE, R.id.ll3, R.id.ll4);
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        Toast.makeText(TravelDetailsActivity.this, "服务器崩溃，接口异常！", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /** 催办 (1021)、撤销 (1023)、审批 (status 1 同意 / 2 拒绝: 1030, 1032) 成功后离开; 其余提示后留下 */
    private void act(String name, String status, String jreason) {
        // The endpoint is chosen by name; status and jreason are null for urge and revoke, and
        // carry the decision and reason for approval.
        OkGo.post(HOST + name)
                .tag(this)
                .headers("Authorization", "Bearer " + App_token)
                .params("id", id + "")
                .params("status", status)
                .params("jreason", jreason)
                .isMultipart(true)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        ApprovalBean bean = gson.fromJson(s, ApprovalBean.class);
                        // 2009 logs out before any message is shown; every other status shows the
                        // server message.
                        int st = bean.getStatus();
                        if (st == 2009) {
                            logout();
                            return;
                        }
                        Toast.makeText(TravelDetailsActivity.this, bean.getMsg() + "", Toast.LENGTH_SHORT).show();
                        // && binds tighter than ||, so 1021, 1030 and 1032 always close the page,
                        // while 1023 closes it only when status is null, as it is for urge and
                        // revoke; any other code keeps the page open.
                        if (st == 1021 || st == 1030 || st == 1032 || st == 1023 && status == null) finish();
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        Toast.makeText(TravelDetailsActivity.this, "服务器崩溃，接口异常！", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Clears stored preferences, token included, opens the login page and closes this one.
     */
    private void logout() {
        perferncesUtils.clearData();
        startActivity(new Intent(this, LogingActivity.class));
        finish();
    }

    /**
     * The reject dialog sizes itself from the screen: 75% of the width, so a 1080 px screen gives
     * 810 px, and at least 23% of the height.
     */
    private void customDialog() {
        final Dialog dialog = new Dialog(this, R.style.NormalDialogStyle);
        View inflate = View.inflate(this, R.layout.dialog_normal, null);
        final EditText reason = inflate.findViewById(R.id.tv1);
        dialog.setContentView(inflate);
        dialog.setCanceledOnTouchOutside(true);
        inflate.setMinimumHeight((int) (ScreenSizeUtils.getInstance(this).getScreenHeight() * 0.23f));
        dialog.getWindow().setLayout((int) (ScreenSizeUtils.getInstance(this).getScreenWidth() * 0.75f),
                android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
        inflate.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        inflate.findViewById(R.id.confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirm closes the dialog and sends a rejection with status "2" and the trimmed
                // reason, which may be empty.
                dialog.dismiss();
                act("apprtravel", "2", reason.getText().toString().trim());
            }
        });
        dialog.show();
    }

    @Override
    protected void HuaWeiVirtualButton() {
    }

    @Override
    public void doBusiness(Context mContext) {
    }
}
