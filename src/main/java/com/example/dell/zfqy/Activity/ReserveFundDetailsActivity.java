/*
 * Shows one reserve-fund request fetched from the backend by id, and lets the user act on it by
 * urging, revoking, approving, or submitting status 2 with a typed reason. initView reads the id
 * from the intent and the token from SharedPreferencesUtil, sets up two non-scrolling lists, and
 * calls loadData. The detail response fills the text views and the approver and cc lists, and
 * shows or hides the action rows based on the record status and the is_del and is_ok flags. Clicks
 * go through widgetClick to the action methods; each POSTs the same id with a bearer token. A 2009
 * status from any endpoint clears stored preferences and opens LogingActivity.
 */
package com.example.dell.zfqy.Activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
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

import com.example.dell.zfqy.Adapter.AuditListAdapter13;
import com.example.dell.zfqy.Adapter.AuditListAdapters6;
import com.example.dell.zfqy.Adapter.FruitAdapter4;
import com.example.dell.zfqy.Base.BaseActivityMvp;
import com.example.dell.zfqy.Base.BasePresenter;
import com.example.dell.zfqy.Bean.ApprovalBean;
import com.example.dell.zfqy.Bean.ReserveFundBean;
import com.example.dell.zfqy.Presenter.LoginPresenter;
import com.example.dell.zfqy.R;
import com.example.dell.zfqy.Utils.LoadingDialog;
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
 * The id, token and view references are fields shared by the load, the action requests and the
 * dialog. Every network callback writes to these views, so they must be bound in initView before
 * any request is sent.
 */
public class ReserveFundDetailsActivity extends BaseActivityMvp {
    private Gson gson;
    /**
     * Record id taken from the "id" extra, sent as the id parameter of every request, and replaced
     * when onNewIntent delivers a new extra.
     */
    private String id;
    private String Username;
    private String App_token;
    private SharedPreferencesUtil perferncesUtils;
    private ImageView iv;
    private TextView tv1;
    private TextView tv2;
    private TextView tv3;
    private TextView tv4;
    private TextView tv5;
    private TextView tv6;
    private TextView tv19;
    private TextView tv_reason;
    private RecyclerView rv1;
    private RecyclerView rv2;
    private RecyclerView rv3;
    private RelativeLayout setting;
    private LinearLayout ll1;
    private LinearLayout ll2;
    private LinearLayout ll3;
    private LinearLayout ll4;
    private LinearLayout ll_reason;
    /**
     * Reason text from the last detail response, used to decide whether the reason row is shown.
     */
    private String Reason;
    /**
     * Holds the layout view with id "view", which is shown alongside the action rows while a
     * record is under review and hidden once it is finished.
     */
    private View view;
    private LoadingDialog loadingDialog;
    private String UserId;
    /**
     * Server-side id of the loaded record, copied from info.id on a successful detail load.
     */
    private int Myid;
    private ArrayList<String> Myapproverpidlist1 = new ArrayList<>();
    private ArrayList<String> Myapproverpidlist2 = new ArrayList<>();
    private ArrayList<String> Myapproverpslists = new ArrayList<>();
    /**
     * cateList and CccateList are replaced by the lists from each response, while footlist and
     * Ccfootlist are the lists handed to the adapters and are appended to. loadData clears all
     * four first, so a second load does not duplicate rows.
     */
    private List<ReserveFundBean.InfoBean.ApprIdBean> cateList = new ArrayList<>();
    private List<ReserveFundBean.InfoBean.ApprIdBean> footlist = new ArrayList<>();
    private List<ReserveFundBean.InfoBean.CcUsersidBean> CccateList = new ArrayList<>();
    private ArrayList<ReserveFundBean.InfoBean.CcUsersidBean> Ccfootlist = new ArrayList<>();
    private String TypeName;
    private String FileUrl;

    @Override
    protected BasePresenter createPresenter() {
        return new LoginPresenter();
    }

    @Override
    protected void HuaWeiVirtualButton() {

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        id = intent.getStringExtra("id");
        Log.v("Rei_JumpID", id + "--------------------");
    }

    @Override
    public int bindLayout() {
        return R.layout.reservefund_details_activity;
    }

    @Override
    public View bindView() {
        return null;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        gson = new Gson();
        perferncesUtils = new SharedPreferencesUtil(this);
        Bundle Extras = getIntent().getExtras();
        id = Extras.getString("id");
        TypeName = Extras.getString("typename");
        App_token = perferncesUtils.getValue("App_token", "");
        UserId = perferncesUtils.getValue("UserId", "");
        Username = perferncesUtils.getValue("Username", "");
        tv1 = findViewById(R.id.tv1);
        tv2 = findViewById(R.id.tv2);
        tv3 = findViewById(R.id.tv3);
        tv4 = findViewById(R.id.tv4);
        tv5 = findViewById(R.id.tv5);
        tv6 = findViewById(R.id.tv6);
        tv_reason = (TextView) findViewById(R.id.tv_reason);
        ll1 = findViewById(R.id.ll1);
        ll2 = findViewById(R.id.ll2);
        ll3 = findViewById(R.id.ll3);
        ll4 = findViewById(R.id.ll4);
        ll_reason = findViewById(R.id.ll_reason);
        setting = findViewById(R.id.setting);
        iv = findViewById(R.id.iv);
        this.view = findViewById(R.id.view);
        rv2 = findViewById(R.id.rv2);
        rv3 = findViewById(R.id.rv3);
        loadingDialog = new LoadingDialog(this, "文件解析中...", R.mipmap.ic_dialog_loading);

        // Layout managers must be set before loadData, so the lists can lay out as soon as its
        // callback attaches adapters.
        SetRvView();
        loadData();
    }

    /**
     * Each list first gets a plain LinearLayoutManager, which is immediately replaced by one whose
     * canScrollVertically returns false. Only the second manager stays in effect, so neither list
     * scrolls by itself.
     */
    private void SetRvView() {
        rv2.setLayoutManager(new LinearLayoutManager(this));
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        rv2.setLayoutManager(linearLayoutManager);
        rv3.setLayoutManager(new LinearLayoutManager(this));
        LinearLayoutManager Linear = new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        rv3.setLayoutManager(Linear);
    }

    @Override
    public void initParms(Bundle parms) {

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
     * Requests the record details and redraws the screen from the reply. The lists are cleared
     * first because the adapter lists are filled by appending.
     */
    private void loadData() {
        Myapproverpslists.clear();
        cateList.clear();
        footlist.clear();
        CccateList.clear();
        Ccfootlist.clear();
        // The request is tagged with the activity, sends the token as a bearer Authorization
        // header, and sends the id as a string form field.
        OkGo.<String>post("https://www.backend.example/api/reservedetail")
                .tag(this)
                .headers("Authorization", "Bearer " + App_token)
                .params("id", "" + id)
                .isMultipart(true)      // 强制使用 multipart/form-data 表单上传
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Log.v("GZM_image", s);
                        // The top-level status is compared as a string, so the check works
                        // whatever type getStatus returns; for example, 0 becomes "0". Any status
                        // other than "0" or "2009" leaves the screen unchanged.
                        ReserveFundBean reserveFundBean = gson.fromJson(s, ReserveFundBean.class);
                        if (TextUtils.equals("0", reserveFundBean.getStatus() + "")) {
                            Myid = reserveFundBean.getInfo().getId();
                            tv1.setText(reserveFundBean.getInfo().getUser_name() + "");
                            tv3.setText(reserveFundBean.getInfo().getDepartment() + "");
                            tv4.setText(reserveFundBean.getInfo().getCreated_at() + "");
                            tv5.setText(reserveFundBean.getInfo().getReserve_reason() + "");
                            tv6.setText(reserveFundBean.getInfo().getReserve_price() + "");
                            // The reason row is hidden only when the reason equals the empty
                            // string; any other value is shown in tv_reason.
                            Reason = reserveFundBean.getInfo().getReason();
                            if (TextUtils.equals("", Reason)) {
                                ll_reason.setVisibility(View.GONE);
                            } else {
                                ll_reason.setVisibility(View.VISIBLE);
                                tv_reason.setText(Reason + "");
                            }
                            //审批人名字
                            cateList = reserveFundBean.getInfo().getAppr_id();
                            if (cateList.size() > 0) {
                                for (int i = 0; i < cateList.size(); i++) {
                                    footlist.add(cateList.get(i));
                                }
                                AuditListAdapter13 auditListAdapter13 = new AuditListAdapter13(ReserveFundDetailsActivity.this, footlist);
                                // setHasStableIds must be called before the adapter is attached to
                                // the RecyclerView, which is why it comes before setAdapter.
                                // Clearing the item animator removes change animations on rebinds.
                                auditListAdapter13.setHasStableIds(true);
                                auditListAdapter13.notifyDataSetChanged();
                                rv2.setAdapter(auditListAdapter13);
                                rv2.setItemAnimator(null);

                            } else {
                                rv2.setAdapter(null);
                            }
                            //抄送人名字
                            CccateList = reserveFundBean.getInfo().getCc_usersid();
                            if (CccateList.size() > 0) {
                                for (int i = 0; i < CccateList.size(); i++) {
                                    Ccfootlist.add(CccateList.get(i));
                                }
                                AuditListAdapters6 auditListAdapters6 = new AuditListAdapters6(ReserveFundDetailsActivity.this, Ccfootlist);
                                auditListAdapters6.setHasStableIds(true);
                                auditListAdapters6.notifyDataSetChanged();
                                rv3.setAdapter(auditListAdapters6);
                                rv3.setItemAnimator(null);
                            } else {
                                rv3.setAdapter(null);
                            }
                            // Status 0 and status 1 both mean the record is under review. For
                            // these, the is_del flag controls the urge and revoke rows (ll1, ll2)
                            // and is_ok controls the approve and reason rows (ll3, ll4). Any
                            // status outside 0–4 leaves the label and the rows at their layout
                            // defaults.
                            int status = reserveFundBean.getInfo().getStatus();
                            if (TextUtils.equals(status + "", "0")) {
                                tv2.setText("审核中");
                                ll1.setVisibility(View.VISIBLE);
                                ll4.setVisibility(View.VISIBLE);
                                view.setVisibility(View.VISIBLE);
                                // The flag checks run after ll1 and ll4 are made visible, so the
                                // flags decide the final state. For example, with status 1, is_del
                                // 1 and is_ok 0, ll1 and ll2 are visible, ll3 and ll4 are gone,
                                // and the divider is visible.
                                if (reserveFundBean.getInfo().getIs_del() == 0) {
                                    ll1.setVisibility(View.GONE);
                                    ll2.setVisibility(View.GONE);
                                } else {
                                    ll1.setVisibility(View.VISIBLE);
                                    ll2.setVisibility(View.VISIBLE);
                                }
                                if (reserveFundBean.getInfo().getIs_ok() == 0) {
                                    ll3.setVisibility(View.GONE);
                                    ll4.setVisibility(View.GONE);
                                } else {
                                    ll3.setVisibility(View.VISIBLE);
                                    ll4.setVisibility(View.VISIBLE);
                                }
                            }
                            // This starts a separate if-chain. A status of 0, already handled
                            // above, matches none of its branches, so nothing set above is
                            // overwritten.
                            if (TextUtils.equals(status + "", "1")) {
                                tv2.setText("审核中");
                                ll1.setVisibility(View.VISIBLE);
                                ll4.setVisibility(View.VISIBLE);
                                view.setVisibility(View.VISIBLE);
                                if (reserveFundBean.getInfo().getIs_del() == 0) {
                                    ll1.setVisibility(View.GONE);
                                    ll2.setVisibility(View.GONE);
                                } else {
                                    ll1.setVisibility(View.VISIBLE);
                                    ll2.setVisibility(View.VISIBLE);
                                }
                                if (reserveFundBean.getInfo().getIs_ok() == 0) {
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

                        } else if (TextUtils.equals("2009", reserveFundBean.getStatus() + "")) {
                            perferncesUtils.clearData();
                            startActivity(new Intent(ReserveFundDetailsActivity.this, LogingActivity.class));
                            finish();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        Log.v("GZM_e", "" + e);
                        Toast.makeText(ReserveFundDetailsActivity.this, "接口异常,服务器崩溃！" + e, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void upProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
                    }
                });
    }

    @Override
    public void doBusiness(Context mContext) {

    }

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

        }
    }

    /**
     * Posts the id to the urge endpoint. Statuses 1021 and 1020 both toast the server message and
     * close the screen. Any other status except 2009 is ignored without feedback.
     */
    private void urge() {
        OkGo.<String>post("https://www.backend.example/api/reserveurge")
                .tag(this)
                .headers("Authorization", "Bearer " + App_token)
                .params("id", "" + id)
                .isMultipart(true)      // 强制使用 multipart/form-data 表单上传
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Log.v("GZM_image", s);
                        ApprovalBean approvalBean = gson.fromJson(s, ApprovalBean.class);
                        if (TextUtils.equals("1021", approvalBean.getStatus() + "")) {
                            Toast.makeText(ReserveFundDetailsActivity.this, approvalBean.getMsg() + "", Toast.LENGTH_SHORT).show();
                            finish();
                        } else if (TextUtils.equals("1020", approvalBean.getStatus() + "")) {
                            Toast.makeText(ReserveFundDetailsActivity.this, approvalBean.getMsg() + "", Toast.LENGTH_SHORT).show();
                            finish();
                        } else if (TextUtils.equals("2009", approvalBean.getStatus() + "")) {
                            perferncesUtils.clearData();
                            startActivity(new Intent(ReserveFundDetailsActivity.this, LogingActivity.class));
                            finish();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        Log.v("GZM_e", "" + e);
                        Toast.makeText(ReserveFundDetailsActivity.this, "接口异常,服务器崩溃！" + e, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void upProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
                    }
                });
    }

    /**
     * Posts the id to the revoke endpoint. Status 1023 toasts the message and closes the screen,
     * while 1020 only toasts and stays, so the user can still see the record.
     */
    private void revoke() {
        OkGo.<String>post("https://www.backend.example/api/reserverevoke")
                .tag(this)
                .headers("Authorization", "Bearer " + App_token)
                .params("id", "" + id)
                .isMultipart(true)      // 强制使用 multipart/form-data 表单上传
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Log.v("GZM_image", s);
                        ApprovalBean approvalBean = gson.fromJson(s, ApprovalBean.class);
                        if (TextUtils.equals("1023", approvalBean.getStatus() + "")) {
                            Toast.makeText(ReserveFundDetailsActivity.this, approvalBean.getMsg() + "", Toast.LENGTH_SHORT).show();
                            finish();
                        } else if (TextUtils.equals("1020", approvalBean.getStatus() + "")) {
                            Toast.makeText(ReserveFundDetailsActivity.this, approvalBean.getMsg() + "", Toast.LENGTH_SHORT).show();
                        } else if (TextUtils.equals("2009", approvalBean.getStatus() + "")) {
                            perferncesUtils.clearData();
                            startActivity(new Intent(ReserveFundDetailsActivity.this, LogingActivity.class));
                            finish();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        Log.v("GZM_e", "" + e);
                        Toast.makeText(ReserveFundDetailsActivity.this, "接口异常,服务器崩溃！" + e, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void upProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
                    }
                });
    }

    /**
     * Posts the id, the given status and the reason. Callers pass either 1 with "" or 2 with the
     * dialog text.
     */
    private void approve(int status, String reason) {
        OkGo.<String>post("https://www.backend.example/api/reserveapprove")
                .tag(this)
                .headers("Authorization", "Bearer " + App_token)
                .params("id", "" + id)
                .params("status", "" + status)
                .params("reason", "" + reason)
                .isMultipart(true)      // 强制使用 multipart/form-data 表单上传
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Log.v("GZM_image", s);
                        ApprovalBean approvalBean = gson.fromJson(s, ApprovalBean.class);
                        // Codes 1023, 1020 and 1031 only toast the message and keep the screen
                        // open. Codes 1030 and 1032 toast and finish. Any unlisted code is
                        // ignored.
                        if (TextUtils.equals("1023", approvalBean.getStatus() + "")) {
                            Toast.makeText(ReserveFundDetailsActivity.this, approvalBean.getMsg() + "", Toast.LENGTH_SHORT).show();
                        } else if (TextUtils.equals("1020", approvalBean.getStatus() + "")) {
                            Toast.makeText(ReserveFundDetailsActivity.this, approvalBean.getMsg() + "", Toast.LENGTH_SHORT).show();
                        } else if (TextUtils.equals("1030", approvalBean.getStatus() + "")) {
                            Toast.makeText(ReserveFundDetailsActivity.this, approvalBean.getMsg() + "", Toast.LENGTH_SHORT).show();
                            finish();
                        } else if (TextUtils.equals("1031", approvalBean.getStatus() + "")) {
                            Toast.makeText(ReserveFundDetailsActivity.this, approvalBean.getMsg() + "", Toast.LENGTH_SHORT).show();
                        } else if (TextUtils.equals("1032", approvalBean.getStatus() + "")) {
                            Toast.makeText(ReserveFundDetailsActivity.this, approvalBean.getMsg() + "", Toast.LENGTH_SHORT).show();
                            finish();
                        } else if (TextUtils.equals("2009", approvalBean.getStatus() + "")) {
                            perferncesUtils.clearData();
                            startActivity(new Intent(ReserveFundDetailsActivity.this, LogingActivity.class));
                            finish();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        Log.v("GZM_e", "" + e);
                        Toast.makeText(ReserveFundDetailsActivity.this, "接口异常,服务器崩溃！" + e, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void upProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
                    }
                });
    }

    /**
     * Builds the reason dialog. Its local view and tv_reason shadow the fields of the same names,
     * so they refer to the dialog's own layout and EditText, not to the activity's views.
     */
    private void customDialog() {
        final Dialog dialog = new Dialog(this, R.style.NormalDialogStyle);
        View view = View.inflate(this, R.layout.dialog_normal, null);
        TextView cancelView = view.findViewById(R.id.cancel);
        TextView confirmView = view.findViewById(R.id.confirm);
        final EditText tv_reason = view.findViewById(R.id.tv1);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(true);
        // Sizes come from fractions of the screen, and the casts truncate. On a 1080×1920 screen,
        // the minimum height is (int)(1920×0.23) = 441 px and the width is (int)(1080×0.75) = 810
        // px.
        view.setMinimumHeight((int) (ScreenSizeUtils.getInstance(this).getScreenHeight() * 0.23f));
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams params = dialogWindow.getAttributes();
        params.width = (int) (ScreenSizeUtils.getInstance(this).getScreenWidth() * 0.75f);
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.CENTER;
        dialogWindow.setAttributes(params);
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // Confirm dismisses the dialog first, then reads the trimmed text. An empty field still
        // submits status 2 with "" as the reason.
        confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                String reason = tv_reason.getText().toString().trim();
                approve(2, reason);
            }
        });
        dialog.show();
    }


    /**
     * Opens ImageViewActivity for a tapped attachment, passing the URL under the "orderId" key.
     */
    FruitAdapter4.OnPlayClickListener onItemActionClick = new FruitAdapter4.OnPlayClickListener() {
        @Override
        public void onItemClick(int position, int p01, String url) {
            // Empty or null URLs are ignored, so the viewer is never started without an address.
            if (!TextUtils.isEmpty(url)) {
                Intent intent = new Intent(ReserveFundDetailsActivity.this, ImageViewActivity.class);
            /*用Bundle携带数据*/
                Bundle bundle = new Bundle();
                bundle.putString("orderId", "" + url);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        }
    };
}
