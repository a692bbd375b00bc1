/*
 * Shows one reimbursement request that is fetched by the id in the launching intent, and lets the
 * viewer urge, revoke, approve or reject it. initView reads the id and the stored token, binds the
 * views and calls loadData. loadData fills the text fields, a five-column image grid, the approver
 * list and the attachment link, then shows or hides the four action bars from the request's status
 * and its is_del and is_ok flags. widgetClick sends each action to its own POST, and each POST
 * carries the same bearer token and id. Several replies close the screen, and a 2009 reply on any
 * request clears local storage and opens the login screen.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.dell.zfqy.Adapter.AuditListAdapter7;
import com.example.dell.zfqy.Adapter.FruitAdapter4;
import com.example.dell.zfqy.Base.BaseActivityMvp;
import com.example.dell.zfqy.Base.BasePresenter;
import com.example.dell.zfqy.Bean.ApprovalBean;
import com.example.dell.zfqy.Bean.RembursementDetails2Bean;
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

public class ReimbursementDetailsActivity extends BaseActivityMvp {
    private RelativeLayout setting;
    /**
     * ll1 to ll4 are the urge, revoke, approve and reject bars that widgetClick dispatches on.
     * ll_reason wraps the reason row, which loadData hides when the server sends an empty reason.
     */
    private LinearLayout ll1,ll2,ll3,ll4,ll_reason;
    private RecyclerView rv1,rv2;
    private TextView tv1,tv2,tv3,tv4,tv5,tv6,tv7,tv8,tv9,tv10,tv11,tv15,tv19,tv_reason;
    private Gson gson;
    private LoadingDialog loadingDialog;
    private String TypeName;
    private View view;
    private ImageView iv;
    private  String Reason;
    private SharedPreferencesUtil perferncesUtils;
    /**
     * App_token goes into the Bearer header of every request, and id is the id parameter of every
     * call. onNewIntent can replace id. FileUrl stays null until a load succeeds, and after that
     * it holds either the first attachment URL or an empty string.
     */
    private  String App_token,UserId,id,FileUrl,Username,JumpId;
    /**
     * Myapproverpidlist1 gathers approver names for the tv5 line, and Myapproverpslists holds the
     * image entries as strings for the grid adapter. loadData clears both before each request, so
     * a reload does not append duplicates.
     */
    private ArrayList<String> Myapproverpidlist1 = new ArrayList<>();
    private ArrayList<String> Myapproverpslists = new ArrayList<>();
    private  int Myid;
    /**
     * loadData points cateList at the server's approver list and copies its items into footlist.
     * Only footlist is handed to the approver adapter.
     */
    private List<RembursementDetails2Bean.InfoBean.ApprovalIdBean> cateList = new ArrayList<>();
    private List<RembursementDetails2Bean.InfoBean.ApprovalIdBean> footlist = new ArrayList<>();

    @Override
    public int bindLayout() {
        return R.layout.reimbusementdetailsl_activity;
    }

    @Override
    public View bindView() {
        return null;
    }

    @Override
    public void initParms(Bundle parms) {

    }
    @Override
    public void widgetClick(View v) {
        // setListener registers these six views, so every click handled here comes from one of
        // them. ll3 approves straight away with status 1 and an empty reason. ll4 first opens a
        // dialog that collects a reason and then sends status 2.
        switch (v.getId()){
            case R.id.setting:
                this.finish();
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
            case R.id.tv19:
                // FileUrl is null if no load has finished yet, and empty when the request has no
                // attachment; either case only shows a "no attachment" toast. Otherwise the
                // loading dialog is shown before the download, and each download callback
                // dismisses it.
                if(FileUrl==null|| TextUtils.equals(FileUrl,"")){
                    Toast.makeText(ReimbursementDetailsActivity.this,"没有附件!",Toast.LENGTH_SHORT).show();
                }else{
                    loadingDialog.show();
                    downLoad(FileUrl,"","");
                }
                break;
        }
    }
    private void downLoad(String url, String localFilePath, final String localFileName) {
        // The GET is tagged with this activity, like every other request on this screen. The file
        // it produces is passed to openFile only on success.
        OkGo.get(url)
                .tag(this)
                .execute(new FileCallback() {
                    @Override
                    public void onSuccess(File response, Call call, Response response1) {
                        loadingDialog.dismiss();
                        openFile(ReimbursementDetailsActivity.this, response);
                    }

                    @Override
                    public void downloadProgress(long currentSize, long totalSize, float progress, long networkSpeed) {

                    }


                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        Toast.makeText(ReimbursementDetailsActivity.this,"服务器异常!",Toast.LENGTH_SHORT).show();
                        loadingDialog.dismiss();
                    }
                });
    }
    /**
     * Builds an ACTION_VIEW intent for the downloaded file and takes its MIME type from the file
     * extension. For example, "a.pdf" gives the extension "pdf" and the type "application/pdf"; an
     * unknown extension gives a null type. A missing viewer app is caught and reported with a
     * toast.
     */
    private static void openFile(Context context, File file) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri = Uri.fromFile(file);
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(
                MimeTypeMap.getFileExtensionFromUrl(uri.toString()));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {//判断版本大于等于7.0
            // 通过FileProvider创建一个content类型的Uri
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);//添加这一句表示对目标应用临时授权该Uri所代表的文件
            // getUriForFile throws IllegalArgumentException if the file lies outside the paths
            // configured for this authority.
            Uri contentUri = FileProvider.getUriForFile(context, "com.example.dell.zfqy.FileProvider", file);
            intent.setDataAndType(contentUri, type);
        } else {
            intent.setDataAndType(Uri.fromFile(file), type);
        }
        try{
            context.startActivity(intent);
        }catch (ActivityNotFoundException e){
            Toast.makeText(context,"没有可打开此文件的应用!",Toast.LENGTH_SHORT).show();
        }
    }
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        id =intent.getStringExtra("id");
        Log.v("Rei_JumpID",JumpId+"--------------------");
        loadData();
    }
    @Override
    public void doBusiness(Context mContext) {

    }

    @Override
    protected BasePresenter createPresenter() {
        return new LoginPresenter();
    }

    @Override
    protected void initView(View contentView, Bundle savedInstanceState) {
        gson = new Gson();
        perferncesUtils = new SharedPreferencesUtil(this);
        final Bundle intent = this.getIntent().getExtras();
        id=intent.getString("id");
        TypeName=intent.getString("typename");

        // Each value defaults to an empty string when it is not stored. With no stored token, the
        // header is sent as "Bearer " with nothing after it.
        App_token = perferncesUtils.getValue("App_token","");
        UserId = perferncesUtils.getValue("UserId","");
        Username = perferncesUtils.getValue("Username","");

        tv1 = findViewById(R.id.tv1);
        tv2 = findViewById(R.id.tv2);
        tv3 = findViewById(R.id.tv3);
        tv4 = findViewById(R.id.tv4);
        tv5 = findViewById(R.id.tv5);
        tv6 = findViewById(R.id.tv6);
        tv7 = findViewById(R.id.tv7);
        tv9 = findViewById(R.id.tv9);
        tv10 = findViewById(R.id.tv10);
        tv15 = findViewById(R.id.tv15);
        tv19 = findViewById(R.id.tv19);
        tv_reason = findViewById(R.id.tv_reason);
        ll1 = findViewById(R.id.ll1);
        ll2 = findViewById(R.id.ll2);
        ll3 = findViewById(R.id.ll3);
        ll4 = findViewById(R.id.ll4);
        ll_reason = findViewById(R.id.ll_reason);
        iv = findViewById(R.id.iv);
        view = findViewById(R.id.view);
        rv1 = findViewById(R.id.rv1);
        rv2 = findViewById(R.id.rv2);
        setting = findViewById(R.id.setting);
        // This dialog is used only around the attachment download. Its text reads "parsing file".
        loadingDialog = new LoadingDialog(this, "文件解析中...", R.mipmap.ic_dialog_loading);
        rv2.setLayoutManager(new LinearLayoutManager(this));
        // Turning off vertical scrolling makes the approver list lay out all its rows inside the
        // surrounding page. This manager replaces the one set just above.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this){
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        rv2.setLayoutManager(layoutManager);
        // loadData is called last because its callback writes into the views found above.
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
    protected void HuaWeiVirtualButton() {

    }

    /**
     * The four lists are emptied first. A load triggered again by onNewIntent would otherwise add
     * to the previous entries.
     */
    private void loadData(){
        Myapproverpslists.clear();
        cateList.clear();
        footlist.clear();
        Myapproverpidlist1.clear();
        // A multipart POST with the bearer token and the request id. The reply is parsed in
        // onSuccess.
        OkGo.post("https://www.oa-server.example/api/reimbdetail")
                .tag(ReimbursementDetailsActivity.this)
                .headers("Authorization", "Bearer " + App_token)
                .params("id", ""+id)
                .isMultipart(true ).execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                Log.v("GZM_image",s);
                // The status is compared as a string through "" + value, so the check reads the
                // same whatever numeric or string type getStatus returns. A reply with any status
                // other than "0" or "2009" changes nothing on screen.
                RembursementDetails2Bean rembursementDetails2Bean = gson.fromJson(s,RembursementDetails2Bean.class);
                if(TextUtils.equals("0",""+rembursementDetails2Bean.getStatus())){
                    Myid= rembursementDetails2Bean.getInfo().getId();
                    tv1.setText(""+rembursementDetails2Bean.getInfo().getName());
                    tv2.setText(""+rembursementDetails2Bean.getInfo().getReimbursement_amount()+"元");
                    tv3.setText(""+rembursementDetails2Bean.getInfo().getReimbursement_category());
                    tv4.setText(""+rembursementDetails2Bean.getInfo().getDetailed());
                    tv6.setText(""+rembursementDetails2Bean.getInfo().getCreated_at());
                    tv15.setText(rembursementDetails2Bean.getInfo().getDepartment_id()+" "+ rembursementDetails2Bean.getInfo().getSchool_id());
                    Reason= rembursementDetails2Bean.getInfo().getReason();
                    // The reason row appears only when the server sends a non-empty reason.
                    if(TextUtils.equals("",Reason)){
                        ll_reason.setVisibility(View.GONE);
                    }else{
                        ll_reason.setVisibility(View.VISIBLE);
                        tv_reason.setText(""+Reason);
                    }
                    // The images go into a grid five columns wide. The spacing decoration is added
                    // only while the count is zero, so reloads do not stack extra gaps. With no
                    // images, the adapter is set to null, which clears a grid left from an earlier
                    // load.
                    if(rembursementDetails2Bean.getInfo().getImg().size()>0){
                        for (int i=0;i<rembursementDetails2Bean.getInfo().getImg().size();i++){
                            Myapproverpslists.add(""+ rembursementDetails2Bean.getInfo().getImg().get(i));
                        }
                        GridLayoutManager manager = new GridLayoutManager(ReimbursementDetailsActivity.this, 5);
                        rv1.setLayoutManager(manager);
                        int spacingInPixels = getResources().getDimensionPixelSize(R.dimen.text_sizes);
                        if (rv1.getItemDecorationCount() == 0) {
                            rv1.addItemDecoration(new SpaceItemDecoration(ReimbursementDetailsActivity.this, spacingInPixels));
                        }
                        rv1.setHasFixedSize(true);
                        rv1.setNestedScrollingEnabled(false);
                        FruitAdapter4 adapter = new FruitAdapter4(Myapproverpslists, ReimbursementDetailsActivity.this);
                        rv1.setAdapter(adapter);
                        adapter.notifyDataSetChanged();
                        // A click on an image cell reaches onItemActionClick below.
                        adapter.setOnPlayClickListener(onItemActionClick);
                    }
                    else{
                        rv1.setAdapter(null);
                    }
                    // cateList now refers to the server's own list. Its items are copied into
                    // footlist, which is already cleared, before the adapter is built.
                    cateList= rembursementDetails2Bean.getInfo().getApproval_id();
                    if(cateList.size()>0){
                        for(int i = 0; i<cateList.size(); i++){
                            footlist.add(cateList.get(i));
                        }
                        AuditListAdapter7 adapt = new AuditListAdapter7(ReimbursementDetailsActivity.this, footlist);
                        // Stable ids are set before the adapter is attached, because RecyclerView
                        // rejects that change once observers are registered. With the item
                        // animator removed, rows do not animate when data changes.
                        adapt.setHasStableIds(true);
                        adapt.notifyDataSetChanged();
                        rv2.setAdapter(adapt);
                        rv2.setItemAnimator(null);
                    }
                    else{
                        rv2.setAdapter(null);
                    }
                    // Only the first attachment is used. The label reads "view" when there is one
                    // and "no attachment" otherwise. An empty FileUrl makes widgetClick refuse to
                    // download.
                    if(rembursementDetails2Bean.getInfo().getFile().size()>0){
                        tv19.setText("查看");
                        FileUrl=""+ rembursementDetails2Bean.getInfo().getFile().get(0);
                    }else{
                        tv19.setText("无附件");
                        FileUrl="";
                    }
                    // Status "0" and status "1" are handled the same way: the label says "under
                    // review" and the flags decide which bars show. is_del 0 hides urge and revoke
                    // (ll1, ll2), and is_ok 0 hides approve and reject (ll3, ll4). For example,
                    // is_del 1 with is_ok 0 shows ll1 and ll2 and hides ll3 and ll4.
                    if(TextUtils.equals(""+ rembursementDetails2Bean.getInfo().getStatus(),"0")){
                        tv10.setText("审核中");
                        ll1.setVisibility(View.VISIBLE);
                        ll4.setVisibility(View.VISIBLE);
                        view.setVisibility(View.VISIBLE);
                        if(rembursementDetails2Bean.getInfo().getIs_del()==0){
                            ll1.setVisibility(View.GONE);
                            ll2.setVisibility(View.GONE);
                        }else{
                            ll1.setVisibility(View.VISIBLE);
                            ll2.setVisibility(View.VISIBLE);
                        }
                        if(rembursementDetails2Bean.getInfo().getIs_ok()==0){
                            ll3.setVisibility(View.GONE);
                            ll4.setVisibility(View.GONE);
                        }else{
                            ll3.setVisibility(View.VISIBLE);
                            ll4.setVisibility(View.VISIBLE);
                        }
                    }
                    // This starts a separate if chain, so "0" matches none of its branches.
                    // Statuses "2", "3" and "4" show "approved", "revoked" and "rejected" and hide
                    // all four bars and the divider. Any other status keeps the earlier label and
                    // visibility.
                    if(TextUtils.equals(""+ rembursementDetails2Bean.getInfo().getStatus(),"1")){
                        tv10.setText("审核中");
                        ll1.setVisibility(View.VISIBLE);
                        ll4.setVisibility(View.VISIBLE);
                        view.setVisibility(View.VISIBLE);
                        if(rembursementDetails2Bean.getInfo().getIs_del()==0){
                            ll1.setVisibility(View.GONE);
                            ll2.setVisibility(View.GONE);
                        }else{
                            ll1.setVisibility(View.VISIBLE);
                            ll2.setVisibility(View.VISIBLE);
                        }
                        if(rembursementDetails2Bean.getInfo().getIs_ok()==0){
                            ll3.setVisibility(View.GONE);
                            ll4.setVisibility(View.GONE);
                        }else{
                            ll3.setVisibility(View.VISIBLE);
                            ll4.setVisibility(View.VISIBLE);
                        }
                    }else if(TextUtils.equals(""+ rembursementDetails2Bean.getInfo().getStatus(),"2")){
                        tv10.setText("已通过");
                        ll1.setVisibility(View.GONE);
                        ll2.setVisibility(View.GONE);
                        ll3.setVisibility(View.GONE);
                        ll4.setVisibility(View.GONE);
                        view.setVisibility(View.GONE);
                    }else if(TextUtils.equals(""+rembursementDetails2Bean.getInfo().getStatus(),"3")){
                        tv10.setText("已撤销");
                        ll1.setVisibility(View.GONE);
                        ll2.setVisibility(View.GONE);
                        ll3.setVisibility(View.GONE);
                        ll4.setVisibility(View.GONE);
                        view.setVisibility(View.GONE);
                    }else if(TextUtils.equals(""+ rembursementDetails2Bean.getInfo().getStatus(),"4")){
                        tv10.setText("已拒绝");
                        ll1.setVisibility(View.GONE);
                        ll2.setVisibility(View.GONE);
                        ll3.setVisibility(View.GONE);
                        ll4.setVisibility(View.GONE);
                        view.setVisibility(View.GONE);
                    }
                    // Approver names are joined with commas; for example, ["A","B"] gives
                    // "审核人-A,B". With no approvers, tv5 keeps whatever text it had before.
                    if(rembursementDetails2Bean.getInfo().getApproval_id().size()>0){
                        for (int i=0;i<rembursementDetails2Bean.getInfo().getApproval_id().size();i++){
                            Myapproverpidlist1.add(rembursementDetails2Bean.getInfo().getApproval_id().get(i).getName());
                        }
                        tv5.setText("审核人-"+TextUtils.join(",",Myapproverpidlist1));
                    }
                    tv7.setText("提交人-"+rembursementDetails2Bean.getInfo().getName());
                }
                else if(TextUtils.equals("2009",""+rembursementDetails2Bean.getStatus())){
                    perferncesUtils.clearData(); //清空本地存储
                    Intent intent = new Intent(ReimbursementDetailsActivity.this, LogingActivity.class);
                    startActivity(intent);
                    ReimbursementDetailsActivity.this.finish();
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                Log.v("GZM_e",""+e);
                Toast.makeText(ReimbursementDetailsActivity.this,"服务器崩溃，错误代码 10045!" , Toast.LENGTH_SHORT).show();
            }

            @Override
            public void upProgress(long currentSize, long totalSize, float progress, long networkSpeed) {

            }
        });
    }
    /**
     * An image tap opens ImageViewActivity with the tapped entry under the key "orderId". Empty
     * entries are ignored.
     */
    FruitAdapter4.OnPlayClickListener onItemActionClick = new FruitAdapter4.OnPlayClickListener() {
        @Override
        public void onItemClick(int position, int itemPosition, String fruitName) {
            if(!TextUtils.isEmpty(fruitName)){
                Intent intent = new Intent(ReimbursementDetailsActivity.this, ImageViewActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("orderId", ""+fruitName);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        }
    };
    /*-----催批----*/
    private void urge(){
        // Sends the urge request for the current id. Reply 1021 shows the server message and
        // closes the screen, while 1020 shows the message and stays.
        OkGo.post("https://www.oa-server.example/api/reimburge")
                .tag(ReimbursementDetailsActivity.this)
                .headers("Authorization", "Bearer " + App_token)
                .params("id", ""+id)
                .isMultipart(true ).execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                Log.v("GZM_image",s);
                ApprovalBean approvalBean = gson.fromJson(s,ApprovalBean.class);
                if(TextUtils.equals("1021",""+approvalBean.getStatus())){
                    Toast.makeText(ReimbursementDetailsActivity.this,""+approvalBean.getMsg(),Toast.LENGTH_SHORT).show();
                    ReimbursementDetailsActivity.this.finish();
                }
                else if(TextUtils.equals("1020",""+approvalBean.getStatus())){
                    Toast.makeText(ReimbursementDetailsActivity.this,""+approvalBean.getMsg(),Toast.LENGTH_SHORT).show();
                }else if(TextUtils.equals("2009",""+approvalBean.getStatus())){
                    perferncesUtils.clearData(); //清空本地存储
                    Intent intent = new Intent(ReimbursementDetailsActivity.this, LogingActivity.class);
                    startActivity(intent);
                    ReimbursementDetailsActivity.this.finish();
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                Log.v("GZM_e",""+e);
                Toast.makeText(ReimbursementDetailsActivity.this,"服务器崩溃，错误代码 10046!" , Toast.LENGTH_SHORT).show();
            }

            @Override
            public void upProgress(long currentSize, long totalSize, float progress, long networkSpeed) {

            }
        });

    }
    /*-----撤销----*/
    private void revoke(){
        // Sends the revoke request for the current id. Reply 1023 shows the server message and
        // closes the screen, while 1020 shows it and stays.
        OkGo.post("https://www.oa-server.example/api/reimbrevoke")
                .tag(ReimbursementDetailsActivity.this)
                .headers("Authorization", "Bearer " + App_token)
                .params("id", ""+id)
                .isMultipart(true ).execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                Log.v("GZM_image",s);
                ApprovalBean approvalBean = gson.fromJson(s,ApprovalBean.class);
                if(TextUtils.equals("1023",""+approvalBean.getStatus())){
                    Toast.makeText(ReimbursementDetailsActivity.this,""+approvalBean.getMsg(),Toast.LENGTH_SHORT).show();
                    ReimbursementDetailsActivity.this.finish();
                }
                else if(TextUtils.equals("1020",""+approvalBean.getStatus())){
                    Toast.makeText(ReimbursementDetailsActivity.this,""+approvalBean.getMsg(),Toast.LENGTH_SHORT).show();
                }else if(TextUtils.equals("2009",""+approvalBean.getStatus())){
                    perferncesUtils.clearData(); //清空本地存储
                    Intent intent = new Intent(ReimbursementDetailsActivity.this, LogingActivity.class);
                    startActivity(intent);
                    ReimbursementDetailsActivity.this.finish();
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                Log.v("GZM_e",""+e);
                Toast.makeText(ReimbursementDetailsActivity.this,"服务器崩溃，错误代码 10047!" , Toast.LENGTH_SHORT).show();
            }

            @Override
            public void upProgress(long currentSize, long totalSize, float progress, long networkSpeed) {

            }
        });

    }
    /*-----同意拒绝----*/
    private void approve(final int status, String reason){
        // Sends the approval decision as the status parameter together with a reason. Replies 1023
        // and 1020 only show the message and do not reload the page. Replies 1030, 1031 and 1032
        // show it and close the screen.
        OkGo.post("https://www.oa-server.example/api/apprreimbus")
                .tag(ReimbursementDetailsActivity.this)
                .headers("Authorization", "Bearer " + App_token)
                .params("id", ""+id)
                .params("status", ""+status)
                .params("reason", ""+reason)
                .isMultipart(true ).execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                Log.v("GZM_image",s);
                ApprovalBean approvalBean = gson.fromJson(s,ApprovalBean.class);
                if(TextUtils.equals("1023",""+approvalBean.getStatus())){
                    Toast.makeText(ReimbursementDetailsActivity.this,""+approvalBean.getMsg(),Toast.LENGTH_SHORT).show();
                }
                else if(TextUtils.equals("1020",""+approvalBean.getStatus())){
                    Toast.makeText(ReimbursementDetailsActivity.this,""+approvalBean.getMsg(),Toast.LENGTH_SHORT).show();
                }
                else if(TextUtils.equals("1030",""+approvalBean.getStatus())){
                    Toast.makeText(ReimbursementDetailsActivity.this,""+approvalBean.getMsg(),Toast.LENGTH_SHORT).show();
                    ReimbursementDetailsActivity.this.finish();
                }else  if(TextUtils.equals("1031",""+approvalBean.getStatus())){
                    Toast.makeText(ReimbursementDetailsActivity.this,""+approvalBean.getMsg(),Toast.LENGTH_SHORT).show();
                    ReimbursementDetailsActivity.this.finish();

                }else  if(TextUtils.equals("1032",""+approvalBean.getStatus())){
                    Toast.makeText(ReimbursementDetailsActivity.this,""+approvalBean.getMsg(),Toast.LENGTH_SHORT).show();
                    ReimbursementDetailsActivity.this.finish();

                }
                else if(TextUtils.equals("2009",""+approvalBean.getStatus())){
                    perferncesUtils.clearData(); //清空本地存储
                    Intent intent = new Intent(ReimbursementDetailsActivity.this, LogingActivity.class);
                    startActivity(intent);
                    ReimbursementDetailsActivity.this.finish();
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                Log.v("GZM_e",""+e);
                Toast.makeText(ReimbursementDetailsActivity.this,"服务器崩溃，错误代码 10048!" , Toast.LENGTH_SHORT).show();
            }

            @Override
            public void upProgress(long currentSize, long totalSize, float progress, long networkSpeed) {

            }
        });

    }
    /**
     * Builds the reason dialog that the ll4 bar opens. Confirm sends approve(2, reason), and
     * cancel only closes the dialog.
     */
    private void customDialog() {

        final Dialog dialog = new Dialog(ReimbursementDetailsActivity.this, R.style.NormalDialogStyle);

        View inflate = View.inflate(ReimbursementDetailsActivity.this, R.layout.dialog_normal, null);

        final TextView tv_cancel = inflate.findViewById(R.id.cancel);
        final TextView tv_confirm = inflate.findViewById(R.id.confirm);
        // This local EditText shadows the tv_reason field, so the confirm handler reads the
        // dialog's input and not the detail page's reason label.
        final EditText tv_reason = inflate.findViewById(R.id.tv1);


        dialog.setContentView(inflate);
        dialog.setCanceledOnTouchOutside(true);//点击外部可以消除dialog

        // 最小高度为屏幕高度的0.23
        int height_layout=(int)(ScreenSizeUtils.getInstance(ReimbursementDetailsActivity.this).getScreenHeight()*0.23f);
        // The minimum height is 0.23 of the screen height; a 1920-pixel-tall screen gives
        // (int)441.6 = 441 pixels.
        inflate.setMinimumHeight(height_layout);

        final Window window = dialog.getWindow(); // 得到对话框的窗口．

        // 宽度为屏宽的0.75, 居中显示
        WindowManager.LayoutParams wl = window.getAttributes();
        int mScreenWidth = ScreenSizeUtils.getInstance(ReimbursementDetailsActivity.this).getScreenWidth();
        // The width is 0.75 of the screen width; 1080 pixels gives 810, and the dialog is centred.
        wl.width = (int) (mScreenWidth * 0.75f);
        wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
        wl.gravity = Gravity.CENTER;
        window.setAttributes(wl);

        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog closes before the request is sent. The trimmed text is passed as-is,
                // so an empty reason is still submitted.
                dialog.dismiss();
                String reason=tv_reason.getText().toString().trim();
                approve(2,reason);

            }
        });
        dialog.show();
    }
}
