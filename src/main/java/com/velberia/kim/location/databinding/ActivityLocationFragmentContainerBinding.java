/*
 * Wraps an inflated layout whose root is itself the FrameLayout exposed as container, so rootView
 * and container always refer to the same object. Both inflate overloads inflate without attaching
 * and then pass the root to bind, which casts it.
 */
package com.velberia.kim.location.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.velberia.kim.location.R;

/**
 * ViewBindingClass
 */
public final class ActivityLocationFragmentContainerBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final FrameLayout container;

    private ActivityLocationFragmentContainerBinding(@NonNull FrameLayout rootView,
                                                     @NonNull FrameLayout container) {
        this.rootView = rootView;
        this.container = container;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityLocationFragmentContainerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityLocationFragmentContainerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating against parent with attach false lets parent supply layout params; the view is
        // then added by hand, so attachToParent true with a null parent throws a
        // NullPointerException at addView.
        View root = inflater.inflate(R.layout.activity_location_fragment_container, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityLocationFragmentContainerBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // A root that is not a FrameLayout throws ClassCastException here, before the binding is
        // built.
        FrameLayout container = (FrameLayout) rootView;

        return new ActivityLocationFragmentContainerBinding((FrameLayout) rootView, container);
    }
}
