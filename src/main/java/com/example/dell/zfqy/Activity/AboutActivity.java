/*
 * Displays the about_activity layout and closes it when the setting view is tapped: initView looks
 * that view up, setListener registers this activity as its click listener, and widgetClick matches
 * its id and calls finish.
 */
package com.example.dell.zfqy.Activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.example.dell.zfqy.Base.BaseActivityMvp;
import com.example.dell.zfqy.Base.BasePresenter;
import com.example.dell.zfqy.Presenter.LoginPresenter;
import com.example.dell.zfqy.R;

/*关于*/
public class AboutActivity extends BaseActivityMvp {
    private RelativeLayout setting;

    @Override
    public int bindLayout() {
        return R.layout.about_activity;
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
        }
    }

    @Override
    protected BasePresenter createPresenter() {
        return new LoginPresenter();
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        setting = (RelativeLayout) findViewById(R.id.setting);
    }

    @Override
    public void setListener() {
        // Must run after initView, because setting is only assigned there and would still be null
        // before it.
        setting.setOnClickListener(this);
    }

    @Override
    public void doBusiness(Context mContext) {

    }

    @Override
    protected void HuaWeiVirtualButton() {

    }
}
