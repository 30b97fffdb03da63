/*
 * Base adapter for lists with one item layout. Every holder is a RecyclerViewHolder inflated from
 * the layout id the subclass returns, whatever the view type. Each bind first lets
 * BaseRecyclerAdapter attach click listeners, then hands the position, item and payloads to the
 * subclass's onBindView.
 */
package com.norvavio.woa.lib.wrecycler.v2.common;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.AsyncDifferConfig;
import androidx.recyclerview.widget.DiffUtil;

import com.norvavio.woa.lib.wrecycler.common.RecyclerViewHolder;
import com.norvavio.woa.lib.wrecycler.v2.base.BaseRecyclerAdapter;

import java.util.List;

public abstract class BaseSingleRecyclerAdapter<T> extends BaseRecyclerAdapter<T, RecyclerViewHolder> {
    @Deprecated
    public BaseSingleRecyclerAdapter() {
        super();
    }

    public BaseSingleRecyclerAdapter(@NonNull DiffUtil.ItemCallback<T> itemCallback) {
        super(itemCallback);
    }

    public BaseSingleRecyclerAdapter(@NonNull AsyncDifferConfig<T> config) {
        super(config);
    }

    @NonNull
    @Override
    public RecyclerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the view itself, while the parent still
        // supplies the layout params.
        View view = LayoutInflater.from(parent.getContext()).inflate(getItemLayoutResId(), parent, false);
        return new RecyclerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerViewHolder holder, int position, @NonNull List<Object> payloads) {
        super.onBindViewHolder(holder, position, payloads);
        // The item is null when the position is out of range, because getItem catches the lookup
        // failure. Payloads are empty on a full bind.
        onBindView(holder, position, getItem(position), payloads);
    }

    /**
     * Read on every holder creation.
     */
    public abstract int getItemLayoutResId();

    public abstract void onBindView(RecyclerViewHolder holder, int position, T item, List<Object> payloads);
}
