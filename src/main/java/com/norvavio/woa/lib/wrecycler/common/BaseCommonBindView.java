package com.norvavio.woa.lib.wrecycler.common;

import com.norvavio.woa.lib.wrecycler.base.BaseBindView;

/**
 * 一种数据类型对应一个布局的 BindView，ViewHolder 为 {@link RecyclerViewHolder}
 */
public abstract class BaseCommonBindView<T> extends BaseBindView<T, RecyclerViewHolder> {

    /**
     * @return item 对应的列表项布局
     */
    public abstract int getItemLayoutResId(T item);
}
