/*
 * Fetches the list of grading items from the scorelist endpoint and opens a self-evaluation screen
 * for the tapped item. initView reads the saved token, sets up the RecyclerView and requests the
 * list, and onResume requests it again so the list is refreshed whenever the screen comes back.
 * The JSON reply is parsed with Gson into GradingApprovalBean. Status 0 rebuilds the adapter from
 * the info list, status 2009 wipes stored preferences and sends the user to login, and a failed
 * request shows a toast.
 */
package com.example.dell.zfqy.Activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.example.dell.zfqy.Adapter.GradingApprovalAdapter;
import com.example.dell.zfqy.Base.BaseActivityMvp;
import com.example.dell.zfqy.Base.BasePresenter;
import com.example.dell.zfqy.Bean.GradingApprovalBean;
import com.example.dell.zfqy.Presenter.LoginPresenter;
import com.example.dell.zfqy.R;
import com.example.dell.zfqy.Utils.SharedPreferencesUtil;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class GradingApprovalActvity extends BaseActivityMvp {
    private SharedPreferencesUtil perferncesUtils;
    private RecyclerView rv;
    /**
     * cateList ends up as the response's own list, and footlist is the copy handed to the adapter,
     * whose positions the click handler uses.
     */
    private   List<GradingApprovalBean.InfoBean> cateList,footlist;
    private  Gson gson;
    private String App_token,UserId,Username;
    private RelativeLayout setting;
    @Override
    public void widgetClick(View v) {
        // Only the header view with id setting is handled, and tapping it closes the screen.
        switch (v.getId()){
            case R.id.setting:
                finish();
                break;
        }

    }

    @Override
    protected BasePresenter createPresenter() {
        return new LoginPresenter();
    }

    @Override
    public int bindLayout() {
        return R.layout.gradingapprovallist_activity;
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
        // The lists are created before the first request so the success callback has lists to
        // clear.
        cateList = new ArrayList<>();
        footlist = new ArrayList<>();
        gson=new Gson();
        perferncesUtils=new SharedPreferencesUtil(this);
        App_token=perferncesUtils.getValue("App_token","");
        UserId=perferncesUtils.getValue("UserId","");
        Username=perferncesUtils.getValue("Username","");
        setting= findViewById(R.id.setting);
        rv= findViewById(R.id.rv);
        rv.setLayoutManager(new LinearLayoutManager(this));
        // The cast holds because RecyclerView uses a DefaultItemAnimator unless another is set;
        // turning off change animations keeps updated rows from flashing.
        DefaultItemAnimator animator = (DefaultItemAnimator) rv.getItemAnimator();
        animator.setSupportsChangeAnimations(false);
        ((SimpleItemAnimator) rv.getItemAnimator()).setSupportsChangeAnimations(false);
        loadData();
    }



    @Override
    public void doBusiness(Context mContext) {

    }

    @Override
    protected void HuaWeiVirtualButton() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads each time the screen returns to the foreground, so the list shows the server's
        // data again after the user comes back from SelfEvaluationActivity.
        loadData();
    }



    private void loadData(){
        // Sends a multipart POST with no form fields, authorised by the stored token, and tags it
        // with this activity so OkGo can cancel it by that tag.
        OkGo.post("https://www.company.example/api/scorelist")
                .tag(this)
                .headers("Authorization","Bearer "+App_token)
                .isMultipart(true)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String data, Call call, Response response) {
                        Log.v("GZM_image",data);
                        final GradingApprovalBean meet = gson.fromJson(data,GradingApprovalBean.class);
                        // The status is compared as text, so 0 and 2009 match whether the bean
                        // stores it as a number or as a string; any other code changes nothing on
                        // screen.
                        if (TextUtils.equals("0",""+meet.getStatus())){
                            cateList.clear();
                            footlist.clear();
                            cateList=meet.getInfo();
                            if (cateList.size()>0){
                                // Copying into footlist keeps index i of the adapter equal to
                                // index i of meet.getInfo(), which the click handler relies on.
                                for (int i = 0; i < cateList.size(); i++) {
                                    footlist.add(cateList.get(i));
                                }
                                // A fresh adapter replaces the previous one on every successful
                                // load; stable ids depend on the adapter's getItemId.
                                final  GradingApprovalAdapter adapter= new GradingApprovalAdapter(GradingApprovalActvity.this,footlist);
                                adapter.setHasStableIds(true);
                                adapter.notifyDataSetChanged();
                                rv.setAdapter(adapter);
                                adapter.setOnItemClickListener(new GradingApprovalAdapter.OnRecyclerViewItemClickListener() {
                                    @Override
                                    public void onClick(View view, GradingApprovalAdapter.ViewName viewName, int position) {
                                        Intent pay = new Intent(GradingApprovalActvity.this,SelfEvaluationActivity.class);
                                        Bundle bundle1 = new Bundle();
                                        // For example, tapping the third row sends the id of
                                        // meet.getInfo().get(2) as the id extra, turned into text
                                        // by string concatenation.
                                        bundle1.putString("id",""+meet.getInfo().get(position).getId());
                                        pay.putExtras(bundle1);
                                        startActivity(pay);

                                    }
                                });

                            }else {
                                // An empty info list removes the adapter so no earlier rows stay
                                // visible.
                                rv.setAdapter(null);
                            }

                        }else if (TextUtils.equals("2009",""+meet.getStatus())){
                            // Status 2009 clears the stored preferences, opens the login screen
                            // and finishes this one.
                            perferncesUtils.clearData();
                            startActivity(new Intent(GradingApprovalActvity.this,LogingActivity.class));
                            finish();
                        }

                    }
                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        Log.v("GZM_e",""+e);
                        // A failed request leaves the current list in place, and the toast
                        // includes the exception text.
                        Toast.makeText(GradingApprovalActvity.this,"失败！"+e,Toast.LENGTH_SHORT).show();

                    }

                    @Override
                    public void upProgress(long currentSize, long totalSize, float progress, long networkSpeed) {


                    }

                });
    }


    @Override
    public void setListener(){
        setting.setOnClickListener(this);

    }


}
