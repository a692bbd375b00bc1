/*
 * Shows the signed-in user's profile by reading seven saved preference values into text fields and
 * loading the saved avatar URL with Glide, and offers a back control and a button that opens the
 * edit screen. initView looks up the views and fills them, setListener registers this activity as
 * the click handler for the two controls, and widgetClick routes their clicks. setListener uses
 * the views that initView assigns, so initView must run first.
 */
package com.example.dell.zfqy.Activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.dell.zfqy.Base.BaseActivityMvp;
import com.example.dell.zfqy.Base.BasePresenter;
import com.example.dell.zfqy.Presenter.LoginPresenter;
import com.example.dell.zfqy.R;
import com.example.dell.zfqy.Utils.RoundImageView2;
import com.example.dell.zfqy.Utils.SharedPreferencesUtil;

/*个人信息: the profile that LogingActivity stored*/
public class PersonalInformationActivity extends BaseActivityMvp {
    /**
     * Wraps the app's saved preferences. It is created in initView and read only there, so the
     * screen shows the values as they were when the view was built.
     */
    private SharedPreferencesUtil perferncesUtils;
    private RelativeLayout setting;
    private Button bt;

    @Override
    public int bindLayout() {
        return R.layout.personal_information_activity;
    }

    @Override
    public View bindView() {
        return null;
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.setting:
                finish();
                break;
            case R.id.bt:
                // The edit screen opens on top without finishing this one. The fields here are
                // filled only in initView, so edits show only after this activity is built again.
                startActivity(new Intent(PersonalInformationActivity.this, ModifyPersonalInActivity.class));
                break;
        }
    }

    @Override
    protected BasePresenter createPresenter() {
        return new LoginPresenter();
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        perferncesUtils = new SharedPreferencesUtil(PersonalInformationActivity.this);
        setting = (RelativeLayout) findViewById(R.id.setting);
        bt = (Button) findViewById(R.id.bt);
        ((TextView) findViewById(R.id.tv1)).setText(perferncesUtils.getValue("Username", ""));
        ((TextView) findViewById(R.id.tv2)).setText(perferncesUtils.getValue("tell", ""));
        ((TextView) findViewById(R.id.tv3)).setText(perferncesUtils.getValue("Carded", ""));
        ((TextView) findViewById(R.id.tv4)).setText(perferncesUtils.getValue("Enterprise", ""));
        ((TextView) findViewById(R.id.tv5)).setText(perferncesUtils.getValue("Department", ""));
        ((TextView) findViewById(R.id.tv6)).setText(perferncesUtils.getValue("UserPosition", ""));
        ((TextView) findViewById(R.id.tv7)).setText(perferncesUtils.getValue("Address", ""));
        // If no ImageUrl was saved, Glide is given the empty default string.
        Glide.with(this)
                .load(perferncesUtils.getValue("ImageUrl", ""))
                .into((RoundImageView2) findViewById(R.id.heard_image));
    }

    @Override
    public void setListener() {
        // Both views are assigned in initView; calling this before it would register on null
        // references.
        setting.setOnClickListener(this);
        bt.setOnClickListener(this);
    }

    @Override
    public void doBusiness(Context mContext) {

    }

    @Override
    protected void HuaWeiVirtualButton() {

    }
}
