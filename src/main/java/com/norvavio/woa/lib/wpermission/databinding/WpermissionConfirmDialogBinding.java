/*
 * Wraps the views of the confirm dialog layout in typed, non-null fields so callers do not look
 * them up by id. The inflate overloads inflate the layout and then hand the root to bind. bind
 * checks every required child in turn and throws as soon as one is absent, so a built binding
 * always has all of its fields set. The root view is itself the dialog container, so getRoot and
 * dialogContainer return the same object.
 */
package com.norvavio.woa.lib.wpermission.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norvavio.woa.lib.wpermission.R;

/**
 * wpermission_confirm_dialog.xml 对应的 {@link ViewBinding}
 * <br/>
 * <br/>当wpermission_confirm_dialog.xml文件发生更改后，请手动更新
 */
public final class WpermissionConfirmDialogBinding implements ViewBinding {
    /**
     * Returned by getRoot; bind passes the same root object here and as dialogContainer.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout dialogContainer;

    @NonNull
    public final TextView tvMessage;

    @NonNull
    public final TextView tvNegative;

    @NonNull
    public final TextView tvPositive;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final View vDivider;

    private WpermissionConfirmDialogBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout dialogContainer, @NonNull TextView tvMessage,
            @NonNull TextView tvNegative, @NonNull TextView tvPositive, @NonNull TextView tvTitle,
            @NonNull View vDivider) {
        this.rootView = rootView;
        this.dialogContainer = dialogContainer;
        this.tvMessage = tvMessage;
        this.tvNegative = tvNegative;
        this.tvPositive = tvPositive;
        this.tvTitle = tvTitle;
        this.vDivider = vDivider;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static WpermissionConfirmDialogBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent the new view is not attached to anything.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WpermissionConfirmDialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout is always inflated unattached and then added by hand, because inflating with
        // attachment returns the parent instead of the new root, and bind needs the new root. When
        // attachToParent is true, parent must not be null or addView throws.
        View root = inflater.inflate(R.layout.wpermission_confirm_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WpermissionConfirmDialogBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the first missing id is reported.
        int id;
        missingId: {
            // The root view is the container itself; if the layout's root is not a
            // ConstraintLayout, this cast throws ClassCastException.
            ConstraintLayout dialogContainer = (ConstraintLayout) rootView;

            // id is set before each lookup, so when a lookup fails and the block is left, id still
            // names the view that was missing.
            id = R.id.tv_message;
            TextView tvMessage = ViewBindings.findChildViewById(rootView, id);
            if (tvMessage == null) {
                break missingId;
            }

            id = R.id.tv_negative;
            TextView tvNegative = ViewBindings.findChildViewById(rootView, id);
            if (tvNegative == null) {
                break missingId;
            }

            id = R.id.tv_positive;
            TextView tvPositive = ViewBindings.findChildViewById(rootView, id);
            if (tvPositive == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.v_divider;
            View vDivider = ViewBindings.findChildViewById(rootView, id);
            if (vDivider == null) {
                break missingId;
            }

            return new WpermissionConfirmDialogBinding((ConstraintLayout) rootView, dialogContainer,
                    tvMessage, tvNegative, tvPositive, tvTitle, vDivider);
        }
        // getResourceName turns the numeric id into its full resource name, which makes the
        // exception message readable.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
