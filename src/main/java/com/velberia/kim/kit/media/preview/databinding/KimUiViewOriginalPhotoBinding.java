/*
 * Binds a small layout with a RelativeLayout root, one ImageView and one TextView. Both inflate
 * overloads hand the inflated root to bind, which looks up the two children in order. bind builds
 * the binding only when both exist; otherwise it throws a NullPointerException naming the first
 * missing id.
 */
package com.velberia.kim.kit.media.preview.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velberia.kim.kit.media.preview.R;

public final class KimUiViewOriginalPhotoBinding implements ViewBinding {
    /**
     * Holds the view passed to bind, cast to RelativeLayout; getRoot returns it.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView ivClose;

    @NonNull
    public final TextView tvOriginalPhoto;

    /**
     * The constructor is private, so bind is the only caller, and it calls it only after both
     * lookups have succeeded.
     */
    private KimUiViewOriginalPhotoBinding(@NonNull RelativeLayout rootView,
            @NonNull ImageView ivClose, @NonNull TextView tvOriginalPhoto) {
        this.rootView = rootView;
        this.ivClose = ivClose;
        this.tvOriginalPhoto = tvOriginalPhoto;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static KimUiViewOriginalPhotoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static KimUiViewOriginalPhotoBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so that the returned view is the layout root rather than the
        // parent. A given parent still determines the root's LayoutParams.
        View root = inflater.inflate(R.layout.kim_ui_view_original_photo, parent, false);
        // A true flag with a null parent throws a NullPointerException at addView.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static KimUiViewOriginalPhotoBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        // For example, if iv_close is missing, the block exits at once with id == R.id.iv_close
        // and tv_original_photo is never looked up. If only tv_original_photo is missing, id holds
        // that id instead.
        missingId: {
            id = R.id.iv_close;
            ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
            if (ivClose == null) {
                break missingId;
            }

            id = R.id.tv_original_photo;
            TextView tvOriginalPhoto = ViewBindings.findChildViewById(rootView, id);
            if (tvOriginalPhoto == null) {
                break missingId;
            }

            // The RelativeLayout cast throws a ClassCastException if the inflated root has another
            // type.
            return new KimUiViewOriginalPhotoBinding((RelativeLayout) rootView, ivClose,
                    tvOriginalPhoto);
        }
        // getResourceName converts the failing numeric id into its resource name for the exception
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
