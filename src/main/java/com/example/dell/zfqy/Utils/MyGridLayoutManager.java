/*
 * Grid layout manager whose vertical scrolling can be switched off: canScrollVertically answers
 * false while the flag is cleared, and otherwise gives whatever the grid itself says.
 */
package com.example.dell.zfqy.Utils;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

/**
 * 可禁止滚动的GridLayoutManager
 */
public class MyGridLayoutManager extends GridLayoutManager {
    private boolean isScrollEnabled = true;

    public MyGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    public void setScrollEnabled(boolean flag) {
        this.isScrollEnabled = flag;
    }

    @Override
    public boolean canScrollVertically() {
        return isScrollEnabled && super.canScrollVertically();
    }
}
