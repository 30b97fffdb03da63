/*
 * Binds the docs_fragment_native_receive_content_share layout, whose FrameLayout root holds a
 * RecyclerView list and a SwipeRefreshLayout. inflate builds the view tree and hands it to bind.
 * bind looks up both children by ID and returns a binding only if both exist; otherwise it throws
 * with the missing ID's resource name.
 */
package com.velberia.kim.sdk.docs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velberia.kim.sdk.docs.R;

public final class DocsFragmentNativeReceiveContentShareBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final RecyclerView docsNativeShareList;

    @NonNull
    public final SwipeRefreshLayout docsNativeShareRefresh;

    private DocsFragmentNativeReceiveContentShareBinding(@NonNull FrameLayout rootView,
            @NonNull RecyclerView docsNativeShareList,
            @NonNull SwipeRefreshLayout docsNativeShareRefresh) {
        this.rootView = rootView;
        this.docsNativeShareList = docsNativeShareList;
        this.docsNativeShareRefresh = docsNativeShareRefresh;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DocsFragmentNativeReceiveContentShareBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the root is inflated detached and its XML layout parameters have
        // no container to resolve against.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DocsFragmentNativeReceiveContentShareBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent is never passed to the inflater; the view is added afterwards only when
        // asked, and a null parent with attachToParent true makes addView throw.
        View root = inflater.inflate(R.layout.docs_fragment_native_receive_content_share, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DocsFragmentNativeReceiveContentShareBinding bind(@NonNull View rootView) {
        // Each lookup records its ID so the first missing view can be reported.
        int id;
        // The list is checked before the refresh layout, so when both are absent only the list's
        // ID is reported.
        missingId: {
            id = R.id.docs_native_share_list;
            RecyclerView docsNativeShareList = ViewBindings.findChildViewById(rootView, id);
            if (docsNativeShareList == null) {
                break missingId;
            }

            id = R.id.docs_native_share_refresh;
            SwipeRefreshLayout docsNativeShareRefresh = ViewBindings.findChildViewById(rootView, id);
            if (docsNativeShareRefresh == null) {
                break missingId;
            }

            // The cast fails with ClassCastException unless rootView is a FrameLayout, the root
            // type of this layout.
            return new DocsFragmentNativeReceiveContentShareBinding((FrameLayout) rootView, docsNativeShareList,
                    docsNativeShareRefresh);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
