/*
 * Wraps the views of the docs_fragment_more_content layout in typed, final fields: a RecyclerView
 * and a nested DocsFragmentMoreTitleBinding for the title section. Both inflate overloads load the
 * layout and pass the resulting root to bind. bind looks up each required child by id in a fixed
 * order and builds the instance only when all are present. The title child is bound through
 * DocsFragmentMoreTitleBinding.bind, so its own four children must exist too. Once built, the
 * fields never change, so the references stay valid for as long as the inflated hierarchy lives.
 */
package com.velberia.kim.sdk.docs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velberia.kim.sdk.docs.R;

public final class DocsFragmentMoreContentBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final RecyclerView docsFragmentMoreList;

    @NonNull
    public final DocsFragmentMoreTitleBinding docsFragmentMoreTitle;

    private DocsFragmentMoreContentBinding(@NonNull ConstraintLayout rootView,
                                           @NonNull RecyclerView docsFragmentMoreList,
                                           @NonNull DocsFragmentMoreTitleBinding docsFragmentMoreTitle) {
        this.rootView = rootView;
        this.docsFragmentMoreList = docsFragmentMoreList;
        this.docsFragmentMoreTitle = docsFragmentMoreTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DocsFragmentMoreContentBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DocsFragmentMoreContentBinding inflate(@NonNull LayoutInflater inflater,
                                                         ViewGroup parent,
                                                         boolean attachToParent) {
        // The inflater is always told not to attach, so it returns the layout's own root rather
        // than parent, and attaching is then done by hand below. When attachToParent is true,
        // parent must be non-null, or addView fails.
        View root = inflater.inflate(R.layout.docs_fragment_more_content, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DocsFragmentMoreContentBinding bind(@NonNull View rootView) {
        // id holds the last id tried, so after a break it names the first missing view. The list
        // is checked before the title.
        int id;
        missingId:
        {
            id = R.id.docs_fragment_more_list;
            RecyclerView docsFragmentMoreList = ViewBindings.findChildViewById(rootView, id);
            if (docsFragmentMoreList == null) {
                break missingId;
            }

            id = R.id.docs_fragment_more_title;
            View docsFragmentMoreTitle = ViewBindings.findChildViewById(rootView, id);
            if (docsFragmentMoreTitle == null) {
                break missingId;
            }
            DocsFragmentMoreTitleBinding binding_docsFragmentMoreTitle = DocsFragmentMoreTitleBinding.bind(docsFragmentMoreTitle);

            return new DocsFragmentMoreContentBinding((ConstraintLayout) rootView, docsFragmentMoreList,
                    binding_docsFragmentMoreTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
