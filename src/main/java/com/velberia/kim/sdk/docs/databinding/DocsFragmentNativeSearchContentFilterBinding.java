/*
 * Binds the docs_fragment_native_search_content_filter layout, a ConstraintLayout root with a
 * title name TextView, a close ImageView, a RecyclerView list, and reset and confirm TextViews.
 * inflate creates the view tree detached, optionally adds it to a parent, then calls bind. bind
 * fetches the five views by ID and builds the binding only when every one is present; otherwise it
 * throws a NullPointerException naming the missing ID. The binding holds these references and no
 * other state.
 */
package com.velberia.kim.sdk.docs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velberia.kim.sdk.docs.R;

public final class DocsFragmentNativeSearchContentFilterBinding implements ViewBinding {
    /**
     * Typed as ConstraintLayout because bind casts the root to that type; getRoot hands out this
     * same instance.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView docsNativeSearchContentFilterBottomConfirm;

    @NonNull
    public final TextView docsNativeSearchContentFilterBottomReset;

    @NonNull
    public final RecyclerView docsNativeSearchContentFilterList;

    @NonNull
    public final ImageView docsNativeSearchContentFilterTitleClose;

    @NonNull
    public final TextView docsNativeSearchContentFilterTitleName;

    private DocsFragmentNativeSearchContentFilterBinding(@NonNull ConstraintLayout rootView,
            @NonNull TextView docsNativeSearchContentFilterBottomConfirm,
            @NonNull TextView docsNativeSearchContentFilterBottomReset,
            @NonNull RecyclerView docsNativeSearchContentFilterList,
            @NonNull ImageView docsNativeSearchContentFilterTitleClose,
            @NonNull TextView docsNativeSearchContentFilterTitleName) {
        this.rootView = rootView;
        this.docsNativeSearchContentFilterBottomConfirm = docsNativeSearchContentFilterBottomConfirm;
        this.docsNativeSearchContentFilterBottomReset = docsNativeSearchContentFilterBottomReset;
        this.docsNativeSearchContentFilterList = docsNativeSearchContentFilterList;
        this.docsNativeSearchContentFilterTitleClose = docsNativeSearchContentFilterTitleClose;
        this.docsNativeSearchContentFilterTitleName = docsNativeSearchContentFilterTitleName;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DocsFragmentNativeSearchContentFilterBinding inflate(@NonNull LayoutInflater inflater) {
        // Equivalent to inflate(inflater, null, false): nothing is attached and the XML root
        // layout parameters are not resolved.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DocsFragmentNativeSearchContentFilterBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false here and adding the view below keeps the returned root this layout's own
        // ConstraintLayout, which bind relies on for its cast.
        View root = inflater.inflate(R.layout.docs_fragment_native_search_content_filter, parent, false);
        if (attachToParent) {
            // Requires a non-null parent when attachToParent is true; otherwise addView is called
            // on null and throws.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DocsFragmentNativeSearchContentFilterBinding bind(@NonNull View rootView) {
        // Each lookup records its ID so the first missing view can be reported.
        int id;
        // The lookup order runs confirm, reset, list, close, name, so if several views are absent
        // the reported one is the earliest in that order.
        missingId: {
            id = R.id.docs_native_search_content_filter_bottom_confirm;
            TextView docsNativeSearchContentFilterBottomConfirm = ViewBindings.findChildViewById(rootView, id);
            if (docsNativeSearchContentFilterBottomConfirm == null) {
                break missingId;
            }

            id = R.id.docs_native_search_content_filter_bottom_reset;
            TextView docsNativeSearchContentFilterBottomReset = ViewBindings.findChildViewById(rootView, id);
            if (docsNativeSearchContentFilterBottomReset == null) {
                break missingId;
            }

            id = R.id.docs_native_search_content_filter_list;
            RecyclerView docsNativeSearchContentFilterList = ViewBindings.findChildViewById(rootView, id);
            if (docsNativeSearchContentFilterList == null) {
                break missingId;
            }

            id = R.id.docs_native_search_content_filter_title_close;
            ImageView docsNativeSearchContentFilterTitleClose = ViewBindings.findChildViewById(rootView, id);
            if (docsNativeSearchContentFilterTitleClose == null) {
                break missingId;
            }

            id = R.id.docs_native_search_content_filter_title_name;
            TextView docsNativeSearchContentFilterTitleName = ViewBindings.findChildViewById(rootView, id);
            if (docsNativeSearchContentFilterTitleName == null) {
                break missingId;
            }

            // Reached only after all five lookups return non-null, which is what lets every public
            // field be marked NonNull.
            return new DocsFragmentNativeSearchContentFilterBinding((ConstraintLayout) rootView,
                    docsNativeSearchContentFilterBottomConfirm, docsNativeSearchContentFilterBottomReset,
                    docsNativeSearchContentFilterList, docsNativeSearchContentFilterTitleClose,
                    docsNativeSearchContentFilterTitleName);
        }
        // id holds the last ID tried; e.g. with confirm and reset found but the list absent, the
        // message names docs_native_search_content_filter_list.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
