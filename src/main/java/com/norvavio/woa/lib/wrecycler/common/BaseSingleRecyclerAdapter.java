/*
 * Adapter base for lists that use one layout for every item. Each holder inflates
 * getItemLayoutResId, and binding passes the item at the position, fetched with getItem, to the
 * subclass's onBindView after the base class's own payload binding.
 */
package com.norvavio.woa.lib.wrecycler.common;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.norvavio.woa.lib.wrecycler.base.BaseRecyclerAdapter;

import java.util.List;

public abstract class BaseSingleRecyclerAdapter<T> extends BaseRecyclerAdapter<T, RecyclerViewHolder> {

    @Override
    public RecyclerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the item view itself.
        return new RecyclerViewHolder(LayoutInflater.from(parent.getContext()).inflate(getItemLayoutResId(), parent, false));
    }

    public abstract int getItemLayoutResId();

    @Override
    public void onBindViewHolder(@NonNull RecyclerViewHolder holder, int position, @NonNull List<Object> payloads) {
        super.onBindViewHolder(holder, position, payloads);
        onBindView(holder, position, getItem(position), payloads);
    }

    public abstract void onBindView(RecyclerViewHolder holder, int position, T data, @NonNull List<Object> payloads);
}
