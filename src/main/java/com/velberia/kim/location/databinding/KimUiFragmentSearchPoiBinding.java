/*
 * Binds the POI search layout: a ConstraintLayout root with five required children, namely the
 * title bar view, a RecyclerView, a LinearLayout, an ImageView and a TextView. Both inflate
 * overloads hand the freshly inflated root to bind. bind finds each child by id in a fixed order
 * and either builds the binding or throws a NullPointerException carrying the resource name of the
 * first absent id.
 */
package com.velberia.kim.location.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velberia.kim.location.R;
import com.velberia.kim.widgets.titlebar.KCommonTitleBarView;

/**
 * ViewBindingClass
 */
public final class KimUiFragmentSearchPoiBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final KCommonTitleBarView commonTitlebar;

    @NonNull
    public final ImageView ivEmpty;

    @NonNull
    public final LinearLayout llEmptyView;

    @NonNull
    public final RecyclerView rcvSearchPoi;

    @NonNull
    public final TextView tvEmpty;

    private KimUiFragmentSearchPoiBinding(@NonNull ConstraintLayout rootView,
                                          @NonNull KCommonTitleBarView commonTitlebar,
                                          @NonNull ImageView ivEmpty,
                                          @NonNull LinearLayout llEmptyView,
                                          @NonNull RecyclerView rcvSearchPoi,
                                          @NonNull TextView tvEmpty) {
        this.rootView = rootView;
        this.commonTitlebar = commonTitlebar;
        this.ivEmpty = ivEmpty;
        this.llEmptyView = llEmptyView;
        this.rcvSearchPoi = rcvSearchPoi;
        this.tvEmpty = tvEmpty;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static KimUiFragmentSearchPoiBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes a null parent and false, so the returned root has no parent and no LayoutParams
        // from the layout file.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static KimUiFragmentSearchPoiBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches; attaching happens here through addView, which needs a
        // non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.kim_ui_fragment_search_poi, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static KimUiFragmentSearchPoiBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        // Lookups run in the order common_titlebar, iv_empty, ll_empty_view, rcv_search_poi,
        // tv_empty, and id is updated before each one so the break exit knows which id failed.
        missingId: {
            id = R.id.common_titlebar;
            KCommonTitleBarView commonTitlebar = ViewBindings.findChildViewById(rootView, id);
            if (commonTitlebar == null) {
                break missingId;
            }

            id = R.id.iv_empty;
            ImageView ivEmpty = ViewBindings.findChildViewById(rootView, id);
            if (ivEmpty == null) {
                break missingId;
            }

            id = R.id.ll_empty_view;
            LinearLayout llEmptyView = ViewBindings.findChildViewById(rootView, id);
            if (llEmptyView == null) {
                break missingId;
            }

            id = R.id.rcv_search_poi;
            RecyclerView rcvSearchPoi = ViewBindings.findChildViewById(rootView, id);
            if (rcvSearchPoi == null) {
                break missingId;
            }

            id = R.id.tv_empty;
            TextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
            if (tvEmpty == null) {
                break missingId;
            }

            // Casting assumes the layout root is a ConstraintLayout; otherwise ClassCastException
            // is thrown even though every child was found.
            return new KimUiFragmentSearchPoiBinding((ConstraintLayout) rootView, commonTitlebar,
                    ivEmpty, llEmptyView, rcvSearchPoi, tvEmpty);
        }
        // If only tv_empty is absent, the first four lookups succeed, id is left at R.id.tv_empty,
        // and the exception message names that resource.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
