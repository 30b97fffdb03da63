/*
 * Abstract data source for a grid: subclasses supply the item count and the content views, and
 * notifyDataSetChanged tells every observer registered through the package-private methods to
 * refresh.
 */
package com.norvavio.woa.lib.wui.widget;

import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

public abstract class BaseGridAdapter {

    private final DataSetObservable mObservable = new DataSetObservable();

    /**
     * Package-private, so only classes in this package can subscribe to changes.
     */
    void registerDataSetObserver(DataSetObserver observer) {
        mObservable.registerObserver(observer);
    }

    void unregisterDataSetObserver(DataSetObserver observer) {
        mObservable.unregisterObserver(observer);
    }

    public void notifyDataSetChanged() {
        mObservable.notifyChanged();
    }

    public abstract int getCount();

    public abstract View getContentView(int pos, ViewGroup parent);

    /**
     * call after view attach to grid
     */
    public abstract void onContentViewAttach(int pos, View view);
}
