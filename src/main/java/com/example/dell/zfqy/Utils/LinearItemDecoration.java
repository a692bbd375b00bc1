/*
 * Draws a divider after each visible child: getItemOffsets reserves a one-pixel strip and onDraw
 * fills it, so both must agree on the side and width. Any orientation other than
 * LinearLayout.VERTICAL is treated as horizontal.
 */
package com.example.dell.zfqy.Utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

/**
 * A one-pixel grey line between the rows of a list, across (VERTICAL) or down (HORIZONTAL).
 */
public class LinearItemDecoration extends RecyclerView.ItemDecoration {
    private final int orientation;
    private final Paint paint = new Paint();

    public LinearItemDecoration(Context context, int orientation) {
        this.orientation = orientation;
        paint.setColor(Color.LTGRAY);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The strip goes below each item in a vertical list and to its right otherwise.
        if (orientation == LinearLayout.VERTICAL) {
            outRect.set(0, 0, 0, 1);
        } else {
            outRect.set(0, 0, 1, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // onDraw paints beneath the children and covers only those currently attached to the list.
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (orientation == LinearLayout.VERTICAL) {
                // The rectangle spans exactly the one pixel reserved under the child, from its
                // left edge to its right edge.
                c.drawRect(child.getLeft(), child.getBottom(), child.getRight(), child.getBottom() + 1, paint);
            } else {
                // The horizontal case mirrors this with a one-pixel column at the child's right
                // edge, as tall as the child.
                c.drawRect(child.getRight(), child.getTop(), child.getRight() + 1, child.getBottom(), paint);
            }
        }
    }
}
