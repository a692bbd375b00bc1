/*
 * Loads one request record by the id from the intent extras, shows it, and lets the user act on
 * it. initView binds the views and then calls loadData. loadData posts the id with the stored
 * App_token as a Bearer header, parses the reply with Gson, and fills the text views, an image
 * grid and an approver list. It then shows or hides the four action rows by the request status and
 * the is_del and is_ok flags. widgetClick routes taps on those rows to urge, revoke, approve or
 * the reject dialog; each posts the same id and reacts to the status code in its reply.
 * onNewIntent swaps the id and runs loadData again.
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

import com.example.dell.zfqy.Adapter.AuditListAdapter6;
import com.example.dell.zfqy.Adapter.FruitAdapter4;
import com.example.dell.zfqy.Base.BaseActivityMvp;
import com.example.dell.zfqy.Base.BasePresenter;
import com.example.dell.zfqy.Bean.ApprovalBean;
import com.example.dell.zfqy.Bean.OvertimeDetails5Bean;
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

public class DetailsProposalActivity extends BaseActivityMvp {

    private Gson gson;
    private SharedPreferencesUtil perferncesUtils;//存储用户信息
    /**
     * id is the string every request here posts as its id field; it comes from the launching
     * intent and is replaced in onNewIntent.
     */
    private String id,TypeName;

    private ImageView iv;

    private RecyclerView rv1,rv2;
    private GridLayoutManager layoutManager;

    private LinearLayout ll1,ll2,ll3,ll4,ll_reason;
    private RelativeLayout setting;

    /**
     * These values are read once from SharedPreferencesUtil in initView, and App_token goes into
     * the Authorization header of every request.
     */
    private String App_token,UserId,Username,Reason;
    private TextView tv1,tv2,tv3,tv4,tv5,tv6,tv7,tv8,tv9,tv10,tv11,tv13,tv_reason;
    private View view;

    private int Myid;
    /**
     * Approver names of the loaded record, joined into tv10; loadData clears this list at its
     * start.
     */
    private ArrayList<String> Myapproverpidlist1 = new ArrayList<>();
    /**
     * Image entries of the loaded record as strings, handed to FruitAdapter4 for the grid;
     * loadData clears this list at its start.
     */
    private ArrayList<String> Myapproverpslists = new ArrayList<>();

    private List<OvertimeDetails5Bean.InfoBean.ApprovalIdBean> cateList = new ArrayList<>();
    private List<OvertimeDetails5Bean.InfoBean.ApprovalIdBean> footlist = new ArrayList<>();

    @Override
    protected void initView(View view, Bundle savedInstanceState) {

        // gson and the preferences must exist before loadData runs, because its callback parses
        // with gson and its request reads App_token.
        gson = new Gson();
        perferncesUtils=new SharedPreferencesUtil(this);
        Bundle bundle = getIntent().getExtras();
        id = bundle.getString("id");
        TypeName = bundle.getString("typename");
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
        tv_reason = findViewById(R.id.tv_reason);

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
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this){
            @Override
            public boolean canScrollVertically() {
                //禁止 scrollview 和 recyclerview 嵌套滑动的冲突
                return false ;
            }
        };
        rv2.setLayoutManager(linearLayoutManager);
        // loadData runs last because its callback writes into every view bound above.
        loadData();
    }

    @Override
    protected BasePresenter createPresenter() {
        // The base MVP class gets a LoginPresenter, but every request on this screen is made
        // directly with OkGo.
        return new LoginPresenter();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The page is reloaded for the new id, so the views show the request the buttons act on.
        id = intent.getStringExtra("id");
        Log.v("Rei_JumpID", id+"--------------------");
        loadData();
    }

    @Override
    public void setListener() {
        // The activity itself is the click listener for the close view and the four action rows,
        // and widgetClick tells them apart by id.
        setting.setOnClickListener(this);
        ll1.setOnClickListener(this);
        ll2.setOnClickListener(this);
        ll3.setOnClickListener(this);
        ll4.setOnClickListener(this);
    }

    @Override
    public void widgetClick(View view) {
        // ll3 approves at once with status 1 and an empty reason, while ll4 only opens the dialog,
        // whose confirm sends status 2 with the typed reason.
        switch (view.getId()) {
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
                approve(1,"");
                break;
            case R.id.ll4:
                customDialog();
                break;
        }
    }

    /**
     * Fetches the request for id and fills the whole screen. The image list and the approver
     * lists are cleared first, so a repeated call does not append to the previous result.
     */
    private void loadData(){
        Myapproverpslists.clear();
        cateList.clear();
        footlist.clear();
        Myapproverpidlist1.clear();
        // The id goes as a multipart form field, and the reply is handled in the callbacks below.
        OkGo.<String>post("https://www.api-host.example/api/overtimedet")
                .tag(this)
                .headers("Authorization", "Bearer " + App_token)
                .params("id", "" + id)
                .isMultipart(true)
                .execute(new StringCallback() {
                    @Override
                    public void upProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
                    }

                    @Override
                    public void onSuccess(String body, Call call, Response response) {
                        Log.v("GZM_image", body);
                        // A reply status other than 0 or 2009 leaves the screen as it was.
                        OvertimeDetails5Bean goodsBean = gson.fromJson(body, OvertimeDetails5Bean.class);
                        // The status is turned into text before comparing, so a numeric 0 and the
                        // string "0" both match.
                        if (TextUtils.equals("0", "" + goodsBean.getStatus())) {

                            Reason = goodsBean.getInfo().getJreason();
                            // Only an exact empty string hides the reason row; any other value is
                            // shown in tv_reason.
                            if (TextUtils.equals("",Reason)) {
                                ll_reason.setVisibility(View.GONE);
                            }else{
                                ll_reason.setVisibility(View.VISIBLE);
                                tv_reason.setText(""+Reason);
                            }

                            // Each image entry is added as a string and shown in a five-column
                            // grid; with no images rv1 loses its adapter, which clears any grid
                            // from an earlier load.
                            if(goodsBean.getInfo().getImg().size() > 0){
                                for (int i = 0; i < goodsBean.getInfo().getImg().size(); i++) {
                                    Myapproverpslists.add(""+goodsBean.getInfo().getImg().get(i));
                                }
                                GridLayoutManager gridLayoutManager = new GridLayoutManager(DetailsProposalActivity.this, 5);
                                rv1.setLayoutManager(gridLayoutManager);
                                getResources().getDimensionPixelSize(R.dimen.text_sizes);
                                // The spacing decoration is added only when none is present, so a
                                // reload through onNewIntent does not stack a second gap.
                                if (rv1.getItemDecorationCount() == 0) {
                                    rv1.addItemDecoration(new SpaceItemDecoration(DetailsProposalActivity.this,2));
                                }
                                rv1.setHasFixedSize(true);
                                rv1.setNestedScrollingEnabled (false);
                                FruitAdapter4 fruitAdpater = new FruitAdapter4(Myapproverpslists, DetailsProposalActivity.this);
                                rv1.setAdapter(fruitAdpater);
                                fruitAdpater.notifyDataSetChanged();
                                // Taps on grid images go to onItemActionClick, which opens the
                                // preview screen.
                                fruitAdpater.setOnPlayClickListener(onItemActionClick);
                            } else {
                                rv1.setAdapter(null);
                            }

                            // cateList is replaced by the server list. footlist receives a copy of
                            // its items, so the adapter works on the list that loadData clears
                            // at its start.
                            cateList = goodsBean.getInfo().getApproval_id();
                            // With an empty approver list rv2's adapter is removed, so rows from
                            // an earlier load disappear.
                            if(cateList.size() > 0){
                                for (int i = 0; i < cateList.size(); i++) {
                                    footlist.add(cateList.get(i));
                                }

                                AuditListAdapter6 homeAdapter = new AuditListAdapter6(DetailsProposalActivity.this,footlist);
                                homeAdapter.setHasStableIds(true);
                                homeAdapter.notifyDataSetChanged();
                                rv2.setAdapter(homeAdapter);
                                rv2.setItemAnimator(null);
                            } else {

                                rv2.setAdapter(null);
                            }

                            // Myid keeps the server's numeric id, while urge, revoke and approve
                            // still post the id string taken from the intent.
                            Myid = goodsBean.getInfo().getId();
                            tv1.setText(""+goodsBean.getInfo().getName());
                            tv3.setText(""+goodsBean.getInfo().getDepartment());
                            tv4.setText(""+goodsBean.getInfo().getStart_time());
                            tv5.setText(""+goodsBean.getInfo().getEnd_time());
                            tv6.setText(""+goodsBean.getInfo().getDuration());
                            tv7.setText(""+goodsBean.getInfo().getReason());
                            tv9.setText(""+goodsBean.getInfo().getCreated_at());
                            // tv11 shows the end time, the same value as tv5.
                            tv11.setText(""+goodsBean.getInfo().getEnd_time());
                            // Status 0 and 1 show the same pending label and let the two flags
                            // decide the buttons. Statuses 2, 3 and 4 each set their own label and
                            // hide all four rows and the view field. Any other status leaves tv2
                            // and the rows as the layout or an earlier load set them.
                            int status = goodsBean.getInfo().getStatus();
                            if(TextUtils.equals(""+status,"0")){
                                tv2.setText("审核中");

                                // ll1 and ll4 are shown first and then overridden by the flags
                                // below: is_del 0 hides ll1 and ll2, and is_ok 0 hides ll3 and
                                // ll4. For example, is_del 1 with is_ok 0 leaves only ll1 and ll2
                                // visible.
                                ll1.setVisibility(View.VISIBLE);
                                ll4.setVisibility(View.VISIBLE);
                                view.setVisibility(View.VISIBLE);

                                if(goodsBean.getInfo().getIs_del() == 0){
                                    ll1.setVisibility(View.GONE);
                                    ll2.setVisibility(View.GONE);
                                }else{
                                    ll1.setVisibility(View.VISIBLE);
                                    ll2.setVisibility(View.VISIBLE);
                                }

                                if(goodsBean.getInfo().getIs_ok() == 0){
                                    ll3.setVisibility(View.GONE);
                                    ll4.setVisibility(View.GONE);
                                }else{
                                    ll3.setVisibility(View.VISIBLE);
                                    ll4.setVisibility(View.VISIBLE);
                                }
                            }
                            // This if stands apart from the status 0 check above, and its else-if
                            // chain handles 2, 3 and 4.
                            if(TextUtils.equals(""+status,"1")){
                                tv2.setText("审核中");

                                ll1.setVisibility(View.VISIBLE);
                                ll4.setVisibility(View.VISIBLE);
                                view.setVisibility(View.VISIBLE);

                                if(goodsBean.getInfo().getIs_del() == 0){
                                    ll1.setVisibility(View.GONE);
                                    ll2.setVisibility(View.GONE);
                                }else{
                                    ll1.setVisibility(View.VISIBLE);
                                    ll2.setVisibility(View.VISIBLE);
                                }

                                if(goodsBean.getInfo().getIs_ok() == 0){
                                    ll3.setVisibility(View.GONE);
                                    ll4.setVisibility(View.GONE);
                                }else{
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

                            // Approver names are joined with commas, so names A and B give
                            // 审核人-A,B. With no approvers tv10 keeps whatever text it had.
                            if(goodsBean.getInfo().getApproval_id().size() > 0){
                                for (int j = 0; j < goodsBean.getInfo().getApproval_id().size(); j++) {
                                    Myapproverpidlist1.add(goodsBean.getInfo().getApproval_id().get(j).getName());
                                }
                                tv10.setText("审核人-"+TextUtils.join(",", Myapproverpidlist1));
                            }
                            tv8.setText("申请人-"+goodsBean.getInfo().getName());
                        }else if (TextUtils.equals("2009", "" + goodsBean.getStatus())) {
                            perferncesUtils.clearData();
                            startActivity(new Intent(DetailsProposalActivity.this, LogingActivity.class));
                            finish();
                        }
                    }
                    @Override
                    public void onError(Call call, Response response, Exception e) {

                        super.onError(call, response, e);
                        // Each request toasts its own error code, 10033 here, so the message shows
                        // which call failed.
                        Log.v("GZM_e",""+e);
                        Toast.makeText(DetailsProposalActivity.this, "接口异常,错误代码 10033!", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     *  点击事件 图片预览
     **/
    FruitAdapter4.OnPlayClickListener onItemActionClick = new FruitAdapter4.OnPlayClickListener() {

        @Override
        public void onItemClick(int pic, int position, String orderId) {
            // Taps with an empty or null orderId are ignored; otherwise orderId is passed to
            // ImageViewActivity under the key "orderId".
            if(!TextUtils.isEmpty(orderId)){
                Intent intent = new Intent(DetailsProposalActivity.this, ImageViewActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("orderId", ""+orderId);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        }
    };

    /**
     * Posts the id to the urge endpoint. Status 1021 toasts the server message and closes the
     * screen, 1020 only toasts, and 2009 logs out as in loadData; any other status does nothing.
     */
    private void urge(){

        OkGo.<String>post("https://www.api-host.example/api/overtimeurge")
                .tag(this)
                .headers("Authorization", "Bearer " + App_token)
                .params("id",""+id)
                .isMultipart(true)
                .execute(new StringCallback() {
                    @Override
                    public void upProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
                    }

                    @Override
                    public void onSuccess(String body, Call call, Response response) {
                        Log.v("GZM_image", body);
                        ApprovalBean goodsBean = gson.fromJson(body, ApprovalBean.class);

                        if (TextUtils.equals("1021", ""+goodsBean.getStatus())) {
                            Toast.makeText(DetailsProposalActivity.this, "" + goodsBean.getMsg(), Toast.LENGTH_SHORT).show();
                            finish();
                        }else if(TextUtils.equals("1020", "" + goodsBean.getStatus())){
                            Toast.makeText(DetailsProposalActivity.this, "" + goodsBean.getMsg(), Toast.LENGTH_SHORT).show();
                        }else if (TextUtils.equals("2009", "" + goodsBean.getStatus())) {
                            perferncesUtils.clearData();
                            startActivity(new Intent(DetailsProposalActivity.this, LogingActivity.class));
                            finish();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {

                        super.onError(call, response, e);
                        Log.v("GZM_e",""+e);
                        Toast.makeText(DetailsProposalActivity.this, "接口异常,错误代码 10034!", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Posts the id to the revoke endpoint. Status 1023 and 1020 both toast the server message and
     * close the screen, and 2009 logs out; any other status does nothing.
     */
    private void revoke(){

        OkGo.<String>post("https://www.api-host.example/api/overtimerevoke")
                .tag(this)
                .headers("Authorization", "Bearer " + App_token)
                .params("id",""+id)
                .isMultipart(true)
                .execute(new StringCallback() {
                    @Override
                    public void upProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
                    }

                    @Override
                    public void onSuccess(String body, Call call, Response response) {
                        Log.v("GZM_image", body);
                        ApprovalBean goodsBean = gson.fromJson(body, ApprovalBean.class);

                        if (TextUtils.equals("1023", ""+goodsBean.getStatus())) {
                            Toast.makeText(DetailsProposalActivity.this, "" + goodsBean.getMsg(), Toast.LENGTH_SHORT).show();
                            finish();
                        }else if(TextUtils.equals("1020", "" + goodsBean.getStatus())){
                            Toast.makeText(DetailsProposalActivity.this, "" + goodsBean.getMsg(), Toast.LENGTH_SHORT).show();
                            finish();
                        }else if (TextUtils.equals("2009", "" + goodsBean.getStatus())) {
                            perferncesUtils.clearData();
                            startActivity(new Intent(DetailsProposalActivity.this, LogingActivity.class));
                            finish();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {

                        super.onError(call, response, e);
                        Log.v("GZM_e",""+e);
                        Toast.makeText(DetailsProposalActivity.this, "接口异常,错误代码 10035!", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Status is 1 from ll3 and 2 from the reject dialog, and reason is sent as jreason, empty for
     * a plain approval. In the reply, 1030 and 1032 close the screen after the toast, while 1023,
     * 1020 and 1031 only toast, and the page stays as loaded without a reload.
     */
    private void approve(final int Status, final String reason){

        OkGo.<String>post("https://www.api-host.example/api/approvertime")
                .tag(this)
                .headers("Authorization", "Bearer " + App_token)
                .params("id",""+id)
                .params("status",""+Status)
                .params("jreason",""+reason)
                .isMultipart(true)
                .execute(new StringCallback() {
                    @Override
                    public void upProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
                    }

                    @Override
                    public void onSuccess(String body, Call call, Response response) {
                        Log.v("GZM_image", body);
                        ApprovalBean goodsBean = gson.fromJson(body, ApprovalBean.class);
                        if (TextUtils.equals("1023", "" + goodsBean.getStatus())) {
                            Toast.makeText(DetailsProposalActivity.this, "" + goodsBean.getMsg(), Toast.LENGTH_SHORT).show();
                        } else if (TextUtils.equals("1020", "" + goodsBean.getStatus())) {
                            Toast.makeText(DetailsProposalActivity.this, "" + goodsBean.getMsg(), Toast.LENGTH_SHORT).show();
                        } else if (TextUtils.equals("1030", "" + goodsBean.getStatus())) {
                            Toast.makeText(DetailsProposalActivity.this, "" + goodsBean.getMsg(), Toast.LENGTH_SHORT).show();
                            finish();
                        } else if (TextUtils.equals("1031", "" + goodsBean.getStatus())) {
                            Toast.makeText(DetailsProposalActivity.this, "" + goodsBean.getMsg(), Toast.LENGTH_SHORT).show();
                        } else if (TextUtils.equals("1032", "" + goodsBean.getStatus())) {
                            Toast.makeText(DetailsProposalActivity.this, "" + goodsBean.getMsg(), Toast.LENGTH_SHORT).show();
                            finish();
                        } else if (TextUtils.equals("2009", "" + goodsBean.getStatus())) {
                            perferncesUtils.clearData();
                            startActivity(new Intent(DetailsProposalActivity.this, LogingActivity.class));
                            finish();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {

                        super.onError(call, response, e);
                        Log.v("GZM_e",""+e);
                        Toast.makeText(DetailsProposalActivity.this, "服务器异常，错误代码 10036!", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Builds the reject dialog sized from the screen. On a 1080 by 1920 screen it is 810 px wide
     * (1080 × 0.75) and at least 441 px tall (1920 × 0.23 = 441.6, cut down by the int cast).
     */
    private void customDialog() {
        final Dialog dialog = new Dialog(this, R.style.NormalDialogStyle);
        View view = View.inflate(this, R.layout.dialog_normal, null);
        TextView cancel = view.findViewById(R.id.cancel);//取消
        TextView confirm = view.findViewById(R.id.confirm);//确定
        // This local tv_reason hides the field of the same name and is the dialog's input box.
        final EditText tv_reason = view.findViewById(R.id.tv1);
        dialog.setContentView(view);
        // Touching outside dismisses the dialog without calling approve.
        dialog.setCanceledOnTouchOutside(true);
        int minHeight = (int) (ScreenSizeUtils.getInstance(this).getScreenHeight() * 0.23f);
        int width = (int) (ScreenSizeUtils.getInstance(this).getScreenWidth() * 0.75f);
        view.setMinimumHeight(minHeight);
        Window dialogWindow = dialog.getWindow();
        android.view.WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = width;
        lp.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;
        dialogWindow.setAttributes(lp);

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // The dialog closes before the request is sent. The trimmed text may be empty and
                // is still sent with status 2.
                approve(2,tv_reason.getText().toString().trim());
            }
        });
        dialog.show();
    }

    /**
     * Left empty; initView reads the intent extras instead.
     */
    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    public int bindLayout() {
        // initView looks up every view of this layout by id.
        return R.layout.detailsprosal_activity;
    }

    @Override
    public void doBusiness(Context mContext) {

    }

    @Override
    protected void HuaWeiVirtualButton() {

    }

    @Override
    public View bindView() {
        return null;
    }
}
