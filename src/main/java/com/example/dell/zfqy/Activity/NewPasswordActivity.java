/*
 * Resets a forgotten password by phone. The user first requests an SMS code through msg_time,
 * which starts a 60-second countdown that blocks repeat taps and posts the phone number to the
 * text-message endpoint. The login button then checks that no field is empty and posts phone, code
 * and the new password twice to the forgot-password endpoint. Success is judged by the reply's
 * status field: 1998 for the SMS and 1008 for the reset, and the reset success also closes the
 * screen.
 */
package com.example.dell.zfqy.Activity;

import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.example.dell.zfqy.Base.BaseActivityMvp;
import com.example.dell.zfqy.Base.BasePresenter;
import com.example.dell.zfqy.Bean.MsgBean;
import com.example.dell.zfqy.Bean.NewPasswordBean;
import com.example.dell.zfqy.Presenter.LoginPresenter;
import com.example.dell.zfqy.R;
import com.example.dell.zfqy.Utils.SharedPreferencesUtil;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.PostRequest;

import okhttp3.Call;
import okhttp3.Response;

//新密码界面
public class NewPasswordActivity extends BaseActivityMvp {
    private Gson gson;
    private SharedPreferencesUtil perferncesUtils;
    private String App_token;
    private LinearLayout login;
    private RelativeLayout setting,msg;
    private Button msg_time;
    private EditText phone,phone_num,pwd,pwds;
    private String phonenumber,phonenum,password,passwords;
    /**
     * A single timer instance is reused for every code request: 60000 ms in total, ticking every
     * 1000 ms.
     */
    final MyCountDownTimer myCountDownTimer = new MyCountDownTimer(60000, 1000);

    @Override
    public void widgetClick(View v) {
        switch (v.getId()){
            case R.id.login:
                // Values are trimmed, so input made only of spaces counts as empty.
                phonenumber=phone.getText().toString().trim();
                phonenum=phone_num.getText().toString().trim();
                password=pwd.getText().toString().trim();
                passwords=pwds.getText().toString().trim();
                // Only emptiness is checked here; both passwords are sent unchanged as password
                // and password_confirmation.
                if (phonenumber.equals("")||phonenum.equals("")||password.equals("")||passwords.equals("")){
                    Toast.makeText(this,"不能为空！",Toast.LENGTH_SHORT).show();
                }else {
                    // The second field, phone_num, carries the SMS code and goes out as the yzm
                    // parameter.
                    resetPassword(phonenumber,phonenum,password,passwords);
                }
                break;
            case R.id.setting:
                this.finish();
                break;
            case R.id.msg_time:
                String tel=phone.getText().toString().trim();
                // The break leaves before the timer starts, so an empty number never locks the
                // button.
                if (tel.equals("")){
                    Toast.makeText(this,"手机号码不能为空！",Toast.LENGTH_SHORT).show();
                    break;
                }
                // The countdown starts before the request is sent and runs regardless of the
                // reply, so the button stays locked for the full 60 s even when sending fails.
                myCountDownTimer.start();
                sendMsg(tel);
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
    public View bindView() {
        return null;
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_newpassword;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        gson=new Gson();
        perferncesUtils=new SharedPreferencesUtil(this);
        App_token = perferncesUtils.getValue("App_token","");
        login=findViewById(R.id.login);
        setting=findViewById(R.id.setting);
        msg=findViewById(R.id.msg);
        msg_time=findViewById(R.id.msg_time);
        phone=findViewById(R.id.phone);
        phone_num=findViewById(R.id.phone_num);
        pwd=findViewById(R.id.pwd);
        pwds=findViewById(R.id.pwds);
    }

    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    public void doBusiness(Context mContext) {

    }
    @Override
    public void setListener() {
        login.setOnClickListener(this);
        setting.setOnClickListener(this);
        msg.setOnClickListener(this);
        msg_time.setOnClickListener(this);
    }
    /**
     * 获取验证码按钮的倒计时
     */
    class MyCountDownTimer extends CountDownTimer {
        public MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }
        /**
         * 在countDownInterval的时候调用；
         */
        @Override
        public void onTick(long millisUntilFinished) {
            // The button is made unclickable on every tick, and CountDownTimer fires the first
            // tick right after start(), so it locks at once.
            msg_time.setClickable(false);
            // Integer division floors the remaining time: 59400 ms shows as "59s后获取".
            msg_time.setText(millisUntilFinished / 1000 +"s后获取");
        }
        /***
         * 计时完成后调用；
         */
        @Override
        public void onFinish() {
            // After the final tick the label changes to a retry prompt and taps are accepted
            // again.
            msg_time.setText("重新获取验证码");
            msg_time.setClickable(true);
        }
    }
    private void sendMsg(String tel){
        // NO_CACHE makes every code request go to the network instead of reusing an earlier reply.
        PostRequest request = OkGo.post("https://www.server.example/api/textmessage").tag(this)
                .cacheMode(CacheMode.NO_CACHE)
                .params("tel",tel);
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                try {
                    MsgBean sending = gson.fromJson(s, MsgBean.class);
                    // Status 1998 shows the server's own message, and any other status shows a
                    // fixed failure toast. Malformed JSON is only printed to the log, so the user
                    // sees no message.
                    if (TextUtils.equals("1998", ""+sending.getStatus())){
                        Toast.makeText(NewPasswordActivity.this, ""+sending.getMsg(), Toast.LENGTH_SHORT).show();
                    }else {
                        Toast.makeText(NewPasswordActivity.this, "短信验证码发送失败，请检查网络是否正常!", Toast.LENGTH_SHORT).show();
                    }
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                // Network errors get only the default callback handling, and the countdown keeps
                // running.
                super.onError(call, response, e);
            }
        });
    }private void resetPassword(final String tel, final String code,final String newPassword,final String confirmation){
        // The new password, its confirmation and the code travel as form parameters, with no
        // Authorization header.
        PostRequest request = OkGo.post("https://www.server.example/api/forgetpwd").tag(this)
                .cacheMode(CacheMode.NO_CACHE)
                .params("tel",tel)
                .params("password",newPassword)
                .params("password_confirmation",confirmation)
                .params("yzm",code);
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                try {
                    NewPasswordBean sending = gson.fromJson(s, NewPasswordBean.class);
                    // On status 1008 the server message is shown and the screen closes; any other
                    // status keeps the screen open with a fixed failure toast.
                    if (TextUtils.equals("1008", ""+sending.getStatus())){
                        Toast.makeText(NewPasswordActivity.this, ""+sending.getMsg().toString(), Toast.LENGTH_SHORT).show();
                        NewPasswordActivity.this.finish();
                    }else {
                        Toast.makeText(NewPasswordActivity.this, "修改密码失败!", Toast.LENGTH_SHORT).show();
                    }
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
            }
        });
    }
}
