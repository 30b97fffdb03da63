/*
 * Binds the layout that holds an ExoPlayer AspectRatioFrameLayout and exposes it as
 * exoContentFrame, next to a FrameLayout root. Both inflate overloads go through bind, which
 * requires the content frame to exist under the root and otherwise throws a NullPointerException
 * that names its id.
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

import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.velberia.kim.kit.media.preview.R;

public final class KimUiMediaPreviewExoplayerLayoutBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final AspectRatioFrameLayout exoContentFrame;

    private KimUiMediaPreviewExoplayerLayoutBinding(@NonNull FrameLayout rootView,
            @NonNull AspectRatioFrameLayout exoContentFrame) {
        this.rootView = rootView;
        this.exoContentFrame = exoContentFrame;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static KimUiMediaPreviewExoplayerLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static KimUiMediaPreviewExoplayerLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so that this method returns the layout's own root and not the
        // parent; a supplied parent still provides the root's LayoutParams.
        View root = inflater.inflate(R.layout.kim_ui_media_preview_exoplayer_layout, parent, false);
        // When this flag is true, a null parent makes addView throw a NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static KimUiMediaPreviewExoplayerLayoutBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        missingId: {
            id = R.id.exo_content_frame;
            // This is the only required view. If it is absent, id keeps the value
            // R.id.exo_content_frame, which the message below reports.
            AspectRatioFrameLayout exoContentFrame = ViewBindings.findChildViewById(rootView, id);
            if (exoContentFrame == null) {
                break missingId;
            }

            // The cast throws a ClassCastException if the inflated root is not a FrameLayout.
            return new KimUiMediaPreviewExoplayerLayoutBinding((FrameLayout) rootView,
                    exoContentFrame);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
