/*
 * Wraps the kim_ui_common_header_container layout, whose root is a FrameLayout, so callers can
 * inflate it and reach that root through getRoot; no child views are looked up or exposed.
 */
package com.velberia.kim.kit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.velberia.kim.kit.R;

public final class KimUiCommonHeaderContainerBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    private KimUiCommonHeaderContainerBinding(@NonNull FrameLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static KimUiCommonHeaderContainerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.kim_ui_common_header_container, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static KimUiCommonHeaderContainerBinding bind(@NonNull View rootView) {
        // With no children to check, the only validation is this explicit null test, which throws
        // a NullPointerException whose message is just rootView.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // The cast fails with ClassCastException if the view is not a FrameLayout.
        return new KimUiCommonHeaderContainerBinding((FrameLayout) rootView);
    }
}
