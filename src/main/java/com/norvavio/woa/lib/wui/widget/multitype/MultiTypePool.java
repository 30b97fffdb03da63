/*
 * Keeps registrations in three parallel lists, where one index holds a class, its binder and its
 * linker; that index is also the adapter's base view type. Entries are appended in call order. A
 * class registered one-to-many holds several consecutive entries.
 */
package com.norvavio.woa.lib.wui.widget.multitype;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

/**
 * 已登记的 数据类型 - 绑定器 - 选择器 三元组
 */
public class MultiTypePool {

    private final List<Class<?>> classes;
    private final List<ItemViewBinder<?, ?>> binders;
    private final List<Linker<?>> linkers;

    public MultiTypePool() {
        this(0);
    }

    public MultiTypePool(int initialCapacity) {
        this.classes = new ArrayList<>(initialCapacity);
        this.binders = new ArrayList<>(initialCapacity);
        this.linkers = new ArrayList<>(initialCapacity);
    }

    public <T> void register(@NonNull Class<? extends T> clazz, @NonNull ItemViewBinder<T, ?> binder,
                             @NonNull Linker<T> linker) {
        classes.add(clazz);
        binders.add(binder);
        linkers.add(linker);
    }

    /**
     * 同一个类再次单独登记时先移除旧的登记
     */
    public boolean unregister(@NonNull Class<?> clazz) {
        boolean removed = false;
        int index;
        // Loops because one-to-many registration leaves several entries per class; each match is
        // removed from all three lists at the same index so they stay aligned.
        while ((index = classes.indexOf(clazz)) != -1) {
            classes.remove(index);
            binders.remove(index);
            linkers.remove(index);
            removed = true;
        }
        return removed;
    }

    public int size() {
        return classes.size();
    }

    /**
     * 先找同一个类的登记，找不到再找父类（或接口）的登记；都没有时返回 -1
     */
    public int firstIndexOf(@NonNull Class<?> clazz) {
        int index = classes.indexOf(clazz);
        if (index != -1) {
            return index;
        }
        // Falls back to the first registered supertype in registration order: with CharSequence
        // registered before String, a StringBuilder item gets the CharSequence entry.
        for (int i = 0; i < classes.size(); i++) {
            if (classes.get(i).isAssignableFrom(clazz)) {
                return i;
            }
        }
        return -1;
    }

    @NonNull
    public Class<?> getClass(int index) {
        return classes.get(index);
    }

    @NonNull
    public ItemViewBinder<?, ?> getItemViewBinder(int index) {
        return binders.get(index);
    }

    @NonNull
    public Linker<?> getLinker(int index) {
        return linkers.get(index);
    }
}
