/*
 * Binds the video fragment layout: a ConstraintLayout root with two ImageViews, a TextView, a
 * nested ConstraintLayout and a KeyVideoPlayer. inflate creates the view tree and hands it to
 * bind, which checks that each child exists in a fixed order before building the binding. Any
 * missing child stops the binding with a NullPointerException that names it, so the public fields
 * are never null.
 */
package com.velberia.kim.kit.media.preview.databinding;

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

import com.velberia.kim.kit.media.preview.R;
import com.velberia.kim.kit.media.preview.video.KeyVideoPlayer;

public final class KimUiMediaPreviewVideoFragmentBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView ivBack;

    @NonNull
    public final ImageView ivDownloadStop;

    @NonNull
    public final TextView tvDownloadProgress;

    @NonNull
    public final ConstraintLayout videoDownloadView;

    @NonNull
    public final KeyVideoPlayer videoPlayer;

    /**
     * The constructor is private, and bind calls it only after all five lookups have returned
     * views.
     */
    private KimUiMediaPreviewVideoFragmentBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView ivBack, @NonNull ImageView ivDownloadStop,
            @NonNull TextView tvDownloadProgress,
            @NonNull ConstraintLayout videoDownloadView, @NonNull KeyVideoPlayer videoPlayer) {
        this.rootView = rootView;
        this.ivBack = ivBack;
        this.ivDownloadStop = ivDownloadStop;
        this.tvDownloadProgress = tvDownloadProgress;
        this.videoDownloadView = videoDownloadView;
        this.videoPlayer = videoPlayer;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static KimUiMediaPreviewVideoFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        // This overload inflates without a parent or attachment, so the root carries no container
        // LayoutParams until the caller adds it somewhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static KimUiMediaPreviewVideoFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is never asked to attach the view. That way the returned view is always the
        // layout root, which bind casts, and attaching is left to the addView below.
        View root = inflater.inflate(R.layout.kim_ui_media_preview_video_fragment, parent, false);
        // A true flag with a null parent throws a NullPointerException at addView.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static KimUiMediaPreviewVideoFragmentBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        // Lookups run in field order. For example, if iv_back and iv_download_stop are found but
        // tv_download_progress is not, the block exits with id == R.id.tv_download_progress.
        missingId: {
            id = R.id.iv_back;
            ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
            if (ivBack == null) {
                break missingId;
            }

            id = R.id.iv_download_stop;
            ImageView ivDownloadStop = ViewBindings.findChildViewById(rootView, id);
            if (ivDownloadStop == null) {
                break missingId;
            }

            id = R.id.tv_download_progress;
            TextView tvDownloadProgress = ViewBindings.findChildViewById(rootView, id);
            if (tvDownloadProgress == null) {
                break missingId;
            }

            id = R.id.video_download_view;
            ConstraintLayout videoDownloadView = ViewBindings.findChildViewById(rootView, id);
            if (videoDownloadView == null) {
                break missingId;
            }

            id = R.id.video_player;
            // video_player is checked last, so it is reported only when the other four views are
            // all present.
            KeyVideoPlayer videoPlayer = ViewBindings.findChildViewById(rootView, id);
            if (videoPlayer == null) {
                break missingId;
            }

            // The root must be a ConstraintLayout, or this cast throws a ClassCastException.
            return new KimUiMediaPreviewVideoFragmentBinding((ConstraintLayout) rootView, ivBack,
                    ivDownloadStop, tvDownloadProgress, videoDownloadView, videoPlayer);
        }
        // The numeric id is resolved to its resource name, so the exception message shows the
        // layout id of the first missing view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
