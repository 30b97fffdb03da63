/*
 * Long-press callback receiving the item's view, position and data item.
 */
package com.norvavio.woa.lib.wrecycler.base;

import android.view.View;

/**
 * 列表项长按；返回 true 表示已处理
 */
public interface OnItemLongClickListener<T> {

    boolean onItemLongClick(View view, int position, T item);
}
