/*
 * Binds the docs_fragment_native_category layout, whose LinearLayout root holds a RecyclerView, a
 * SwipeRefreshLayout and a title bar wrapped in a DocsFragmentNativeCategoryTitleBarBinding.
 * inflate loads the layout without attaching and passes its root to bind. bind checks the list,
 * the refresh layout and the title bar in that order. It hands the found title bar view to the
 * nested binding's bind before building this object. The fields are final and non-null once
 * construction returns, so callers can use them without null checks.
 */
package com.velberia.kim.sdk.docs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velberia.kim.sdk.docs.R;

public final class DocsFragmentNativeCategoryBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final RecyclerView docsNativeCategoryList;

    @NonNull
    public final SwipeRefreshLayout docsNativeCategoryRefresh;

    @NonNull
    public final DocsFragmentNativeCategoryTitleBarBinding docsNativeCategoryTitleBar;

    private DocsFragmentNativeCategoryBinding(@NonNull LinearLayout rootView,
                                              @NonNull RecyclerView docsNativeCategoryList,
                                              @NonNull SwipeRefreshLayout docsNativeCategoryRefresh,
                                              @NonNull DocsFragmentNativeCategoryTitleBarBinding docsNativeCategoryTitleBar) {
        this.rootView = rootView;
        this.docsNativeCategoryList = docsNativeCategoryList;
        this.docsNativeCategoryRefresh = docsNativeCategoryRefresh;
        this.docsNativeCategoryTitleBar = docsNativeCategoryTitleBar;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DocsFragmentNativeCategoryBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DocsFragmentNativeCategoryBinding inflate(@NonNull LayoutInflater inflater,
                                                            ViewGroup parent,
                                                            boolean attachToParent) {
        // Attachment is done separately after inflation, so the returned view is this layout's
        // root. With a null parent, as in the one-argument overload, no parent layout parameters
        // are generated for the root.
        View root = inflater.inflate(R.layout.docs_fragment_native_category, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DocsFragmentNativeCategoryBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            id = R.id.docs_native_category_list;
            RecyclerView docsNativeCategoryList = ViewBindings.findChildViewById(rootView, id);
            if (docsNativeCategoryList == null) {
                break missingId;
            }

            id = R.id.docs_native_category_refresh;
            SwipeRefreshLayout docsNativeCategoryRefresh = ViewBindings.findChildViewById(rootView, id);
            if (docsNativeCategoryRefresh == null) {
                break missingId;
            }

            id = R.id.docs_native_category_title_bar;
            // The title bar is fetched as a plain View because it is wrapped by its own binding
            // class rather than stored directly.
            View docsNativeCategoryTitleBar = ViewBindings.findChildViewById(rootView, id);
            if (docsNativeCategoryTitleBar == null) {
                break missingId;
            }
            DocsFragmentNativeCategoryTitleBarBinding binding_docsNativeCategoryTitleBar = DocsFragmentNativeCategoryTitleBarBinding.bind(docsNativeCategoryTitleBar);

            // The cast requires the bound view to be a LinearLayout. Passing another type fails
            // here, after all lookups have succeeded.
            return new DocsFragmentNativeCategoryBinding((LinearLayout) rootView,
                    docsNativeCategoryList, docsNativeCategoryRefresh, binding_docsNativeCategoryTitleBar);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
