/*
 * Base class for screens that fixes the setup order in onCreate: read intent extras, build and set
 * the content view, tint the status bar, call HuaWeiVirtualButton, then initView, setListener and
 * doBusiness. Subclasses supply each step, and clicks on any view that uses the activity as its
 * listener are forwarded to widgetClick.
 */
package com.example.dell.zfqy.Base;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;

import com.example.dell.zfqy.R;
import com.example.dell.zfqy.flyn.Eyes;

/**
 * 所有界面的基类: 绑定布局, 初始化控件, 设置监听, 点击交给widgetClick
 */
public abstract class BaseActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Simple name of the runtime class, so each subclass gets its own name.
     */
    protected final String TAG = this.getClass().getSimpleName();
    private View mContextView = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getExtras returns null when the intent carries no extras, so overrides of initParms must
        // accept null.
        initParms(getIntent().getExtras());
        View mView = bindView();
        // A view from bindView takes precedence; bindLayout is used only when bindView returns
        // null.
        if (null == mView) {
            // Inflating with a null parent means the layout root's own layout_ attributes are not
            // applied.
            mContextView = LayoutInflater.from(this).inflate(bindLayout(), null);
        } else {
            mContextView = mView;
        }
        setContentView(mContextView);
        //注册状态栏染色
        Eyes.setStatusBarColor(this, ContextCompat.getColor(this, R.color.ztl));
        HuaWeiVirtualButton();
        // Runs after setContentView so views inside mContextView can be looked up; setListener and
        // doBusiness follow, so they can rely on views set up here.
        initView(mContextView, savedInstanceState);
        setListener();
        doBusiness(this);
    }

    /**
     * 初始化参数
     */
    public void initParms(Bundle parms) {

    }

    /**
     * 绑定视图, 返回null时用bindLayout的布局
     */
    public abstract View bindView();

    /**
     * 绑定布局
     */
    public abstract int bindLayout();

    /**
     * 初始化控件
     */
    protected abstract void initView(final View view, Bundle savedInstanceState);

    /**
     * 绑定控件
     */
    public abstract void setListener();

    /**
     * View点击
     */
    public abstract void widgetClick(View v);

    /**
     * 业务操作
     */
    public abstract void doBusiness(Context mContext);

    /**
     * 虚拟按键
     */
    protected abstract void HuaWeiVirtualButton();

    @Override
    public void onClick(View v) {
        widgetClick(v);
    }
}
