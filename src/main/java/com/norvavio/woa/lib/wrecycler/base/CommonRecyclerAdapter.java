package com.norvavio.woa.lib.wrecycler.base;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * 将创建、绑定与回收交给 {@link IBindViewManager} 处理的通用适配器
 */
public class CommonRecyclerAdapter<T, VH extends RecyclerView.ViewHolder, BV extends BaseBindView>
        extends BaseRecyclerAdapter<T, VH> {
    public IBindViewManager<T, VH, BV> mBindViewManager;
    private final Map<RecyclerView.ViewHolder, T> mBoundItems = new WeakHashMap<>();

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
        mBoundItems.put(holder, item);
        mBindViewManager.onBindViewHolder(holder, position, item, payloads);
    }

    @Override
    public void onViewRecycled(VH holder) {
        // A recycled holder may no longer have an adapter position, so the item last bound to it is
        // used. When that item is null, the manager is not told about the recycle.
        T item = mBoundItems.remove(holder);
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
