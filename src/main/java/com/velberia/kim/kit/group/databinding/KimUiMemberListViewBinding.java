/*
 * Binds the member-list container layout, which holds a RecyclerView for members plus containers
 * and default views for the loading and empty states. Unlike the row bindings, inflate adds the
 * layout's views straight into a required parent and then binds that parent, so the binding's root
 * is the caller's ViewGroup. bind looks up the five children beneath whichever view it is given,
 * throws naming the first missing id, and stores them through the private constructor.
 */
package com.velberia.kim.kit.group.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velberia.kim.kit.group.R;

/**
 * A view binding class for the layout file kim_ui_member_list_view.xml
 */
public final class KimUiMemberListViewBinding implements ViewBinding {

    /** The root view. */
    private final View rootView;

    /** The binding fields. */
    public final TextView defaultEmptyStateView;

    public final ProgressBar defaultLoadingView;

    public final FrameLayout emptyStateViewContainer;

    public final FrameLayout loadingViewContainer;

    public final RecyclerView membersRecyclerView;

    /**
     * Private; instances come from bind once all five views are found.
     */
    private KimUiMemberListViewBinding(
            final View rootView,
            final TextView defaultEmptyStateView,
            final ProgressBar defaultLoadingView,
            final FrameLayout emptyStateViewContainer,
            final FrameLayout loadingViewContainer,
            final RecyclerView membersRecyclerView) {

        this.rootView = rootView;
        this.defaultEmptyStateView = defaultEmptyStateView;
        this.defaultLoadingView = defaultLoadingView;
        this.emptyStateViewContainer = emptyStateViewContainer;
        this.loadingViewContainer = loadingViewContainer;
        this.membersRecyclerView = membersRecyclerView;

    }

    @NonNull
    @Override
    public View getRoot() {
        return rootView;
    }

    /**
     * Inflates the layout into the given parent and binds to it.
     *
     * @param parent the parent the layout is attached to
     * @return A view binding for this layout.
     */
    @NonNull
    public static KimUiMemberListViewBinding inflate(
            @NonNull final LayoutInflater inflater,
            @NonNull final ViewGroup parent) {

        // Checked even though the parameter is annotated non-null, because the layout is inflated
        // into parent and parent becomes the root; a null parent fails here with a message naming
        // the argument.
        if (parent == null) {
            throw new NullPointerException("parent");
        }

        // The two-argument inflate attaches the inflated views to parent and returns parent, so no
        // addView step is needed and the return value is not used.
        inflater.inflate(R.layout.kim_ui_member_list_view, parent);

        // Binding parent means getRoot returns the caller's ViewGroup, and the lookups below
        // search every descendant of parent, including views it held before this call.
        return bind(parent);

    }

    @NonNull
    public static KimUiMemberListViewBinding bind(@NonNull final View rootView) {

        // Reassigned before each lookup so any exception names the id being resolved at that
        // moment.
        int id;

        // region BodyView

        id = R.id.defaultEmptyStateView;

        // A null result means no descendant of rootView carries this id; a descendant of another
        // type would fail the cast at this assignment.
        final TextView defaultEmptyStateView = ViewBindings.findChildViewById(rootView, id);

        if (defaultEmptyStateView == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = R.id.defaultLoadingView;

        final ProgressBar defaultLoadingView = ViewBindings.findChildViewById(rootView, id);

        if (defaultLoadingView == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = R.id.emptyStateViewContainer;

        final FrameLayout emptyStateViewContainer = ViewBindings.findChildViewById(rootView, id);

        if (emptyStateViewContainer == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = R.id.loadingViewContainer;

        final FrameLayout loadingViewContainer = ViewBindings.findChildViewById(rootView, id);

        if (loadingViewContainer == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = R.id.membersRecyclerView;

        // Resolved last, so if an earlier view is also missing, the exception names that earlier
        // id instead.
        final RecyclerView membersRecyclerView = ViewBindings.findChildViewById(rootView, id);

        if (membersRecyclerView == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        // endregion


        return new KimUiMemberListViewBinding(
                rootView,
                defaultEmptyStateView,
                defaultLoadingView,
                emptyStateViewContainer,
                loadingViewContainer,
                membersRecyclerView);

    }

}
