/*
 * Placeholder screen that only hands its layout, launched_activity, and a LoginPresenter to the
 * base activity. Every hook and click handler here is empty, so what it shows comes from the
 * layout alone.
 */
package com.example.dell.zfqy.Activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.example.dell.zfqy.Base.BaseActivityMvp;
import com.example.dell.zfqy.Base.BasePresenter;
import com.example.dell.zfqy.Presenter.LoginPresenter;
import com.example.dell.zfqy.R;

public class LaunchedActivity extends BaseActivityMvp{
    @Override
    protected BasePresenter createPresenter() {
        return new LoginPresenter();
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {

    }

    @Override
    public int bindLayout() {
        return R.layout.launched_activity;
    }

    @Override
    public View bindView() {
        return null;
    }

    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    public void setListener() {

    }

    @Override
    public void doBusiness(Context context) {

    }

    @Override
    public void widgetClick(View v) {

    }

    @Override
    protected void HuaWeiVirtualButton() {

    }
}
