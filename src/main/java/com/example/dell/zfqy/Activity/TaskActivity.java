/*
 * Task centre screen with four tabs held in a ViewPager, plus an add button and a back button.
 * Taps go through widgetClick with a view id, and swipes go through onPageSelected with a page
 * index. Both end in select, which maps either kind of value to the same tab state: title colour,
 * current page and one visible indicator. The order of fragments in initView fixes which index
 * means which tab.
 */
package com.example.dell.zfqy.Activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.dell.zfqy.Adapter.ShoppingAdapter;
import com.example.dell.zfqy.Base.BaseActivityMvp;
import com.example.dell.zfqy.Base.BasePresenter;
import com.example.dell.zfqy.Fragment.TabFragment5;
import com.example.dell.zfqy.Fragment.TabFragment6;
import com.example.dell.zfqy.Fragment.TabFragment7;
import com.example.dell.zfqy.Fragment.TabFragment8;
import com.example.dell.zfqy.Presenter.LoginPresenter;
import com.example.dell.zfqy.R;

import java.util.ArrayList;

/**
 * 任务中心
 */

public class TaskActivity extends BaseActivityMvp {


    /**
     * add opens NewTasksActivity, and setting closes the screen.
     */
    private RelativeLayout add;
    private RelativeLayout setting;

    private ViewPager vp;
    /**
     * Clickable tab containers, their title texts and the indicators tv1 to tv4. At most one
     * indicator is visible after a tab is chosen.
     */
    private LinearLayout ll_nopay, ll_all, ll_all3, ll_all4;
    private TextView tvNopay, tvAll, tvAll3, tvAll4;
    private TextView tv1, tv2, tv3, tv4;
    /**
     * Highlight and normal text colours, read again on each select call.
     */
    private int tagerine, black;
    /**
     * Set to the index of the tab most recently chosen in select.
     */
    private int clickPosition;
    @Override
    public int bindLayout() {
        return R.layout.activity_task;
    }

    @Override
    public View bindView() {
        return null;
    }

    @Override
    public void widgetClick(View v) {
        // Every registered click, including add and setting, is passed to select as a view id.
        select(v.getId());
    }

    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    protected BasePresenter createPresenter() {
        return new LoginPresenter();
    }


    @Override
    protected void onNewIntent(Intent intent) {

        super.onNewIntent(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        vp = findViewById(R.id.vp);
        tvNopay = findViewById(R.id.tv_nopay);
        tv1 = findViewById(R.id.tv1);
        tv2 = findViewById(R.id.tv2);
        tv3 = findViewById(R.id.tv3);
        tv4 = findViewById(R.id.tv4);
        tvAll = findViewById(R.id.tv_all);
        tvAll3 = findViewById(R.id.tv_all3);
        tvAll4 = findViewById(R.id.tv_all4);
        ll_nopay = findViewById(R.id.ll_nopay);
        ll_all = findViewById(R.id.ll_all);
        ll_all3 = findViewById(R.id.ll_all3);
        ll_all4 = findViewById(R.id.ll_all4);
        add = findViewById(R.id.add);
        setting = findViewById(R.id.setting);
        // List order fixes page indices: TabFragment5 is page 0, 6 is 1, 7 is 2 and 8 is 3. These
        // must match cases 0 to 3 in select.
        ArrayList<Fragment> list = new ArrayList<>();
        list.clear();
        FragmentManager fm = getSupportFragmentManager();
        TabFragment5 fragment = new TabFragment5();
        TabFragment6 fragment2 = new TabFragment6();
        TabFragment7 fragment3 = new TabFragment7();
        TabFragment8 fragment4 = new TabFragment8();
        list.add(fragment);
        list.add(fragment2);
        list.add(fragment3);
        list.add(fragment4);
        ShoppingAdapter adapter = new ShoppingAdapter(fm, list);
        vp.setAdapter(adapter);
        // Only onPageSelected acts, so a finished swipe updates the tab bar through select.
        vp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // A tap on a different tab runs select twice. It runs once with the view id and
                // once here after setCurrentItem changes the page, and both runs set the same
                // state.
                select(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void select(int id) {
        // grzx marks the selected title and login_text the others.
        tagerine = getResources().getColor(R.color.grzx);
        black = getResources().getColor(R.color.login_text);
        switch (id) {
            // add and setting do not touch tab state.
            case R.id.add:
                Intent intent = new Intent(TaskActivity.this, NewTasksActivity.class);
                startActivity(intent);
                break;
            case R.id.setting:
                finish();
                break;
            // Each tab case accepts the container's view id from a tap or the page index from a
            // swipe. Tapping ll_all3 or swiping to page 2 both highlight tvAll3, select page 2 and
            // show only tv3.
            case R.id.ll_nopay:
            case 0:
                clearAll();
                clickPosition = 0;
                tvNopay.setTextColor(tagerine);
                vp.setCurrentItem(0);
                tv1.setVisibility(View.VISIBLE);
                tv2.setVisibility(View.GONE);
                tv3.setVisibility(View.GONE);
                tv4.setVisibility(View.GONE);
                break;
            case R.id.ll_all:
            case 1:
                clearAll();
                clickPosition = 1;
                tvAll.setTextColor(tagerine);
                vp.setCurrentItem(1);
                tv1.setVisibility(View.GONE);
                tv2.setVisibility(View.VISIBLE);
                tv3.setVisibility(View.GONE);
                tv4.setVisibility(View.GONE);
                break;
            case R.id.ll_all3:
            case 2:
                clearAll();
                clickPosition = 2;
                tvAll3.setTextColor(tagerine);
                vp.setCurrentItem(2);
                tv1.setVisibility(View.GONE);
                tv2.setVisibility(View.GONE);
                tv3.setVisibility(View.VISIBLE);
                tv4.setVisibility(View.GONE);
                break;
            case R.id.ll_all4:
            case 3:
                clearAll();
                clickPosition = 3;
                tvAll4.setTextColor(tagerine);
                vp.setCurrentItem(3);
                tv1.setVisibility(View.GONE);
                tv2.setVisibility(View.GONE);
                tv3.setVisibility(View.GONE);
                tv4.setVisibility(View.VISIBLE);
                break;
            // Any other value changes nothing.
            default:

                break;
        }
    }

    /**
     * Resets all four titles to the normal colour before select highlights one. It also sets the
     * activity as add's click listener again.
     */
    public void clearAll() {
        tvAll.setTextColor(black);
        tvAll3.setTextColor(black);
        tvNopay.setTextColor(black);
        tvAll4.setTextColor(black);
        add.setOnClickListener(this);
    }


    @Override
    public void setListener() {
        // The activity is the click listener for all six views, so every tap arrives in
        // widgetClick.
        ll_nopay.setOnClickListener(this);
        ll_all.setOnClickListener(this);
        ll_all3.setOnClickListener(this);
        ll_all4.setOnClickListener(this);
        add.setOnClickListener(this);
        setting.setOnClickListener(this);
    }

    @Override
    public void doBusiness(Context mContext) {
    }

    @Override
    protected void HuaWeiVirtualButton() {

    }
}
