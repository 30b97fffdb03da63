/*
 * Maps each list item to a view type by looking up its class in a MultiTypePool and adding the
 * offset its Linker returns. Holder creation, binding, ids and recycle or attach events then go to
 * the binder stored at that pool index. Items live in an ItemListSource that is built on first use
 * from the constructor's list. Binders must be registered before the RecyclerView asks for view
 * types, or indexInTypesOf throws.
 */
package com.norvavio.woa.lib.wui.widget.multitype;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 多类型列表适配器：每种数据类型登记一个（或按 Linker 选择的多个）ItemViewBinder，
 * 数据放在 {@link ItemListSource} 里，子类可换成其他来源（如 AsyncListDiffer）。
 */
public class MultiTypeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final MultiTypePool typePool;
    /**
     * Stays null until source() first runs, so code reads it only through source().
     */
    private ItemListSource itemSource;
    private List<?> initialItems;

    public MultiTypeAdapter() {
        this(Collections.emptyList());
    }

    public MultiTypeAdapter(@NonNull List<?> items) {
        this(items, new MultiTypePool());
    }

    public MultiTypeAdapter(@NonNull List<?> items, int initialCapacity) {
        this(items, new MultiTypePool(initialCapacity));
    }

    public MultiTypeAdapter(@NonNull List<?> items, @NonNull MultiTypePool pool) {
        this.typePool = pool;
        this.initialItems = items;
    }

    /**
     * 数据来源在第一次使用时创建，这时子类已构造完成
     */
    private ItemListSource source() {
        if (itemSource == null) {
            itemSource = createItemSource();
            itemSource.setList(initialItems);
            // Dropped once handed over, so the constructor's list is reachable only through the
            // source from here on.
            initialItems = null;
        }
        return itemSource;
    }

    /**
     * 数据来源，默认直接持有列表
     */
    @NonNull
    protected ItemListSource createItemSource() {
        return new SimpleItemListSource();
    }

    /**
     * 登记一种数据类型的绑定器；同一个类再次登记时替换旧的
     */
    public <T> void register(@NonNull Class<? extends T> clazz, @NonNull ItemViewBinder<T, ?> binder) {
        // Removing first keeps this class at a single pool entry, and the fixed linker returning 0
        // makes the view type equal that entry's index.
        typePool.unregister(clazz);
        registerWithLinker(clazz, binder, (position, t) -> 0);
    }

    /**
     * 一种数据类型对应多个绑定器：register(clazz).to(binders...).withLinker(linker)
     */
    @NonNull
    public <T> OneToManyFlow<T> register(@NonNull Class<? extends T> clazz) {
        // The old entries are removed now, before to() and withLinker() run, so the class has no
        // binder at all until withLinker is called.
        typePool.unregister(clazz);
        return new OneToManyFlow<>(this, clazz);
    }

    <T> void registerWithLinker(@NonNull Class<? extends T> clazz, @NonNull ItemViewBinder<T, ?> binder,
                                @NonNull Linker<T> linker) {
        typePool.register(clazz, binder, linker);
        // This assignment is what makes getAdapter() usable inside the binder.
        binder.adapter = this;
    }

    public void setItems(@NonNull List<?> items) {
        // Only swaps the list and sends no change notification, so the caller notifies the adapter
        // afterwards.
        source().setList(items);
    }

    @NonNull
    public List<?> getItems() {
        return source().getList();
    }

    /**
     * 把 insertItems 插到现有数据前面
     */
    public void insertBeforeItems(@NonNull List<?> insertItems) {
        // Copies into a fresh list instead of adding to the current one, which may be the
        // immutable Collections.emptyList(). Example: 3 items inserted before 5 give 8, and
        // positions 0 to 2 are announced as inserted.
        List<Object> newItems = new ArrayList<>(insertItems.size() + source().listSize());
        newItems.addAll(insertItems);
        newItems.addAll(source().getList());
        source().setList(newItems);
        notifyItemRangeInserted(0, insertItems.size());
    }

    @NonNull
    public MultiTypePool getTypePool() {
        return typePool;
    }

    @Override
    public final int getItemViewType(int position) {
        Object item = getItems().get(position);
        return indexInTypesOf(position, item);
    }

    @SuppressWarnings("unchecked")
    int indexInTypesOf(int position, @NonNull Object item) {
        int index = typePool.firstIndexOf(item.getClass());
        if (index == -1) {
            throw new IllegalStateException("Do you have registered the binder for " + item.getClass().getName()
                    + " in the adapter/pool?");
        }
        Linker<Object> linker = (Linker<Object>) typePool.getLinker(index);
        // Example: one withLinker call registers two binders for class B at pool entries 1 and 2;
        // a B item finds index 1, and a linker returning 1 gives view type 2, the second binder.
        // The sum works because withLinker adds one class's binders next to each other.
        return index + linker.index(position, item);
    }

    @NonNull
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int indexViewType) {
        // The view type is a pool index, so it selects the binder directly.
        ItemViewBinder<?, ?> binder = typePool.getItemViewBinder(indexViewType);
        return binder.onCreateViewHolder(LayoutInflater.from(parent.getContext()), parent);
    }

    @Override
    public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Sends the two-argument form through the payload form with an empty list, so binders have
        // one entry point.
        onBindViewHolder(holder, position, Collections.emptyList());
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        Object item = getItems().get(position);
        // The binder comes from the holder's view type, not from the item again, so it is the same
        // binder that created this holder.
        ItemViewBinder<Object, RecyclerView.ViewHolder> binder = rawBinder(holder.getItemViewType());
        binder.onBindViewHolder(holder, item, payloads);
    }

    @Override
    public int getItemCount() {
        return source().listSize();
    }

    @Override
    public final long getItemId(int position) {
        Object item = getItems().get(position);
        // Recomputes the view type for this position to find the binder that supplies the id; that
        // id is NO_ID unless the binder overrides getItemId.
        int itemViewType = getItemViewType(position);
        ItemViewBinder<Object, RecyclerView.ViewHolder> binder = rawBinder(itemViewType);
        return binder.getItemId(item);
    }

    @Override
    public final void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        rawBinder(holder.getItemViewType()).onViewRecycled(holder);
    }

    @Override
    public final boolean onFailedToRecycleView(@NonNull RecyclerView.ViewHolder holder) {
        return rawBinder(holder.getItemViewType()).onFailedToRecycleView(holder);
    }

    @Override
    public final void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {
        rawBinder(holder.getItemViewType()).onViewAttachedToWindow(holder);
    }

    @Override
    public final void onViewDetachedFromWindow(@NonNull RecyclerView.ViewHolder holder) {
        rawBinder(holder.getItemViewType()).onViewDetachedFromWindow(holder);
    }

    @SuppressWarnings("unchecked")
    private ItemViewBinder<Object, RecyclerView.ViewHolder> rawBinder(int viewType) {
        // Unchecked cast: the binder at a view type was registered for the item class that
        // produced that type.
        return (ItemViewBinder<Object, RecyclerView.ViewHolder>) typePool.getItemViewBinder(viewType);
    }

    private static final class SimpleItemListSource implements ItemListSource {

        private List<?> list = Collections.emptyList();

        @Override
        public int listSize() {
            return list.size();
        }

        @Override
        public void setList(@Nullable List<?> newList) {
            // Null becomes an empty list, so getList never returns null.
            list = newList == null ? Collections.emptyList() : newList;
        }

        @Override
        public void clear() {
            list = Collections.emptyList();
        }

        @NonNull
        @Override
        public List<?> getList() {
            return list;
        }
    }
}
