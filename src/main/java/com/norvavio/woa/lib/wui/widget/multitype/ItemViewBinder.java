/*
 * Base class for a binder that serves one data type. MultiTypeAdapter picks a binder by the
 * holder's view type, then calls it to create holders, bind items and supply stable ids, and
 * forwards recycle and attach events to it. A subclass must write only the two abstract methods;
 * every other hook has a no-op or pass-through default.
 */
package com.norvavio.woa.lib.wui.widget.multitype;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * 一种数据类型的视图绑定器，通过 {@link MultiTypeAdapter#register} 登记到适配器
 *
 * @param <T>  数据类型
 * @param <VH> ViewHolder 类型
 */
public abstract class ItemViewBinder<T, VH extends RecyclerView.ViewHolder> {

    /* 登记时由 MultiTypeAdapter 设置 */
    MultiTypeAdapter adapter;

    @NonNull
    protected abstract VH onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent);

    protected abstract void onBindViewHolder(@NonNull VH holder, @NonNull T item);

    /**
     * 带 payload 的局部刷新，默认做整项绑定
     */
    protected void onBindViewHolder(@NonNull VH holder, @NonNull T item, @NonNull List<Object> payloads) {
        // Payloads are dropped here, so a binder that wants partial updates overrides this
        // three-argument form.
        onBindViewHolder(holder, item);
    }

    /**
     * holder 在适配器中的位置，没有位置时为 {@link RecyclerView#NO_POSITION}
     */
    protected final int getPosition(@NonNull final RecyclerView.ViewHolder holder) {
        return holder.getAdapterPosition();
    }

    @NonNull
    protected final MultiTypeAdapter getAdapter() {
        // The adapter field stays null until MultiTypeAdapter.registerWithLinker sets it, so
        // calling this from the binder's constructor throws.
        if (adapter == null) {
            throw new IllegalStateException("ItemViewBinder " + this + " not attached to MultiTypeAdapter. "
                    + "You should not call the method before registering the binder.");
        }
        return adapter;
    }

    protected long getItemId(@NonNull T item) {
        return RecyclerView.NO_ID;
    }

    protected void onViewRecycled(@NonNull VH holder) {
    }

    protected boolean onFailedToRecycleView(@NonNull VH holder) {
        return false;
    }

    protected void onViewAttachedToWindow(@NonNull VH holder) {
    }

    protected void onViewDetachedFromWindow(@NonNull VH holder) {
    }
}
