/*
 * Shows the signed-in user's enterprise profile fetched from the backend. initView reads the
 * stored token, binds the four text views and calls loadData. loadData posts a multipart request
 * with the token as a Bearer header and parses the JSON reply into EnterBean. Status 0 fills the
 * name, department, position and enterprise fields. Status 2009 sends the user to the login screen
 * and clears the stored preferences, and any other status shows a toast. The setting view only
 * closes the screen.
 */
package com.example.dell.zfqy.Activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.dell.zfqy.Base.BaseActivityMvp;
import com.example.dell.zfqy.Base.BasePresenter;
import com.example.dell.zfqy.Bean.EnterBean;
import com.example.dell.zfqy.Presenter.LoginPresenter;
import com.example.dell.zfqy.R;
import com.example.dell.zfqy.Utils.SharedPreferencesUtil;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import okhttp3.Call;
import okhttp3.Response;

public class EnterpriseInformationActivity extends BaseActivityMvp {


    private SharedPreferencesUtil perferncesUtils;
    /**
     * Read once in initView and sent as the Bearer token on every request this screen makes.
     */
    private String App_token;
    private String UserId;
    private String Username;
    private Gson gson;

    /**
     * After a successful load, tv holds the enterprise, tv1 the name, tv2 the department and tv3
     * the position.
     */
    private TextView tv;
    private TextView tv1;
    private TextView tv2;
    private TextView tv3;
    private RelativeLayout setting;

    @Override
    public int bindLayout() {
        return R.layout.enterprise_information_activity;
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
        switch (v.getId()) {
            // The setting view works as a back button: it just finishes this screen.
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
    protected void initView(View view, Bundle savedInstanceState) {
        gson = new Gson();
        perferncesUtils = new SharedPreferencesUtil(EnterpriseInformationActivity.this);
        // The empty default means that with no stored token the header is "Bearer " with nothing
        // after it.
        App_token = perferncesUtils.getValue("App_token", "");
        UserId = perferncesUtils.getValue("UserId", "");
        Username = perferncesUtils.getValue("Username", "");
        tv = findViewById(R.id.tv);
        tv1 = findViewById(R.id.tv1);
        tv2 = findViewById(R.id.tv2);
        tv3 = findViewById(R.id.tv3);
        setting = findViewById(R.id.setting);
        // loadData runs after the views are looked up because its callback writes straight into tv
        // to tv3.
        loadData();
    }

    @Override
    public void setListener() {
        // The activity itself is registered as the click listener for the setting view.
        setting.setOnClickListener(this);
    }

    //获取企业信息
    private void loadData() {
        OkGo.<String>post("https://www.backend.example/api/enterpriseinfo")//
                .tag(this)//
                .headers("Authorization", "Bearer " + App_token)
                .isMultipart(true)  // 强制使用multipart/form-data表单传
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Log.v("GZM_image", s);
                        EnterBean enterBean = gson.fromJson(s, EnterBean.class);
                        // The status is turned into text before comparing, so a status of 2009
                        // becomes "2009"; 2009 is checked first, and among the other values only 0
                        // counts as success.
                        if (!TextUtils.equals("2009", enterBean.getStatus() + "")) {
                            if (TextUtils.equals("0", enterBean.getStatus() + "")) {
                                // Prefixing "" turns each value into text, so a null field shows
                                // as the word null instead of being left blank.
                                tv1.setText("" + enterBean.getInfo().getName());
                                tv2.setText("" + enterBean.getInfo().getDepartment());
                                tv3.setText("" + enterBean.getInfo().getPosition());
                                tv.setText("" + enterBean.getInfo().getEnterprise());
                            } else {
                                Toast.makeText(EnterpriseInformationActivity.this, "你所在部门没有管理员!", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            // Status 2009 is handled as needing a fresh login: the login screen is
                            // started and the stored preferences, token included, are wiped; this
                            // screen itself stays open.
                            startActivity(new Intent(EnterpriseInformationActivity.this, LogingActivity.class));
                            perferncesUtils.clearData();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        Log.v("GZM_e", e + "");
                        // A fixed message is shown whatever the failure; the exception itself only
                        // goes to the log.
                        Toast.makeText(EnterpriseInformationActivity.this, "服务器崩溃，错误代码 10049!", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void upProgress(long currentSize, long totalSize, float progress, long networkSpeed) {

                    }
                });
    }

    @Override
    public void doBusiness(Context mContext) {

    }

    @Override
    protected void HuaWeiVirtualButton() {

    }


}
