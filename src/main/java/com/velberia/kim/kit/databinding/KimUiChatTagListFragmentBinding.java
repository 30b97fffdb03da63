/*
 * Binds the kim_ui_chat_tag_list_fragment layout to an object whose four public fields give direct
 * access to a create-tag text view, an empty-state text view, an order icon and the tag
 * RecyclerView, all under a ConstraintLayout root. inflate delegates to bind, which looks up each
 * ID in turn and fails fast with a NullPointerException naming the first one absent.
 */
package com.velberia.kim.kit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velberia.kim.kit.R;

public final class KimUiChatTagListFragmentBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppCompatTextView createTag;

    @NonNull
    public final TextView emptyView;

    @NonNull
    public final AppCompatImageView orderTag;

    @NonNull
    public final RecyclerView tagList;

    private KimUiChatTagListFragmentBinding(@NonNull ConstraintLayout rootView,
            @NonNull AppCompatTextView createTag, @NonNull TextView emptyView,
            @NonNull AppCompatImageView orderTag, @NonNull RecyclerView tagList) {
        this.rootView = rootView;
        this.createTag = createTag;
        this.emptyView = emptyView;
        this.orderTag = orderTag;
        this.tagList = tagList;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * The inflated root is always passed to bind, so a layout missing any of the four IDs throws
     * here as well. By then the root may already have been added to parent.
     */
    @NonNull
    public static KimUiChatTagListFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.kim_ui_chat_tag_list_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static KimUiChatTagListFragmentBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // Lookups run in the fixed order create_tag, empty_view, order_tag, tag_list; when
            // several are missing, only the first in that order is reported.
            id = R.id.create_tag;
            AppCompatTextView createTag = ViewBindings.findChildViewById(rootView, id);
            if (createTag == null) {
                break missingId;
            }

            id = R.id.empty_view;
            TextView emptyView = ViewBindings.findChildViewById(rootView, id);
            if (emptyView == null) {
                break missingId;
            }

            id = R.id.order_tag;
            AppCompatImageView orderTag = ViewBindings.findChildViewById(rootView, id);
            if (orderTag == null) {
                break missingId;
            }

            id = R.id.tag_list;
            RecyclerView tagList = ViewBindings.findChildViewById(rootView, id);
            if (tagList == null) {
                break missingId;
            }

            // Reached only when all four lookups returned non-null, which is what makes the
            // @NonNull fields hold.
            return new KimUiChatTagListFragmentBinding((ConstraintLayout) rootView, createTag,
                    emptyView, orderTag, tagList);
        }
        // Example: if tag_list is absent from the layout, the message names tag_list's full
        // resource name.
        throw new NullPointerException("Missing required view with ID: "
                .concat(rootView.getResources().getResourceName(id)));
    }
}
