/*
 * A multi-type adapter that plugs a fresh ViewBindingBindViewManager into CommonRecyclerAdapter.
 * View-type selection, reflective inflation and binding are all delegated to that manager, which
 * takes over the ViewBindingViewHolder work.
 */
package com.norvavio.woa.lib.wrecycler.v2.viewbinding;

import androidx.recyclerview.widget.AsyncDifferConfig;
import androidx.recyclerview.widget.DiffUtil;

import com.norvavio.woa.lib.wrecycler.v2.base.CommonRecyclerAdapter;
import com.norvavio.woa.lib.wrecycler.viewbinding.ViewBindingBindViewManager;

/**
 * 通用脚手架适配器
 */
public class BaseViewBindingRecyclerAdapter extends CommonRecyclerAdapter {
    /**
     * The raw DiffUtil callback is passed through unchanged with the new manager.
     */
    public BaseViewBindingRecyclerAdapter(DiffUtil.ItemCallback callback) {
        super(callback, new ViewBindingBindViewManager());
    }

    public BaseViewBindingRecyclerAdapter(AsyncDifferConfig config) {
        super(config, new ViewBindingBindViewManager());
    }

    /**
     * 不建议使用
     */
    @Deprecated
    public BaseViewBindingRecyclerAdapter() {
        super(new ViewBindingBindViewManager());
    }
}
