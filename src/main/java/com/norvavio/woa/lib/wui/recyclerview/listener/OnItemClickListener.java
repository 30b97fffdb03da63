/*
 * Callback interface that hands a clicked item of type T to its listener.
 */
package com.norvavio.woa.lib.wui.recyclerview.listener;

public interface OnItemClickListener<T> {
    void onClick(T t);
}
