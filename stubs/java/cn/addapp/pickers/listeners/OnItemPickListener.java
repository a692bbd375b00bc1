// Stand-in for the picker library cn.addapp.pickers (not served): called members only.
package cn.addapp.pickers.listeners;

/** Told the item the user confirmed. */
public interface OnItemPickListener<T> {
    void onItemPicked(int index, T item);
}
