/*
 * Shows a list of suppliers fetched from the server and lets the user filter it by typing a name.
 * initView reads the token from preferences, binds the views and registers the activity as the
 * search field's TextWatcher. onResume and every text edit call loadData, which posts the name and
 * rebuilds the RecyclerView from the parsed SupplierBean. loadData relies on gson, App_token and
 * the lists that initView sets up.
 */
package com.example.dell.zfqy.Activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.example.dell.zfqy.Adapter.SupplierAdapter;
import com.example.dell.zfqy.Base.BaseActivityMvp;
import com.example.dell.zfqy.Base.BasePresenter;
import com.example.dell.zfqy.Bean.SupplierBean;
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

/**
 * 供应商
 */
public class SupplierActvity extends BaseActivityMvp implements TextWatcher{
    /**
     * cateList is rebound to each response's info list. footlist is the separate list that the
     * element copy fills and the adapter receives.
     */
    private List<SupplierBean.InfoBean> cateList;
    private List<SupplierBean.InfoBean> footlist;
    private Gson gson;
    /**
     * Read once in initView. Only App_token is used here, in the Bearer Authorization header.
     */
    private String App_token, UserId, Username;
    private SharedPreferencesUtil perferncesUtils;
    private RecyclerView rv;
    private EditText input;
    /**
     * Latest trimmed contents of the search field.
     */
    private String name;
    private RelativeLayout setting;

    @Override
    public int bindLayout() {
        return R.layout.supplier_activity;
    }

    @Override
    public View bindView() {
        return null;
    }

    @Override
    public void widgetClick(View v) {
        // Only the setting view is handled, and it closes this screen.
        switch (v.getId() ){
            case R.id.setting:
                finish();
                break;
        }
    }

    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    protected BasePresenter createPresenter() {
        return new LoginPresenter();
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        cateList = new ArrayList<>();
        footlist = new ArrayList<>();
        gson = new Gson();
        perferncesUtils = new SharedPreferencesUtil(this);
        App_token = perferncesUtils.getValue("App_token", "");
        UserId = perferncesUtils.getValue("UserId", "");
        Username = perferncesUtils.getValue("Username", "");
        setting = findViewById(R.id.setting);
        rv = findViewById(R.id.rv);
        input = findViewById(R.id.input);
        // Every edit ends in afterTextChanged, so each keystroke sends a new request.
        input.addTextChangedListener(this);
        rv.setLayoutManager(new LinearLayoutManager(this));
        /*解决item移动闪屏的问题*/
        ((DefaultItemAnimator) rv.getItemAnimator()).setSupportsChangeAnimations(false);
        ((SimpleItemAnimator) rv.getItemAnimator()).setSupportsChangeAnimations(false);
    }

    @Override
    public void setListener() {
        setting.setOnClickListener(this);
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
        // Each time the screen returns to the foreground it requests the unfiltered list with an
        // empty name. Text still in the field is not sent again until it is edited.
        loadData("");
    }

    private void loadData(String name) {
        // Multipart POST tagged with this activity, carrying the token header and the name filter;
        // an empty name asks for the whole list.
        PostRequest stringPostRequest = OkGo.post("https://www.server.example/api/supplierlist")
                .tag(this)
                .headers("Authorization", "Bearer " + App_token)
                .params("name",name)
                .isMultipart(true);
        stringPostRequest.execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                Log.v("GZM_image", s);

                // The status is turned into text with + "" and compared as a string. Any status
                // other than "0" or "2009" leaves the list unchanged.
                SupplierBean   bean = gson.fromJson(s, SupplierBean.class);
                if (TextUtils.equals("0", bean.getStatus() + "")) {
                    cateList.clear();
                    footlist.clear();
                    // The clear above empties the previous list object, and cateList then points
                    // at the newly parsed list.
                    cateList = bean.getInfo();
                    if (cateList.size() > 0) {
                        for (int i = 0; i < cateList.size(); i++) {
                            footlist.add(cateList.get(i));

                        }
                        // A new adapter is built for every successful response instead of updating
                        // the old one, so the list redraws fully on each keystroke.
                        SupplierAdapter adapter = new SupplierAdapter(SupplierActvity.this, footlist);
                        adapter.setHasStableIds(true);
                        adapter.notifyDataSetChanged();
                        rv.setAdapter(adapter);
                    } else {
                        // With no results the adapter is removed, so the list shows nothing rather
                        // than stale rows.
                        rv.setAdapter(null);
                    }
                } else if (TextUtils.equals("2009", bean.getStatus() + "")) {
                    // Clears all stored preferences, including the token, then opens
                    // LogingActivity and closes this screen.
                    perferncesUtils.clearData();
                    startActivity(new Intent(SupplierActvity.this, LogingActivity.class));
                    finish();
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                Log.v("GZM_e", e + "");
                // Any request failure shows this fixed toast; the exception itself is only logged.
                Toast.makeText(SupplierActvity.this, "服务器异常，错误代码1005！", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void upProgress(long currentSize, long totalSize, float progress, long networkSpeed) {

            }
        });
    }
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Reads the field directly rather than the Editable argument. Trimming means "  abc " is
        // sent as "abc".
        name = input.getText().toString().trim();
        // Blank or whitespace-only text sends "", the same request as onResume.
        if (!TextUtils.isEmpty(name)) {
            loadData(name);
        } else {
            loadData("");
        }
    }
}
