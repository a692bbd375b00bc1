/*
 * The same non-scrolling grid as its parent under another class name; it adds no behaviour.
 */
package com.example.dell.zfqy.Utils;

import android.content.Context;

/**
 * 不自己滚动的网格布局(第二个列表用)
 */
public class CustomGridLayoutManager1 extends CustomGridLayoutManager {

    public CustomGridLayoutManager1(Context context, int spanCount) {
        super(context, spanCount);
    }
}
