/*
 * Two-step builder that gives one class several binders. to() captures the binders, and
 * withLinker() registers them in array order against the same class and linker. Nothing reaches
 * the adapter until withLinker is called.
 */
package com.norvavio.woa.lib.wui.widget.multitype;

import androidx.annotation.NonNull;

/**
 * register(clazz).to(binders...).withLinker(linker)
 */
public class OneToManyFlow<T> {

    private final MultiTypeAdapter adapter;
    private final Class<? extends T> clazz;

    OneToManyFlow(@NonNull MultiTypeAdapter adapter, @NonNull Class<? extends T> clazz) {
        this.adapter = adapter;
        this.clazz = clazz;
    }

    @SafeVarargs
    @NonNull
    public final OneToManyEndpoint<T> to(@NonNull ItemViewBinder<T, ?>... binders) {
        return new OneToManyEndpoint<>(adapter, clazz, binders);
    }

    public static class OneToManyEndpoint<T> {

        private final MultiTypeAdapter adapter;
        private final Class<? extends T> clazz;
        private final ItemViewBinder<T, ?>[] binders;

        OneToManyEndpoint(MultiTypeAdapter adapter, Class<? extends T> clazz, ItemViewBinder<T, ?>[] binders) {
            this.adapter = adapter;
            this.clazz = clazz;
            this.binders = binders;
        }

        public void withLinker(@NonNull Linker<T> linker) {
            // Array order matters: the linker's result is an offset from the first binder's pool
            // entry, so 0 selects binders[0].
            for (ItemViewBinder<T, ?> binder : binders) {
                adapter.registerWithLinker(clazz, binder, linker);
            }
        }
    }
}
