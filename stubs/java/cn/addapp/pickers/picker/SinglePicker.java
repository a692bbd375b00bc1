// Stand-in for the cn.addapp pickers library (not served by any registry). A platform list dialog instead of a
// wheel: tapping a row (android:id/text1) picks it. The style setters are kept and ignored.
package cn.addapp.pickers.picker;

import android.app.Activity;
import android.app.AlertDialog;

import cn.addapp.pickers.listeners.OnItemPickListener;
import cn.addapp.pickers.listeners.OnSingleWheelListener;

import java.util.List;

public class SinglePicker<T> {
    private final Activity activity;
    private final List<T> items;
    private OnItemPickListener<T> pickListener;
    private OnSingleWheelListener wheelListener;

    public SinglePicker(Activity activity, List<T> items) {
        this.activity = activity;
        this.items = items;
    }

    public void setCanLoop(boolean canLoop) { }

    public void setLineVisible(boolean visible) { }

    public void setTextSize(int size) { }

    public void setSelectedIndex(int index) { }

    public void setWeightEnable(boolean enable) { }

    public void setWheelModeEnable(boolean enable) { }

    public void setWeightWidth(float weight) { }

    public void setSelectedTextColor(int color) { }

    public void setUnSelectedTextColor(int color) { }

    public void setOnSingleWheelListener(OnSingleWheelListener listener) {
        wheelListener = listener;
    }

    public void setOnItemPickListener(OnItemPickListener<T> listener) {
        pickListener = listener;
    }

    public void show() {
        String[] labels = new String[items.size()];
        for (int i = 0; i < labels.length; i++) labels[i] = String.valueOf(items.get(i));
        new AlertDialog.Builder(activity)
                .setItems(labels, (dialog, which) -> {
                    if (wheelListener != null) wheelListener.onWheeled(which, labels[which]);
                    if (pickListener != null) pickListener.onItemPicked(which, items.get(which));
                })
                .setNegativeButton("取消", null)
                .show();
    }
}
