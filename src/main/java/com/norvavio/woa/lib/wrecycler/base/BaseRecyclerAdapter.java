/*
 * Base adapter that keeps the item list, one selected item and optional click and long-click
 * listeners. Listeners are attached to each holder while it is bound with payloads, and a single
 * shared listener object finds the holder through the item view's tag. Item lookups swallow bad
 * indexes and return null or -1. The list mutators do not notify RecyclerView, except addItems
 * with isListChanged, so callers must notify after changing the list.
 */
package com.norvavio.woa.lib.wrecycler.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.norvavio.woa.lib.wrecycler.utils.RecyclerViewUtil;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseRecyclerAdapter<T, VH extends RecyclerView.ViewHolder> extends
        RecyclerView.Adapter<VH> {
    /**
     * setItems can replace this with the caller's own list object, so later changes the caller
     * makes to that list show up here.
     */
    protected List<T> mItems = new ArrayList<>();
    protected T mSelectedItem;

    public static final String FLAG_LOCAL_REFRESH = "FLAG_LOCAL_REFRESH";

    private OnItemClickListener<T> mOnItemClickLitener;
    private OnItemLongClickListener<T> mOnItemLongClickLitener;

    /**
     * RecyclerView calls the payload overload, which is overridden below and does not delegate
     * here, so this body stays empty.
     */
    @Override
    public void onBindViewHolder(VH holder, int position) {

    }

    @Override
    public void onBindViewHolder(VH holder, int position, List<Object> payloads) {
        // Subclasses that override this must call super, or their item views get no click
        // listeners.
        bindItemClickListener(holder);
    }

    public void bindItemClickListener(VH holder) {
        if (mOnItemClickLitener != null) {
            // The holder is stored as the tag so the shared listeners can get back to it from the
            // clicked view. Listeners are only attached at bind time, so one set after binding
            // takes effect once the holder is bound again.
            holder.itemView.setTag(holder);
            holder.itemView.setOnClickListener(onClickListener);
        }

        if (mOnItemLongClickLitener != null) {
            holder.itemView.setTag(holder);
            holder.itemView.setOnLongClickListener(onLongClickListener);
        }
    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (mOnItemClickLitener == null) {
                return;
            }
            if (!(v.getTag() instanceof RecyclerView.ViewHolder)) {
                return;
            }
            RecyclerView.ViewHolder holder = (RecyclerView.ViewHolder) v.getTag();
            // During layout changes this can be NO_POSITION (-1); getItem(-1) then returns null,
            // so the listener may get a null item.
            int pos = holder.getAdapterPosition();

            mOnItemClickLitener.onItemClick(holder.itemView, pos, getItem(pos));
        }
    };

    private View.OnLongClickListener onLongClickListener = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {
            if (mOnItemLongClickLitener == null) {
                return false;
            }

            if (!(v.getTag() instanceof RecyclerView.ViewHolder)) {
                return false;
            }

            RecyclerView.ViewHolder holder = (RecyclerView.ViewHolder) v.getTag();
            int pos = holder.getAdapterPosition();

            return mOnItemLongClickLitener.onItemLongClick(holder.itemView, pos, getItem(pos));
        }
    };

    public LayoutInflater getLayoutInflater(Context context) {
        return (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * An index outside 0..size-1, or an empty list, leaves the selection unchanged.
     */
    public void setSelectedItem(int position) {
        if (mItems == null || mItems.isEmpty()) {
            return;
        }

        if (position >= mItems.size() || position < 0) {
            return;
        }

        mSelectedItem = mItems.get(position);
    }

    public void setSelectedItem(T item) {
        this.mSelectedItem = item;
    }

    public int getSelectedItemPosition() {
        if (mItems == null) {
            return -1;
        }

        T selectedItem = getSelectedItem();
        if (selectedItem == null) {
            return -1;
        }
        // indexOf compares with equals and returns the first match, or -1 when the selected item
        // is no longer in the list.
        return mItems.indexOf(selectedItem);
    }

    public T getItem(int pos) {
        // Any failure, such as an index of -1 or one not below the size, is printed and returns
        // null instead of throwing.
        try {
            return mItems.get(pos);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public int getItemPosition(T item) {
        int pos = -1;
        try {
            pos = mItems.indexOf(item);
        } catch (Exception e) {
        }
        return pos;
    }

    /**
     * 平滑滚动到选中项
     */
    public void smoothScrollToSelectedPosition(RecyclerView recyclerView) {
        if (recyclerView == null) {
            return;
        }
        int pos = getSelectedItemPosition();
        if (pos == -1) {
            return;
        }
        recyclerView.smoothScrollToPosition(pos);
    }

    /**
     * 滚动到列表底部
     */
    @Deprecated
    public void smoothScrollToBottom(RecyclerView rv) {
        RecyclerViewUtil.smoothScrollToBottom(rv);
    }

    @Deprecated
    public boolean isScrollToBottom(RecyclerView rv) {
        return RecyclerViewUtil.isScrollToBottom(rv);
    }

    @Deprecated
    public boolean isScrollToTop(RecyclerView rv) {
        return RecyclerViewUtil.isScrollToTop(rv);
    }

    public void addItems(List<T> items) {
        this.addItems(items, false, false);
    }

    public void addItems(List<T> items, boolean insertAtFirst) {
        this.addItems(items, insertAtFirst, false);
    }

    /**
     * Despite its name, insertAtFirst clears the list and so replaces its contents. Example: with
     * [a, b], calling addItems([c], true, false) leaves [c]. A null items list makes addAll throw.
     */
    public void addItems(List<T> items, boolean insertAtFirst, boolean isListChanged) {
        if (insertAtFirst) {
            mItems.clear();
        }

        mItems.addAll(items);

        if (isListChanged) {
            notifyDataSetChanged();
        }
    }

    public void addItemsToFront(List<T> items) {
        mItems.addAll(0, items);
    }

    public void addItemToFront(T item) {
        mItems.add(0, item);
    }

    public void addItem(T item) {
        mItems.add(item);
    }

    public void addItem(int index, T item) {
        // index may equal the item count, which appends; anything outside 0..count is ignored.
        if (index < 0 || index > getItemCount()) {
            return;
        }

        mItems.add(index, item);
    }

    public void clearItems() {
        mItems.clear();
    }

    public List<T> getItems() {
        return mItems;
    }

    public void setItems(List<T> items) {
        // A null list is ignored and the current items are kept; RecyclerView is not notified
        // either way.
        if (items == null) {
            return;
        }
        mItems = items;
    }

    public T getSelectedItem() {
        return mSelectedItem;
    }

    public void setOnItemClickLitener(OnItemClickListener<T> itemClickLitener) {
        this.mOnItemClickLitener = itemClickLitener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener<T> listener) {
        this.mOnItemLongClickLitener = listener;
    }

    @Override
    public int getItemCount() {
        return mItems == null ? 0 : mItems.size();
    }
}
