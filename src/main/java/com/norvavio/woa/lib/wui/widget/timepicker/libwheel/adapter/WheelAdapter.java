/*
 * Gives read-only, index-based access to a wheel's items and finds an item's index.
 */
package com.norvavio.woa.lib.wui.widget.timepicker.libwheel.adapter;

public interface WheelAdapter<T> {

    T getItem(int index);

    int getItemsCount();

    int indexOf(T o);
}
