/*
 * Holds a generated binding whose root view becomes the holder's item view, and exposes that
 * binding publicly to binding code.
 */
package com.norvavio.woa.lib.wrecycler.databinding;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public class DataBindingViewHolder<VDB extends ViewDataBinding> extends RecyclerView.ViewHolder {

    public VDB binding;

    public DataBindingViewHolder(@NonNull VDB binding) {
        super(binding.getRoot());
        this.binding = binding;
    }
}
