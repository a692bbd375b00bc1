/*
 * Shows the signed-in user's items that are waiting for approval. It posts the stored bearer token
 * to the pending-approval endpoint, parses the JSON reply into MySend1Bean, and fills the
 * RecyclerView through ToBeAuditedAdapter. loadData runs from initView and again from every
 * onResume, and each successful run builds a new adapter. Tapping a row picks a details screen
 * from the item's numeric type and passes the item's id and status as strings. A reply status of
 * 2009 wipes the stored preferences and sends the user to the login screen.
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

import com.example.dell.zfqy.Adapter.ToBeAuditedAdapter;
import com.example.dell.zfqy.Base.BaseActivityMvp;
import com.example.dell.zfqy.Base.BasePresenter;
import com.example.dell.zfqy.Bean.MySend1Bean;
import com.example.dell.zfqy.Presenter.LoginPresenter;
import com.example.dell.zfqy.R;
import com.example.dell.zfqy.Utils.SharedPreferencesUtil;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.PostRequest;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

//我的待审核
public class MyToDeAuditedActvity extends BaseActivityMvp {
    private Gson gson;
    private SharedPreferencesUtil perferncesUtils;
    /**
     * Copied from SharedPreferences in initView; App_token becomes the Bearer credential of every
     * request this screen sends.
     */
    private String App_token,UserId,Username;
    /**
     * After a load, cateList is the very list held by the latest parsed response, while footlist
     * is a separate list handed to the adapter; both keep the same order, so an adapter position
     * indexes either.
     */
    private List<MySend1Bean.InfoBean> cateList;
    private List<MySend1Bean.InfoBean> footlist;
    private RecyclerView rv;
    private RelativeLayout setting;

    @Override
    public void widgetClick(View v) {
        // Only the back area (setting) has a case; it closes this screen.
        switch (v.getId()){
            case R.id.setting:
                this.finish();
                break;
        }
    }

    @Override
    protected BasePresenter createPresenter() {
        // Requests in this class go through OkGo directly rather than through this presenter.
        return new LoginPresenter();
    }

    @Override
    protected void HuaWeiVirtualButton() {

    }

    @Override
    public View bindView() {
        return null;
    }

    @Override
    public int bindLayout() {
        return R.layout.my_send1_activity;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // The lists and gson must exist before loadData runs, because its callback clears the
        // lists and parses with gson.
        cateList = new ArrayList<>();
        footlist = new ArrayList<>();
        gson=new Gson();
        perferncesUtils=new SharedPreferencesUtil(this);
        // Missing keys yield an empty string rather than null, so later string concatenation does
        // not throw.
        App_token = perferncesUtils.getValue("App_token","");
        UserId = perferncesUtils.getValue("UserId", "");
        Username = perferncesUtils.getValue("Username", "");
        setting=findViewById(R.id.setting);
        rv=findViewById(R.id.rv);
        loadData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on each resume means that returning from a details screen fetches the list
        // again.
        loadData();
    }

    private void loadData() {
        // tag(this) ties the request to this activity so OkGo can cancel it by tag; no body
        // parameters are sent, so the user is identified only by the Authorization header.
        PostRequest send = OkGo.post("https://www.server.example/api/pendingapproval").tag(this)
                .headers("Authorization","Bearer "+App_token)
                .isMultipart(true);
        send.execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                Log.v("APP_image",s);
                // meet is final so the click listener below can read it; each load's listener
                // captures that load's own response.
                final MySend1Bean meet=gson.fromJson(s,MySend1Bean.class);
                // Concatenating with "" turns the status into text whether the bean holds a number
                // or a string, so a status of 0 compares equal to "0".
                if (TextUtils.equals("0",""+meet.getStatus())){
                    // This empties the previous response's list before cateList is pointed at the
                    // new one.
                    cateList.clear();
                    footlist.clear();
                    cateList=meet.getInfo();
                    // An empty info list takes the else branch, which detaches the adapter.
                    if (cateList.size()>0){
                        // Items are copied in order, so position i in footlist is the same item as
                        // position i in meet.getInfo().
                        for (int i=0;i<cateList.size();i++){
                            footlist.add(cateList.get(i));
                        }
                        // A fresh adapter and layout manager are installed on every successful
                        // load instead of the old adapter being updated.
                        ToBeAuditedAdapter adapter = new ToBeAuditedAdapter(MyToDeAuditedActvity.this,footlist);
                        adapter.setHasStableIds(true);
                        // A zero change duration and disabled change animations make item updates
                        // redraw without the default cross-fade.
                        rv.getItemAnimator().setChangeDuration(0);
                        ((DefaultItemAnimator) rv.getItemAnimator()).setSupportsChangeAnimations(false);
                        ((SimpleItemAnimator) rv.getItemAnimator()).setSupportsChangeAnimations(false);
                        rv.setLayoutManager(new LinearLayoutManager(MyToDeAuditedActvity.this));
                        rv.setAdapter(adapter);
                        adapter.setOnItemClickListener(new ToBeAuditedAdapter.OnRecyclerViewItemClickListener() {
                            @Override
                            public void onClick(View view, ToBeAuditedAdapter.ViewName viewName, int position) {
                                // The chain compares the row's type with fixed codes; a type with
                                // no branch, such as 11 or 12, does nothing on tap.
                                if (footlist.get(position).getType()==0){
                                    Intent intentc=new Intent(MyToDeAuditedActvity.this,TravelDetailsActivity.class);
                                    Bundle bundle=new Bundle();
                                    // id and status are read from meet.getInfo() at the tapped
                                    // position, which matches the row because footlist was copied
                                    // from that list in order; both go into the bundle as strings.
                                    bundle.putString("id",""+meet.getInfo().get(position).getId());
                                    bundle.putString("typename",""+meet.getInfo().get(position).getStatus());
                                    intentc.putExtras(bundle);
                                    startActivity(intentc);
                                }else if (footlist.get(position).getType()==1){
                                    Intent intentc=new Intent(MyToDeAuditedActvity.this,ContractDetailsActivity.class);
                                    Bundle bundle=new Bundle();
                                    bundle.putString("id",""+meet.getInfo().get(position).getId());
                                    bundle.putString("typename",""+meet.getInfo().get(position).getStatus());
                                    intentc.putExtras(bundle);
                                    startActivity(intentc);
                                }else if (footlist.get(position).getType()==2){
                                    Intent intentc=new Intent(MyToDeAuditedActvity.this,DetailsOfGoingOutActivity.class);
                                    Bundle bundle=new Bundle();
                                    bundle.putString("id",""+meet.getInfo().get(position).getId());
                                    bundle.putString("typename",""+meet.getInfo().get(position).getStatus());
                                    intentc.putExtras(bundle);
                                    startActivity(intentc);
                                }else if (footlist.get(position).getType()==3){
                                    Intent intentc=new Intent(MyToDeAuditedActvity.this,LeaveDetailsActivity.class);
                                    Bundle bundle=new Bundle();
                                    bundle.putString("id",""+meet.getInfo().get(position).getId());
                                    bundle.putString("typename",""+meet.getInfo().get(position).getStatus());
                                    intentc.putExtras(bundle);
                                    startActivity(intentc);
                                }else if (footlist.get(position).getType()==4){
                                    Intent intentc=new Intent(MyToDeAuditedActvity.this,MeetDetailsActivity.class);
                                    Bundle bundle=new Bundle();
                                    bundle.putString("id",""+meet.getInfo().get(position).getId());
                                    bundle.putString("typename",""+meet.getInfo().get(position).getStatus());
                                    intentc.putExtras(bundle);
                                    startActivity(intentc);
                                }else if (footlist.get(position).getType()==5){
                                    Intent intentc=new Intent(MyToDeAuditedActvity.this,DetailsProposalActivity.class);
                                    Bundle bundle=new Bundle();
                                    bundle.putString("id",""+meet.getInfo().get(position).getId());
                                    bundle.putString("typename",""+meet.getInfo().get(position).getStatus());
                                    intentc.putExtras(bundle);
                                    startActivity(intentc);
                                }else if (footlist.get(position).getType()==6){
                                    Intent intentc=new Intent(MyToDeAuditedActvity.this,ProcurementDetailsActivity.class);
                                    Bundle bundle=new Bundle();
                                    bundle.putString("id",""+meet.getInfo().get(position).getId());
                                    bundle.putString("typename",""+meet.getInfo().get(position).getStatus());
                                    intentc.putExtras(bundle);
                                    startActivity(intentc);
                                }else if (footlist.get(position).getType()==7){
                                    Intent intentc=new Intent(MyToDeAuditedActvity.this,ReimbursementDetailsActivity.class);
                                    Bundle bundle=new Bundle();
                                    bundle.putString("id",""+meet.getInfo().get(position).getId());
                                    bundle.putString("typename",""+meet.getInfo().get(position).getStatus());
                                    intentc.putExtras(bundle);
                                    startActivity(intentc);
                                }else if (footlist.get(position).getType()==9){
                                    Intent intentc=new Intent(MyToDeAuditedActvity.this,OfficialSealDetailsActivity.class);
                                    Bundle bundle=new Bundle();
                                    bundle.putString("id",""+meet.getInfo().get(position).getId());
                                    bundle.putString("typename",""+meet.getInfo().get(position).getStatus());
                                    intentc.putExtras(bundle);
                                    startActivity(intentc);
                                }else if (footlist.get(position).getType()==10){
                                    Intent intentc=new Intent(MyToDeAuditedActvity.this,ReserveFundDetailsActivity.class);
                                    Bundle bundle=new Bundle();
                                    bundle.putString("id",""+meet.getInfo().get(position).getId());
                                    bundle.putString("typename",""+meet.getInfo().get(position).getStatus());
                                    intentc.putExtras(bundle);
                                    startActivity(intentc);
                                }else if (footlist.get(position).getType()==8){
                                    // Type 8 opens the journal screen with no extras, unlike every
                                    // other branch.
                                    startActivity(new Intent(MyToDeAuditedActvity.this,JournalActivity.class));
                                }else if (footlist.get(position).getType()==13){
                                    Intent intentc=new Intent(MyToDeAuditedActvity.this,ApplicationDetailsActivity.class);
                                    Bundle bundle=new Bundle();
                                    bundle.putString("id",""+meet.getInfo().get(position).getId());
                                    bundle.putString("typename",""+meet.getInfo().get(position).getStatus());
                                    intentc.putExtras(bundle);
                                    startActivity(intentc);
                                }
                            }
                        });
                    }else {
                        // With no items the adapter is removed, so rows from an earlier load
                        // disappear.
                        rv.setAdapter(null);
                    }
                }else if (TextUtils.equals("2009",""+meet.getStatus())){
                    // Preferences are cleared before the login screen starts, so the stored token
                    // is gone; finish() removes this screen from the back stack.
                    perferncesUtils.clearData();
                    startActivity(new Intent(MyToDeAuditedActvity.this,LogingActivity.class));
                    MyToDeAuditedActvity.this.finish();
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                // Network or parse failures in the request are logged and shown as a short
                // service-error toast; the current list stays as it is.
                Log.v("APP_e",""+e);
                Toast.makeText(MyToDeAuditedActvity.this,"服务异常!",Toast.LENGTH_SHORT).show();
            }

            @Override
            public void upProgress(long currentSize, long totalSize, float progress, long networkSpeed) {

            }
        });
    }

    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    public void doBusiness(Context mContext) {

    }
    @Override
    public void setListener() {
        // Only the back area gets a listener here, matching the single case in widgetClick.
        setting.setOnClickListener(this);
    }
}
