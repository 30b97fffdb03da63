/*
 * Maps int view types to bind view objects in a SparseArray; a lookup of an unknown type returns
 * null, and putting a type twice keeps the latest value.
 */
package com.norvavio.woa.lib.wrecycler.base;

import android.util.SparseArray;

public class BindViewStore<T> {

    public SparseArray<T> bindViewMap = new SparseArray<>();

    public T getBindView(int viewType) {
        return bindViewMap.get(viewType);
    }

    public void putBindView(int viewType, T bindView) {

        bindViewMap.put(viewType, bindView);
    }

    public void clear() {
        bindViewMap.clear();
    }
}
