/*
 * Builds its content in code rather than from a layout: a vertical, centred stack of the given
 * image resource and message.
 */
package com.example.dell.zfqy.Utils;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 加载中对话框: 图标和提示文字
 */
public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context, String msg, int imageId) {
        super(context);
        // The back key and taps outside don't close it, so the caller must dismiss it.
        setCancelable(false);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        // 24 dp is converted to pixels, so at density 2.0 it becomes 48 px on each side.
        int padding = (int) (24 * context.getResources().getDisplayMetrics().density);
        layout.setPadding(padding, padding, padding, padding);
        ImageView image = new ImageView(context);
        image.setImageResource(imageId);
        layout.addView(image);
        TextView text = new TextView(context);
        text.setText(msg);
        layout.addView(text);
        setContentView(layout);
    }
}
