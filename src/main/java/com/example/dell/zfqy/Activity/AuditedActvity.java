/*
 * Fetches the list of approval items for the signed-in user from the server and shows them in a
 * RecyclerView, opening a detail screen for the tapped item. initView reads the saved token,
 * builds both lists and the list view, then calls loadData, which posts with the token as a Bearer
 * header and parses the reply into MySend3Bean. A status of 0 copies the returned items into
 * footlist and attaches a fresh AuditedAdapter whose click handler chooses a target activity from
 * the item's type code. A status of 2009 wipes the saved preferences and sends the user to the
 * login screen.
 */
package com.example.dell.zfqy.Activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.example.dell.zfqy.Adapter.AuditedAdapter;
import com.example.dell.zfqy.Base.BaseActivityMvp;
import com.example.dell.zfqy.Base.BasePresenter;
import com.example.dell.zfqy.Bean.MySend3Bean;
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

/**
 * 到我审核
 */
public class AuditedActvity extends BaseActivityMvp {

    private SharedPreferencesUtil perferncesUtils;
    /**
     * Read from preferences under "App_token" with an empty default; with nothing saved the header
     * becomes just "Bearer ".
     */
    private String App_token;
    private String UserId;
    private String Username;
    private Gson gson;
    /**
     * Holds the server's item list itself after a successful load, so it is replaced rather than
     * refilled on each reply.
     */
    private List<MySend3Bean.InfoBean> cateList;
    /**
     * The list handed to the adapter and indexed by the click handler; it holds the same items as
     * cateList, in the same order.
     */
    private List<MySend3Bean.InfoBean> footlist;
    private RecyclerView rv;
    private RelativeLayout setting;

    @Override
    protected BasePresenter createPresenter() {
        // Supplies the presenter required by BaseActivityMvp; this screen hands it a
        // LoginPresenter.
        return new LoginPresenter();
    }

    @Override
    public int bindLayout() {
        return R.layout.my_send2_activity;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // The lists and Gson are created before loadData runs, because the response callback uses
        // all of them.
        cateList = new ArrayList<>();
        footlist = new ArrayList<>();
        gson = new Gson();
        perferncesUtils = new SharedPreferencesUtil(this);
        App_token = perferncesUtils.getValue("App_token", "");
        UserId = perferncesUtils.getValue("UserId", "");
        Username = perferncesUtils.getValue("Username", "");
        setting = findViewById(R.id.setting);
        rv = findViewById(R.id.rv);
        // A LinearLayoutManager gives the plain single-column list the adapter fills.
        rv.setLayoutManager(new LinearLayoutManager(this));

        // Must come last here: the callback writes to rv and reads gson, both set just above.
        loadData();
    }

    private void loadData() {
        // The request is tagged with the activity so OkGo can cancel it by that tag.
        OkGo.post("https://www.office-api.example/api/yiapproved")
                .tag(this)
                .headers("Authorization","Bearer " + App_token)
                .isMultipart(true)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Log.v("GZM_image",s);
                        // Kept final so the click listener created below can still read the parsed
                        // reply when an item is tapped later.
                        final MySend3Bean meet = gson.fromJson(s, MySend3Bean.class);
                        // The status is turned into text before comparing, so a numeric 0 becomes
                        // "0" and matches.
                        if (TextUtils.equals("0", ""+meet.getStatus())) {
                            cateList.clear();
                            footlist.clear();
                            // cateList now points at the reply's own list; the clear just above
                            // only emptied the previous one.
                            cateList = meet.getInfo();
                            // With an empty reply no adapter is attached, so the list shows
                            // nothing new.
                            if (cateList.size() > 0) {
                                for (int i = 0; i < cateList.size(); i++) {
                                    footlist.add(cateList.get(i));
                                }
                                // A new adapter is built on every successful load, holding
                                // footlist.
                                AuditedAdapter adapter = new AuditedAdapter(AuditedActvity.this, footlist);
                                // Stable ids have to be turned on before the adapter is attached
                                // to the RecyclerView, which is why this precedes setAdapter.
                                adapter.setHasStableIds(true);
                                adapter.notifyDataSetChanged();
                                rv.setAdapter(adapter);
                                adapter.setOnItemClickListener(new AuditedAdapter.OnRecyclerViewItemClickListener() {
                                    @Override
                                    public void onClick(View view, AuditedAdapter.ViewName viewName, int position) {
                                        // Routes by type code: 0–7, 9, 10 and 13 open a detail
                                        // screen with "id" and "typename" extras, 8 opens the
                                        // journal with no extras, and any other code does nothing.
                                        if (footlist.get(position).getType() == 0) {//公务差旅
                                            Intent intent = new Intent(AuditedActvity.this, TravelDetailsActivity.class);
                                            Bundle bundle = new Bundle();
                                            // The id is read from meet.getInfo() at the same
                                            // position, which is the same item as in footlist
                                            // because footlist was copied in order.
                                            bundle.putString("id", "" + meet.getInfo().get(position).getId());
                                            // The "typename" extra carries the item's status, not
                                            // its type.
                                            bundle.putString("typename", "" + meet.getInfo().get(position).getStatus());
                                            intent.putExtras(bundle);
                                            startActivity(intent);
                                        } else if (footlist.get(position).getType() == 1) {//合同盖章
                                            Intent intent = new Intent(AuditedActvity.this, ContractDetailsActivity.class);
                                            Bundle bundle = new Bundle();
                                            bundle.putString("id", "" + meet.getInfo().get(position).getId());
                                            bundle.putString("typename", "" + meet.getInfo().get(position).getStatus());
                                            intent.putExtras(bundle);
                                            startActivity(intent);
                                        } else if (footlist.get(position).getType() == 2) {//外出
                                            Intent intent = new Intent(AuditedActvity.this, DetailsOfGoingOutActivity.class);
                                            Bundle bundle = new Bundle();
                                            bundle.putString("id", "" + meet.getInfo().get(position).getId());
                                            bundle.putString("typename", "" + meet.getInfo().get(position).getStatus());
                                            intent.putExtras(bundle);
                                            startActivity(intent);
                                        } else if (footlist.get(position).getType() == 3) {//请假
                                            Intent intent = new Intent(AuditedActvity.this, LeaveDetailsActivity.class);
                                            Bundle bundle = new Bundle();
                                            bundle.putString("id", "" + meet.getInfo().get(position).getId());
                                            bundle.putString("typename", "" + meet.getInfo().get(position).getStatus());
                                            intent.putExtras(bundle);
                                            startActivity(intent);
                                        } else if (footlist.get(position).getType() == 4) {//接待审批
                                            Intent intent = new Intent(AuditedActvity.this, MeetDetailsActivity.class);
                                            Bundle bundle = new Bundle();
                                            bundle.putString("id", "" + meet.getInfo().get(position).getId());
                                            bundle.putString("typename", "" + meet.getInfo().get(position).getStatus());
                                            intent.putExtras(bundle);
                                            startActivity(intent);
                                        } else if (footlist.get(position).getType() == 5) {//择业建议
                                            Intent intent = new Intent(AuditedActvity.this, DetailsProposalActivity.class);
                                            Bundle bundle = new Bundle();
                                            bundle.putString("id", "" + meet.getInfo().get(position).getId());
                                            bundle.putString("typename", "" + meet.getInfo().get(position).getStatus());
                                            intent.putExtras(bundle);
                                            startActivity(intent);
                                        } else if (footlist.get(position).getType() == 6) {//采购
                                            Intent intent = new Intent(AuditedActvity.this, ProcurementDetailsActivity.class);
                                            Bundle bundle = new Bundle();
                                            bundle.putString("id", "" + meet.getInfo().get(position).getId());
                                            bundle.putString("typename", "" + meet.getInfo().get(position).getStatus());
                                            intent.putExtras(bundle);
                                            startActivity(intent);
                                        } else if (footlist.get(position).getType() == 7) {//货款报销
                                            Intent intent = new Intent(AuditedActvity.this, ReimbursementDetailsActivity.class);
                                            Bundle bundle = new Bundle();
                                            bundle.putString("id", "" + meet.getInfo().get(position).getId());
                                            bundle.putString("typename", "" + meet.getInfo().get(position).getStatus());
                                            intent.putExtras(bundle);
                                            startActivity(intent);
                                         } else if (footlist.get(position).getType() == 9) {//公章申请
                                            Intent intent = new Intent(AuditedActvity.this, OfficialSealDetailsActivity.class);
                                            Bundle bundle = new Bundle();
                                            bundle.putString("id", "" + meet.getInfo().get(position).getId());
                                            bundle.putString("typename", "" + meet.getInfo().get(position).getStatus());
                                            intent.putExtras(bundle);
                                            startActivity(intent);
                                        } else if (footlist.get(position).getType() == 10) {//备用金
                                            Intent intent = new Intent(AuditedActvity.this, ReserveFundDetailsActivity.class);
                                            Bundle bundle = new Bundle();
                                            bundle.putString("id", "" + meet.getInfo().get(position).getId());
                                            bundle.putString("typename", "" + meet.getInfo().get(position).getStatus());
                                            intent.putExtras(bundle);
                                            startActivity(intent);
                                        } else if (footlist.get(position).getType() == 8) {//日志
                                            Intent intent = new Intent(AuditedActvity.this, JournalActivity.class);
                                            startActivity(intent);
                                        } else if (footlist.get(position).getType() == 13) {//用印
                                            Intent intent = new Intent(AuditedActvity.this, ApplicationDetailsActivity.class);
                                            Bundle bundle = new Bundle();
                                            bundle.putString("id", "" + meet.getInfo().get(position).getId());
                                            bundle.putString("typename", "" + meet.getInfo().get(position).getStatus());
                                            intent.putExtras(bundle);
                                            startActivity(intent);
                                        }
                                    }
                                });
                            }

                        }else if (TextUtils.equals("2009",""+ meet.getStatus()+"")){
                            perferncesUtils.clearData();
                            startActivity(new Intent(AuditedActvity.this,LogingActivity.class));
                            // Finishing removes this screen, so going back from the login screen
                            // does not return here.
                            finish();
                        }
                    }

                    @Override
                    public void upProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        Log.v("GZM_e", "" + e);
                        // The toast shows the exception text itself after "失败！".
                        Toast.makeText(AuditedActvity.this, "失败！" + e, Toast.LENGTH_SHORT).show();
                    }
                });
    }

    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    public View bindView() {
        return null;
    }

    @Override
    public void setListener() {
        // The activity itself is the click listener; widgetClick below handles the setting id.
        setting.setOnClickListener(this);
    }

    @Override
    public void doBusiness(Context mContext) {

    }

    @Override
    public void widgetClick(View v) {
        // Only the setting view is handled, and it closes the screen; any other id is ignored.
        switch (v.getId()) {
            case R.id.setting:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void HuaWeiVirtualButton() {

    }
}
