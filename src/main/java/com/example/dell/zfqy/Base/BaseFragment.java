/*
 * Base Fragment that builds its view in onCreateView by calling the subclass steps in a fixed
 * order, and adds lazy loading: lazyLoad runs when the fragment is visible to the user and its
 * view exists. isPrepared ties the two paths together, set in onViewCreated and cleared in
 * onDestroyView, while setUserVisibleHint and onViewCreated each check the condition the other one
 * sets.
 */
package com.example.dell.zfqy.Base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Fragment基类: 布局创建后依次initDatas, initView, setListener, initData, getLoadData;
 * 对用户可见且布局已创建时lazyLoad
 */
public abstract class BaseFragment extends Fragment {
    protected Activity mActivity;
    protected View mRootView;
    protected BasePresenter mPresenter;
    private boolean isPrepared;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host context is cast to Activity here and kept for subclasses.
        mActivity = (Activity) context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The presenter is created first, so every later step in this method can use it.
        mPresenter = createPresenter();
        mRootView = inflater.inflate(setLayoutResouceId(), container, false);
        initDatas(savedInstanceState);
        initView(mRootView);
        setListener();
        initData();
        getLoadData();
        return mRootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        isPrepared = true;
        // Covers the case where the visible hint arrived before the view existed, when
        // setUserVisibleHint skipped loading.
        if (getUserVisibleHint()) {
            lazyLoad();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Fires on every switch to visible while the view exists, so lazyLoad may run more than
        // once.
        if (isVisibleToUser && isPrepared) {
            lazyLoad();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared so a visible hint after the view is destroyed does not load into a missing view;
        // onViewCreated sets it again.
        isPrepared = false;
    }

    protected View findViewById(int id) {
        // mRootView is null before onCreateView, so a call made earlier throws
        // NullPointerException.
        return mRootView.findViewById(id);
    }

    protected abstract BasePresenter createPresenter();

    protected abstract int setLayoutResouceId();

    protected abstract void initDatas(Bundle savedInstanceState);

    protected abstract void initView(View view);

    protected abstract void setListener();

    protected abstract void initData();

    protected abstract void getLoadData();

    /**
     * 懒加载: 对用户可见时加载数据
     */
    protected void lazyLoad() {

    }
}
