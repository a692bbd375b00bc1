package com.example.dell.zfqy.Utils;

import android.content.Context;
import android.support.v7.widget.DividerItemDecoration;

/**
 * 线性列表的分割线, orientation 同 LinearLayoutManager (0 横, 1 竖)
 */
public class LinearItemDecoration extends DividerItemDecoration {

    public LinearItemDecoration(Context context, int orientation) {
        super(context, orientation);
    }
}
