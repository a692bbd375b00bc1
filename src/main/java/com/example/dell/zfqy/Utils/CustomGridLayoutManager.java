/*
 * A grid layout manager that refuses vertical scrolling, so the RecyclerView never scrolls its
 * rows itself.
 */
package com.example.dell.zfqy.Utils;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

/**
 * 不自己滚动的网格布局(放在可滚动的页面里)
 */
public class CustomGridLayoutManager extends GridLayoutManager {

    public CustomGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    @Override
    public boolean canScrollVertically() {
        return false;
    }
}
