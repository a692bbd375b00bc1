/*
 * Item decoration that adds a fixed gap in pixels to every cell.
 */
package com.example.dell.zfqy.Utils;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 网格间距: 水平和垂直方向的间隔(px)
 */
public class GridItemDecoration extends RecyclerView.ItemDecoration {
    private final int horizontal, vertical;

    public GridItemDecoration(int horizontal, int vertical) {
        this.horizontal = horizontal;
        this.vertical = vertical;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The gap goes on each cell's right and bottom only, so the last column and row also get
        // trailing space.
        outRect.set(0, 0, horizontal, vertical);
    }
}
