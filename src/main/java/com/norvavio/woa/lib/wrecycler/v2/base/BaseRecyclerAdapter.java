/*
 * Abstract ListAdapter base that keeps the current list, one selected item and optional click and
 * long-click listeners. Each payload bind attaches two shared click handlers to the holder's item
 * view and stores the holder as the view tag. A click then maps back to the holder's current
 * adapter position and its item. Item lookups on getCurrentList turn failures into null or -1, and
 * the scroll helpers delegate to RecyclerViewUtil. Subclasses supply holder creation and do their
 * binding in the payload overload after calling super.
 */
package com.norvavio.woa.lib.wrecycler.v2.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.AsyncDifferConfig;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.norvavio.woa.lib.wrecycler.base.OnItemClickListener;
import com.norvavio.woa.lib.wrecycler.base.OnItemLongClickListener;
import com.norvavio.woa.lib.wrecycler.utils.RecyclerViewUtil;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseRecyclerAdapter<T, VH extends RecyclerView.ViewHolder> extends ListAdapter<T, VH> {

    public static final String FLAG_LOCAL_REFRESH = "FLAG_LOCAL_REFRESH";
    protected T mSelectedItem;
    private OnItemClickListener<T> mOnItemClickLitener;
    private OnItemLongClickListener<T> mOnItemLongClickLitener;

    /**
     * Both callbacks return false, so DiffUtil never matches an old item to a new one and each
     * submitted list is dispatched as a removal of every old row plus an insertion of every new
     * row.
     */
    @Deprecated
    protected BaseRecyclerAdapter() {
        super(new DiffUtil.ItemCallback<T>() {
            @Override
            public boolean areItemsTheSame(@NonNull T oldItem, @NonNull T newItem) {
                return false;
            }

            @Override
            public boolean areContentsTheSame(@NonNull T oldItem, @NonNull T newItem) {
                return false;
            }
        });
    }

    protected BaseRecyclerAdapter(@NonNull DiffUtil.ItemCallback<T> diffCallback) {
        super(diffCallback);
    }

    protected BaseRecyclerAdapter(@NonNull AsyncDifferConfig<T> config) {
        super(config);
    }

    /**
     * RecyclerView calls this overload for every bind, and the two-argument overload below is
     * empty. Subclasses must therefore do their binding here and call super to keep click
     * handling.
     */
    @Override
    public void onBindViewHolder(@NonNull VH holder, int position, @NonNull List<Object> payloads) {
        bindItemClickListener(holder);
    }

    public LayoutInflater getLayoutInflater(Context context) {
        return (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Listeners are only attached when they are already set at bind time, so setting one later
     * reaches existing rows only after they are bound again.
     */
    public void bindItemClickListener(@NonNull VH holder) {
        if (null != mOnItemClickLitener) {
            holder.itemView.setTag(holder);
            holder.itemView.setOnClickListener(onClickListener);
        }

        if (null != mOnItemLongClickLitener) {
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

            Object object = v.getTag();
            if (!(object instanceof RecyclerView.ViewHolder)) {
                return;
            }

            RecyclerView.ViewHolder holder = (RecyclerView.ViewHolder) object;
            // During layout changes this can be NO_POSITION (-1). getItem then catches the
            // out-of-range access and the listener receives -1 with a null item.
            int itemPos = holder.getAdapterPosition();
            T t = getItem(itemPos);
            mOnItemClickLitener.onItemClick(holder.itemView, itemPos, t);
        }
    };

    private View.OnLongClickListener onLongClickListener = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {
            if (mOnItemLongClickLitener == null) {
                return false;
            }

            Object object = v.getTag();
            if (!(object instanceof RecyclerView.ViewHolder)) {
                return false;
            }

            RecyclerView.ViewHolder holder = (RecyclerView.ViewHolder) object;
            int itemPos = holder.getAdapterPosition();
            T t = getItem(itemPos);
            // The listener's result decides whether the long click counts as consumed.
            return mOnItemLongClickLitener.onItemLongClick(holder.itemView, itemPos, t);
        }
    };

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
    }

    public void setOnItemClickLitener(OnItemClickListener<T> listener) {
        mOnItemClickLitener = listener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener<T> listener) {
        mOnItemLongClickLitener = listener;
    }

    public void setSelectedItem(T item) {
        mSelectedItem = item;
    }

    public T getSelectedItem() {
        return mSelectedItem;
    }

    /**
     * indexOf compares with equals, so the first equal entry wins, and -1 means no selection or a
     * selection missing from the list.
     */
    public int getSelectedItemPosition() {
        T t = getSelectedItem();
        if (t == null) return -1;
        return getCurrentList().indexOf(t);
    }

    /**
     * Any lookup failure, such as an index of -1 or one past the end, prints the stack trace and
     * yields null instead of throwing.
     */
    @Override
    public T getItem(int pos) {
        try {
            return getCurrentList().get(pos);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public int getItemPosition(T item) {
        try {
            return getCurrentList().indexOf(item);
        } catch (Exception e) {
        }
        return -1;
    }

    public void smoothScrollToSelectedPosition(RecyclerView recyclerView) {
        if (null == recyclerView) {
            return;
        }
        int position = getSelectedItemPosition();
        // NO_POSITION is -1, the same value indexOf returns on a miss.
        if (position != RecyclerView.NO_POSITION) {
            recyclerView.smoothScrollToPosition(position);
        }
    }

    public void smoothScrollToBottom(@NonNull RecyclerView recyclerView) {
        RecyclerViewUtil.smoothScrollToBottom(recyclerView);
    }

    public boolean isScrollToBottom(@NonNull RecyclerView recyclerView) {
        return RecyclerViewUtil.isScrollToBottom(recyclerView);
    }

    public boolean isScrollToTop(@NonNull RecyclerView recyclerView) {
        return RecyclerViewUtil.isScrollToTop(recyclerView);
    }

    /**
     * ListAdapter ignores a list whose reference equals the current one, so the copy forces a diff
     * even when the caller changed and resubmitted the same list object. Null clears the list.
     */
    public void forceSubmitList(List<T> list) {
        if (list != null) {
            super.submitList(new ArrayList<>(list));
        } else {
            super.submitList(null);
        }
    }
}
