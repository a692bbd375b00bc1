/*
 * Shows one weekly or monthly summary, fetched by id. initView reads the id from the intent and
 * the token from shared preferences, then loadData posts summary_id with a Bearer header. loadData
 * parses the JSON reply with Gson and fills the text views, a five-column image grid and a list of
 * copied recipients. Tapping an image opens ImageViewActivity with that image's URL. Tapping tv19
 * downloads the first attachment and hands it to another app through openFile. A status of 2009
 * wipes stored preferences and sends the user to the login screen.
 */
package com.example.dell.zfqy.Activity;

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
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.dell.zfqy.Adapter.AuditListAdapters2;
import com.example.dell.zfqy.Adapter.FruitAdapter4;
import com.example.dell.zfqy.Base.BaseActivityMvp;
import com.example.dell.zfqy.Base.BasePresenter;
import com.example.dell.zfqy.Bean.MyLogDetailsWeekBean;
import com.example.dell.zfqy.Presenter.LoginPresenter;
import com.example.dell.zfqy.R;
import com.example.dell.zfqy.Utils.DateUtils;
import com.example.dell.zfqy.Utils.LoadingDialog;
import com.example.dell.zfqy.Utils.SharedPreferencesUtil;
import com.example.dell.zfqy.Utils.SpaceItemDecoration;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 日志详情页
 */
public class LogDetailsActvity extends BaseActivityMvp{
    private RelativeLayout setting;
    private RecyclerView rv3;
    private RecyclerView rv1;
    private TextView tv1;
    private TextView tv2;
    private TextView tv3;
    private TextView tv4;
    private TextView tv5;
    private ProgressBar pr;
    /**
     * Shown only while an attachment downloads. Both the success and error callbacks dismiss it.
     */
    private LoadingDialog loadingDialog;//加载框
    private SharedPreferencesUtil perferncesUtils;
    private Gson gson;
    /**
     * Summary id taken from the intent extras and sent as summary_id.
     */
    private String id;
    /**
     * Sent in the Authorization header as "Bearer " plus this value.
     */
    private String App_token;
    private String UserId;
    private String Username;
    /**
     * Image URLs backing the FruitAdapter4 grid. They are cleared at the start of each loadData,
     * so a second load does not append to the first.
     */
    private ArrayList<String> Myapproverpslists = new ArrayList<>();
    /**
     * Replaced by the server's cc list on each successful load. Its items are then copied into
     * Ccfootlist, which is the list the adapter actually shows.
     */
    private List<MyLogDetailsWeekBean.InfoBean.CcUseridsBean> CccateList = new ArrayList<>();
    private List<MyLogDetailsWeekBean.InfoBean.CcUseridsBean> Ccfootlist = new ArrayList<>();
    private TextView tv6;
    private TextView tv7;
    private TextView tv8;
    private TextView tv9;
    private TextView tv19;
    /**
     * URL of the first attachment. It stays null until a reply with at least one file arrives, and
     * widgetClick checks it before downloading.
     */
    private String FileUrl;
    @Override
    protected BasePresenter createPresenter() {
        return new LoginPresenter();
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        gson = new Gson();
        perferncesUtils = new SharedPreferencesUtil(LogDetailsActvity.this);
        id = getIntent().getExtras().getString("id");
        //获取App_token
        App_token = perferncesUtils.getValue("App_token", "");
        //获取我的用户ID
        UserId = perferncesUtils.getValue("UserId", "");
        //获取我的用户名称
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
        tv19 = findViewById(R.id.tv19);
        setting = findViewById(R.id.setting);
        rv1 = findViewById(R.id.rv1);
        rv3 = findViewById(R.id.rv3);
        pr = findViewById(R.id.pr);
        //实列化
        loadingDialog = new LoadingDialog(LogDetailsActvity.this, "文件解析中...", R.mipmap.ic_dialog_loading);
        //初始化recylerview
        rv3.setLayoutManager(new LinearLayoutManager(LogDetailsActvity.this));
        //防止滑动冲突，加载recylerview不能滑动事件
        LinearLayoutManager skiplinearLayoutManager = new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        // This manager replaces the plain one set just above, so only the non-scrolling one is in
        // effect.
        rv3.setLayoutManager(skiplinearLayoutManager);
        //判断是否有值
        if(!TextUtils.isEmpty(id)){
            // With a missing or empty id no request is sent and the text views keep their layout
            // defaults.
            loadData();
        }
    }

    @Override
    public int bindLayout() {
        return R.layout.log_details_actvity;
    }

    @Override
    public View bindView() {
        return null;
    }

    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    public void setListener() {
        setting.setOnClickListener(this);
        tv19.setOnClickListener(this);
    }

    private void loadData() {
        Myapproverpslists.clear();
        CccateList.clear();
        Ccfootlist.clear();
        // Tagging the request with this activity lets OkGo cancel it by that tag.
        PostRequest stringPostRequest = OkGo.<String>post("https://www.sample-company.example/api/summarydetail").tag(this);
        stringPostRequest.headers("Authorization", "Bearer " + App_token);//在头中携带 token
        stringPostRequest.params("summary_id", "" + id);
        stringPostRequest.isMultipart(true).execute(new StringCallback() {

            @Override
            public void onSuccess(String s, Call call, Response response) {
                Log.v("GZM_image", s);
                // The status is compared as text after concatenating with "". "0" fills the
                // screen, "2009" logs out, and any other code is ignored without a message.
                MyLogDetailsWeekBean bean = gson.fromJson(s, MyLogDetailsWeekBean.class);
                //判断状态码
                if (TextUtils.equals("0", "" + bean.getStatus())) {
                    //赋值
                    tv1.setText("" + bean.getInfo().getName());
                    String time = DateUtils.timedate(bean.getInfo().getCreated_at());
                    tv2.setText("" + time);
                    tv3.setText("" + bean.getInfo().getContent());
                    tv4.setText("" + bean.getInfo().getSummary());
                    tv5.setText("" + bean.getInfo().getPlan());
                    tv6.setText("" + bean.getInfo().getSupport());
                    if (bean.getInfo().getImg().size() > 0){
                        for (int i = 0; i < bean.getInfo().getImg().size(); i++) {
                            Myapproverpslists.add(bean.getInfo().getImg().get(i));
                        }
                            // Five images per row. Disabling nested scrolling keeps rv1 from
                            // scrolling on its own inside the page.
                            GridLayoutManager layoutManager = new GridLayoutManager(LogDetailsActvity.this, 5);
                            rv1.setLayoutManager(layoutManager);
                            int spacing = getResources().getDimensionPixelSize(R.dimen.text_sizes);
                            rv1.addItemDecoration(new SpaceItemDecoration(LogDetailsActvity.this, spacing));
                            rv1.setHasFixedSize(true);
                            rv1.setNestedScrollingEnabled(false);
                            FruitAdapter4 adapter = new FruitAdapter4(Myapproverpslists, LogDetailsActvity.this);
                            rv1.setAdapter(adapter);
                            adapter.notifyDataSetChanged();
                            // Taps on a grid item go to onItemActionClick, which opens the tapped
                            // image full screen.
                            adapter.setOnPlayClickListener(onItemActionClick);
                    }
                    //抄送人
                    CccateList = bean.getInfo().getCc_userids();
                    // With, for example, three cc users, three rows are shown. With none, the
                    // adapter is set to null, so rows from an earlier load disappear.
                    if(CccateList.size()>0){
                        for (int i = 0; i < CccateList.size(); i++) {
                            Ccfootlist.add(CccateList.get(i));
                        }
                        AuditListAdapters2 auditListAdapters2 = new AuditListAdapters2(LogDetailsActvity.this, Ccfootlist);
                        auditListAdapters2.setHasStableIds(true);//设置防闪烁
                        auditListAdapters2.notifyDataSetChanged();
                        rv3.setAdapter(auditListAdapters2);
                        // Removing the item animator, together with stable ids, stops rows from
                        // animating when the data changes.
                        rv3.setItemAnimator(null);
                    }
                    else{
                        rv3.setAdapter(null);
                    }
                    // Only the first attachment is kept. With two files, the second cannot be
                    // reached from this screen. The label tells the user whether there is anything
                    // to open.
                    if(bean.getInfo().getFile().size()>0){
                        FileUrl = bean.getInfo().getFile().get(0).toString();
                        tv19.setText("查看");
                    }
                    else{
                        tv19. setText("无附件");
                    }
                    // Type 1 gets weekly labels. Any other value, such as 2, gets monthly labels.
                    if(bean.getInfo().getType()==1){
                        tv7.setText("上周工作落实情况:");
                        tv8.setText("本周工作总结:");
                        tv9.setText("下周工作计划:");
                    }else{
                        tv7.setText("上月工作落实情况:");
                        tv8.setText("本月工作总结:");
                        tv9.setText("下月工作计划:");
                    }
                } else if (TextUtils.equals("2009", "" + bean.getStatus())) {
                    // Clearing preferences removes the stored token along with everything else.
                    // finish keeps back from returning to this screen.
                    perferncesUtils.clearData();
                    startActivity(new Intent(LogDetailsActvity.this, LogingActivity.class));
                    finish();
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                Log.v("GZM_e", "" + e);
                // The exception text is appended to the toast so the failure cause is visible on
                // screen.
                Toast.makeText(LogDetailsActvity.this, "失败！" + e, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void upProgress(long currentSize, long totalSize, float progress, long networkSpeed) {

            }
        });
    }

    @Override
    public void doBusiness(Context context) {

    }

    @Override
    public void widgetClick(View v) {
            // The download starts only when FileUrl is non-null and non-empty. Otherwise a "no
            // attachment" toast is shown and the dialog is never opened.
            switch (v.getId()) {
                case R.id.setting://退出
                    finish();
                    break;
                case R.id.tv19://下载
                    if(FileUrl!=null && !TextUtils.equals(FileUrl,"")){
                        loadingDialog.show();//加载框
                        downLoad(FileUrl,"","");
                    }else{
                        Toast.makeText(LogDetailsActvity.this,"没有附件!",Toast.LENGTH_SHORT).show();
                    }
                    break;
            }
    }
    /**
     * Fetches downPathUrl as a file through OkGo. No folder or name is passed to FileCallback, so
     * its defaults choose where the file is saved. On success the file goes straight to openFile.
     */
    private void downLoad(String downPathUrl, final String title, String branchVersion){
        //请求网络下载文件
        GetRequest fileGetRequest = OkGo.<File>get(downPathUrl).tag(this);
        fileGetRequest.execute(new FileCallback() {
            @Override
            public void onSuccess(File file, Call call, Response response) {
                loadingDialog.dismiss();//取消加载框
                //打开下载的文件
                openFile(LogDetailsActvity.this, file);
            }

            //文件下载的进度
            @Override
            public void downloadProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
                //参数 currentSize 当前存储的大小,totalSize 文件的总大小,progress 文件下载进度:1.0f为完成100%,networkSpeed  下载速度,单位字节,没有行单位的转换
                System.out.println("-----------" + progress);
                // A progress value of 1.0 marks completion, so the "finished" toast appears once,
                // at the end.
                if (progress == 1.0) {//已经完成
                    int temp = Long.valueOf(currentSize).intValue();//文件大小
                    Toast.makeText(LogDetailsActvity.this, "加载完毕!", Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                Toast.makeText(LogDetailsActvity.this, "失败!", Toast.LENGTH_SHORT).show();
                // Dismissing here keeps the loading dialog from staying up after a failed
                // download.
                loadingDialog.dismiss();
            }
        });
    }
    //调用系统方法打开本地文件方法
    private static void openFile(Context context, File f) {
        // 下载之后直接打开
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The MIME type comes from the file extension. For example, "report.pdf" gives "pdf" and
        // then "application/pdf". An unknown extension gives a null type.
        String str = MimeTypeMap.getFileExtensionFromUrl(Uri.fromFile(f).toString());
        String type2 = MimeTypeMap.getSingleton().getMimeTypeFromExtension(str);
        // 设置intent的data和Type属性。
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);//这里Android 为我们赋予了临时获取文件的权限
            Uri apkUri = FileProvider.getUriForFile(context, "com.example.dell.zfqy.FileProvider", f);//在清单文件中配置的authorities
            intent.setDataAndType(apkUri,type2);
        } else {
            intent.setDataAndType(Uri.fromFile(f), type2);
        }
        //跳转页面
        try {
            // When no installed app handles the type, ActivityNotFoundException is caught and a
            // toast is shown instead of crashing.
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, "没有可打开此文件的应用!", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void HuaWeiVirtualButton() {

    }
    //点击Item进行图片放大查看
    FruitAdapter4.OnPlayClickListener onItemActionClick = new FruitAdapter4.OnPlayClickListener() {
        @Override
        public void onItemClick(int position, int ItemImage, String ItemTXT) {
            if (!TextUtils.isEmpty(ItemTXT)) {
                //放大查看图片 此处放大查看图片传参我们用Bundle 后期在放大查看图片页面进行使用
                Intent viewIntent = new Intent(LogDetailsActvity.this, ImageViewActivity.class);
                Bundle bundle = new Bundle();
                // The image URL travels under the "orderId" key because that is the key
                // ImageViewActivity reads.
                bundle.putString("orderId", "" + ItemTXT);
                viewIntent.putExtras(bundle);
                startActivity(viewIntent);
            }
        }
    };
}
