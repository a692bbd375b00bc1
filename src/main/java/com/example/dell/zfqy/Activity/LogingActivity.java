/*
 * Signs a user in against the app server and, on success, caches the returned profile before
 * opening the main screen. A tap on the login view checks the trimmed phone and password, shows
 * the loading dialog and calls login, which posts them with a push registration ID. A status of 0
 * stores the access token and chains into loadUserInfo, which sends that token as a bearer header.
 * The failure branches close the loading dialog, and only a profile with a non-zero id leads on to
 * MainActivity.
 */
package com.example.dell.zfqy.Activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jiguang.api.JCoreInterface;

import com.example.dell.zfqy.Base.BaseActivityMvp;
import com.example.dell.zfqy.Base.BasePresenter;
import com.example.dell.zfqy.Bean.LogingBean;
import com.example.dell.zfqy.Bean.MyUserBean;
import com.example.dell.zfqy.MainActivity;
import com.example.dell.zfqy.Presenter.LoginPresenter;
import com.example.dell.zfqy.R;
import com.example.dell.zfqy.Utils.LoadingDialog;
import com.example.dell.zfqy.Utils.SharedPreferencesUtil;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;

import okhttp3.Call;
import okhttp3.Response;

public class LogingActivity extends BaseActivityMvp {
    private TextView zc,newpassword;
    private EditText phonenumber,password;
    private LinearLayout login;
    private LoadingDialog loadingDialog;
    //缓存
    private SharedPreferencesUtil perferncesUtils;
    /**
     * One Gson instance is shared by both request callbacks.
     */
    private Gson gson;
    /**
     * APP_token is set from the login response and read when loadUserInfo builds its header, so it
     * must be assigned before that call.
     */
    private String puid,APP_token;//极光推送的标识id

    @Override
    public int bindLayout() {
        return R.layout.loging_activity;
    }

    @Override
    public View bindView() {
        return null;
    }

    /**
     * No start-up work is done here; the views are wired in initView and requests only start on a
     * login tap.
     */
    @Override
    public void doBusiness(Context mContext) {




    }


    @Override
    public void widgetClick(View view) {
        // Handles the three views registered in setListener; any other id falls through with no
        // action.
        switch (view.getId()){
            case R.id.newpassword://忘记密码
                startActivity(new Intent(this,NewPasswordActivity.class));
                break;
            case R.id.zc://注册
                startActivity(new Intent(this,RegisterActivity.class));
                break;
            case R.id.login://登陆
                // Both inputs are trimmed, so a field holding only spaces counts as empty and is
                // rejected before any request is sent.
                String phone = phonenumber.getText().toString().trim();
                String pwd = password.getText().toString().trim();
                if (TextUtils.isEmpty(phone)||TextUtils.isEmpty(pwd)){
                    Toast.makeText(LogingActivity.this,"账号和密码不能为空!",Toast.LENGTH_SHORT).show();
                }else {
                    // The dialog is shown before the request starts; the callbacks in login and
                    // loadUserInfo dismiss it.
                    loadingDialog.show();
                    login(phone,pwd);
                }
                break;
        }
    }

    @Override
    protected BasePresenter createPresenter() {
        return new LoginPresenter();
    }

    @Override
    protected void HuaWeiVirtualButton() {

    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // widgetClick and login use these objects, so they must exist before a tap arrives.
        perferncesUtils = new SharedPreferencesUtil(LogingActivity.this);
        zc = findViewById(R.id.zc);
        newpassword = findViewById(R.id.newpassword);
        phonenumber = findViewById(R.id.name);
        password = findViewById(R.id.password);
        login = findViewById(R.id.login);
        gson = new Gson();
        loadingDialog = new LoadingDialog(this,"登陆中...", R.mipmap.ic_dialog_loading);
    }

    @Override
    public void setListener() {
        // Registers the activity as listener for exactly the three views handled in widgetClick.
        zc.setOnClickListener(this);
        login.setOnClickListener(this);
        newpassword.setOnClickListener(this);
    }

    @Override
    public void initParms(Bundle parms) {

    }

    /**
     * 请求登陆
     * @param phone
     * @param pwd
     */
    private void login(String phone, String pwd) {
        //获取标识
        puid = JCoreInterface.getRegistrationID(LogingActivity.this);
        // The push ID is taken in order from the live registration ID, the value saved under
        // NewPusid, then a fixed literal, so push_id is never empty.
        if (TextUtils.isEmpty(puid)){
            puid =perferncesUtils.getValue("NewPusid","");
            if (TextUtils.isEmpty(puid)){
                puid = "123";
            }
        }
        // No cache is used, so every attempt reaches the server.
        OkGo.post("https://www.app-server.example/api/login")
                .tag(this)
                .cacheMode(CacheMode.NO_CACHE)
                .params("tel",phone)
                .params("password",pwd)
                .params("push_id",""+puid)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Log.v("puid",puid);
                        try {
                            // If the body is not valid JSON, Gson throws JsonSyntaxException,
                            // caught below, which only closes the dialog with no message.
                            LogingBean bean = gson.fromJson(s,LogingBean.class);
                            // The status is compared as text by prefixing an empty string, so a
                            // numeric status of 0 becomes "0" and matches.
                            if (TextUtils.equals("0",""+bean.getStatus())){
                                // The token is kept in the field for the follow-up request and
                                // saved under App_token, the key other screens read.
                                APP_token=bean.getAccess_token();
                                perferncesUtils.setValue("App_token",""+bean.getAccess_token());
                                loadUserInfo();
                            }else if (TextUtils.equals("1001",""+bean.getStatus())) {
                                loadingDialog.dismiss();
                                Toast.makeText(LogingActivity.this, "手机号或密码错误，请重新输入!", Toast.LENGTH_SHORT).show();
                            }else if (TextUtils.equals("1007",""+bean.getStatus())) {
                                loadingDialog.dismiss();
                                Toast.makeText(LogingActivity.this, "手机号未注册!", Toast.LENGTH_SHORT).show();
                            }else if (TextUtils.equals("1000",""+bean.getStatus())){
                                loadingDialog.dismiss();
                                Toast.makeText(LogingActivity.this, "手机号或密码错误，请重新输入!", Toast.LENGTH_SHORT).show();
                            }else {
                                loadingDialog.dismiss();
                                Toast.makeText(LogingActivity.this, "登录失败!", Toast.LENGTH_SHORT).show();
                            }
                        }catch (JsonSyntaxException e){
                            e.printStackTrace();
                            loadingDialog.dismiss();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        // Network or HTTP failures end the attempt with the dialog closed and a
                        // network toast.
                        super.onError(call, response, e);
                        loadingDialog.dismiss();
                        Toast.makeText(LogingActivity.this,"网络异常，请检查网络!",Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * 获取个人信息
     */
    private void loadUserInfo() {
        // Runs only after a login status of 0; a token abc gives the header value Bearer abc.
        OkGo.post("https://www.app-server.example/api/userinfo")
                .tag(this)
                .cacheMode(CacheMode.NO_CACHE)
                .headers("Authorization", "Bearer "+APP_token)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        try {
                            MyUserBean bean = gson.fromJson(s,MyUserBean.class);
                            // Only status 0 stores the profile; any other status just closes the
                            // dialog with no message.
                            if (TextUtils.equals("0",""+bean.getStatus())){
                                int id = bean.getInfo().getId();
                                // Each value is stored as text by prefixing an empty string, so a
                                // null field is saved as the text null.
                                perferncesUtils.setValue("Address",""+bean.getInfo().getAddress());
                                perferncesUtils.setValue("Area",""+bean.getInfo().getArea());
                                perferncesUtils.setValue("Carded",""+bean.getInfo().getCarded());
                                perferncesUtils.setValue("Department",""+bean.getInfo().getDepartment());
                                perferncesUtils.setValue("Enterprise",""+bean.getInfo().getEnterprise());
                                perferncesUtils.setValue("UserId",""+id);
                                perferncesUtils.setValue("UserPosition",""+bean.getInfo().getPosition());
                                perferncesUtils.setValue("Username",""+bean.getInfo().getUser_name());
                                perferncesUtils.setValue("tell",""+bean.getInfo().getTel());
                                perferncesUtils.setValue("IMToken",""+bean.getInfo().getIm_token());
                                perferncesUtils.setValue("Branch",""+bean.getInfo().getEnterprise_id());
                                perferncesUtils.setValue("department_id",""+bean.getInfo().getDepartment_id());
                                // The department is saved under both the Department and department
                                // keys.
                                perferncesUtils.setValue("department",""+bean.getInfo().getDepartment());
                                perferncesUtils.setValue("Openmeeting",""+bean.getInfo().getIs_meeting());
                                perferncesUtils.setValue("ImageUrl",""+bean.getInfo().getImg());
                                // The profile is stored before this check, so an id of 0 refuses
                                // entry but leaves those values saved.
                                if (id != 0){
                                    Toast.makeText(LogingActivity.this,"登录成功!",Toast.LENGTH_SHORT).show();
                                    // finish removes the login screen from the back stack once the
                                    // main screen is opened.
                                    startActivity(new Intent(LogingActivity.this,MainActivity.class));
                                    finish();
                                    loadingDialog.dismiss();
                                }else {
                                    loadingDialog.dismiss();
                                    Toast.makeText(LogingActivity.this,"个人信息异常，限制登录!",Toast.LENGTH_SHORT).show();
                                }
                            }else {
                                loadingDialog.dismiss();
                            }
                        }catch (JsonSyntaxException e){
                            // Unlike the login callback, a parse failure here also shows a
                            // message.
                            Toast.makeText(LogingActivity.this,"接口异常",Toast.LENGTH_SHORT).show();
                            loadingDialog.dismiss();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        loadingDialog.dismiss();
                        Toast.makeText(LogingActivity.this,"网络异常，请检查网络!",Toast.LENGTH_SHORT).show();
                    }
                });
}
}
