/*
 * Gives typed access to the nine required child views of the image preview layout, whose root is a
 * ConstraintLayout. Both inflate overloads end in bind. bind looks up every child by id and either
 * passes them all to the private constructor or throws, so a binding that is returned never holds
 * a null field. Callers then read the public final fields directly, and none of them can be
 * reassigned after construction.
 */
package com.velberia.kim.kit.media.preview.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.velberia.kim.kit.media.preview.R;
import com.velberia.kim.kit.media.preview.image.PhotoView;
import com.velberia.kim.kit.media.preview.item.image.ImagePreviewWrapper;
import com.norvavio.woa.lib.ocr.ui.textboom.BoomView;
import com.norvavio.woa.lib.wui.widget.ProgressWheel;

public final class KimUiLayoutImagePreviewBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final BoomView boomView;

    @NonNull
    public final FrameLayout controlContainer;

    @NonNull
    public final ImagePreviewWrapper imagePreviewWrapper;

    @NonNull
    public final FrameLayout imagePreviewWrapperFl;

    @NonNull
    public final PhotoView normalImageView;

    @NonNull
    public final ProgressWheel progressBar;

    @NonNull
    public final SubsamplingScaleImageView scaleableImageView;

    @NonNull
    public final TextView tvLoadFail;

    @NonNull
    public final View viewShade;

    /**
     * The constructor is private, so the only way to get an instance is through bind, and bind
     * calls it only after every lookup has succeeded.
     */
    private KimUiLayoutImagePreviewBinding(@NonNull ConstraintLayout rootView,
            @NonNull BoomView boomView, @NonNull FrameLayout controlContainer,
            @NonNull ImagePreviewWrapper imagePreviewWrapper,
            @NonNull FrameLayout imagePreviewWrapperFl, @NonNull PhotoView normalImageView,
            @NonNull ProgressWheel progressBar,
            @NonNull SubsamplingScaleImageView scaleableImageView, @NonNull TextView tvLoadFail,
            @NonNull View viewShade) {
        this.rootView = rootView;
        this.boomView = boomView;
        this.controlContainer = controlContainer;
        this.imagePreviewWrapper = imagePreviewWrapper;
        this.imagePreviewWrapperFl = imagePreviewWrapperFl;
        this.normalImageView = normalImageView;
        this.progressBar = progressBar;
        this.scaleableImageView = scaleableImageView;
        this.tvLoadFail = tvLoadFail;
        this.viewShade = viewShade;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static KimUiLayoutImagePreviewBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the inflated root gets no LayoutParams from a container and is not
        // attached anywhere; the caller has to add getRoot() to a view tree itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static KimUiLayoutImagePreviewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The attachToRoot argument is always false, even when attaching. A non-null parent still
        // supplies LayoutParams for the root, and the root is added only by the addView below.
        // Passing true here would make the inflater return the parent instead of the layout's
        // root, and bind would then search and cast the wrong view.
        View root = inflater.inflate(R.layout.kim_ui_layout_image_preview, parent, false);
        // When attachToParent is true, parent must be non-null, because otherwise addView throws a
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static KimUiLayoutImagePreviewBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        // The lookups run in a fixed order, and id always holds the id of the latest lookup. For
        // example, if boom_view and control_container are found but image_preview_wrapper is not,
        // the block is left with id == R.id.image_preview_wrapper and the remaining six lookups
        // never run.
        missingId: {
            id = R.id.boom_view;
            BoomView boomView = ViewBindings.findChildViewById(rootView, id);
            if (boomView == null) {
                break missingId;
            }

            id = R.id.control_container;
            FrameLayout controlContainer = ViewBindings.findChildViewById(rootView, id);
            if (controlContainer == null) {
                break missingId;
            }

            id = R.id.image_preview_wrapper;
            // The assignment casts the found view to the declared type, so a view with the right
            // id but another class throws a ClassCastException here instead of the missing-view
            // error.
            ImagePreviewWrapper imagePreviewWrapper = ViewBindings.findChildViewById(rootView, id);
            if (imagePreviewWrapper == null) {
                break missingId;
            }

            id = R.id.image_preview_wrapper_fl;
            FrameLayout imagePreviewWrapperFl = ViewBindings.findChildViewById(rootView, id);
            if (imagePreviewWrapperFl == null) {
                break missingId;
            }

            id = R.id.normal_image_view;
            PhotoView normalImageView = ViewBindings.findChildViewById(rootView, id);
            if (normalImageView == null) {
                break missingId;
            }

            id = R.id.progressBar;
            ProgressWheel progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.scaleable_image_view;
            SubsamplingScaleImageView scaleableImageView = ViewBindings.findChildViewById(rootView, id);
            if (scaleableImageView == null) {
                break missingId;
            }

            id = R.id.tv_load_fail;
            TextView tvLoadFail = ViewBindings.findChildViewById(rootView, id);
            if (tvLoadFail == null) {
                break missingId;
            }

            id = R.id.view_shade;
            View viewShade = ViewBindings.findChildViewById(rootView, id);
            if (viewShade == null) {
                break missingId;
            }

            // This line is reached only when all nine lookups returned non-null views.
            return new KimUiLayoutImagePreviewBinding((ConstraintLayout) rootView, boomView,
                    controlContainer, imagePreviewWrapper, imagePreviewWrapperFl, normalImageView,
                    progressBar, scaleableImageView, tvLoadFail, viewShade);
        }
        // getResourceName turns the numeric id into its package:type/entry form, so the message
        // names the missing view by its layout id rather than by a bare number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
