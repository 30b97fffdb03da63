/*
 * Binds the kim_ui_activity_fragment_container layout, whose root FrameLayout is itself the
 * fragment container, so no child lookup is needed. Both inflate variants end in bind, which only
 * checks and casts the root.
 */
package com.velberia.kim.expand.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.velberia.kim.expand.R;

public final class KimUiActivityFragmentContainerBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    /**
     * Refers to the same object as rootView, so getRoot and this field both give the root
     * FrameLayout.
     */
    @NonNull
    public final FrameLayout fragmentContainer;

    private KimUiActivityFragmentContainerBinding(@NonNull FrameLayout rootView,
            @NonNull FrameLayout fragmentContainer) {
        this.rootView = rootView;
        this.fragmentContainer = fragmentContainer;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static KimUiActivityFragmentContainerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static KimUiActivityFragmentContainerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching and adds the view manually only when asked. attachToParent
        // true with a null parent fails at addView.
        View root = inflater.inflate(R.layout.kim_ui_activity_fragment_container, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static KimUiActivityFragmentContainerBinding bind(@NonNull View rootView) {
        // Checks for null explicitly despite the annotation, failing with the message rootView.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // A layout whose root is not a FrameLayout fails here with ClassCastException.
        FrameLayout fragmentContainer = (FrameLayout) rootView;

        return new KimUiActivityFragmentContainerBinding((FrameLayout) rootView, fragmentContainer);
    }
}
