package com.norvavio.woa.lib.wrecycler.databinding;

import androidx.databinding.ViewDataBinding;

import com.norvavio.woa.lib.wrecycler.base.BaseBindView;

/**
 * 以 DataBinding 布局创建列表项的 BindView
 */
public abstract class BaseDataBindingBindView<T, VDB extends ViewDataBinding> extends BaseBindView<T, DataBindingViewHolder<VDB>> {

    /**
     * @return item 对应的列表项布局
     */
    public abstract int getItemLayoutResId(T item);
}
