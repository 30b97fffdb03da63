/*
 * Defines the calls an adapter hands off to a bind view manager: creating a holder for a view
 * type, binding data with its payloads, reporting a recycled holder with its item, choosing a view
 * type per position, and registering a bind view.
 */
package com.norvavio.woa.lib.wrecycler.base;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * 数据的绑定工具类
 * <p>
 * CommonRecyclerAdapter 通过 register 注册每种 item 的 bindview
 */
public interface IBindViewManager<T, VH extends RecyclerView.ViewHolder, BV extends BaseBindView> {
    /**
     * 创建ViewHolder
     */
    VH onCreateViewHolder(ViewGroup parent, int viewType);

    /**
     * payloads holds the change payloads of a partial update; an empty list asks for a full bind.
     */
    void onBindViewHolder(VH holder, int position, T data, List<Object> payloads);

    /**
     * Receives the recycled holder together with the item it showed, since the holder may no
     * longer have an adapter position.
     */
    void onViewRecycled(VH holder, T data);

    int getItemViewType(int position, T data);

    /**
     * 通过本方法注册
     */
    void register(BV bindView);
}
