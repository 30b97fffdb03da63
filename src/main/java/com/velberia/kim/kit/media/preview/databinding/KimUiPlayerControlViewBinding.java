/*
 * Binds the player control layout, which exposes only its FrameLayout root and no child views.
 * Binding therefore does no lookups: it only checks the root for null and casts it.
 */
package com.velberia.kim.kit.media.preview.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.velberia.kim.kit.media.preview.R;

public final class KimUiPlayerControlViewBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    private KimUiPlayerControlViewBinding(@NonNull FrameLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static KimUiPlayerControlViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static KimUiPlayerControlViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so that the returned view is the layout root that bind casts, not
        // the parent.
        View root = inflater.inflate(R.layout.kim_ui_player_control_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static KimUiPlayerControlViewBinding bind(@NonNull View rootView) {
        // @NonNull is not enforced when the code runs. Casting null would succeed silently, so
        // without this check a null root would give a binding whose getRoot() returns null.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // This cast throws a ClassCastException if the root is not a FrameLayout.
        return new KimUiPlayerControlViewBinding((FrameLayout) rootView);
    }
}
