/*
 * Maps each item class to a registered bind view and builds holders from data binding layouts.
 * register keys a bind view by the hash of its itemBeanType. getItemViewType finds it by the hash
 * of the item's class, returns that hash as the view type and records the layout.
 * onCreateViewHolder then inflates that layout through DataBindingUtil into a
 * DataBindingViewHolder. Binding and recycling look up the bind view with the same getHashCode.
 */
package com.norvavio.woa.lib.wrecycler.databinding;

import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.norvavio.woa.lib.wrecycler.base.BaseBindView;
import com.norvavio.woa.lib.wrecycler.base.BindViewStore;
import com.norvavio.woa.lib.wrecycler.base.IBindViewManager;

import java.util.List;

public class DataBindingBindViewManager<T, VDB extends ViewDataBinding>
        implements IBindViewManager<T, DataBindingViewHolder<VDB>, BaseDataBindingBindView<T, VDB>> {

    private BindViewStore<BaseDataBindingBindView<T, VDB>> bindViewStore = new BindViewStore<>();
    private SparseArray<Integer> viewTypeMapLayoutRes = new SparseArray<>();

    @Override
    public DataBindingViewHolder<VDB> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The layout id comes from the map filled by getItemViewType, so that call must have run
        // for this view type. The layout must also be a data binding layout for inflate to return
        // a binding.
        VDB viewDataBind = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), viewTypeMapLayoutRes.get(viewType), parent, false);
        return new DataBindingViewHolder<>(viewDataBind);
    }

    @Override
    public void onBindViewHolder(@NonNull DataBindingViewHolder<VDB> holder, int position, T item, @NonNull List<Object> payloads) {
        int hashCode = getHashCode(item);
        BaseDataBindingBindView<T, VDB> bindView = bindViewStore.getBindView(hashCode);
        bindView.bindViewData(holder, position, item, payloads);
    }

    @Override
    public void onViewRecycled(@NonNull DataBindingViewHolder<VDB> holder, T item) {
        int hashCode = getHashCode(item);
        BaseBindView bindView = bindViewStore.getBindView(hashCode);
        // Unregistered classes are skipped on recycle instead of failing.
        if (bindView == null) {
            return;
        }
        bindView.onViewRecycled(holder);
    }

    @Override
    public void register(BaseDataBindingBindView baseBindView) {
        int hashCode = baseBindView.itemBeanType.hashCode();
        bindViewStore.putBindView(hashCode, baseBindView);
    }

    @Override
    public int getItemViewType(int position, T item) {
        int hashCode = getHashCode(item);
        BaseDataBindingBindView<T, VDB> bindView = bindViewStore.getBindView(hashCode);
        if (bindView == null) {
            throw new RuntimeException("Don't forget to register " + item.getClass() + " before using");
        }
        int itemLayoutRes = bindView.getItemLayoutResId(item);
        // There is one entry per class, so items of a class share this view type and the layout
        // from the latest call wins.
        viewTypeMapLayoutRes.put(hashCode, itemLayoutRes);
        return hashCode;
    }

    /**
     * @param item 创建 BaseBindView 绑定的 BeanItem
     * @return ItemBean经过计算后的hash值
     */
    private int getHashCode(T item) {
        return item.getClass().hashCode();
    }
}
