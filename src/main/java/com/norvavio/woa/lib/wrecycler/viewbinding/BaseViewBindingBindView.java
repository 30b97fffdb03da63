/*
 * The constructor reads the ViewBinding class by reflection from the subclass's generic superclass
 * and keeps it in viewBindingType for use by code outside this class.
 */
package com.norvavio.woa.lib.wrecycler.viewbinding;

import androidx.viewbinding.ViewBinding;

import com.norvavio.woa.lib.wrecycler.base.BaseBindView;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * 以 ViewBinding 创建列表项的 BindView。子类必须直接继承并写明两个泛型参数，
 * 第二个是带 inflate(LayoutInflater, ViewGroup, boolean) 的 ViewBinding 类。
 */
public abstract class BaseViewBindingBindView<T, VB extends ViewBinding> extends BaseBindView<T, ViewBindingViewHolder<VB>> {

    public Type viewBindingType;

    public BaseViewBindingBindView() {
        Type superClass = getClass().getGenericSuperclass();
        if (!(superClass instanceof ParameterizedType)) {
            // A raw subclass, or one that extends another subclass, gets a plain Class here and
            // fails.
            throw new RuntimeException("Missing type parameter.");
        }
        // Index 1 is VB; index 0 is the item type T.
        viewBindingType = ((ParameterizedType) superClass).getActualTypeArguments()[1];
    }
}
