/*
 * Shows the new-task screen: it binds the new_task_activity layout and a LoginPresenter, and
 * leaves every other base activity hook empty, so it sets up no views, listeners, parameters or
 * data.
 */
package com.example.dell.zfqy.Activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.example.dell.zfqy.Base.BaseActivityMvp;
import com.example.dell.zfqy.Base.BasePresenter;
import com.example.dell.zfqy.Presenter.LoginPresenter;
import com.example.dell.zfqy.R;

//新建任务
public class NewTaskActivity extends BaseActivityMvp {
    @Override
    protected BasePresenter createPresenter() {
        return new LoginPresenter();
    }



    @Override
    protected void HuaWeiVirtualButton() {

    }

    @Override
    public void widgetClick(View v) {

    }

    @Override
    public int bindLayout() {
        // This layout is the only content the screen shows, because initView and setListener do
        // nothing with it.
        return R.layout.new_task_activity;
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
    protected void initView(View view, Bundle savedInstanceState) {

    }

    @Override
    public void setListener() {

    }
}
