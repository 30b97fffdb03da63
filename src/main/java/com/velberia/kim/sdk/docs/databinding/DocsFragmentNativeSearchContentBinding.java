/*
 * Binds the docs_fragment_native_search_content layout: a ConstraintLayout root with a ViewPager2
 * content pager, a LinearLayout filter, an ImageView filter icon, a TextView filter tips and a
 * DocsSearchTabLayout. Callers either inflate the layout through one of the two inflate methods or
 * pass an existing root to bind. Both paths end in bind, which resolves the five views by ID in a
 * fixed order and throws on the first one absent, so a returned binding never has a null field.
 */
package com.velberia.kim.sdk.docs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.velberia.kim.sdk.docs.R;
import com.velberia.kim.sdk.docs.widget.DocsSearchTabLayout;

public final class DocsFragmentNativeSearchContentBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ViewPager2 docsNativeSearchContentContent;

    @NonNull
    public final LinearLayout docsNativeSearchContentFilter;

    @NonNull
    public final ImageView docsNativeSearchContentFilterIcon;

    @NonNull
    public final TextView docsNativeSearchContentFilterTips;

    @NonNull
    public final DocsSearchTabLayout docsNativeSearchContentTabLayout;

    private DocsFragmentNativeSearchContentBinding(@NonNull ConstraintLayout rootView,
            @NonNull ViewPager2 docsNativeSearchContentContent,
            @NonNull LinearLayout docsNativeSearchContentFilter,
            @NonNull ImageView docsNativeSearchContentFilterIcon,
            @NonNull TextView docsNativeSearchContentFilterTips,
            @NonNull DocsSearchTabLayout docsNativeSearchContentTabLayout) {
        this.rootView = rootView;
        this.docsNativeSearchContentContent = docsNativeSearchContentContent;
        this.docsNativeSearchContentFilter = docsNativeSearchContentFilter;
        this.docsNativeSearchContentFilterIcon = docsNativeSearchContentFilterIcon;
        this.docsNativeSearchContentFilterTips = docsNativeSearchContentFilterTips;
        this.docsNativeSearchContentTabLayout = docsNativeSearchContentTabLayout;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DocsFragmentNativeSearchContentBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with a null parent and no attachment; the caller must add getRoot() to a
        // container itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DocsFragmentNativeSearchContentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The third argument is fixed at false so the inflater returns this layout's root instead
        // of parent; parent is used only for layout parameters.
        View root = inflater.inflate(R.layout.docs_fragment_native_search_content, parent, false);
        if (attachToParent) {
            // The manual attach happens before bind, so the views are already in parent when the
            // binding is returned; a null parent here throws.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DocsFragmentNativeSearchContentBinding bind(@NonNull View rootView) {
        // Each lookup records its ID so the first missing view can be reported.
        int id;
        // Lookups run in field order: content, filter, filter icon, filter tips, tab layout; the
        // first null jumps past the return to the throw.
        missingId: {
            id = R.id.docs_native_search_content_content;
            ViewPager2 docsNativeSearchContentContent = ViewBindings.findChildViewById(rootView, id);
            if (docsNativeSearchContentContent == null) {
                break missingId;
            }

            id = R.id.docs_native_search_content_filter;
            LinearLayout docsNativeSearchContentFilter = ViewBindings.findChildViewById(rootView, id);
            if (docsNativeSearchContentFilter == null) {
                break missingId;
            }

            id = R.id.docs_native_search_content_filter_icon;
            ImageView docsNativeSearchContentFilterIcon = ViewBindings.findChildViewById(rootView, id);
            if (docsNativeSearchContentFilterIcon == null) {
                break missingId;
            }

            id = R.id.docs_native_search_content_filter_tips;
            TextView docsNativeSearchContentFilterTips = ViewBindings.findChildViewById(rootView, id);
            if (docsNativeSearchContentFilterTips == null) {
                break missingId;
            }

            id = R.id.docs_native_search_content_tab_layout;
            DocsSearchTabLayout docsNativeSearchContentTabLayout = ViewBindings.findChildViewById(rootView, id);
            if (docsNativeSearchContentTabLayout == null) {
                break missingId;
            }

            // The cast requires the root to be a ConstraintLayout; any other root type throws
            // ClassCastException here, after all lookups have succeeded.
            return new DocsFragmentNativeSearchContentBinding((ConstraintLayout) rootView,
                    docsNativeSearchContentContent, docsNativeSearchContentFilter, docsNativeSearchContentFilterIcon,
                    docsNativeSearchContentFilterTips, docsNativeSearchContentTabLayout);
        }
        // Reached only through break; e.g. with the pager and filter present but no icon, id is
        // R.id.docs_native_search_content_filter_icon, and getResourceName turns it into the
        // package:type/entry form used in the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
