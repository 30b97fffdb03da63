/*
 * Holds typed references to the two views of one docs_fragment_more_item row, an ImageView and a
 * TextView, under a ConstraintLayout root. inflate loads that layout and hands its root to bind.
 * bind can also be called directly on any view that already contains these ids. It finds the icon
 * first, then the title, and throws on the first one it cannot find, naming its resource.
 */
package com.velberia.kim.sdk.docs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velberia.kim.sdk.docs.R;

public final class DocsFragmentMoreItemBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView ivDocMoreItemIcon;

    @NonNull
    public final TextView tvDocMoreItemTitle;

    private DocsFragmentMoreItemBinding(@NonNull ConstraintLayout rootView,
                                        @NonNull ImageView ivDocMoreItemIcon,
                                        @NonNull TextView tvDocMoreItemTitle) {
        this.rootView = rootView;
        this.ivDocMoreItemIcon = ivDocMoreItemIcon;
        this.tvDocMoreItemTitle = tvDocMoreItemTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DocsFragmentMoreItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DocsFragmentMoreItemBinding inflate(@NonNull LayoutInflater inflater,
                                                      ViewGroup parent, boolean attachToParent) {
        // Passing false keeps the return value as the item's root, which bind needs to cast to
        // ConstraintLayout. When attachToParent is true, parent must be non-null.
        View root = inflater.inflate(R.layout.docs_fragment_more_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DocsFragmentMoreItemBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            id = R.id.iv_doc_more_item_icon;
            ImageView ivDocMoreItemIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivDocMoreItemIcon == null) {
                break missingId;
            }

            id = R.id.tv_doc_more_item_title;
            TextView tvDocMoreItemTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvDocMoreItemTitle == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the view given to bind is not a
            // ConstraintLayout, even when both children were found.
            return new DocsFragmentMoreItemBinding((ConstraintLayout) rootView, ivDocMoreItemIcon,
                    tvDocMoreItemTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
