package com.norvavio.woa.lib.wrecycler.base;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * 将创建、绑定与回收交给 {@link IBindViewManager} 处理的通用适配器
 */
public class CommonRecyclerAdapter<T, VH extends RecyclerView.ViewHolder, BV extends BaseBindView>
        extends BaseRecyclerAdapter<T, VH> {
    public IBindViewManager<T, VH, BV> mBindViewManager;

    public CommonRecyclerAdapter(IBindViewManager<T, VH, BV> bindViewManager) {
        this.mBindViewManager = bindViewManager;
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        return mBindViewManager.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(VH holder, int position, List<Object> payloads) {
        // Calling super first attaches the item click listeners before the manager binds data.
        super.onBindViewHolder(holder, position, payloads);

        // The item is null if the position is out of range of the current list.
        T item = getItem(position);
        mBindViewManager.onBindViewHolder(holder, position, item, payloads);
    }

    @Override
    public void onViewRecycled(VH holder) {
        // A recycled holder may no longer have an adapter position. In that case, or when the item
        // is null, the manager is not told about the recycle.
        int pos = holder.getAdapterPosition();
        if (pos == RecyclerView.NO_POSITION) {
            return;
        }
        T item = getItem(pos);
        if (item == null) {
            return;
        }
        mBindViewManager.onViewRecycled(holder, item);
    }

    /**
     * 通过本方法注册
     */
    public void register(BV bindView) {
        mBindViewManager.register(bindView);
    }

    @Override
    public int getItemViewType(int position) {
        T item = getItem(position);
        return mBindViewManager.getItemViewType(position, item);
    }
}
