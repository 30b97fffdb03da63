/*
 * Binds the docs_fragment_native_category_document layout, the largest of these screens. Its
 * ConstraintLayout root holds an ImageView, a CardView, a RecyclerView, a SwipeRefreshLayout and
 * two further sections. The top filter is bound as DocsNativeCategoryGroupTeamTopFilterBinding and
 * the title bar as DocsFragmentNativeCategoryTitleBarBinding. inflate loads the layout and passes
 * its root to bind. bind walks the six ids in a fixed order, binds each nested section as soon as
 * its view is found, and constructs the object only if nothing is missing. The first absent id
 * stops the walk and is reported by resource name in a NullPointerException.
 */
package com.velberia.kim.sdk.docs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velberia.kim.sdk.docs.R;

public final class DocsFragmentNativeCategoryDocumentBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView docsDocIvCreate;

    @NonNull
    public final CardView docsDocIvCreateContainer;

    @NonNull
    public final RecyclerView docsFragmentNativeCategoryGroupTeamList;

    @NonNull
    public final SwipeRefreshLayout docsNativeCategoryGroupTeamRefresh;

    /**
     * Held as a binding, not a View, so the filter's own children are reached through this field's
     * members.
     */
    @NonNull
    public final DocsNativeCategoryGroupTeamTopFilterBinding docsNativeCategoryGroupTeamTopFilter;

    @NonNull
    public final DocsFragmentNativeCategoryTitleBarBinding docsNativeCategoryTitleBar;

    private DocsFragmentNativeCategoryDocumentBinding(@NonNull ConstraintLayout rootView,
                                                      @NonNull ImageView docsDocIvCreate,
                                                      @NonNull CardView docsDocIvCreateContainer,
                                                      @NonNull RecyclerView docsFragmentNativeCategoryGroupTeamList,
                                                      @NonNull SwipeRefreshLayout docsNativeCategoryGroupTeamRefresh,
                                                      @NonNull DocsNativeCategoryGroupTeamTopFilterBinding docsNativeCategoryGroupTeamTopFilter,
                                                      @NonNull DocsFragmentNativeCategoryTitleBarBinding docsNativeCategoryTitleBar) {
        this.rootView = rootView;
        this.docsDocIvCreate = docsDocIvCreate;
        this.docsDocIvCreateContainer = docsDocIvCreateContainer;
        this.docsFragmentNativeCategoryGroupTeamList = docsFragmentNativeCategoryGroupTeamList;
        this.docsNativeCategoryGroupTeamRefresh = docsNativeCategoryGroupTeamRefresh;
        this.docsNativeCategoryGroupTeamTopFilter = docsNativeCategoryGroupTeamTopFilter;
        this.docsNativeCategoryTitleBar = docsNativeCategoryTitleBar;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DocsFragmentNativeCategoryDocumentBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DocsFragmentNativeCategoryDocumentBinding inflate(@NonNull LayoutInflater inflater,
                                                                    ViewGroup parent,
                                                                    boolean attachToParent) {
        // attachToRoot is false here so the result is the layout's root. The manual addView then
        // attaches it, which requires a non-null parent.
        View root = inflater.inflate(R.layout.docs_fragment_native_category_document, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DocsFragmentNativeCategoryDocumentBinding bind(@NonNull View rootView) {
        // Each lookup sets id first, so a break leaves the failing id behind. For example, with
        // every view present except the title bar, five lookups succeed, the top filter is already
        // bound, and the title bar id is reported.
        int id;
        missingId:
        {
            id = R.id.docs_doc_iv_create;
            ImageView docsDocIvCreate = ViewBindings.findChildViewById(rootView, id);
            if (docsDocIvCreate == null) {
                break missingId;
            }

            id = R.id.docs_doc_iv_create_container;
            CardView docsDocIvCreateContainer = ViewBindings.findChildViewById(rootView, id);
            if (docsDocIvCreateContainer == null) {
                break missingId;
            }

            id = R.id.docs_fragment_native_category_group_team_list;
            RecyclerView docsFragmentNativeCategoryGroupTeamList = ViewBindings.findChildViewById(rootView, id);
            if (docsFragmentNativeCategoryGroupTeamList == null) {
                break missingId;
            }

            id = R.id.docs_native_category_group_team_refresh;
            SwipeRefreshLayout docsNativeCategoryGroupTeamRefresh = ViewBindings.findChildViewById(rootView, id);
            if (docsNativeCategoryGroupTeamRefresh == null) {
                break missingId;
            }

            id = R.id.docs_native_category_group_team_top_filter;
            View docsNativeCategoryGroupTeamTopFilter = ViewBindings.findChildViewById(rootView, id);
            if (docsNativeCategoryGroupTeamTopFilter == null) {
                break missingId;
            }
            // The top filter is bound before the title bar is looked up, so a failure inside the
            // filter binding is raised even if the title bar is also missing.
            DocsNativeCategoryGroupTeamTopFilterBinding binding_docsNativeCategoryGroupTeamTopFilter = DocsNativeCategoryGroupTeamTopFilterBinding.bind(docsNativeCategoryGroupTeamTopFilter);

            // This is the same docs_native_category_title_bar id the category screen uses, but
            // here it is resolved only within this layout's root.
            id = R.id.docs_native_category_title_bar;
            View docsNativeCategoryTitleBar = ViewBindings.findChildViewById(rootView, id);
            if (docsNativeCategoryTitleBar == null) {
                break missingId;
            }
            DocsFragmentNativeCategoryTitleBarBinding binding_docsNativeCategoryTitleBar = DocsFragmentNativeCategoryTitleBarBinding.bind(docsNativeCategoryTitleBar);

            // The cast to ConstraintLayout happens last, so a root of another type fails only
            // after all six lookups and both nested binds have succeeded.
            return new DocsFragmentNativeCategoryDocumentBinding((ConstraintLayout) rootView,
                    docsDocIvCreate, docsDocIvCreateContainer, docsFragmentNativeCategoryGroupTeamList,
                    docsNativeCategoryGroupTeamRefresh, binding_docsNativeCategoryGroupTeamTopFilter,
                    binding_docsNativeCategoryTitleBar);
        }
        // Turns the integer id into its resource name for a readable message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
