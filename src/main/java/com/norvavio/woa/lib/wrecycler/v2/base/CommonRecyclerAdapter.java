/*
 * ListAdapter that leaves view types, holder creation, binding and recycling to an
 * IBindViewManager, while the base class wires clicks. A weak map remembers the item last bound to
 * each holder. This lets a recycled holder still be reported to the manager after it has lost its
 * adapter position. register forwards a bind view to the manager.
 */
package com.norvavio.woa.lib.wrecycler.v2.base;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.AsyncDifferConfig;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.norvavio.woa.lib.wrecycler.base.BaseBindView;
import com.norvavio.woa.lib.wrecycler.base.IBindViewManager;

import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public class CommonRecyclerAdapter<T, VH extends RecyclerView.ViewHolder, BV extends BaseBindView> extends BaseRecyclerAdapter<T, VH> {
    public IBindViewManager<T, VH, BV> mBindViewManager;
    /**
     * Holders are weak keys, so an entry does not keep a holder alive. Entries are also removed as
     * each holder is recycled.
     */
    private final Map<VH, T> mBoundItems = new WeakHashMap<>();

    /**
     * Implicitly uses the deprecated base constructor, whose diff callback treats every item as
     * new.
     */
    @Deprecated
    public CommonRecyclerAdapter(@NonNull IBindViewManager<T, VH, BV> bindViewManager) {
        this.mBindViewManager = bindViewManager;
    }

    public CommonRecyclerAdapter(@NonNull DiffUtil.ItemCallback<T> itemCallback, @NonNull IBindViewManager<T, VH, BV> bindViewManager) {
        super(itemCallback);
        this.mBindViewManager = bindViewManager;
    }

    public CommonRecyclerAdapter(@NonNull AsyncDifferConfig<T> config, @NonNull IBindViewManager<T, VH, BV> bindViewManager) {
        super(config);
        this.mBindViewManager = bindViewManager;
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position, @NonNull List<Object> payloads) {
        super.onBindViewHolder(holder, position, payloads);
        // Recorded before the manager binds, so the remembered item is the one given to the
        // manager. It may be null when the position is out of range.
        mBoundItems.put(holder, getItem(position));
        mBindViewManager.onBindViewHolder(holder, position, getItem(position), payloads);
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return mBindViewManager.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onViewRecycled(@NonNull VH holder) {
        // A recycled holder may no longer have an adapter position; then the item last bound to it
        // is passed. If no item is found, the manager is not notified.
        T boundItem = mBoundItems.remove(holder);
        int adapterPosition = holder.getAdapterPosition();
        if (adapterPosition == RecyclerView.NO_POSITION) {
            if (boundItem != null) {
                mBindViewManager.onViewRecycled(holder, boundItem);
            }
            return;
        }

        // With a valid position, the item now at that position is used rather than the remembered
        // one, and a null lookup skips notification.
        T item = getItem(adapterPosition);
        if (item == null) {
            return;
        }
        mBindViewManager.onViewRecycled(holder, item);
    }

    public void register(BV bv) {
        mBindViewManager.register(bv);
    }

    @Override
    public int getItemViewType(int position) {
        // The manager picks the type from the position and item, and the same value later reaches
        // onCreateViewHolder as viewType.
        return mBindViewManager.getItemViewType(position, getItem(position));
    }
}
