/*
 * Binds the docs_fragment_native_category_document_auto_bak_detail layout, which has the same
 * shape as the non-detail binding: a ConstraintLayout root, a RecyclerView, a SwipeRefreshLayout
 * and a title bar held as a DocsFragmentNativeCategoryTitleBarBinding. Both inflate overloads end
 * in bind, which can also be called on any view that already contains these ids. bind resolves the
 * list, then the refresh layout, then the title bar. Only when all three exist does it call the
 * constructor, so every public field is non-null.
 */
package com.velberia.kim.sdk.docs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velberia.kim.sdk.docs.R;

public final class DocsFragmentNativeCategoryDocumentAutoBakDetailBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * The list and the refresh layout are found independently by id. The binding does not record
     * whether one sits inside the other.
     */
    @NonNull
    public final RecyclerView docsFragmentNativeCategoryDocumentAutoBakDetailList;

    @NonNull
    public final SwipeRefreshLayout docsNativeCategoryDocumentAutoBakDetailRefresh;

    @NonNull
    public final DocsFragmentNativeCategoryTitleBarBinding docsNativeCategoryDocumentAutoBakDetailTitleBar;

    private DocsFragmentNativeCategoryDocumentAutoBakDetailBinding(@NonNull ConstraintLayout rootView,
                                                                   @NonNull RecyclerView docsFragmentNativeCategoryDocumentAutoBakDetailList,
                                                                   @NonNull SwipeRefreshLayout docsNativeCategoryDocumentAutoBakDetailRefresh,
                                                                   @NonNull DocsFragmentNativeCategoryTitleBarBinding docsNativeCategoryDocumentAutoBakDetailTitleBar) {
        this.rootView = rootView;
        this.docsFragmentNativeCategoryDocumentAutoBakDetailList = docsFragmentNativeCategoryDocumentAutoBakDetailList;
        this.docsNativeCategoryDocumentAutoBakDetailRefresh = docsNativeCategoryDocumentAutoBakDetailRefresh;
        this.docsNativeCategoryDocumentAutoBakDetailTitleBar = docsNativeCategoryDocumentAutoBakDetailTitleBar;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DocsFragmentNativeCategoryDocumentAutoBakDetailBinding inflate(LayoutInflater inflater) {
        // Delegates with a null parent and no attachment, so the caller receives a detached root
        // to add wherever it needs.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DocsFragmentNativeCategoryDocumentAutoBakDetailBinding inflate(@NonNull LayoutInflater inflater,
                                                                                 ViewGroup parent,
                                                                                 boolean attachToParent) {
        // Inflating with attach set to false keeps the return value as this layout's root even
        // when parent is given. When attachToParent is true, addView below attaches it, and a null
        // parent would fail there.
        View root = inflater.inflate(R.layout.docs_fragment_native_category_document_auto_bak_detail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DocsFragmentNativeCategoryDocumentAutoBakDetailBinding bind(@NonNull View rootView) {
        // id tracks progress. For example, if the list and the refresh layout are found but the
        // title bar is not, id ends as the title bar id and that name is reported.
        int id;
        missingId:
        {
            id = R.id.docs_fragment_native_category_document_auto_bak_detail_list;
            RecyclerView docsFragmentNativeCategoryDocumentAutoBakDetailList = ViewBindings.findChildViewById(rootView, id);
            if (docsFragmentNativeCategoryDocumentAutoBakDetailList == null) {
                break missingId;
            }

            id = R.id.docs_native_category_document_auto_bak_detail_refresh;
            SwipeRefreshLayout docsNativeCategoryDocumentAutoBakDetailRefresh = ViewBindings.findChildViewById(rootView, id);
            if (docsNativeCategoryDocumentAutoBakDetailRefresh == null) {
                break missingId;
            }

            id = R.id.docs_native_category_document_auto_bak_detail_title_bar;
            View docsNativeCategoryDocumentAutoBakDetailTitleBar = ViewBindings.findChildViewById(rootView, id);
            if (docsNativeCategoryDocumentAutoBakDetailTitleBar == null) {
                break missingId;
            }
            // The found title bar view must also pass the nested binding's own lookup, and any
            // failure there surfaces from this call.
            DocsFragmentNativeCategoryTitleBarBinding binding_docsNativeCategoryDocumentAutoBakDetailTitleBar = DocsFragmentNativeCategoryTitleBarBinding.bind(docsNativeCategoryDocumentAutoBakDetailTitleBar);

            return new DocsFragmentNativeCategoryDocumentAutoBakDetailBinding((ConstraintLayout) rootView,
                    docsFragmentNativeCategoryDocumentAutoBakDetailList, docsNativeCategoryDocumentAutoBakDetailRefresh,
                    binding_docsNativeCategoryDocumentAutoBakDetailTitleBar);
        }
        // Converts the failing id to its resource name so the NullPointerException message is
        // readable.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
