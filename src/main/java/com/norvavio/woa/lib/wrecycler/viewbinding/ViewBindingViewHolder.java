/*
 * A ViewHolder whose item view is the binding's root, exposing the binding so bind code reaches
 * its views directly.
 */
package com.norvavio.woa.lib.wrecycler.viewbinding;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * viewbinding视图.
 */
public class ViewBindingViewHolder<VB extends ViewBinding> extends RecyclerView.ViewHolder {

    public VB binding;

    public ViewBindingViewHolder(VB binding) {
        super(binding.getRoot());
        this.binding = binding;
    }
}
