/*
 * Binds a layout of one AppCompatImageView and two AppCompatTextViews under a ConstraintLayout
 * root. Both inflate overloads create the view tree and call bind. bind fetches the children by id
 * in order and returns the binding only when all three exist, otherwise throwing a
 * NullPointerException naming the first missing id.
 */
package com.velberia.kim.location.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velberia.kim.location.R;

/**
 * ViewBindingClass
 */
public final class KimUiMessageListLocationBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppCompatImageView ivLocation;

    @NonNull
    public final AppCompatTextView tvLocationAddress;

    @NonNull
    public final AppCompatTextView tvLocationArea;

    /**
     * Called only from bind after every child lookup succeeded, so all three public fields are
     * non-null.
     */
    private KimUiMessageListLocationBinding(@NonNull ConstraintLayout rootView,
                                            @NonNull AppCompatImageView ivLocation,
                                            @NonNull AppCompatTextView tvLocationAddress,
                                            @NonNull AppCompatTextView tvLocationArea) {
        this.rootView = rootView;
        this.ivLocation = ivLocation;
        this.tvLocationAddress = tvLocationAddress;
        this.tvLocationArea = tvLocationArea;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static KimUiMessageListLocationBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses no parent and no attachment; the root gets no LayoutParams from the layout file.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static KimUiMessageListLocationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Parent is passed only so it can generate LayoutParams; attaching is done separately by
        // addView when attachToParent is true, which requires parent to be non-null.
        View root = inflater.inflate(R.layout.kim_ui_message_list_location, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static KimUiMessageListLocationBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        // id is updated before each lookup, so on break it holds the id that was not found; the
        // throw after the block is reachable only by break.
        missingId: {
            id = R.id.iv_location;
            // The value returned here is cast to AppCompatImageView on assignment, so a view with
            // id iv_location of another class throws ClassCastException rather than being skipped.
            AppCompatImageView ivLocation = ViewBindings.findChildViewById(rootView, id);
            if (ivLocation == null) {
                break missingId;
            }

            id = R.id.tv_location_address;
            AppCompatTextView tvLocationAddress = ViewBindings.findChildViewById(rootView, id);
            if (tvLocationAddress == null) {
                break missingId;
            }

            id = R.id.tv_location_area;
            AppCompatTextView tvLocationArea = ViewBindings.findChildViewById(rootView, id);
            if (tvLocationArea == null) {
                break missingId;
            }

            // The root must be a ConstraintLayout or this cast throws ClassCastException.
            return new KimUiMessageListLocationBinding((ConstraintLayout) rootView, ivLocation,
                    tvLocationAddress, tvLocationArea);
        }
        // If iv_location is missing, the first lookup breaks with id set to R.id.iv_location, and
        // the message names that resource; neither text view is looked up.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
