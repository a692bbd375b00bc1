/*
 * A plain View with only the layout-inflation constructor; it adds no drawing or behaviour of its
 * own to View.
 */
package com.example.dell.zfqy.Utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * 周日历控件 (日程列表只声明了它, 没有使用)
 */
public class WeekCalendarView extends View {

    public WeekCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
