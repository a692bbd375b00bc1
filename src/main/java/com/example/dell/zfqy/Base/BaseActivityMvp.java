/*
 * Adds a presenter to BaseActivity, created by the subclass before the base setup runs.
 */
package com.example.dell.zfqy.Base;

import android.os.Bundle;

/**
 * 带Presenter的界面基类
 */
public abstract class BaseActivityMvp extends BaseActivity {
    protected BasePresenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate because initView, setListener and doBusiness run inside it and
        // may use mPresenter.
        mPresenter = createPresenter();
        super.onCreate(savedInstanceState);
    }

    protected abstract BasePresenter createPresenter();
}
