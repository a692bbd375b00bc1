/*
 * Screen that only supplies its layout and a LoginPresenter; its view setup, listener and business
 * hooks are empty, so it shows the layout's static content.
 */
package com.example.dell.zfqy.Activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.example.dell.zfqy.Base.BaseActivityMvp;
import com.example.dell.zfqy.Base.BasePresenter;
import com.example.dell.zfqy.Presenter.LoginPresenter;
import com.example.dell.zfqy.R;

public class DetailsReviewedActivity extends BaseActivityMvp {

    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    public int bindLayout() {
        return R.layout.detailsreviewed_activity;
    }

    @Override
    protected void initView(final View view, Bundle savedInstanceState) {

    }

    @Override
    public void setListener() {

    }

    @Override
    public void widgetClick(View view) {
        // The switch has no cases, so clicks reaching widgetClick do nothing.
        switch (view.getId()) {

        }
    }

    @Override
    public View bindView() {
        return null;
    }

    @Override
    public void doBusiness(Context mContext) {
    }

    @Override
    protected BasePresenter createPresenter() {
        return new LoginPresenter();
    }

    @Override
    protected void HuaWeiVirtualButton() {

    }
}
