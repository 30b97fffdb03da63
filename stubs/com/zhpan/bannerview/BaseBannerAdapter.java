// Replacement for BannerViewPager's BaseBannerAdapter (com.github.zhpanvip:bannerviewpager is served by no registry here): binds the data to pages; with looping on it shows the list again and again.
package com.zhpan.bannerview;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseBannerAdapter<T> extends RecyclerView.Adapter<BaseViewHolder<T>> {

    /** Pages offered when looping: far more than anyone swipes through. */
    static final int MAX_VALUE = 500;

    protected final List<T> mList = new ArrayList<>();
    private boolean canLoop = true;

    /** Fills one page with the item at position (an index into the data). */
    protected abstract void bindData(BaseViewHolder<T> holder, T data, int position, int pageSize);

    public abstract int getLayoutId(int viewType);

    public BaseViewHolder<T> createViewHolder(@NonNull ViewGroup parent, View itemView, int viewType) {
        return new BaseViewHolder<>(itemView);
    }

    @NonNull
    @Override
    public final BaseViewHolder<T> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(getLayoutId(viewType), parent, false);
        return createViewHolder(parent, itemView, viewType);
    }

    @Override
    public final void onBindViewHolder(@NonNull BaseViewHolder<T> holder, int position) {
        int real = getRealPosition(position);
        bindData(holder, mList.get(real), real, mList.size());
    }

    @Override
    public final int getItemCount() {
        return canLoop && mList.size() > 1 ? MAX_VALUE : mList.size();
    }

    @Override
    public final int getItemViewType(int position) {
        return getViewType(getRealPosition(position));
    }

    protected int getViewType(int realPosition) {
        return 0;
    }

    public int getRealPosition(int position) {
        return mList.isEmpty() ? 0 : position % mList.size();
    }

    public List<T> getData() {
        return mList;
    }

    public int getListSize() {
        return mList.size();
    }

    void setData(List<T> list) {
        mList.clear();
        if (list != null) mList.addAll(list);
    }

    void setCanLoop(boolean canLoop) {
        this.canLoop = canLoop;
    }

    boolean isCanLoop() {
        return canLoop && mList.size() > 1;
    }
}
