/*
 * Lets one adapter show several item types by keying everything on the item's runtime class.
 * register stores each bind view under the hashCode of its itemBeanType. getItemViewType uses the
 * item's class hashCode as the view type, looks up the matching bind view, and records which
 * ViewBinding class belongs to that view type. onCreateViewHolder later reads that record to
 * inflate reflectively. Binding and recycling are dispatched to the bind view found for the item's
 * class. Because holder creation depends on the mapping, getItemViewType must have run for a view
 * type before a holder of that type is created.
 */
package com.norvavio.woa.lib.wrecycler.viewbinding;

import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.norvavio.woa.lib.wrecycler.base.BaseBindView;
import com.norvavio.woa.lib.wrecycler.base.BindViewStore;
import com.norvavio.woa.lib.wrecycler.base.IBindViewManager;

import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.util.List;

/**
 * 绑定 bindView 管理器，负责 bindView 的管理
 */
public class ViewBindingBindViewManager<T, VB extends ViewBinding> implements IBindViewManager<T, ViewBindingViewHolder<VB>, BaseViewBindingBindView<T, VB>> {

    /**
     * Bind views keyed by item class hashCode. Register and lookup must produce the same key.
     */
    private BindViewStore<BaseViewBindingBindView<T, VB>> bindViewStore = new BindViewStore<>();
    /**
     * This mapping from view type to binding class is filled only as getItemViewType sees each
     * item class.
     */
    private SparseArray<Type> viewTypeMapViewBinding = new SparseArray<>();

    @NonNull
    @Override
    public ViewBindingViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        VB binding = null;
        Method method = null;
        Class<VB> clazz = null;
        try {
            // An unseen viewType gives null here, so the next line throws and the error below
            // reports a null class.
            clazz = (Class<VB>) viewTypeMapViewBinding.get(viewType);
            method = clazz.getMethod("inflate", LayoutInflater.class, ViewGroup.class, boolean.class);
            // The binding is inflated unattached through its static inflate method, the same way
            // as in the single-type adapters.
            binding = (VB) method.invoke(null, LayoutInflater.from(parent.getContext()), parent, false);
        } catch (Exception e) {
            e.printStackTrace();
            throw new RuntimeException("发生错误：" + e.getMessage()
                    + ",请确保填写的泛型（"
                    + clazz
                    + "）无误或者在混淆中配置使得自动生成的databinding类的inflate方法不被混淆：\n"
                    + "-keepclasseswithmembers class **.databinding.** {\n"
                    + "    public static ** inflate(android.view.LayoutInflater,android.view.ViewGroup,boolean);\n"
                    + "}");
        }
        return new ViewBindingViewHolder<VB>(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewBindingViewHolder<VB> holder, int position, @NonNull T item, @NonNull List<Object> payloads) {
        // The key is the item's class hashCode. It matches the registration key when itemBeanType
        // is exactly that class, for example News.class for a News item.
        BaseBindView bindView = bindViewStore.getBindView(getHashCode(item));
        bindView.bindViewData(holder, position, item, payloads);
    }

    @Override
    public void onViewRecycled(@NonNull ViewBindingViewHolder<VB> holder, @NonNull T item) {
        BaseBindView bindView = bindViewStore.getBindView(getHashCode(item));
        // Recycling quietly does nothing for an item class with no registered bind view.
        if (bindView == null) {
            return;
        }
        bindView.onViewRecycled(holder);
    }

    @Override
    public void register(@NonNull BaseViewBindingBindView<T, VB> viewBinding) {
        // The store key comes from the declared itemBeanType, not from any item instance.
        bindViewStore.putBindView(viewBinding.itemBeanType.hashCode(), viewBinding);
    }

    /**
     * 返回一个view的type
     *
     * @param position 制定项目的数据索引
     * @return 数据类的 hashCode，作为 view type
     */
    @Override
    public int getItemViewType(int position, @NonNull T viewItem) {
        // Only the exact runtime class is matched. An item whose class is a subclass of a
        // registered type finds nothing and triggers the exception below.
        int hashCode = viewItem.getClass().hashCode();
        BaseViewBindingBindView<T, VB> bindView = bindViewStore.getBindView(hashCode);
        if (bindView == null) {
            throw new RuntimeException("Don't forget to register " + viewItem.getClass() + " before using");
        }
        // Re-putting on every call is harmless because the same class always maps to the same
        // binding type.
        viewTypeMapViewBinding.put(hashCode, bindView.viewBindingType);
        // Returns the same value as hashCode above, so the view type equals the SparseArray key
        // just written.
        return getHashCode(viewItem);
    }

    private int getHashCode(@NonNull T viewItem) {
        return viewItem.getClass().hashCode();
    }
}
