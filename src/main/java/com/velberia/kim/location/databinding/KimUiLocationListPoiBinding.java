/*
 * Binds a small layout of one ImageView and two TextViews under a ConstraintLayout root. inflate
 * builds the view tree and bind fetches the three children by id, returning a binding only when
 * all are present and otherwise throwing a NullPointerException that names the first missing one.
 */
package com.velberia.kim.location.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velberia.kim.location.R;

/**
 * ViewBindingClass
 */
public final class KimUiLocationListPoiBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView ivLocationCheck;

    @NonNull
    public final TextView tvLocationAddress;

    @NonNull
    public final TextView tvLocationArea;

    /**
     * Only bind constructs instances, and only after all three lookups succeed, so no field is
     * ever null.
     */
    private KimUiLocationListPoiBinding(@NonNull ConstraintLayout rootView,
                                        @NonNull ImageView ivLocationCheck,
                                        @NonNull TextView tvLocationAddress,
                                        @NonNull TextView tvLocationArea) {
        this.rootView = rootView;
        this.ivLocationCheck = ivLocationCheck;
        this.tvLocationAddress = tvLocationAddress;
        this.tvLocationArea = tvLocationArea;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static KimUiLocationListPoiBinding inflate(@NonNull LayoutInflater inflater) {
        // Equivalent to the three-argument form with a null parent and attachToParent false.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static KimUiLocationListPoiBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout is inflated against parent without attaching, so parent can supply
        // LayoutParams; when attachToParent is true, addView attaches it, and a null parent then
        // throws NullPointerException.
        View root = inflater.inflate(R.layout.kim_ui_location_list_poi, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static KimUiLocationListPoiBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        // The labeled block gives one exit for all three failures; each step stores the id it is
        // about to look up, so after a break id names the view that was not found.
        missingId: {
            id = R.id.iv_location_check;
            ImageView ivLocationCheck = ViewBindings.findChildViewById(rootView, id);
            if (ivLocationCheck == null) {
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

            // Casting the root assumes a ConstraintLayout; a different root type throws
            // ClassCastException.
            return new KimUiLocationListPoiBinding((ConstraintLayout) rootView, ivLocationCheck,
                    tvLocationAddress, tvLocationArea);
        }
        // For example, if iv_location_check is present but tv_location_address is not, id is
        // R.id.tv_location_address and the message reports that resource's full name;
        // tv_location_area is then never looked up.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
