/*
 * Shows the details of one meeting request fetched by id and lets the user act on it. initView
 * reads the id from the Intent extras and the saved token from preferences, binds the views, sets
 * up two lists that do not scroll vertically, then calls loadData; onNewIntent swaps in a new id
 * and loads again. loadData fills the text fields, the approver list (rv2) and the cc list (rv3),
 * then shows or hides the four action rows from the record's status, is_del and is_ok fields. The
 * rows call urge, revoke, approve(1, "") or a dialog that sends approve(2, reason). All four
 * requests send the bearer token and the current id, and on status 2009 they clear preferences,
 * open LogingActivity and finish.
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.dell.zfqy.Adapter.AuditListAdapter5;
import com.example.dell.zfqy.Adapter.AuditListAdapter8;
import com.example.dell.zfqy.Base.BaseActivityMvp;
import com.example.dell.zfqy.Base.BasePresenter;
import com.example.dell.zfqy.Bean.ApprovalBean;
import com.example.dell.zfqy.Bean.OvertimeDetails1Bean;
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

public class MeetDetailsActivity extends BaseActivityMvp {
    private TextView tv, tv_reason, tv1, tv2, tv3, tv4, tv5, tv6, tv7, tv8, tv9, tv10, tv11, tv12, tv13, tv19;
    private LinearLayout ll1, ll2, ll3, ll4, ll_reason;
    private SharedPreferencesUtil perferncesUtils;
    private Gson gson;
    /**
     * App_token is read once in initView and sent as the bearer header in every request; Reason
     * holds the last loaded reason text.
     */
    private String App_token, Reason, UserId, Username;
    /**
     * Record id from the Intent extras, replaced by onNewIntent and sent as the "id" param of
     * every request.
     */
    private String id;
    private ArrayList<String> Myapproverpidlist1 = new ArrayList<>();
    private ArrayList<String> Myapproverpidlist2 = new ArrayList<>();
    private RecyclerView rv2, rv3;
    /**
     * cateList is replaced by the server's list on each load, while footlist receives copies of
     * its entries and is what AuditListAdapter5 shows, so footlist must be cleared before each
     * reload.
     */
    private List<OvertimeDetails1Bean.InfoBean.ApprovalIdBean> cateList = new ArrayList<>();
    private List<OvertimeDetails1Bean.InfoBean.ApprovalIdBean> footlist = new ArrayList<>();
    /**
     * Same pairing as cateList and footlist, for the cc list shown by AuditListAdapter8 in rv3.
     */
    private List<OvertimeDetails1Bean.InfoBean.CcUseridsBean> CccateList = new ArrayList<>();
    private List<OvertimeDetails1Bean.InfoBean.CcUseridsBean> Ccfootlist = new ArrayList<>();
    private int Myid;
    /**
     * Shown with the action rows for status 0 and 1, and hidden for status 2, 3 and 4.
     */
    private View view;
    private RelativeLayout setting;
    private String TypeName;

    @Override
    protected void HuaWeiVirtualButton() {

    }

    @Override
    public int bindLayout() {
        return R.layout.detailsprosal_meet_activity;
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
        // The requests in this class go straight through OkGo, not through this presenter.
        return new LoginPresenter();
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.setting:
                finish();
                break;
            case R.id.ll1:
                //催办
                urge();
                break;
            case R.id.ll2:
                //撤销
                revoke();
                break;
            case R.id.ll3:
                //通过
                approve(1, "");
                break;
            case R.id.ll4:
                //拒绝
                customDialog();
                break;
        }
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
    protected void initView(View view, Bundle savedInstanceState) {
        gson = new Gson();
        perferncesUtils = new SharedPreferencesUtil(this);
        // Reads the extras without a null check, so callers must always put "id" into the Intent.
        Bundle bundle = getIntent().getExtras();
        id = bundle.getString("id");
        TypeName = bundle.getString("typename");

        // Missing keys fall back to "", so without a saved token the header is just "Bearer ".
        App_token = perferncesUtils.getValue("App_token", "");
        UserId = perferncesUtils.getValue("UserId", "");
        Username = perferncesUtils.getValue("Username", "");

        tv = findViewById(R.id.tv);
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
        tv12 = findViewById(R.id.tv12);
        tv13 = findViewById(R.id.tv13);
        tv_reason = (TextView) findViewById(R.id.tv_reason);

        tv19 = findViewById(R.id.tv19);

        ll1 = findViewById(R.id.ll1);
        ll2 = findViewById(R.id.ll2);
        ll3 = findViewById(R.id.ll3);
        ll4 = findViewById(R.id.ll4);
        ll_reason = findViewById(R.id.ll_reason);
        this.view = findViewById(R.id.view);

        setting = findViewById(R.id.setting);

        rv2 = findViewById(R.id.rv2);
        rv3 = findViewById(R.id.rv3);
        // Replaced two lines below by a manager with vertical scrolling turned off, so rv2 does
        // not scroll on its own; rv3 gets the same pair of assignments.
        rv2.setLayoutManager(new LinearLayoutManager(this));
        LinearLayoutManager layoutManager = new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        rv2.setLayoutManager(layoutManager);
        rv3.setLayoutManager(new LinearLayoutManager(this));
        LinearLayoutManager layoutManager1 = new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        rv3.setLayoutManager(layoutManager1);

        // Called last so that every view and layout manager is bound before the response callback
        // touches them.
        loadData();

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only the id is replaced; TypeName and the token keep their values from initView, and
        // loadData clears the old lists before it fetches the new record.
        id = intent.getStringExtra("id");
        Log.v("Rei_JumpID", "" + id + "--------------------");
        loadData();

    }

    private void loadData() {
        // Clearing is needed on reload: without it, footlist and Ccfootlist would keep the
        // previous record's people and gain the new ones after them.
        Myapproverpidlist1.clear();
        Myapproverpidlist2.clear();
        cateList.clear();
        footlist.clear();
        CccateList.clear();
        Ccfootlist.clear();
        PostRequest request = OkGo.post("https://www.server.example/api/meetingdetail");
        // Tags the request with this activity so OkGo can cancel it by tag.
        request.tag(this);
        request.headers("Authorization", "Bearer " + App_token);
        request.params("id", "" + id);
        // Forces a multipart form body even though only text params are sent; urge, revoke and
        // approve do the same.
        request.isMultipart(true);
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                Log.v("GZM_image", s);
                OvertimeDetails1Bean getList = gson.fromJson(s, OvertimeDetails1Bean.class);
                // Prefixing "" turns the status into a string, so the comparison works the same
                // whatever type getStatus returns.
                if (TextUtils.equals("0", "" + getList.getStatus())) {
                    Myid = getList.getInfo().getId();
                    tv1.setText("" + getList.getInfo().getName());
                    tv2.setText("" + getList.getInfo().getConference_name());
                    tv3.setText("" + getList.getInfo().getStart_time());
                    tv4.setText("" + getList.getInfo().getEnd_time());
                    tv5.setText("" + getList.getInfo().getConference_address());
                    tv8.setText("" + getList.getInfo().getCreated_at());
                    // tv11 shows the end time again, the same value as tv4.
                    tv11.setText("" + getList.getInfo().getEnd_time());
                    tv19.setText("" + getList.getInfo().getContent());

                    Reason = getList.getInfo().getReason();
                    // TextUtils.equals treats null and "" as different, so a null reason leaves
                    // the row visible, and the text then reads "null" because of the "" +
                    // concatenation.
                    if (TextUtils.equals("",(Reason))){
                        ll_reason.setVisibility(View.GONE);
                    }else {
                        ll_reason.setVisibility(View.VISIBLE);
                        tv_reason.setText(""+Reason);
                    }
                    //审核人
                    cateList = getList.getInfo().getApproval_id();
                    // An empty approver list removes rv2's adapter so that no stale rows stay on
                    // screen.
                    if (cateList.size() > 0) {
                        for (int i = 0; i < cateList.size(); i++) {
                            footlist.add(cateList.get(i));
                        }
                        AuditListAdapter5 phaAdapter = new AuditListAdapter5(MeetDetailsActivity.this, footlist);
                        // setHasStableIds must be called before setAdapter, because RecyclerView
                        // throws once the adapter has a registered observer.
                        phaAdapter.setHasStableIds(true);
                        phaAdapter.notifyDataSetChanged();
                        rv2.setAdapter(phaAdapter);
                        // Removing the item animator stops change animations when the list is
                        // rebound.
                        rv2.setItemAnimator(null);
                    } else {
                        rv2.setAdapter(null);
                    }

                    //抄送人
                    CccateList = getList.getInfo().getCc_userids();
                    if (CccateList.size() > 0) {
                        for (int i = 0; i < CccateList.size(); i++) {
                            Ccfootlist.add(CccateList.get(i));
                        }
                        AuditListAdapter8 phaAdapter = new AuditListAdapter8(MeetDetailsActivity.this, Ccfootlist);
                        phaAdapter.setHasStableIds(true);
                        phaAdapter.notifyDataSetChanged();
                        rv3.setAdapter(phaAdapter);
                        rv3.setItemAnimator(null);
                    } else {
                        rv3.setAdapter(null);
                    }

                    // Worked case: status 1, is_del 0, is_ok 1 gives tv9 "审核中", ll1 and ll2 GONE,
                    // ll3 and ll4 VISIBLE, and view VISIBLE.
                    int status = getList.getInfo().getStatus();
                    // Status 0 is handled by a separate if; the else-if chain that follows matches
                    // none of 1 to 4, so nothing overwrites what this block sets.
                    if (TextUtils.equals(status + "", "0")) {//待审核
                        tv9.setText("审核中");
                        ll1.setVisibility(View.VISIBLE);
                        ll4.setVisibility(View.VISIBLE);
                        view.setVisibility(View.VISIBLE);
                        // The VISIBLE settings on ll1 and ll4 just above are overwritten here and
                        // in the is_ok check, so the four rows end up set only by is_del and
                        // is_ok.
                        if (getList.getInfo().getIs_del() == 0) {//不能催办与撤销
                            ll1.setVisibility(View.GONE);
                            ll2.setVisibility(View.GONE);
                        } else {//能催办与撤销
                            ll1.setVisibility(View.VISIBLE);
                            ll2.setVisibility(View.VISIBLE);
                        }
                        if (getList.getInfo().getIs_ok() == 0) {
                            ll3.setVisibility(View.GONE);
                            ll4.setVisibility(View.GONE);
                        } else {
                            ll3.setVisibility(View.VISIBLE);
                            ll4.setVisibility(View.VISIBLE);
                        }


                    }
                    // Status values outside 0 to 4 match no branch, so tv9 and the rows keep
                    // whatever the layout or the previous load left.
                    if (TextUtils.equals(status + "", "1")) {//待审核
                        tv9.setText("审核中");
                        ll1.setVisibility(View.VISIBLE);
                        ll4.setVisibility(View.VISIBLE);
                        view.setVisibility(View.VISIBLE);
                        if (getList.getInfo().getIs_del() == 0) {//不能催办与撤销
                            ll1.setVisibility(View.GONE);
                            ll2.setVisibility(View.GONE);
                        } else {//能催办与撤销
                            ll1.setVisibility(View.VISIBLE);
                            ll2.setVisibility(View.VISIBLE);
                        }
                        if (getList.getInfo().getIs_ok() == 0) {
                            ll3.setVisibility(View.GONE);
                            ll4.setVisibility(View.GONE);
                        } else {
                            ll3.setVisibility(View.VISIBLE);
                            ll4.setVisibility(View.VISIBLE);
                        }


                    } else if (TextUtils.equals(status + "", "2")) {//已通过
                        tv9.setText("已通过");
                        ll1.setVisibility(View.GONE);
                        ll2.setVisibility(View.GONE);
                        ll3.setVisibility(View.GONE);
                        ll4.setVisibility(View.GONE);
                        view.setVisibility(View.GONE);
                    } else if (TextUtils.equals(status + "", "3")) {//已撤销
                        tv9.setText("已撤销");
                        ll1.setVisibility(View.GONE);
                        ll2.setVisibility(View.GONE);
                        ll3.setVisibility(View.GONE);
                        ll4.setVisibility(View.GONE);
                        view.setVisibility(View.GONE);
                    } else if (TextUtils.equals(status + "", "4")) {//已拒绝
                        tv9.setText("已拒绝");
                        ll1.setVisibility(View.GONE);
                        ll2.setVisibility(View.GONE);
                        ll3.setVisibility(View.GONE);
                        ll4.setVisibility(View.GONE);
                        view.setVisibility(View.GONE);
                    }
                } else if (TextUtils.equals("2009", "" + getList.getStatus())) {
                    perferncesUtils.clearData();
                    startActivity(new Intent(MeetDetailsActivity.this, LogingActivity.class));
                    finish();
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                Log.v("GZM_e", "" + e);
                // Network or server failures only log and show a toast; the screen stays open.
                Toast.makeText(MeetDetailsActivity.this, "服务器崩溃，错误代码 10037!", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void upProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
            }
        });
    }

    /**
     * Posts the current id to the urge endpoint. Status 1021 shows the server message and closes
     * the screen, 1020 only shows the message, and any other status is ignored.
     */
    private void urge() {
        PostRequest request = OkGo.post("https://www.server.example/api/meetingurge");
        request.tag(this);
        request.headers("Authorization", "Bearer " + App_token);
        request.params("id", "" + id);
        request.isMultipart(true);
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                Log.v("GZM_image", s);
                ApprovalBean getList = gson.fromJson(s, ApprovalBean.class);
                if (TextUtils.equals("1021", "" + getList.getStatus())) {

                    Toast.makeText(MeetDetailsActivity.this, "" + getList.getMsg(), Toast.LENGTH_SHORT).show();
                    finish();
                } else if (TextUtils.equals("1020", "" + getList.getStatus())) {

                    Toast.makeText(MeetDetailsActivity.this, "" + getList.getMsg(), Toast.LENGTH_SHORT).show();
                } else if (TextUtils.equals("2009", "" + getList.getStatus())) {
                    perferncesUtils.clearData();
                    startActivity(new Intent(MeetDetailsActivity.this, LogingActivity.class));
                    finish();
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                Log.v("GZM_e", "" + e);
                Toast.makeText(MeetDetailsActivity.this, "服务器崩溃，错误代码 10038!", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void upProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
            }
        });
    }

    /**
     * Posts the current id to the revoke endpoint. Status 1023 shows the message and closes the
     * screen, 1020 and 1000 only show the message.
     */
    private void revoke() {
        PostRequest request = OkGo.post("https://www.server.example/api/meetingrevoke");
        request.tag(this);
        request.headers("Authorization", "Bearer " + App_token);
        request.params("id", "" + id);
        request.isMultipart(true);
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                Log.v("GZM_image", s);
                ApprovalBean getList = gson.fromJson(s, ApprovalBean.class);
                if (TextUtils.equals("1023", "" + getList.getStatus())) {

                    Toast.makeText(MeetDetailsActivity.this, "" + getList.getMsg(), Toast.LENGTH_SHORT).show();
                    finish();
                } else if (TextUtils.equals("1020", "" + getList.getStatus())) {

                    Toast.makeText(MeetDetailsActivity.this, "" + getList.getMsg(), Toast.LENGTH_SHORT).show();
                } else if (TextUtils.equals("1000", "" + getList.getStatus())) {

                    Toast.makeText(MeetDetailsActivity.this, "" + getList.getMsg(), Toast.LENGTH_SHORT).show();

                } else if (TextUtils.equals("2009", "" + getList.getStatus())) {
                    perferncesUtils.clearData();
                    startActivity(new Intent(MeetDetailsActivity.this, LogingActivity.class));
                    finish();
                }

            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                Log.v("GZM_e", "" + e);
                Toast.makeText(MeetDetailsActivity.this, "服务器崩溃，错误代码 10039!", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void upProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
            }
        });
    }

    /**
     * Sends the decision for the current id. Pass is sent as status 1 with an empty reason, and
     * reject as status 2 with the dialog's trimmed text.
     */
    private void approve(int status, String reason) {
        PostRequest request = OkGo.post("https://www.server.example/api/apprmeeting");
        request.tag(this);
        request.headers("Authorization", "Bearer " + App_token);
        request.params("id", "" + id);
        request.params("status", "" + status);
        request.params("reason", "" + reason);
        request.isMultipart(true);
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                Log.v("GZM_image", s);
                ApprovalBean getList = gson.fromJson(s, ApprovalBean.class);
                // Only 1030 and 1032 close the screen after the toast; 1023, 1020 and 1031 show
                // the message and leave the screen open, so the user can try again.
                if (TextUtils.equals("1023", "" + getList.getStatus())) {

                    Toast.makeText(MeetDetailsActivity.this, "" + getList.getMsg(), Toast.LENGTH_SHORT).show();
                } else if (TextUtils.equals("1020", "" + getList.getStatus())) {
                    Toast.makeText(MeetDetailsActivity.this, "" + getList.getMsg(), Toast.LENGTH_SHORT).show();
                } else if (TextUtils.equals("1030", "" + getList.getStatus())) {

                    Toast.makeText(MeetDetailsActivity.this, "" + getList.getMsg(), Toast.LENGTH_SHORT).show();
                    finish();
                } else if (TextUtils.equals("1032", "" + getList.getStatus())) {

                    Toast.makeText(MeetDetailsActivity.this, "" + getList.getMsg(), Toast.LENGTH_SHORT).show();
                    finish();
                } else if (TextUtils.equals("1031", "" + getList.getStatus())) {

                    Toast.makeText(MeetDetailsActivity.this, "" + getList.getMsg(), Toast.LENGTH_SHORT).show();

                } else if (TextUtils.equals("2009", "" + getList.getStatus())) {
                    perferncesUtils.clearData();
                    startActivity(new Intent(MeetDetailsActivity.this, LogingActivity.class));
                    finish();
                }

            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                Log.v("GZM_e", "" + e);
                Toast.makeText(MeetDetailsActivity.this, "服务器崩溃，错误代码 10040!", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void upProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
            }
        });
    }

    /**
     * Builds and shows the reject-reason dialog; nothing is sent unless confirm is tapped.
     */
    private void customDialog() {
        final Dialog dialog = new Dialog(this, R.style.NormalDialogStyle);
        // This local view hides the field of the same name, so later lines that use "view" refer
        // to the dialog layout.
        View view = View.inflate(this, R.layout.dialog_normal, null);
        TextView cancelView = view.findViewById(R.id.cancel);
        TextView confirmView = view.findViewById(R.id.confirm);
        // A local EditText that hides the tv_reason field; its id tv1 is looked up in the dialog
        // layout, not in the activity's views.
        final EditText tv_reason = view.findViewById(R.id.tv1);
        //将布局设置给Dialog
        dialog.setContentView(view);
        // Tapping outside the dialog dismisses it without sending anything, just like cancel.
        dialog.setCanceledOnTouchOutside(true);
        //设置Dialog最小高度
        view.setMinimumHeight((int) (ScreenSizeUtils.getInstance(this).getScreenHeight() * 0.23f));
        //获取窗体
        Window dialogWindow = dialog.getWindow();
        //获取窗体对应的布局属性
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Width is 75% of the screen, truncated to an int: a 1080 px wide screen gives 810 px. The
        // minimum height above works the same way, so 1920 px × 0.23 = 441.6 gives 441 px.
        lp.width = (int) (ScreenSizeUtils.getInstance(this).getScreenWidth() * 0.75f); // 宽度
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT; // 高度
        lp.gravity = Gravity.CENTER;
        //将属性设置给窗体
        dialogWindow.setAttributes(lp);

        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the request starts; the reason is read from the
                // EditText's own instance, which stays valid after dismissal.
                dialog.dismiss();
                // The reason is trimmed, and an empty one is still sent as "".
                String Reason = tv_reason.getText().toString().trim();
                approve(2,Reason);
            }
        });
        dialog.show();

    }
}
