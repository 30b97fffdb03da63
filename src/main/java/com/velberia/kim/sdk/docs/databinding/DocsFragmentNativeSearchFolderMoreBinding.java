/*
 * Binds the docs_fragment_native_search_folder_more layout, a ConstraintLayout root holding one
 * RecyclerView. The inflate methods build the tree and hand it to bind, which resolves that list
 * by ID or throws, naming its resource.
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

public final class DocsFragmentNativeSearchFolderMoreBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final RecyclerView docsFragmentNativeSearchFolderMoreList;

    private DocsFragmentNativeSearchFolderMoreBinding(@NonNull ConstraintLayout rootView,
            @NonNull RecyclerView docsFragmentNativeSearchFolderMoreList) {
        this.rootView = rootView;
        this.docsFragmentNativeSearchFolderMoreList = docsFragmentNativeSearchFolderMoreList;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DocsFragmentNativeSearchFolderMoreBinding inflate(@NonNull LayoutInflater inflater) {
        // Shorthand for inflating without a parent; the result is not attached anywhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DocsFragmentNativeSearchFolderMoreBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.docs_fragment_native_search_folder_more, parent, false);
        if (attachToParent) {
            // Added only when attachToParent is true, after inflation with attach set to false; a
            // null parent at this point throws.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DocsFragmentNativeSearchFolderMoreBinding bind(@NonNull View rootView) {
        int id = R.id.docs_fragment_native_search_folder_more_list;
        // Only one lookup is needed, so a null result goes straight to the throw below.
        RecyclerView docsFragmentNativeSearchFolderMoreList = ViewBindings.findChildViewById(rootView, id);
        if (docsFragmentNativeSearchFolderMoreList == null) {
            String missingId = rootView.getResources().getResourceName(id);
            // The message is built from getResourceName, e.g. ending in
            // id/docs_fragment_native_search_folder_more_list when that view is absent.
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // The root must be a ConstraintLayout; any other type throws ClassCastException here.
        return new DocsFragmentNativeSearchFolderMoreBinding((ConstraintLayout) rootView,
                docsFragmentNativeSearchFolderMoreList);
    }
}
