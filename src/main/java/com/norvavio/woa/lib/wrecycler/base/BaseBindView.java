/*
 * Base for an object that binds one item type to a RecyclerView holder. When built, it finds the
 * item type from the concrete subclass's generic superclass by reflection. bindViewData picks a
 * full or a partial bind depending on whether payloads came with the update.
 */
package com.norvavio.woa.lib.wrecycler.base;

import androidx.recyclerview.widget.RecyclerView;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.List;

/**
 * 列表项视图的数据绑定基类
 */
public abstract class  BaseBindView<T, VH extends RecyclerView.ViewHolder> {

    /**
     * Set once in the constructor. Example: for class FooBind extends BaseBindView<Foo, FooHolder>
     * this is Foo.
     */
    public Type itemBeanType;

    public BaseBindView() {
        itemBeanType = getItemBeanType(getClass());
    }

    /**
     * 通过反射获取泛型的真实类型
     * @return 具体的类型
     */
    public Type getItemBeanType(Class<?> entityClass) {
        Type superClass = entityClass.getGenericSuperclass();
        // Only the direct superclass is read; a subclass that extends BaseBindView without type
        // arguments, or extends another subclass that is not parameterized, makes construction
        // throw.
        if (superClass instanceof Class) {
            throw new RuntimeException("Missing type parameter.");
        }
        ParameterizedType parameterizedType = (ParameterizedType) superClass;
        return parameterizedType.getActualTypeArguments()[0];
    }

    /**
     * 绑定数据, 此方法用于处理数据
     */
    public void bindViewData(VH holder, final int position, T data, List<Object> payloads) {
        // An empty payload list means a full rebind; otherwise the partial bind runs, which does
        // nothing unless overridden. payloads must not be null.
        if (payloads.isEmpty()) {
            bindViewDataWithFull(holder, position, data);
        } else {
            bindViewDataWithPartial(holder, position, data, payloads);
        }
    }

    /**
     * 全部绑定
     */
    public abstract void bindViewDataWithFull(VH holder, int position, T data);

    /**
     * 部分绑定
     */
    public void bindViewDataWithPartial(VH holder, int position, T data, List<Object> payloads) {
    }

    /**
     * Does nothing unless a subclass overrides it.
     */
    public void onViewRecycled(VH holder) {

    }
}
