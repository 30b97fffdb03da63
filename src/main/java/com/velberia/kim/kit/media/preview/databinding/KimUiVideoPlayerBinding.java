/*
 * Binds the video player layout: a FrameLayout root holding an ExoPlayer StyledPlayerView, exposed
 * as videoView. inflate creates the tree and passes its root to bind. bind finds the player view
 * by id and throws a NullPointerException naming the id if the view is absent.
 */
package com.velberia.kim.kit.media.preview.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.velberia.kim.kit.media.preview.R;

public final class KimUiVideoPlayerBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final StyledPlayerView videoView;

    private KimUiVideoPlayerBinding(@NonNull FrameLayout rootView,
            @NonNull StyledPlayerView videoView) {
        this.rootView = rootView;
        this.videoView = videoView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static KimUiVideoPlayerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static KimUiVideoPlayerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so the inflater returns the layout root itself; a non-null parent
        // still supplies that root's LayoutParams.
        View root = inflater.inflate(R.layout.kim_ui_video_player, parent, false);
        // With attachToParent true, parent must not be null, since addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static KimUiVideoPlayerBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        missingId: {
            id = R.id.video_view;
            // The typed assignment also requires the view with this id to be a StyledPlayerView,
            // otherwise a ClassCastException is thrown.
            StyledPlayerView videoView = ViewBindings.findChildViewById(rootView, id);
            if (videoView == null) {
                break missingId;
            }

            // The cast fails with a ClassCastException if the root is not a FrameLayout.
            return new KimUiVideoPlayerBinding((FrameLayout) rootView, videoView);
        }
        // The id is resolved to its resource name, so the message reads with the layout id instead
        // of a number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
