/*
 * Shows the details of one contract approval record fetched from a server, and lets the user urge,
 * revoke, approve or reject it and open its first attachment. initView reads the token and user
 * values from shared preferences and binds the views. It takes the record id from the launching
 * extras or, failing that, from a notification payload parsed by handleOpenClick, then calls
 * loadData, whose callback fills the views and uses the record's status, is_del and is_ok to
 * choose which action bars show. Clicks on those bars lead to urge, revoke, approve or the reject
 * dialog, each posting the same id with the bearer token. myValue, set only from a notification
 * payload, decides whether leaving the page opens MainActivity or simply finishes.
 */
package com.example.dell.zfqy.Activity;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.MimeTypeMap;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.dell.zfqy.Adapter.AuditListAdapter2;
import com.example.dell.zfqy.Adapter.FruitAdapter4;
import com.example.dell.zfqy.Base.BaseActivityMvp;
import com.example.dell.zfqy.Base.BasePresenter;
import com.example.dell.zfqy.Bean.ApprovalBean;
import com.example.dell.zfqy.Bean.ContractDetails1Bean;
import com.example.dell.zfqy.MainActivity;
import com.example.dell.zfqy.Presenter.LoginPresenter;
import com.example.dell.zfqy.R;
import com.example.dell.zfqy.Utils.LoadingDialog;
import com.example.dell.zfqy.Utils.ScreenSizeUtils;
import com.example.dell.zfqy.Utils.SharedPreferencesUtil;
import com.example.dell.zfqy.Utils.SpaceItemDecoration;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.callback.StringCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONObject;

public class ContractDetailsActivity extends BaseActivityMvp {
    /**
     * Divider shown with the action bars while the record is under review and hidden for the final
     * statuses; customDialog has a local of the same name that shadows it.
     */
    private View view;
    /**
     * id is the record key sent as the "id" parameter by every request here, so it must be
     * resolved before loadData runs.
     */
    private String id, UserId, Username;
    private String TypeName;
    private TextView tv1, tv2, tv3, tv4, tv5, tv_refuse, tv6, tv7, tv8, tv9, tv10, tv11, tv12, tv13, tv14, tv15, tv19;

    private LinearLayout ll1, ll2, ll3, ll4, ll_reason;
    private RecyclerView rv1, rv2;

    private Gson gson;
    private RelativeLayout setting;
    private String App_token;
    /**
     * Filled only by handleOpenClick from the notification extras; Jpid replaces id when the
     * payload's type is non-empty.
     */
    private String Jpid, Jptype, Jptypename;
    /**
     * Holds the notification's "type" value; when it is non-empty, each exit path starts
     * MainActivity before finishing, and when empty the page just finishes.
     */
    private String myValue;
    /**
     * URL of the record's first attachment; it stays null until loadData finds at least one file,
     * and tv19 checks it before downloading.
     */
    private String FileUrl;
    private LoadingDialog loadingDialog;
    private String Reason;
    /**
     * Record id as returned by the detail response, stored as an int.
     */
    private int Myid;

    private SharedPreferencesUtil perferncesUtils;
    /**
     * 批准人名字
     */
    private ArrayList<String> Myapproverpidlist1 = new ArrayList<>();
    private ArrayList<String> Myapproverpidlist2 = new ArrayList<>();

    /***
     * 图片集合
     */
    private ArrayList<String> Myapproverpslists = new ArrayList<>();
    /**
     * Approval entries from the response; footlist is the copy handed to AuditListAdapter2, and
     * loadData clears both before each request.
     */
    private List<ContractDetails1Bean.InfoBean.ApprovalIdBean> cateList = new ArrayList<>();
    private List<ContractDetails1Bean.InfoBean.ApprovalIdBean> footlist = new ArrayList<>();

    /**
     * Tapping an image in the grid opens ImageViewActivity, passing the path under the "orderId"
     * key; an empty path does nothing.
     */
    FruitAdapter4.OnPlayClickListener onItemActionClick = new FruitAdapter4.OnPlayClickListener() {
        @Override
        public void onItemClick(int position, int mposition, String completePath) {
            if (!TextUtils.isEmpty(completePath)) {
                Intent intent = new Intent(ContractDetailsActivity.this, ImageViewActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("orderId", "" + completePath);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        }
    };

    @Override
    public int bindLayout() {
        return R.layout.details_contractt_activity;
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
     * Order matters here: the views must be bound before loadData, because its callback writes
     * straight into them, and id must be resolved first, because loadData posts it.
     */
    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        gson = new Gson();
        perferncesUtils = new SharedPreferencesUtil(this);
        App_token = perferncesUtils.getValue("App_token", "");

        /*****登陆用户的名字******/
        UserId = perferncesUtils.getValue("UserId", "");
        Username = perferncesUtils.getValue("Username", "");

        tv1 = findViewById(R.id.tv1);
        tv2 = findViewById(R.id.tv2);
        tv3 = findViewById(R.id.tv3);
        tv4 = findViewById(R.id.tv4);
        tv5 = findViewById(R.id.tv5);
        tv_refuse = findViewById(R.id.tv_refuse);
        tv6 = findViewById(R.id.tv6);
        tv7 = findViewById(R.id.tv7);
        tv8 = findViewById(R.id.tv8);
        tv9 = findViewById(R.id.tv9);

        tv10 = findViewById(R.id.tv10);
        tv11 = findViewById(R.id.tv11);
        tv12 = findViewById(R.id.tv12);
        tv13 = findViewById(R.id.tv13);
        tv14 = findViewById(R.id.tv14);
        tv15 = findViewById(R.id.tv15);
        tv19 = findViewById(R.id.tv19);


        ll1 = findViewById(R.id.ll1);
        ll2 = findViewById(R.id.ll2);
        ll3 = findViewById(R.id.ll3);
        ll4 = findViewById(R.id.ll4);
        rv1 = findViewById(R.id.rv1);
        rv2 = findViewById(R.id.rv2);

        ll_reason = findViewById(R.id.ll_reason);

        this.view = findViewById(R.id.view);
        setting = findViewById(R.id.setting);

        // The loading dialog is shown before an attachment download and dismissed in both download
        // callbacks.
        loadingDialog = new LoadingDialog(this, "文件解析中...", R.mipmap.ic_dialog_loading);

        rv2.setLayoutManager(new LinearLayoutManager(this));

        // This manager refuses vertical scrolling, and set on 176 it replaces the one from 166, so
        // the approver list never scrolls by itself.
        LinearLayoutManager manager = new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                //禁止滑动
                return false;
            }
        };

        rv2.setLayoutManager(manager);
        // With no extras at all, getExtras returns null and getString throws, so the catch falls
        // back to the notification payload; with extras but no "id" key, the null check does the
        // same.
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
        loadData();
    }

    @Override
    public void setListener() {
        setting.setOnClickListener(this);
        ll1.setOnClickListener(this);
        ll2.setOnClickListener(this);
        ll3.setOnClickListener(this);
        ll4.setOnClickListener(this);
        tv19.setOnClickListener(this);
    }

    @Override
    public void doBusiness(Context mContext) {

    }

    @Override
    protected void HuaWeiVirtualButton() {

    }

    /**
     * Routes the page's clicks: home, urge (ll1), revoke (ll2), approve (ll3), reject (ll4) and
     * view attachment (tv19).
     */
    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            /**
             * 首页
             */
            case R.id.setting:
                // Same exit rule as after a successful action: with no notification type the page
                // just closes, otherwise MainActivity is started first.
                if (TextUtils.isEmpty(myValue)) {
                    finish();
                } else {
                    startActivity(new Intent(this, MainActivity.class));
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
                /**
                 * 同意
                 */
                approve(1, "");
                break;
            case R.id.ll4:
                customDialog();
                break;
            case R.id.tv19:
                /**
                 * 查看附件
                 */
                if (FileUrl == null || TextUtils.equals(FileUrl, "")) {
                    Toast.makeText(this, "没有附件!", Toast.LENGTH_SHORT).show();
                } else {
                    loadingDialog.show();
                    downLoad(FileUrl, "", "");
                }
                break;
        }
    }


    /**
     * Recovers the record id when the page is opened from a push notification rather than with an
     * "id" extra.
     */
    private void handleOpenClick() {
        Log.d("JP______", "用户点击打开了通知");
        String msg = null;
        //获取推送通知附带的信息
        if (this.getIntent().getData() != null) {
            msg = this.getIntent().getData().toString();
        }
        if (TextUtils.isEmpty(msg) && this.getIntent().getExtras() != null) {
            msg = this.getIntent().getExtras().getString("JMessageExtra");
        }
        Log.w("GZM_Log", "msg content is " + msg);
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        // The payload is JSON whose "n_extras" field is itself a JSON string. For example,
        // n_extras {"id":"12","type":"3"} sets id to "12" and myValue to "3". Any parse error is
        // only logged, so id keeps its earlier value, which may be null.
        try {
            JSONObject objs = new JSONObject(msg);
            String extars = objs.optString("n_extras");
            Log.w("GZM_Log", extars.toString());
            JSONObject Objsclick = new JSONObject(extars);
            myValue = Objsclick.optString("type");
            Jpid = Objsclick.optString("id");
            Jptype = Objsclick.optString("type");
            Jptypename = Objsclick.optString("typename");
            if (!TextUtils.isEmpty(Jptype)) {
                id = Jpid;
            }
        } catch (Exception e) {
            Log.w("GZM_Log", "parse notification error");
        }
    }

    /**
     * 附件下载
     */
    private void downLoad(String url, String savePath, String filename) {
        // Fetches the file with OkGo; on success the dialog is closed and the file is handed to
        // openFile, on failure the exception text is toasted and the dialog is closed.
        OkGo.get(url).tag(this).execute(new FileCallback() {
            @Override
            public void onSuccess(File file, Call call, Response response) {
                loadingDialog.dismiss();
                openFile(ContractDetailsActivity.this, file);
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                Toast.makeText(ContractDetailsActivity.this, "服务器崩溃，接口异常！" + e, Toast.LENGTH_SHORT).show();
                loadingDialog.dismiss();
            }

            //下载进度的回调
            @Override
            public void downloadProgress(long currentSize, long totalSize, float progress, long networkSpeed) {

            }
        });

    }

    /**
     * 打开文件
     */
    private static void openFile(Context context, File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        String url = Uri.fromFile(file).toString();
        // The extension comes from the file URI; for "contract.pdf" it is "pdf", which MimeTypeMap
        // maps to "application/pdf". An unknown extension leaves mimeType null.
        String suffix = MimeTypeMap.getFileExtensionFromUrl(url);
        String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(suffix);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            Uri uri = FileProvider.getUriForFile(context, "com.example.dell.zfqy.FileProvider", file);
            intent.setDataAndType(uri, mimeType);
        } else {
            intent.setDataAndType(Uri.fromFile(file), mimeType);
        }
        // When no installed app handles the type, a toast is shown instead of crashing.
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, "没有可打开此文件的应用!", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Posts the id with the bearer token and fills every view from the response; top-level status
     * 0 means success and 2009 sends the user to log in again. Any other status leaves the page
     * unchanged.
     */
    private void loadData() {
        cateList.clear();
        footlist.clear();
        OkGo.post("https://www.oa-server.example/api/contractdetail")//
                .tag(this)//
                .headers("Authorization", "Bearer " + App_token)//
                .params("id", "" + id)//
                .isMultipart(true)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Log.v("GZM_image", s);
                        ContractDetails1Bean approvalBean = gson.fromJson(s, ContractDetails1Bean.class);
                        // Statuses are compared as strings by prefixing "", so an int and a string
                        // field compare the same way.
                        if (TextUtils.equals("0", "" + approvalBean.getStatus())) {

                            Myid = approvalBean.getInfo().getId();

                            tv1.setText("" + approvalBean.getInfo().getName());
                            tv3.setText("" + approvalBean.getInfo().getDepartment());
                            tv4.setText("" + approvalBean.getInfo().getContract_title());
                            tv5.setText("" + approvalBean.getInfo().getContract_date());
                            tv6.setText("" + approvalBean.getInfo().getName_our_company());
                            tv7.setText("" + approvalBean.getInfo().getCharge_our_company());

                            tv8.setText("" + approvalBean.getInfo().getDname_our_company());
                            tv9.setText("" + approvalBean.getInfo().getDcharge_our_company());
                            tv10.setText("" + approvalBean.getInfo().getContent());
                            tv11.setText("提交人" + "-" + approvalBean.getInfo().getName());

                            tv12.setText("" + approvalBean.getInfo().getCreated_at());

                            Reason = approvalBean.getInfo().getReason();

                            // Only an exactly empty reason hides the reason row; any other value
                            // is shown in tv_refuse.
                            if (TextUtils.equals("", approvalBean.getInfo().getReason())) {
                                ll_reason.setVisibility(View.GONE);
                            } else {
                                tv_refuse.setText(Reason);
                                ll_reason.setVisibility(View.VISIBLE);
                            }

                            // Images are appended to Myapproverpslists and laid out five per row,
                            // with the spacing taken from the text_sizes dimension; the grid is
                            // set up only when at least one image exists.
                            if (approvalBean.getInfo().getImg().size() > 0) {
                                for (int i = 0; i < approvalBean.getInfo().getImg().size(); i++) {
                                    Myapproverpslists.add(approvalBean.getInfo().getImg().get(i));
                                }

                                //网格布局展示
                                GridLayoutManager mlayoutManager = new GridLayoutManager(ContractDetailsActivity.this, 5);
                                rv1.setLayoutManager(mlayoutManager);

                                int spacingInPixels = ContractDetailsActivity.this.getResources().getDimensionPixelSize(R.dimen.text_sizes);

                                rv1.addItemDecoration(new SpaceItemDecoration(ContractDetailsActivity.this, spacingInPixels));
                                rv1.setHasFixedSize(true);
                                rv1.setNestedScrollingEnabled(false);

                                // 将适配器绑定到RecyclerView上面
                                FruitAdapter4 adapter = new FruitAdapter4(Myapproverpslists, ContractDetailsActivity.this);

                                rv1.setAdapter(adapter);
                                adapter.notifyDataSetChanged();
                                adapter.setOnPlayClickListener(onItemActionClick);

                            }

                            // The approval entries are copied into footlist for the adapter;
                            // stable ids and a null item animator keep rows from animating when
                            // the list is bound. An empty list removes the adapter.
                            cateList = approvalBean.getInfo().getApproval_id();

                            if (cateList.size() > 0) {
                                for (int i = 0; i < cateList.size(); i++) {
                                    footlist.add(cateList.get(i));
                                }
                                AuditListAdapter2 mAuditListAdapter = new AuditListAdapter2(ContractDetailsActivity.this, footlist);
                                // 设置适配器的稳定id
                                mAuditListAdapter.setHasStableIds(true);
                                mAuditListAdapter.notifyDataSetChanged();
                                rv2.setAdapter(mAuditListAdapter);
                                rv2.setItemAnimator(null);
                            } else {
                                rv2.setAdapter(null);
                            }

                            // Only the first file is kept; tv19 reads "查看" (view) when there is
                            // one and "无附件" (no attachment) otherwise.
                            if (approvalBean.getInfo().getFile().size() > 0) {
                                FileUrl = approvalBean.getInfo().getFile().get(0).toString();
                                tv19.setText("查看");
                            } else {
                                tv19.setText("无附件");
                            }


                            tv15.setText("" + approvalBean.getInfo().getContract_number());

                            // Record status drives the page: 0 and 1 show "审核中" (under review)
                            // with the action bars, 2 "已通过" (approved), 3 "已撤销" (revoked) and 4
                            // "已拒绝" (rejected) hide all bars; other values leave tv2 and the bars
                            // as they were.
                            int status = approvalBean.getInfo().getStatus();

                            if (TextUtils.equals("" + status, "0")) {
                                tv2.setText("审核中");
                                ll1.setVisibility(View.VISIBLE);
                                ll4.setVisibility(View.VISIBLE);
                                view.setVisibility(View.VISIBLE);

                                // While under review, is_del 0 hides urge and revoke and is_ok 0
                                // hides approve and reject, overriding the visibility set just
                                // above. For example, is_del 1 and is_ok 0 show ll1 and ll2 and
                                // hide ll3 and ll4.
                                if (approvalBean.getInfo().getIs_del() == 0) {
                                    ll1.setVisibility(View.GONE);
                                    ll2.setVisibility(View.GONE);
                                } else {
                                    ll1.setVisibility(View.VISIBLE);
                                    ll2.setVisibility(View.VISIBLE);
                                }

                                if (approvalBean.getInfo().getIs_ok() == 0) {
                                    ll3.setVisibility(View.GONE);
                                    ll4.setVisibility(View.GONE);

                                } else {
                                    ll3.setVisibility(View.VISIBLE);
                                    ll4.setVisibility(View.VISIBLE);
                                }
                            }

                            // For status 0 the block above has already run and none of the
                            // branches in this chain match, so the status 0 setup stays as it is.
                            if (TextUtils.equals("" + status, "1")) {
                                tv2.setText("审核中");
                                ll1.setVisibility(View.VISIBLE);
                                ll4.setVisibility(View.VISIBLE);
                                view.setVisibility(View.VISIBLE);

                                if (approvalBean.getInfo().getIs_del() == 0) {
                                    ll1.setVisibility(View.GONE);
                                    ll2.setVisibility(View.GONE);
                                } else {
                                    ll1.setVisibility(View.VISIBLE);
                                    ll2.setVisibility(View.VISIBLE);
                                }

                                if (approvalBean.getInfo().getIs_ok() == 0) {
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


                            // Approver names are joined with commas; names A and B give "审核人-A,B".
                            if (approvalBean.getInfo().getApproval_id().size() > 0) {

                                for (int i = 0; i < approvalBean.getInfo().getApproval_id().size(); i++) {

                                    Myapproverpidlist1.add(approvalBean.getInfo().getApproval_id().get(i).getName());

                                }

                                tv13.setText("审核人" + "-" + TextUtils.join(",", Myapproverpidlist1));
                            }


                        } else if (TextUtils.equals("2009", "" + approvalBean.getStatus())) {
                            perferncesUtils.clearData();
                            ContractDetailsActivity.this.startActivity(new Intent(ContractDetailsActivity.this, LogingActivity.class));
                            ContractDetailsActivity.this.finish();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        Log.v("GZM_e", "" + e);
                        // Network or parse failures only log and toast code 10025, so the views
                        // keep their layout defaults.
                        Toast.makeText(ContractDetailsActivity.this, "服务器崩溃，错误代码 10025!", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void upProgress(long currentSize, long totalSize, float progress, long networkSpeed) {

                    }

                });
    }

    /**
     * Sends an urge request for the record. Status 1021 toasts the server message and leaves the
     * page, 1020 only toasts, 2009 forces login, and error code 10026 marks failures.
     */
    private void urge() {
        OkGo.post("https://www.oa-server.example/api/contracturge")//
                .tag(this)//
                .headers("Authorization", "Bearer " + App_token)//
                .params("id", "" + id)//
                .isMultipart(true)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Log.v("GZM_image", s);
                        ApprovalBean imagesBean2 = gson.fromJson(s, ApprovalBean.class);
                        if (TextUtils.equals("1021", "" + imagesBean2.getStatus())) {

                            Toast.makeText(ContractDetailsActivity.this, "" + imagesBean2.getMsg(), Toast.LENGTH_SHORT).show();
                            if (TextUtils.isEmpty(myValue)) {
                                finish();
                            } else {
                                startActivity(new Intent(ContractDetailsActivity.this, MainActivity.class));
                                finish();
                            }


                        } else if (TextUtils.equals("1020", "" + imagesBean2.getStatus())) {
                            Toast.makeText(ContractDetailsActivity.this, "" + imagesBean2.getMsg(), Toast.LENGTH_SHORT).show();

                        } else if (TextUtils.equals("2009", "" + imagesBean2.getStatus())) {
                            perferncesUtils.clearData();
                            ContractDetailsActivity.this.startActivity(new Intent(ContractDetailsActivity.this, LogingActivity.class));
                            ContractDetailsActivity.this.finish();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        Log.v("GZM_e", "" + e);
                        Toast.makeText(ContractDetailsActivity.this, "服务器崩溃，错误代码 10026!", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void upProgress(long currentSize, long totalSize, float progress, long networkSpeed) {

                    }

                });
    }

    /**
     * Sends a revoke request. Status 1023 toasts and leaves the page, 1020 only toasts, 2009
     * forces login, and failures toast code 10027.
     */
    private void revoke() {
        OkGo.post("https://www.oa-server.example/api/contractrevoke")//
                .tag(this)//
                .headers("Authorization", "Bearer " + App_token)//
                .params("id", "" + id)//
                .isMultipart(true)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Log.v("GZM_image", s);
                        ApprovalBean finishBean = gson.fromJson(s, ApprovalBean.class);
                        if (TextUtils.equals("1023", "" + finishBean.getStatus())) {
                            Toast.makeText(ContractDetailsActivity.this, "" + finishBean.getMsg(), Toast.LENGTH_SHORT).show();

                            if (TextUtils.isEmpty(myValue)) {
                                finish();
                            } else {
                                startActivity(new Intent(ContractDetailsActivity.this, MainActivity.class));
                                finish();
                            }


                        } else if (TextUtils.equals("1020", "" + finishBean.getStatus())) {
                            Toast.makeText(ContractDetailsActivity.this, "" + finishBean.getMsg(), Toast.LENGTH_SHORT).show();

                        } else if (TextUtils.equals("2009", "" + finishBean.getStatus())) {
                            perferncesUtils.clearData();
                            ContractDetailsActivity.this.startActivity(new Intent(ContractDetailsActivity.this, LogingActivity.class));
                            ContractDetailsActivity.this.finish();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        Log.v("GZM_e", "" + e);
                        Toast.makeText(ContractDetailsActivity.this, "服务器崩溃，错误代码 10027!", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void upProgress(long currentSize, long totalSize, float progress, long networkSpeed) {

                    }

                });
    }

    /**
     * Posts a decision for the record: status 1 approves with an empty reason, 2 rejects with the
     * text typed in the dialog. Codes 1030 and 1032 leave the page, while 1023, 1020 and 1031 only
     * toast the server message.
     */
    private void approve(int status, String text) {
        OkGo.post("https://www.oa-server.example/api/apprcontract")//
                .tag(this)//
                .headers("Authorization", "Bearer " + App_token)//
                .params("id", "" + id)//
                .params("status", "" + status)//
                .params("reason", "" + text)//
                .isMultipart(true)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Log.v("GZM_image", s);
                        ApprovalBean imagesBean2 = gson.fromJson(s, ApprovalBean.class);
                        if (TextUtils.equals("1023", "" + imagesBean2.getStatus())) {
                            Toast.makeText(ContractDetailsActivity.this, "" + imagesBean2.getMsg(), Toast.LENGTH_SHORT).show();

                        } else if (TextUtils.equals("1020", "" + imagesBean2.getStatus())) {
                            Toast.makeText(ContractDetailsActivity.this, "" + imagesBean2.getMsg(), Toast.LENGTH_SHORT).show();

                        } else if (TextUtils.equals("1030", "" + imagesBean2.getStatus())) {
                            Toast.makeText(ContractDetailsActivity.this, "" + imagesBean2.getMsg(), Toast.LENGTH_SHORT).show();

                            if (TextUtils.isEmpty(myValue)) {
                                finish();
                            } else {
                                startActivity(new Intent(ContractDetailsActivity.this, MainActivity.class));
                                finish();
                            }


                        } else if (TextUtils.equals("1031", "" + imagesBean2.getStatus())) {

                            Toast.makeText(ContractDetailsActivity.this, "" + imagesBean2.getMsg(), Toast.LENGTH_SHORT).show();

                        } else if (TextUtils.equals("1032", "" + imagesBean2.getStatus())) {

                            Toast.makeText(ContractDetailsActivity.this, "" + imagesBean2.getMsg(), Toast.LENGTH_SHORT).show();

                            if (TextUtils.isEmpty(myValue)) {
                                finish();
                            } else {
                                startActivity(new Intent(ContractDetailsActivity.this, MainActivity.class));
                                finish();
                            }

                        } else if (TextUtils.equals("2009", "" + imagesBean2.getStatus())) {
                            perferncesUtils.clearData();
                            ContractDetailsActivity.this.startActivity(new Intent(ContractDetailsActivity.this, LogingActivity.class));
                            ContractDetailsActivity.this.finish();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        Log.v("GZM_e", "" + e);
                        Toast.makeText(ContractDetailsActivity.this, "服务器崩溃，错误代码 10028!", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void upProgress(long currentSize, long totalSize, float progress, long networkSpeed) {

                    }

                });
    }

    /**
     * 拒绝
     */
    private void customDialog() {
        // Builds the reject dialog; its EditText reuses the id tv1 inside dialog_normal, which is
        // separate from the page's tv1.
        final Dialog dialog = new Dialog(this, R.style.NormalDialogStyle);
        View view = View.inflate(this, R.layout.dialog_normal, null);
        TextView cancel = view.findViewById(R.id.cancel);
        TextView confirm = view.findViewById(R.id.confirm);
        final EditText reason = view.findViewById(R.id.tv1);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(true);
        // The size scales with the screen: on 1080 by 1920 pixels the dialog is 810 wide with a
        // minimum height of 441 (1920 × 0.23 = 441.6, truncated).
        view.setMinimumHeight((int) (ScreenSizeUtils.getInstance(this).getScreenHeight() * 0.23f));
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = (int) (ScreenSizeUtils.getInstance(this).getScreenWidth() * 0.75f);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;
        dialogWindow.setAttributes(lp);


        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        // Confirm closes the dialog first, then sends the rejection with the trimmed reason; an
        // empty reason is still sent, as "".
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                approve(2, reason.getText().toString().trim());
            }
        });
        dialog.show();

    }
}
