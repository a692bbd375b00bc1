// Replacement of addappcn android-pickers (cn.addapp.pickers, not served by any registry): the picked item.
package cn.addapp.pickers.listeners;

public interface OnItemPickListener<T> {
    void onItemPicked(int index, T item);
}
