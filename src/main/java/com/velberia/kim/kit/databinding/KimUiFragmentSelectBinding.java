/*
 * Binds the kim_ui_fragment_select layout: a ConstraintLayout root with a title bar, a search bar,
 * a search-result RecyclerView, a data RecyclerView, two divider views and an empty-search
 * TextView. bind checks all seven IDs and constructs the binding only when every one resolves.
 * Only the title bar, the search bar, both lists and the empty text are kept as public fields. A
 * missing ID becomes a NullPointerException naming it.
 */
package com.velberia.kim.kit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velberia.kim.kit.R;
import com.norvavio.woa.lib.wui.widget.CommonTitleBar;
import com.norvavio.woa.lib.wui.widget.SearchBarView;

public final class KimUiFragmentSelectBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final CommonTitleBar appbar;

    @NonNull
    public final SearchBarView searchBar;

    @NonNull
    public final RecyclerView searchResultListRv;

    @NonNull
    public final RecyclerView selectDataListRv;

    @NonNull
    public final TextView tvSearchEmpty;

    private KimUiFragmentSelectBinding(@NonNull ConstraintLayout rootView,
            @NonNull CommonTitleBar appbar, @NonNull SearchBarView searchBar,
            @NonNull View searchBarDiv, @NonNull RecyclerView searchResultListRv,
            @NonNull RecyclerView selectDataListRv, @NonNull View selectRvBarDiv,
            @NonNull TextView tvSearchEmpty) {
        this.rootView = rootView;
        this.appbar = appbar;
        this.searchBar = searchBar;
        this.searchResultListRv = searchResultListRv;
        this.selectDataListRv = selectDataListRv;
        this.tvSearchEmpty = tvSearchEmpty;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static KimUiFragmentSelectBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent is used only for layout parameters at inflation time unless attachToParent asks
        // for it to receive the root.
        View root = inflater.inflate(R.layout.kim_ui_fragment_select, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Lookup order is appbar, search_bar, search_bar_div, search_result_list_rv, selectDataListRv,
     * select_rv_bar_div, tv_search_empty. If both dividers are missing, only search_bar_div is
     * reported, because it is checked first.
     */
    @NonNull
    public static KimUiFragmentSelectBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.appbar;
            CommonTitleBar appbar = ViewBindings.findChildViewById(rootView, id);
            if (appbar == null) {
                break missingId;
            }

            id = R.id.search_bar;
            SearchBarView searchBar = ViewBindings.findChildViewById(rootView, id);
            if (searchBar == null) {
                break missingId;
            }

            // The divider lookups fill no public field, yet a missing divider still stops binding
            // just as a missing list does.
            id = R.id.search_bar_div;
            View searchBarDiv = ViewBindings.findChildViewById(rootView, id);
            if (searchBarDiv == null) {
                break missingId;
            }

            id = R.id.search_result_list_rv;
            RecyclerView searchResultListRv = ViewBindings.findChildViewById(rootView, id);
            if (searchResultListRv == null) {
                break missingId;
            }

            id = R.id.selectDataListRv;
            RecyclerView selectDataListRv = ViewBindings.findChildViewById(rootView, id);
            if (selectDataListRv == null) {
                break missingId;
            }

            id = R.id.select_rv_bar_div;
            View selectRvBarDiv = ViewBindings.findChildViewById(rootView, id);
            if (selectRvBarDiv == null) {
                break missingId;
            }

            id = R.id.tv_search_empty;
            TextView tvSearchEmpty = ViewBindings.findChildViewById(rootView, id);
            if (tvSearchEmpty == null) {
                break missingId;
            }

            // The constructor receives the root and all seven views in the order they were
            // checked; the cast fails if the layout root is not a ConstraintLayout.
            return new KimUiFragmentSelectBinding((ConstraintLayout) rootView, appbar, searchBar,
                    searchBarDiv, searchResultListRv, selectDataListRv, selectRvBarDiv, tvSearchEmpty);
        }
        // id still holds the ID of the lookup that returned null, so getResourceName resolves it
        // to the full resource name for the message.
        throw new NullPointerException("Missing required view with ID: "
                .concat(rootView.getResources().getResourceName(id)));
    }
}
