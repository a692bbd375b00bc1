// Stand-in for the picker library cn.addapp.pickers (not served): called members only.
package cn.addapp.pickers.listeners;

/** Told each item the user moves to before confirming. */
public interface OnSingleWheelListener {
    void onWheeled(int index, String item);
}
