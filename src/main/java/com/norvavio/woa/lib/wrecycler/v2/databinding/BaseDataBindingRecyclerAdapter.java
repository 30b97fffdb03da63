/*
 * Raw-typed CommonRecyclerAdapter whose constructors each create a new DataBindingBindViewManager,
 * so binding, view types and recycling go through data binding for each adapter instance. The
 * deprecated no-argument form uses the base diff callback that treats every item as new.
 */
package com.norvavio.woa.lib.wrecycler.v2.databinding;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.AsyncDifferConfig;
import androidx.recyclerview.widget.DiffUtil;

import com.norvavio.woa.lib.wrecycler.databinding.DataBindingBindViewManager;
import com.norvavio.woa.lib.wrecycler.v2.base.CommonRecyclerAdapter;

public class BaseDataBindingRecyclerAdapter extends CommonRecyclerAdapter {
    /**
     * Each constructor also pairs a fresh manager with the chosen diff setup; the manager starts
     * with no registered bind views.
     */
    @Deprecated
    public BaseDataBindingRecyclerAdapter() {
        super(new DataBindingBindViewManager());
    }

    public BaseDataBindingRecyclerAdapter(@NonNull DiffUtil.ItemCallback itemCallback) {
        super(itemCallback, new DataBindingBindViewManager());
    }

    public BaseDataBindingRecyclerAdapter(@NonNull AsyncDifferConfig config) {
        super(config, new DataBindingBindViewManager());
    }

}
