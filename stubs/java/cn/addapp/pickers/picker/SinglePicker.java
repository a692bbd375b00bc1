// Replacement of addappcn android-pickers (cn.addapp.pickers, not served by any registry): a single-choice
// picker dialog on the platform's widgets, only the setters the app calls (those that only style are
// ignored). Tapping a row (android.R.id.text1) moves the "wheel"; the submit button (BUTTON_POSITIVE) picks it.
package cn.addapp.pickers.picker;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import java.util.List;

import cn.addapp.pickers.listeners.OnItemPickListener;
import cn.addapp.pickers.listeners.OnSingleWheelListener;

public class SinglePicker<T> {
    private final Activity activity;
    private final List<T> items;
    private int selectedIndex;
    private String submitText = "确定";
    private OnSingleWheelListener wheelListener;
    private OnItemPickListener<T> pickListener;
    private AlertDialog dialog;

    public SinglePicker(Activity activity, List<T> items) {
        this.activity = activity;
        this.items = items;
    }

    /**
     * setCanLoop and every setter down to setHeight do nothing in this stub, where the library
     * applies loop, line, text size, colours, widths and height to its wheel.
     */
    public void setCanLoop(boolean canLoop) {
    }

    public void setLineVisible(boolean visible) {
    }

    public void setTextSize(int size) {
    }

    public void setWheelModeEnable(boolean enable) {
    }

    public void setWeightEnable(boolean enable) {
    }

    public void setWeightWidth(float weight) {
    }

    public void setSelectedTextColor(int color) {
    }

    public void setUnSelectedTextColor(int color) {
    }

    public void setItemWidth(int width) {
    }

    public void setHeight(int height) {
    }

    /** Called after show(), as the app does: told when the shown dialog goes away. */
    public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
        if (dialog != null) dialog.setOnDismissListener(listener);
    }

    public void setSelectedIndex(int index) {
        selectedIndex = index;
    }

    public void setSubmitText(String text) {
        submitText = text;
    }

    public void setOnSingleWheelListener(OnSingleWheelListener listener) {
        wheelListener = listener;
    }

    public void setOnItemPickListener(OnItemPickListener<T> listener) {
        pickListener = listener;
    }

    public void show() {
        if (items.isEmpty()) throw new IllegalArgumentException("Items can't be empty");
        String[] labels = new String[items.size()];
        for (int i = 0; i < labels.length; i++) labels[i] = String.valueOf(items.get(i));
        dialog = new AlertDialog.Builder(activity)
                .setSingleChoiceItems(labels, selectedIndex, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        selectedIndex = which;
                        // Fired on a row tap here, not while a wheel scrolls as in the library.
                        if (wheelListener != null) wheelListener.onWheeled(which, labels[which]);
                    }
                })
                .setPositiveButton(submitText, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        if (pickListener != null) pickListener.onItemPicked(selectedIndex, items.get(selectedIndex));
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }
}
