/*
 * Maps each item class to a registered bind view and creates RecyclerViewHolder instances from
 * that bind view's layout. register keys a bind view by the hash of its itemBeanType.
 * getItemViewType looks it up by the hash of the item's class, returns that hash as the view type
 * and records the layout, which onCreateViewHolder then inflates. Binding and recycling dispatch
 * to the same bind view, so an item matches only when its runtime class hash equals a registered
 * itemBeanType hash.
 */
package com.norvavio.woa.lib.wrecycler.common;

import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.norvavio.woa.lib.wrecycler.base.BaseBindView;
import com.norvavio.woa.lib.wrecycler.base.BindViewStore;
import com.norvavio.woa.lib.wrecycler.base.IBindViewManager;

import java.util.List;

/**
 * @Description 提供Bean一对一绑定View功能，ViewHolder采用RecyclerViewHolder。
 * 该类主要是降低创建ViewHolder的成本，如果要求高度定制ViewHolder，请基于{@link IBindViewManager}实现类定制
 */
public class CommonBindViewManager<T> implements IBindViewManager<T, RecyclerViewHolder, BaseCommonBindView<T>> {
    private BindViewStore<BaseCommonBindView<T>> bindViewStore = new BindViewStore<>();
    /**
     * Maps view type to layout id. Only getItemViewType fills it, so each view type must pass
     * through that method before onCreateViewHolder.
     */
    private SparseArray<Integer> viewTypeMapLayoutRes = new SparseArray<>();

    @Override
    public RecyclerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Integer viewRes = viewTypeMapLayoutRes.get(viewType);
        View view = getItemView(parent, viewRes);
        return new RecyclerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerViewHolder holder, int position, T item, @NonNull List<Object> payloads) {
        BaseCommonBindView<T> bindView = bindViewStore.getBindView(item.getClass().hashCode());
        bindView.bindViewData(holder, position, item, payloads);
    }

    @Override
    public void onViewRecycled(@NonNull RecyclerViewHolder holder, T item) {
        int hashCode = item.getClass().hashCode();
        BaseBindView bindView = bindViewStore.getBindView(hashCode);
        // Recycling an item whose class was never registered is silently ignored.
        if (bindView == null) {
            return;
        }
        bindView.onViewRecycled(holder);
    }

    @Override
    public void register(BaseCommonBindView baseBindView) {
        int hashCode = baseBindView.itemBeanType.hashCode();
        bindViewStore.putBindView(hashCode, baseBindView);
    }

    /**
     * 获取子item的布局View
     *
     * @param parent      item所在的ViewGroup
     * @param itemLayoutRes item布局xml的ResId
     * @return item布局的根View
     */
    private View getItemView(ViewGroup parent, int itemLayoutRes) {
        return LayoutInflater.from(parent.getContext()).inflate(itemLayoutRes, parent, false);
    }

    @Override
    public int getItemViewType(int position, T item) {
        int hashCode = item.getClass().hashCode();
        BaseCommonBindView<T> bindView = bindViewStore.getBindView(hashCode);
        if (bindView == null) {
            throw new RuntimeException("Don't forget to register " + item.getClass() + " before using");
        }
        int itemLayoutRes = bindView.getItemLayoutResId(item);
        // All items of one class share this view type, so the map keeps the layout from the most
        // recent call for that class.
        viewTypeMapLayoutRes.put(hashCode, itemLayoutRes);
        return hashCode;
    }

}
