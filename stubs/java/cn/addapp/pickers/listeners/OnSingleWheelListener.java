// Replacement of addappcn android-pickers (cn.addapp.pickers, not served by any registry): the item the wheel is on.
package cn.addapp.pickers.listeners;

public interface OnSingleWheelListener {
    void onWheeled(int index, String item);
}
