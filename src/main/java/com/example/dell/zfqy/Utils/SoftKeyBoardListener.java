/*
 * Detects the soft keyboard by comparing the decor view's visible frame on each global layout. The
 * first layout sets a baseline height. Later changes of more than 200 pixels are reported to the
 * listener and become the new baseline.
 */
package com.example.dell.zfqy.Utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * 软键盘弹出和收起的监听: 比较窗口可见区域的高度
 */
public class SoftKeyBoardListener {
    private final View rootView;
    private int rootViewVisibleHeight;
    private OnSoftKeyBoardChangeListener listener;

    public SoftKeyBoardListener(Activity activity) {
        rootView = activity.getWindow().getDecorView();
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                rootView.getWindowVisibleDisplayFrame(r);
                int visibleHeight = r.height();
                // The first layout only records the baseline, so nothing is reported for it.
                if (rootViewVisibleHeight == 0) {
                    rootViewVisibleHeight = visibleHeight;
                    return;
                }
                // Positive when the visible area shrank. Example: with a baseline of 1920 and a
                // keyboard leaving 1100, diff is 820 and gives keyBoardShow(820); closing back to
                // 1920 gives diff -820 and keyBoardHide(820).
                int diff = rootViewVisibleHeight - visibleHeight;
                if (listener != null && diff > 200) {
                    listener.keyBoardShow(diff);
                } else if (listener != null && diff < -200) {
                    listener.keyBoardHide(-diff);
                }
                // Small changes keep the old baseline, so they neither fire events nor shift it.
                // The baseline also moves while no listener is set.
                if (Math.abs(diff) > 200) {
                    rootViewVisibleHeight = visibleHeight;
                }
            }
        });
    }

    public void setListener(OnSoftKeyBoardChangeListener listener) {
        this.listener = listener;
    }

    public interface OnSoftKeyBoardChangeListener {
        void keyBoardShow(int height);

        void keyBoardHide(int height);
    }
}
