/*
 * Binds the docs_fragment_more_title layout, a FrameLayout root with four child views held as
 * final fields: two image views, one of them a DocsShortCutImageView, a CustomFitTextView and a
 * TextView. The inflate overloads load the layout and call bind.
 * DocsFragmentMoreContentBinding.bind also calls bind on the title child it finds, so this class
 * backs both a standalone title and the one nested in the content layout. bind checks the four ids
 * in a fixed order and builds the instance only if every lookup succeeds.
 */
package com.velberia.kim.sdk.docs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velberia.kim.sdk.docs.R;
import com.velberia.kim.sdk.docs.widget.CustomFitTextView;
import com.velberia.kim.sdk.docs.widget.DocsShortCutImageView;

public final class DocsFragmentMoreTitleBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ImageView ivDocMoreHeadClose;

    @NonNull
    public final DocsShortCutImageView ivDocMoreHeadIcon;

    @NonNull
    public final CustomFitTextView tvDocMenuHeadDesc;

    @NonNull
    public final TextView tvDocMoreHeadTitle;

    private DocsFragmentMoreTitleBinding(@NonNull FrameLayout rootView,
                                         @NonNull ImageView ivDocMoreHeadClose,
                                         @NonNull DocsShortCutImageView ivDocMoreHeadIcon,
                                         @NonNull CustomFitTextView tvDocMenuHeadDesc,
                                         @NonNull TextView tvDocMoreHeadTitle) {
        this.rootView = rootView;
        this.ivDocMoreHeadClose = ivDocMoreHeadClose;
        this.ivDocMoreHeadIcon = ivDocMoreHeadIcon;
        this.tvDocMenuHeadDesc = tvDocMenuHeadDesc;
        this.tvDocMoreHeadTitle = tvDocMoreHeadTitle;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DocsFragmentMoreTitleBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DocsFragmentMoreTitleBinding inflate(@NonNull LayoutInflater inflater,
                                                       ViewGroup parent,
                                                       boolean attachToParent) {
        View root = inflater.inflate(R.layout.docs_fragment_more_title, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DocsFragmentMoreTitleBinding bind(@NonNull View rootView) {
        // After a break, id still holds the failing id. With several views missing, only the first
        // in the order close, icon, description, title is reported.
        int id;
        missingId:
        {
            id = R.id.iv_doc_more_head_close;
            ImageView ivDocMoreHeadClose = ViewBindings.findChildViewById(rootView, id);
            if (ivDocMoreHeadClose == null) {
                break missingId;
            }

            id = R.id.iv_doc_more_head_icon;
            // findChildViewById is generic, so its result is assigned straight to the custom view
            // type. A view with this id but of another class throws ClassCastException here rather
            // than returning null.
            DocsShortCutImageView ivDocMoreHeadIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivDocMoreHeadIcon == null) {
                break missingId;
            }

            id = R.id.tv_doc_menu_head_desc;
            CustomFitTextView tvDocMenuHeadDesc = ViewBindings.findChildViewById(rootView, id);
            if (tvDocMenuHeadDesc == null) {
                break missingId;
            }

            id = R.id.tv_doc_more_head_title;
            TextView tvDocMoreHeadTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvDocMoreHeadTitle == null) {
                break missingId;
            }

            return new DocsFragmentMoreTitleBinding((FrameLayout) rootView, ivDocMoreHeadClose,
                    ivDocMoreHeadIcon, tvDocMenuHeadDesc, tvDocMoreHeadTitle);
        }
        // getResourceName turns the integer id into its package:type/entry name for the message.
        // It throws Resources.NotFoundException if the id cannot be resolved.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
