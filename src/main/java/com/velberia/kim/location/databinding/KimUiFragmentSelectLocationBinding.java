/*
 * Binds the location-selection layout, holding the title bar view, a plain View, a FrameLayout, a
 * ProgressBar, a RecyclerView and a TextView under a ConstraintLayout root. inflate creates the
 * view tree and delegates to bind. bind resolves the six children by id, stopping at the first one
 * that is absent and throwing a NullPointerException that names it.
 */
package com.velberia.kim.location.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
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
public final class KimUiFragmentSelectLocationBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final KCommonTitleBarView commonTitlebar;

    /**
     * Typed as plain View, so any view carrying guideline_hor satisfies the lookup without a
     * narrowing cast.
     */
    @NonNull
    public final View guidelineHor;

    @NonNull
    public final FrameLayout mapviewMain;

    @NonNull
    public final ProgressBar pbSearchLocation;

    @NonNull
    public final RecyclerView rcvSearchLocation;

    @NonNull
    public final TextView tvSearchAddress;

    /**
     * Private; bind calls it only after all six children were found, so each field refers to a
     * live child of rootView.
     */
    private KimUiFragmentSelectLocationBinding(@NonNull ConstraintLayout rootView,
                                               @NonNull KCommonTitleBarView commonTitlebar,
                                               @NonNull View guidelineHor,
                                               @NonNull FrameLayout mapviewMain,
                                               @NonNull ProgressBar pbSearchLocation,
                                               @NonNull RecyclerView rcvSearchLocation,
                                               @NonNull TextView tvSearchAddress) {
        this.rootView = rootView;
        this.commonTitlebar = commonTitlebar;
        this.guidelineHor = guidelineHor;
        this.mapviewMain = mapviewMain;
        this.pbSearchLocation = pbSearchLocation;
        this.rcvSearchLocation = rcvSearchLocation;
        this.tvSearchAddress = tvSearchAddress;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static KimUiFragmentSelectLocationBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with no parent and no attachment, leaving the caller to place getRoot() into a
        // hierarchy.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static KimUiFragmentSelectLocationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with parent but attach false still lets parent build LayoutParams for the
        // root; addView below then attaches it if asked, and a null parent with attachToParent
        // true throws.
        View root = inflater.inflate(R.layout.kim_ui_fragment_select_location, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static KimUiFragmentSelectLocationBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        // id is assigned before every lookup, so when a lookup returns null and the block is left
        // by break, id still identifies the failing view for the message below.
        missingId: {
            id = R.id.common_titlebar;
            KCommonTitleBarView commonTitlebar = ViewBindings.findChildViewById(rootView, id);
            if (commonTitlebar == null) {
                break missingId;
            }

            id = R.id.guideline_hor;
            // The result of findChildViewById is cast to the declared type on assignment; for a
            // typed field such as pbSearchLocation, a view with the right id but another class
            // throws ClassCastException.
            View guidelineHor = ViewBindings.findChildViewById(rootView, id);
            if (guidelineHor == null) {
                break missingId;
            }

            id = R.id.mapview_main;
            FrameLayout mapviewMain = ViewBindings.findChildViewById(rootView, id);
            if (mapviewMain == null) {
                break missingId;
            }

            id = R.id.pb_search_location;
            ProgressBar pbSearchLocation = ViewBindings.findChildViewById(rootView, id);
            if (pbSearchLocation == null) {
                break missingId;
            }

            id = R.id.rcv_search_location;
            RecyclerView rcvSearchLocation = ViewBindings.findChildViewById(rootView, id);
            if (rcvSearchLocation == null) {
                break missingId;
            }

            id = R.id.tv_search_address;
            TextView tvSearchAddress = ViewBindings.findChildViewById(rootView, id);
            if (tvSearchAddress == null) {
                break missingId;
            }

            // The root cast to ConstraintLayout fails with ClassCastException if the layout root
            // is some other type.
            return new KimUiFragmentSelectLocationBinding((ConstraintLayout) rootView, commonTitlebar,
                    guidelineHor, mapviewMain, pbSearchLocation, rcvSearchLocation, tvSearchAddress);
        }
        // Say mapview_main is missing: common_titlebar and guideline_hor are found, the third
        // lookup returns null, id stays R.id.mapview_main, and the thrown message ends with that
        // resource's full name; the last three lookups never run.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
