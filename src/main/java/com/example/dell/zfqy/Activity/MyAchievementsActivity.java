/*
 * Menu screen with five rows that each open a separate achievements or performance screen, plus a
 * header area that closes it. It loads no data and sends no requests. initView finds the views,
 * and setListener relies on those fields being set before it registers the activity as their click
 * listener.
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

public class MyAchievementsActivity extends BaseActivityMvp {
    private LinearLayout ll1;
    private LinearLayout ll2;
    private LinearLayout ll3;
    private LinearLayout ll4;
    private LinearLayout ll5;
    private RelativeLayout    setting;

    @Override
    public int bindLayout() {
        return R.layout.myachievenment_activity;
    }

    @Override
    public void doBusiness(Context mContext) {
    }

    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    protected BasePresenter createPresenter() {
        // This screen makes no presenter calls of its own.
        return new LoginPresenter();
    }

    @Override
    public View bindView() {
        return null;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        ll1 = findViewById(R.id.ll1);
        ll2 = findViewById(R.id.ll2);
        ll3 = findViewById(R.id.ll3);
        ll4 = findViewById(R.id.ll4);
        ll5 = findViewById(R.id.ll5);
        setting = findViewById(R.id.setting);
    }

    @Override
    public void setListener() {
        // Each row and the header area report to widgetClick, which maps the clicked view id to
        // exactly one target activity.
        ll1.setOnClickListener(this);
        ll2.setOnClickListener(this);
        ll3.setOnClickListener(this);
        ll4.setOnClickListener(this);
        ll5.setOnClickListener(this);
        setting.setOnClickListener(this);
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {

            case R.id.setting:
                finish();
                break;
            case R.id.ll1:
                startActivity(new Intent(MyAchievementsActivity.this, AchievementsActivity.class));
                break;
            case R.id.ll2:
                startActivity(new Intent(MyAchievementsActivity.this, ManagementPerformanceActvity.class));
                break;
            case R.id.ll3:
                startActivity(new Intent(MyAchievementsActivity.this, GradingApprovalActvity.class));
                break;
            case R.id.ll4:
                startActivity(new Intent(MyAchievementsActivity.this, PerformanceAuditActvity.class));
                break;
            case R.id.ll5:
                startActivity(new Intent(MyAchievementsActivity.this, ScoreManagementActvity.class));
                break;
            // Clicks from any other view id do nothing.
            default:
                break;
        }
    }

    @Override
    protected void HuaWeiVirtualButton() {

    }
}
