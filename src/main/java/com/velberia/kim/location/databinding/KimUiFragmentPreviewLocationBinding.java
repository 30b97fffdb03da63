/*
 * Turns the inflated preview-location layout into an object holding six required child views under
 * a ConstraintLayout root. Either inflate overload inflates the layout and passes its root to
 * bind. bind looks each child up by id, then either returns a fully populated binding or throws
 * with the name of the first id it could not find.
 */
package com.velberia.kim.location.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velberia.kim.location.R;
import com.velberia.kim.widgets.titlebar.KCommonTitleBarView;

/**
 * ViewBindingClass
 */
public final class KimUiFragmentPreviewLocationBinding implements ViewBinding {
    /**
     * Kept private and returned through getRoot; it is the same view object that bind received.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final KCommonTitleBarView commonTitlebar;

    @NonNull
    public final ImageView ivSkipMapRouting;

    @NonNull
    public final FrameLayout mapviewMain;

    @NonNull
    public final RelativeLayout rlLocationInfo;

    @NonNull
    public final TextView tvLocationAddress;

    @NonNull
    public final TextView tvLocationArea;

    /**
     * Only bind calls this, after every lookup has succeeded, so none of the public fields can be
     * null.
     */
    private KimUiFragmentPreviewLocationBinding(@NonNull ConstraintLayout rootView,
                                                @NonNull KCommonTitleBarView commonTitlebar,
                                                @NonNull ImageView ivSkipMapRouting,
                                                @NonNull FrameLayout mapviewMain,
                                                @NonNull RelativeLayout rlLocationInfo,
                                                @NonNull TextView tvLocationAddress,
                                                @NonNull TextView tvLocationArea) {
        this.rootView = rootView;
        this.commonTitlebar = commonTitlebar;
        this.ivSkipMapRouting = ivSkipMapRouting;
        this.mapviewMain = mapviewMain;
        this.rlLocationInfo = rlLocationInfo;
        this.tvLocationAddress = tvLocationAddress;
        this.tvLocationArea = tvLocationArea;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * With a null parent the root's layout_ attributes are not turned into LayoutParams; the
     * three-argument form with a parent keeps them.
     */
    @NonNull
    public static KimUiFragmentPreviewLocationBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static KimUiFragmentPreviewLocationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching is done by addView rather than by the inflater; when attachToParent is true,
        // parent must not be null.
        View root = inflater.inflate(R.layout.kim_ui_fragment_preview_location, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static KimUiFragmentPreviewLocationBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        // Each step sets id before its lookup, so a break leaves id holding the id of the view
        // just found missing; leaving the block by break is the only way to reach the throw below.
        missingId: {
            id = R.id.common_titlebar;
            KCommonTitleBarView commonTitlebar = ViewBindings.findChildViewById(rootView, id);
            if (commonTitlebar == null) {
                break missingId;
            }

            id = R.id.iv_skip_map_routing;
            ImageView ivSkipMapRouting = ViewBindings.findChildViewById(rootView, id);
            if (ivSkipMapRouting == null) {
                break missingId;
            }

            id = R.id.mapview_main;
            FrameLayout mapviewMain = ViewBindings.findChildViewById(rootView, id);
            if (mapviewMain == null) {
                break missingId;
            }

            id = R.id.rl_location_info;
            RelativeLayout rlLocationInfo = ViewBindings.findChildViewById(rootView, id);
            if (rlLocationInfo == null) {
                break missingId;
            }

            id = R.id.tv_location_address;
            TextView tvLocationAddress = ViewBindings.findChildViewById(rootView, id);
            if (tvLocationAddress == null) {
                break missingId;
            }

            id = R.id.tv_location_area;
            TextView tvLocationArea = ViewBindings.findChildViewById(rootView, id);
            if (tvLocationArea == null) {
                break missingId;
            }

            // The cast assumes the layout root is a ConstraintLayout; any other root type throws
            // ClassCastException.
            return new KimUiFragmentPreviewLocationBinding((ConstraintLayout) rootView, commonTitlebar,
                    ivSkipMapRouting, mapviewMain, rlLocationInfo, tvLocationAddress, tvLocationArea);
        }
        // For example, if common_titlebar and iv_skip_map_routing are found but mapview_main is
        // not, id equals R.id.mapview_main and the message ends with its full resource name in
        // package:id/mapview_main form; later lookups never run, so only the first missing view is
        // reported.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
