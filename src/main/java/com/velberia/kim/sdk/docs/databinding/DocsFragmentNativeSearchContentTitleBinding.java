/*
 * Binds the docs_fragment_native_search_content_title layout: a ConstraintLayout root and one
 * RecyclerView title list. inflate creates the tree and passes its root to bind, which returns a
 * binding only when the list is found.
 */
package com.velberia.kim.sdk.docs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velberia.kim.sdk.docs.R;

public final class DocsFragmentNativeSearchContentTitleBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final RecyclerView docsNativeSearchContentTitleList;

    private DocsFragmentNativeSearchContentTitleBinding(@NonNull ConstraintLayout rootView,
            @NonNull RecyclerView docsNativeSearchContentTitleList) {
        this.rootView = rootView;
        this.docsNativeSearchContentTitleList = docsNativeSearchContentTitleList;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DocsFragmentNativeSearchContentTitleBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses a null parent and no attachment, so the caller must place getRoot() into a
        // container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DocsFragmentNativeSearchContentTitleBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent is handled below instead of by the inflater, so the returned view is
        // always this layout's root, the view bind expects.
        View root = inflater.inflate(R.layout.docs_fragment_native_search_content_title, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DocsFragmentNativeSearchContentTitleBinding bind(@NonNull View rootView) {
        // findChildViewById searches beneath rootView, so rootView must be the inflated root of
        // this layout or the list will not be found.
        int id = R.id.docs_native_search_content_title_list;
        RecyclerView docsNativeSearchContentTitleList = ViewBindings.findChildViewById(rootView, id);
        if (docsNativeSearchContentTitleList == null) {
            // Throws a NullPointerException naming the resource instead of returning a binding
            // with a null list.
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        return new DocsFragmentNativeSearchContentTitleBinding((ConstraintLayout) rootView,
                docsNativeSearchContentTitleList);
    }
}
