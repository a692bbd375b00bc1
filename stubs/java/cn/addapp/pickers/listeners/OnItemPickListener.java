// Stand-in for the cn.addapp pickers library (not served by any registry): the picked item.
package cn.addapp.pickers.listeners;

public interface OnItemPickListener<T> {
    void onItemPicked(int index, T item);
}
