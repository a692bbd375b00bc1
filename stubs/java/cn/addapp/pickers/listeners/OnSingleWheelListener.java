// Stand-in for the cn.addapp pickers library (not served by any registry): the item the wheel stopped at.
package cn.addapp.pickers.listeners;

public interface OnSingleWheelListener {
    void onWheeled(int index, String item);
}
