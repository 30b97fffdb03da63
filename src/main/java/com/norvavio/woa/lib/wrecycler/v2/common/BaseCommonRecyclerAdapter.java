/*
 * Raw-typed CommonRecyclerAdapter whose constructors each create a new CommonBindViewManager, so
 * every adapter instance owns its own manager. The deprecated form also falls back to the base
 * diff callback that treats every item as new.
 */
package com.norvavio.woa.lib.wrecycler.v2.common;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.AsyncDifferConfig;
import androidx.recyclerview.widget.DiffUtil;

import com.norvavio.woa.lib.wrecycler.common.CommonBindViewManager;
import com.norvavio.woa.lib.wrecycler.v2.base.CommonRecyclerAdapter;

public class BaseCommonRecyclerAdapter extends CommonRecyclerAdapter {

    @Deprecated
    public BaseCommonRecyclerAdapter() {
        super(new CommonBindViewManager());
    }

    public BaseCommonRecyclerAdapter(@NonNull DiffUtil.ItemCallback itemCallback) {
        super(itemCallback, new CommonBindViewManager());
    }

    public BaseCommonRecyclerAdapter(@NonNull AsyncDifferConfig config) {
        super(config, new CommonBindViewManager());
    }
}
