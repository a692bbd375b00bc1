/*
 * Shows the requests the signed-in user has launched, fetched from the launched endpoint each time
 * the screen resumes. initView reads the stored token and prepares the RecyclerView. onResume
 * calls loadData, which posts with a bearer header and parses the reply with Gson into SendBean.
 * On status 0 it copies the entries into footlist and binds a new SendAdapter, whose row clicks
 * pick a detail screen by the entry's type. Status 2009 clears stored preferences and sends the
 * user to LogingActivity.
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

import com.example.dell.zfqy.Adapter.SendAdapter;
import com.example.dell.zfqy.Base.BaseActivityMvp;
import com.example.dell.zfqy.Base.BasePresenter;
import com.example.dell.zfqy.Bean.SendBean;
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
 * 我发起的
 */
public class MySendActvity extends BaseActivityMvp {

    /**
     * List of launched entries; it gets a vertical LinearLayoutManager in initView and a new
     * adapter on every successful load that returns entries.
     */
    private RecyclerView rv;
    /**
     * Header view whose click closes this screen through widgetClick.
     */
    private RelativeLayout setting;

    /**
     * Holds the list parsed from the latest response; it is reassigned to that response's list on
     * each success.
     */
    private List<SendBean.InfoBean> cateList;
    /**
     * Copy of the latest entries that backs the SendAdapter; the click handler indexes it with the
     * adapter position, so its order must match the response.
     */
    private List<SendBean.InfoBean> footlist;
    private Gson gson;
    private SharedPreferencesUtil perferncesUtils;
    /**
     * Read once in initView; App_token is the only one of the three that the request uses.
     */
    private String App_token, UserId, Username;

    @Override
    public void widgetClick(View v) {
        // Only the setting view is handled; setListener registers this activity as its click
        // listener, and any other id falls through with no effect.
        switch (v.getId()) {
            case R.id.setting:
                finish();
                break;
        }
    }

    @Override
    protected BasePresenter createPresenter() {
        // A LoginPresenter is created for the base class; nothing in this screen calls it.
        return new LoginPresenter();
    }

    @Override
    public int bindLayout() {
        return R.layout.my_send_activity;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        cateList = new ArrayList<>();
        footlist = new ArrayList<>();
        gson = new Gson();
        perferncesUtils = new SharedPreferencesUtil(this);
        // Each value is read with "" as the fallback.
        App_token = perferncesUtils.getValue("App_token", "");
        UserId = perferncesUtils.getValue("UserId", "");
        Username = perferncesUtils.getValue("Username", "");
        setting = findViewById(R.id.setting);
        rv = findViewById(R.id.rv);
        LinearLayoutManager manger2 = new LinearLayoutManager(MySendActvity.this);
        // After the layout manager is set, the next two statements turn off the cross-fade for
        // changed rows; both casts need the RecyclerView to still have its default animator, or
        // they throw ClassCastException.
        rv.setLayoutManager(manger2);
        ((DefaultItemAnimator) rv.getItemAnimator()).setSupportsChangeAnimations(false);
        ((SimpleItemAnimator) rv.getItemAnimator()).setSupportsChangeAnimations(false);
    }

    @Override
    public View bindView() {
        return null;
    }

    @Override
    public void doBusiness(Context mContext) {

    }

    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    protected void onResume() {
        // Loading here rather than in initView fetches the list again each time the screen returns
        // to the foreground, for example after coming back from a detail screen, so status changes
        // show up.
        super.onResume();
        // 请求网络
        loadData();
    }

    // 请求网络
    private void loadData() {
        // Posts no form fields, only the bearer token header; isMultipart(true) makes the body
        // multipart even though it carries no fields.
        OkGo.<String>post("https://www.api-server.example/api/launched")
                .tag(this)
                .headers("Authorization", "Bearer " + App_token)
                .isMultipart(true)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(final String s, Call call, Response response) {
                        Log.v("GZM_image", s);
                        final SendBean meet = gson.fromJson(s, SendBean.class);
                        // Status is compared as text, so the check matches whether the field is
                        // numeric or a string; any status other than 0 or 2009 leaves the current
                        // list as it is and shows nothing.
                        if (TextUtils.equals("0", meet.getStatus() + "")) {
                            // Both lists are cleared before cateList is replaced by the response's
                            // list; footlist is then refilled entry by entry, so it stays a
                            // separate list in the same order.
                            cateList.clear();
                            footlist.clear();
                            cateList = meet.getInfo();
                            if (cateList.size() > 0) {
                                for (int i = 0; i < cateList.size(); i++) {
                                    footlist.add(cateList.get(i));
                                }
                                // A fresh adapter over footlist is built on each successful load,
                                // which also replaces the previous click listener.
                                SendAdapter adapter = new SendAdapter(MySendActvity.this, footlist);
                                // Stable ids must be enabled before setAdapter, because
                                // RecyclerView rejects this change once an adapter has registered
                                // observers.
                                adapter.setHasStableIds(true);
                                adapter.notifyDataSetChanged();
                                rv.setAdapter(adapter);
                                adapter.setOnItemClickListener(new SendAdapter.OnRecyclerViewItemClickListener() {
                                    @Override
                                    public void onClick(View view, SendAdapter.ViewName viewName, int position) {
                                        // Routes by the entry's type to a detail screen and passes
                                        // the entry's id as "id" and its status as "typename",
                                        // both turned into strings. For example, an entry with
                                        // type 3, id 57 and status 1 opens LeaveDetailsActivity
                                        // with id "57" and typename "1". The extras come from
                                        // meet.getInfo(), which holds the same entries in the same
                                        // order as footlist. Types not listed here, such as 11 or
                                        // 12, do nothing on click.
                                        if (footlist.get(position).getType() == 0) {
                                            Intent intent = new Intent(MySendActvity.this, TravelDetailsActivity.class);
                                            Bundle bundle = new Bundle();
                                            bundle.putString("id", meet.getInfo().get(position).getId() + "");
                                            bundle.putString("typename", meet.getInfo().get(position).getStatus() + "");
                                            intent.putExtras(bundle);
                                            startActivity(intent);
                                        } else if (footlist.get(position).getType() == 1) {
                                            Intent intent = new Intent(MySendActvity.this, ContractDetailsActivity.class);
                                            Bundle bundle = new Bundle();
                                            bundle.putString("id", meet.getInfo().get(position).getId() + "");
                                            bundle.putString("typename", meet.getInfo().get(position).getStatus() + "");
                                            intent.putExtras(bundle);
                                            startActivity(intent);
                                        } else if (footlist.get(position).getType() == 2) {
                                            Intent intent = new Intent(MySendActvity.this, DetailsOfGoingOutActivity.class);
                                            Bundle bundle = new Bundle();
                                            bundle.putString("id", meet.getInfo().get(position).getId() + "");
                                            bundle.putString("typename", meet.getInfo().get(position).getStatus() + "");
                                            intent.putExtras(bundle);
                                            startActivity(intent);
                                        } else if (footlist.get(position).getType() == 3) {
                                            Intent intent = new Intent(MySendActvity.this, LeaveDetailsActivity.class);
                                            Bundle bundle = new Bundle();
                                            bundle.putString("id", meet.getInfo().get(position).getId() + "");
                                            bundle.putString("typename", meet.getInfo().get(position).getStatus() + "");
                                            intent.putExtras(bundle);
                                            startActivity(intent);
                                        } else if (footlist.get(position).getType() == 4) {
                                            Intent intent = new Intent(MySendActvity.this, MeetDetailsActivity.class);
                                            Bundle bundle = new Bundle();
                                            bundle.putString("id", meet.getInfo().get(position).getId() + "");
                                            bundle.putString("typename", meet.getInfo().get(position).getStatus() + "");
                                            intent.putExtras(bundle);
                                            startActivity(intent);
                                        } else if (footlist.get(position).getType() == 5) {
                                            Intent intent = new Intent(MySendActvity.this, DetailsProposalActivity.class);
                                            Bundle bundle = new Bundle();
                                            bundle.putString("id", meet.getInfo().get(position).getId() + "");
                                            bundle.putString("typename", meet.getInfo().get(position).getStatus() + "");
                                            intent.putExtras(bundle);
                                            startActivity(intent);
                                        } else if (footlist.get(position).getType() == 6) {
                                            Intent intent = new Intent(MySendActvity.this, ProcurementDetailsActivity.class);
                                            Bundle bundle = new Bundle();
                                            bundle.putString("id", meet.getInfo().get(position).getId() + "");
                                            bundle.putString("typename", meet.getInfo().get(position).getStatus() + "");
                                            intent.putExtras(bundle);
                                            startActivity(intent);
                                        } else if (footlist.get(position).getType() == 7) {
                                            Intent intent = new Intent(MySendActvity.this, ReimbursementDetailsActivity.class);
                                            Bundle bundle = new Bundle();
                                            bundle.putString("id", meet.getInfo().get(position).getId() + "");
                                            bundle.putString("typename", meet.getInfo().get(position).getStatus() + "");
                                            intent.putExtras(bundle);
                                            startActivity(intent);
                                        } else if (footlist.get(position).getType() == 9) {
                                            Intent intent = new Intent(MySendActvity.this, OfficialSealDetailsActivity.class);
                                            Bundle bundle = new Bundle();
                                            bundle.putString("id", meet.getInfo().get(position).getId() + "");
                                            bundle.putString("typename", meet.getInfo().get(position).getStatus() + "");
                                            intent.putExtras(bundle);
                                            startActivity(intent);
                                        } else if (footlist.get(position).getType() == 10) {
                                            Intent intent = new Intent(MySendActvity.this, ReserveFundDetailsActivity.class);
                                            Bundle bundle = new Bundle();
                                            bundle.putString("id", meet.getInfo().get(position).getId() + "");
                                            bundle.putString("typename", meet.getInfo().get(position).getStatus() + "");
                                            intent.putExtras(bundle);
                                            startActivity(intent);
                                        } else if (footlist.get(position).getType() == 8) {
                                            // Type 8 opens JournalActivity with no extras, so that
                                            // screen is not told which entry was tapped.
                                            Intent intent = new Intent(MySendActvity.this, JournalActivity.class);
                                            startActivity(intent);
                                        } else if (footlist.get(position).getType() == 13) {
                                            Intent intent = new Intent(MySendActvity.this, ApplicationDetailsActivity.class);
                                            Bundle bundle = new Bundle();
                                            bundle.putString("id", meet.getInfo().get(position).getId() + "");
                                            bundle.putString("typename", meet.getInfo().get(position).getStatus() + "");
                                            intent.putExtras(bundle);
                                            startActivity(intent);
                                        }
                                    }
                                });
                            } else {
                                // An empty list removes the adapter, so entries from an earlier
                                // load do not stay on screen.
                                rv.setAdapter(null);
                            }
                        } else if (TextUtils.equals("2009", meet.getStatus() + "")) {
                            // Status 2009 wipes all stored preferences, including the token. It
                            // then opens LogingActivity and finishes this screen, so Back does not
                            // return to it.
                            perferncesUtils.clearData();
                            Intent intent = new Intent(MySendActvity.this, LogingActivity.class);
                            startActivity(intent);
                            finish();
                        }
                    }

                    @Override
                    public void upProgress(long currentSize, long totalSize, float progress, long networkSpeed) {

                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        Log.v("GZM_e", e + "");
                        // Network or server failures log the exception and show a fixed message;
                        // the list keeps whatever it showed before.
                        Toast.makeText(MySendActvity.this, "服务器异常，错误代码1002！", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    @Override
    public void setListener() {
        // Registers this activity as the click listener of setting, whose id is the one case in
        // widgetClick.
        setting.setOnClickListener(this);
    }

    @Override
    protected void HuaWeiVirtualButton() {

    }
}
