/*
 * Hosts the three main tabs in a ViewPager and keeps the bottom tab labels coloured to match the
 * page that is showing. initView builds the fragment list in tab order. ViewPager indexes 0, 1 and
 * 2 therefore match ll_home, ll_app and ll_me in widgetClick, and tv_home, tv_app and tv_me in
 * select, so the three must change together. A swipe and a tab tap both end in the page-change
 * listener, which recolours the labels; the tap handler only moves the pager.
 */
package com.example.dell.zfqy;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.dell.zfqy.Adapter.ShoppingAdapter;
import com.example.dell.zfqy.Base.BaseActivityMvp;
import com.example.dell.zfqy.Base.BasePresenter;
import com.example.dell.zfqy.Fragment.TabFragment1;
import com.example.dell.zfqy.Fragment.TabFragment2;
import com.example.dell.zfqy.Fragment.TabFragment4;
import com.example.dell.zfqy.Presenter.LoginPresenter;

import java.util.ArrayList;

/**
 * 主界面: 首页, 应用, 我的
 */
public class MainActivity extends BaseActivityMvp {
    private ViewPager vp;
    private LinearLayout ll_home, ll_app, ll_me;
    private TextView tv_home, tv_app, tv_me;
    /**
     * These are the highlight colour for the selected label and the plain colour for the others,
     * resolved once in initView before select first uses them.
     */
    private int tagerine, black;

    @Override
    public int bindLayout() {
        return R.layout.activity_main;
    }

    @Override
    public View bindView() {
        return null;
    }

    @Override
    protected BasePresenter createPresenter() {
        return new LoginPresenter();
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        tagerine = getResources().getColor(R.color.grzx);
        black = getResources().getColor(R.color.login_text);
        vp = (ViewPager) findViewById(R.id.vp);
        ll_home = (LinearLayout) findViewById(R.id.ll_home);
        ll_app = (LinearLayout) findViewById(R.id.ll_app);
        ll_me = (LinearLayout) findViewById(R.id.ll_me);
        tv_home = (TextView) findViewById(R.id.tv_home);
        tv_app = (TextView) findViewById(R.id.tv_app);
        tv_me = (TextView) findViewById(R.id.tv_me);
        // Order here sets the page index each tab maps to.
        ArrayList<Fragment> list = new ArrayList<>();
        list.add(new TabFragment1());
        list.add(new TabFragment2());
        list.add(new TabFragment4());
        // A limit equal to the page count keeps all three fragments alive on tab switches instead
        // of rebuilding them.
        vp.setOffscreenPageLimit(list.size());
        vp.setAdapter(new ShoppingAdapter(getSupportFragmentManager(), list));
        vp.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                select(position);
            }
        });
        // The listener only reports later page changes, so the first tab is coloured directly
        // here.
        select(0);
    }

    @Override
    public void setListener() {
        ll_home.setOnClickListener(this);
        ll_app.setOnClickListener(this);
        ll_me.setOnClickListener(this);
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.ll_home:
                // Moving to the page already showing fires no page change, and the colours stay as
                // they were.
                vp.setCurrentItem(0);
                break;
            case R.id.ll_app:
                vp.setCurrentItem(1);
                break;
            case R.id.ll_me:
                vp.setCurrentItem(2);
                break;
        }
    }

    /**
     * Exactly one label gets the highlight for 0 to 2; any other position leaves all three plain.
     */
    private void select(int position) {
        tv_home.setTextColor(position == 0 ? tagerine : black);
        tv_app.setTextColor(position == 1 ? tagerine : black);
        tv_me.setTextColor(position == 2 ? tagerine : black);
    }

    /** singleTask: a new login brings this screen back, and its tabs read the login only when made. */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // recreate() tears the activity down and builds it again through the normal lifecycle.
        recreate();
    }

    @Override
    public void doBusiness(Context mContext) {

    }

    @Override
    protected void HuaWeiVirtualButton() {

    }
}
