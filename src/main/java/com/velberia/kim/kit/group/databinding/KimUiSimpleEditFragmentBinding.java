/*
 * Binds a layout of an image view, a title bar and an EditText inside a LinearLayout root. Both
 * inflate overloads funnel into bind, which finds the three children, throws if one is missing,
 * and builds the binding whose public fields callers then use.
 */
package com.velberia.kim.kit.group.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velberia.kim.kit.group.R;
import com.velberia.kim.widgets.titlebar.KCommonTitleBarView;

/**
 * A view binding class for the layout file kim_ui_simple_edit_fragment.xml
 */
public final class KimUiSimpleEditFragmentBinding implements ViewBinding {

    /** The root view. */
    private final LinearLayout rootView;

    /** The binding fields. */
    public final ImageView ivCleanEdit;

    public final KCommonTitleBarView kSimpleEditTitleBarView;

    public final EditText simpleEditView;

    /**
     * Private, so bind is the only route in, and it has already rejected null views.
     */
    private KimUiSimpleEditFragmentBinding(
            final LinearLayout rootView,
            final ImageView ivCleanEdit,
            final KCommonTitleBarView kSimpleEditTitleBarView,
            final EditText simpleEditView) {

        this.rootView = rootView;
        this.ivCleanEdit = ivCleanEdit;
        this.kSimpleEditTitleBarView = kSimpleEditTitleBarView;
        this.simpleEditView = simpleEditView;

    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates the layout without a parent.
     *
     * @return A view binding for this layout.
     */
    @NonNull
    public static KimUiSimpleEditFragmentBinding inflate(@NonNull final LayoutInflater inflater) {

        return inflate(inflater, null, false);

    }

    @NonNull
    public static KimUiSimpleEditFragmentBinding inflate(
            @NonNull final LayoutInflater inflater,
            @Nullable final ViewGroup parent,
            final boolean attachToParent) {

        // parent, if present, only shapes the root's layout params; attachToRoot false makes the
        // call return the LinearLayout root itself.
        final View root = inflater.inflate(R.layout.kim_ui_simple_edit_fragment, parent, false);

        // Attachment happens here rather than in the inflater call so the returned view is the
        // layout root; a true flag needs a non-null parent.
        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);

    }

    @NonNull
    public static KimUiSimpleEditFragmentBinding bind(@NonNull final View rootView) {

        // Holds the id of the current lookup so that the thrown message names it.
        int id;

        // region BodyView

        id = R.id.ivCleanEdit;

        // Null when no descendant of rootView has this id; rootView itself is not matched.
        final ImageView ivCleanEdit = ViewBindings.findChildViewById(rootView, id);

        if (ivCleanEdit == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = R.id.kSimpleEditTitleBarView;

        // KCommonTitleBarView comes from a separate widgets package; a view with this id of
        // another class fails the cast here.
        final KCommonTitleBarView kSimpleEditTitleBarView = ViewBindings.findChildViewById(rootView, id);

        if (kSimpleEditTitleBarView == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = R.id.simpleEditView;

        final EditText simpleEditView = ViewBindings.findChildViewById(rootView, id);

        if (simpleEditView == null) {
            // The three checks run in a fixed order, so with several views missing only the first
            // is reported.
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        // endregion


        return new KimUiSimpleEditFragmentBinding(
                (LinearLayout) rootView,
                ivCleanEdit,
                kSimpleEditTitleBarView,
                simpleEditView);

    }

}
