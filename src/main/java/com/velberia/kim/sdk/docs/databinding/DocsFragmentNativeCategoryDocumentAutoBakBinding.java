/*
 * Binds the docs_fragment_native_category_document_auto_bak layout: a ConstraintLayout root
 * holding a RecyclerView, a SwipeRefreshLayout and a title bar. The title bar uses the same
 * DocsFragmentNativeCategoryTitleBarBinding type as the plain category screen. inflate loads the
 * layout and routes its root through bind. bind looks up the three ids in order, binds the title
 * bar view through the nested binding, and builds the object. A missing id ends the lookup at once
 * with a NullPointerException naming that resource, so a partly filled binding is never returned.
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

public final class DocsFragmentNativeCategoryDocumentAutoBakBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final RecyclerView docsFragmentNativeCategoryDocumentAutoBakList;

    @NonNull
    public final SwipeRefreshLayout docsNativeCategoryDocumentAutoBakRefresh;

    /**
     * Reuses the title bar binding type, so code that fills a title bar can work with this screen
     * and the category screen alike.
     */
    @NonNull
    public final DocsFragmentNativeCategoryTitleBarBinding docsNativeCategoryDocumentAutoBakTitleBar;

    private DocsFragmentNativeCategoryDocumentAutoBakBinding(@NonNull ConstraintLayout rootView,
                                                             @NonNull RecyclerView docsFragmentNativeCategoryDocumentAutoBakList,
                                                             @NonNull SwipeRefreshLayout docsNativeCategoryDocumentAutoBakRefresh,
                                                             @NonNull DocsFragmentNativeCategoryTitleBarBinding docsNativeCategoryDocumentAutoBakTitleBar) {
        this.rootView = rootView;
        this.docsFragmentNativeCategoryDocumentAutoBakList = docsFragmentNativeCategoryDocumentAutoBakList;
        this.docsNativeCategoryDocumentAutoBakRefresh = docsNativeCategoryDocumentAutoBakRefresh;
        this.docsNativeCategoryDocumentAutoBakTitleBar = docsNativeCategoryDocumentAutoBakTitleBar;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DocsFragmentNativeCategoryDocumentAutoBakBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DocsFragmentNativeCategoryDocumentAutoBakBinding inflate(@NonNull LayoutInflater inflater,
                                                                           ViewGroup parent,
                                                                           boolean attachToParent) {
        // The attach flag is not forwarded to the inflater. The root is added to parent below only
        // when attachToParent is true, and parent must then be non-null.
        View root = inflater.inflate(R.layout.docs_fragment_native_category_document_auto_bak, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DocsFragmentNativeCategoryDocumentAutoBakBinding bind(@NonNull View rootView) {
        // id is declared outside the labeled block so that its last value is still in scope for
        // the error message after a break.
        int id;
        missingId:
        {
            id = R.id.docs_fragment_native_category_document_auto_bak_list;
            RecyclerView docsFragmentNativeCategoryDocumentAutoBakList = ViewBindings.findChildViewById(rootView, id);
            if (docsFragmentNativeCategoryDocumentAutoBakList == null) {
                break missingId;
            }

            id = R.id.docs_native_category_document_auto_bak_refresh;
            SwipeRefreshLayout docsNativeCategoryDocumentAutoBakRefresh = ViewBindings.findChildViewById(rootView, id);
            if (docsNativeCategoryDocumentAutoBakRefresh == null) {
                break missingId;
            }

            id = R.id.docs_native_category_document_auto_bak_title_bar;
            View docsNativeCategoryDocumentAutoBakTitleBar = ViewBindings.findChildViewById(rootView, id);
            if (docsNativeCategoryDocumentAutoBakTitleBar == null) {
                break missingId;
            }
            // The nested bind runs only after the title bar view itself is found. Whatever it
            // throws for the title bar's own children propagates out of this bind.
            DocsFragmentNativeCategoryTitleBarBinding binding_docsNativeCategoryDocumentAutoBakTitleBar = DocsFragmentNativeCategoryTitleBarBinding.bind(docsNativeCategoryDocumentAutoBakTitleBar);

            return new DocsFragmentNativeCategoryDocumentAutoBakBinding((ConstraintLayout) rootView,
                    docsFragmentNativeCategoryDocumentAutoBakList, docsNativeCategoryDocumentAutoBakRefresh,
                    binding_docsNativeCategoryDocumentAutoBakTitleBar);
        }
        // Reached only by a break. The message uses the resource name, not the raw integer. For
        // example, if the refresh layout is absent, the reported name ends in
        // id/docs_native_category_document_auto_bak_refresh.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
