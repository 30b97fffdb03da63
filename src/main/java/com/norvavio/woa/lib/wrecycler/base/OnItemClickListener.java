/*
 * Callback receiving the tapped item's view, position and data item.
 */
package com.norvavio.woa.lib.wrecycler.base;

import android.view.View;

/**
 * 列表项点击
 */
public interface OnItemClickListener<T> {

    void onItemClick(View view, int position, T item);
}
