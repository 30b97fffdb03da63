/*
 * An older-package twin of the single-layout binding adapter with only a no-argument constructor.
 * Building it resolves the ViewBinding class from the subclass's second type argument. Holder
 * creation inflates that class through its public static inflate method, and binding passes the
 * item for the position to the abstract onBindView after the base class's own binding.
 */
package com.norvavio.woa.lib.wrecycler.viewbinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.norvavio.woa.lib.wrecycler.base.BaseRecyclerAdapter;

import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.List;

/**
 * viewbinding适配器基类.
 *
 * <p><b>Note</b>:必须满足以下规范：
 * <ul>
 * <li><strong>ViweBinding类的获取规范   {@link #getViewBindingType}</strong></li>
 *
 * <li> 继承类(例如 class Demo1Adapter extends BaseSingleViewBindingRecyclerAdapter<DemoBean,ItemLayoutBinding>)的第二个
 * 泛型参数必须为ViweBinding类，继承BaseSingleViewBindingRecyclerAdapter的类应该满足下列条件：
 * <ul>
 * <li>1、必须直接继承BaseSingleViewBindingRecyclerAdapter并填写具体的泛型参数</li>
 * <li>2、ViewBinding类应该具有public static ** inflate(inflater, container, false);方法</li>
 * </ul>
 * </li>
 *
 *</ul>
 */

public abstract class BaseSingleViewBindingRecyclerAdapter<T, VB extends ViewBinding> extends BaseRecyclerAdapter<T, ViewBindingViewHolder<VB>> {

    /**
     * Filled in by the constructor before any holder is created. onCreateViewHolder casts it to
     * Class.
     */
    public Type viewBindingType;

    public BaseSingleViewBindingRecyclerAdapter() {
        // Resolution happens during construction, so a raw or indirectly typed subclass fails as
        // soon as it is instantiated.
        viewBindingType = getViewBindingType(getClass());
    }

    public Type getViewBindingType(Class<?> clazz) {
        // Only the immediate superclass is examined. A class that extends another subclass of this
        // adapter sees that subclass's type arguments, if it has any.
        Type genericSuperclass = clazz.getGenericSuperclass();
        if (genericSuperclass instanceof Class) {
            throw new RuntimeException("Missing type parameter.");
        }
        // Position 1 holds the binding type because position 0 is the item type T.
        Type type = ((ParameterizedType) genericSuperclass).getActualTypeArguments()[1];
        return type;
    }

    @NonNull
    @Override
    public ViewBindingViewHolder<VB> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        VB binding = null;
        try {
            // This is looked up again on each call, so the reflection cost is paid per created
            // holder, not per bind.
            Method method = ((Class<VB>) viewBindingType).getMethod("inflate", LayoutInflater.class, ViewGroup.class, boolean.class);
            // inflate is static, so no instance is needed. attachToParent is false because
            // RecyclerView attaches item views itself.
            binding = (VB) method.invoke(null, LayoutInflater.from(parent.getContext()), parent, false);
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception is wrapped with the configured type and a keep-rule suggestion. Holder
            // creation never returns a holder without a binding.
            throw new RuntimeException("发生错误：" + e.getMessage()
                    + ",请确保填写的泛型（"
                    + viewBindingType
                    + "）无误或者在混淆中配置使得自动生成的databinding类的inflate方法不被混淆：\n"
                    + "-keepclasseswithmembers class **.databinding.** {\n"
                    + "    public static ** inflate(android.view.LayoutInflater,android.view.ViewGroup,boolean);\n"
                    + "}");
        }
        return new ViewBindingViewHolder<VB>(binding);
    }

    @Override
    public void onBindViewHolder(ViewBindingViewHolder<VB> holder, int position, @NonNull List<Object> payloads) {
        super.onBindViewHolder(holder, position, payloads);
        // getItem(position) supplies the item, so onBindView receives both the index and its data.
        onBindView(holder, position, getItem(position), payloads);
    }

    public abstract void onBindView(
            @NonNull ViewBindingViewHolder<VB> holder, int position, T item, @NonNull List<Object> payloads);

}
