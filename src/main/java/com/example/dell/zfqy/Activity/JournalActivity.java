/*
 * Menu screen for weekly and monthly logs. It has four entry tiles and a back control. initView
 * looks up the five views and setListener registers the activity itself as their click listener,
 * so setListener depends on initView having run first. widgetClick then routes each click by view
 * id. The back control finishes this screen. Each tile starts another screen on top without
 * finishing this one, so pressing back there returns here.
 */
package com.example.dell.zfqy.Activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.example.dell.zfqy.Base.BaseActivityMvp;
import com.example.dell.zfqy.Base.BasePresenter;
import com.example.dell.zfqy.Presenter.LoginPresenter;
import com.example.dell.zfqy.R;

public class JournalActivity extends BaseActivityMvp{

    private LinearLayout xzzj;
    private LinearLayout yzj;
    private LinearLayout wcsd;
    private LinearLayout wsdd;
    private RelativeLayout setting;
    @Override
    protected BasePresenter createPresenter() {
        return new LoginPresenter();
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        xzzj = findViewById(R.id.xzzj);
        yzj = findViewById(R.id.yzj);
        wcsd = findViewById(R.id.wcsd);
        wsdd = findViewById(R.id.wsdd);
        setting = findViewById(R.id.setting);
    }

    @Override
    public int bindLayout() {
        return R.layout.journal_activity;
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
        // The listener is this activity, which the base type must make a View.OnClickListener. The
        // per-view handling lives in widgetClick.
        xzzj.setOnClickListener(this);
        yzj.setOnClickListener(this);
        wcsd.setOnClickListener(this);
        wsdd.setOnClickListener(this);
        setting.setOnClickListener(this);
    }

    @Override
    public void doBusiness(Context context) {

    }

    @Override
    public void widgetClick(View v) {
        // An id not listed in the switch does nothing.
        switch (v.getId()) {
            case R.id.setting: //退出
                finish();
                break;
            case R.id.xzzj:    //新增周总结
                startActivity(new Intent(JournalActivity.this,WeekSummaryActivity.class));
                break;
            case R.id.yzj:     //月总结
                startActivity(new Intent(JournalActivity.this,MonthlySummaryActivity.class));
                break;
            case R.id.wcsd:    //我发送的周志/月志
                startActivity(new Intent(JournalActivity.this,MySendWeekActvity.class));
                break;
            case R.id.wsdd:    //我收到的周志/月志
                startActivity(new Intent(JournalActivity.this,MyReceivedWeekActvity.class));
                break;
        }
    }

    @Override
    protected void HuaWeiVirtualButton() {

    }
}
