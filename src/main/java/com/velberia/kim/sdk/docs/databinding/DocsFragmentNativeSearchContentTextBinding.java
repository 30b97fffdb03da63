/*
 * Binds the docs_fragment_native_search_content_text layout, a ConstraintLayout root with a single
 * RecyclerView. Both inflate methods route to bind, which looks up that list by ID and throws if
 * it is absent.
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

public final class DocsFragmentNativeSearchContentTextBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final RecyclerView docsNativeSearchContentTextList;

    private DocsFragmentNativeSearchContentTextBinding(@NonNull ConstraintLayout rootView,
            @NonNull RecyclerView docsNativeSearchContentTextList) {
        this.rootView = rootView;
        this.docsNativeSearchContentTextList = docsNativeSearchContentTextList;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DocsFragmentNativeSearchContentTextBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and leaves the root detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DocsFragmentNativeSearchContentTextBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches; attachment happens below only on request, and then parent
        // must be non-null.
        View root = inflater.inflate(R.layout.docs_fragment_native_search_content_text, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DocsFragmentNativeSearchContentTextBinding bind(@NonNull View rootView) {
        // With a single view to find, no labeled block is needed; a failed lookup throws directly.
        int id = R.id.docs_native_search_content_text_list;
        RecyclerView docsNativeSearchContentTextList = ViewBindings.findChildViewById(rootView, id);
        if (docsNativeSearchContentTextList == null) {
            // getResourceName converts the numeric ID into its package:type/entry name, so the
            // message shows the resource name rather than a number.
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // Throws ClassCastException if rootView is not a ConstraintLayout.
        return new DocsFragmentNativeSearchContentTextBinding((ConstraintLayout) rootView,
                docsNativeSearchContentTextList);
    }
}
