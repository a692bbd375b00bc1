// Stand-in for the picker library cn.addapp.pickers (not served): a working single-choice picker
// built on the platform's AlertDialog (a list of choices and 确定/取消). The setters that only style
// the wheel are kept and ignored.
package cn.addapp.pickers.picker;

import android.app.Activity;
import android.app.AlertDialog;

import cn.addapp.pickers.listeners.OnItemPickListener;
import cn.addapp.pickers.listeners.OnSingleWheelListener;

import java.util.List;

public class SinglePicker<T> {
    private final Activity activity;
    private final List<T> items;
    private int selectedIndex;
    private OnSingleWheelListener wheelListener;
    private OnItemPickListener<T> pickListener;

    public SinglePicker(Activity activity, List<T> items) {
        this.activity = activity;
        this.items = items;
    }

    public void setSelectedIndex(int index) {
        selectedIndex = index;
    }

    public void setOnSingleWheelListener(OnSingleWheelListener listener) {
        wheelListener = listener;
    }

    public void setOnItemPickListener(OnItemPickListener<T> listener) {
        pickListener = listener;
    }

    public void show() {
        CharSequence[] labels = new CharSequence[items.size()];
        for (int i = 0; i < labels.length; i++) {
            labels[i] = String.valueOf(items.get(i));
        }
        new AlertDialog.Builder(activity)
                .setSingleChoiceItems(labels, selectedIndex, (dialog, which) -> {
                    selectedIndex = which;
                    if (wheelListener != null) {
                        wheelListener.onWheeled(which, labels[which].toString());
                    }
                })
                .setPositiveButton("确定", (dialog, which) -> {
                    if (pickListener != null && selectedIndex >= 0 && selectedIndex < items.size()) {
                        pickListener.onItemPicked(selectedIndex, items.get(selectedIndex));
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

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

    public void setWeightWidth(float width) {
    }

    public void setSelectedTextColor(int color) {
    }

    public void setUnSelectedTextColor(int color) {
    }
}
