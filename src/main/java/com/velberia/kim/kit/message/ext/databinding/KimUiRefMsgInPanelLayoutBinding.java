/*
 * Binds the kim_ui_ref_msg_in_panel_layout layout: a ConstraintLayout root containing a close
 * ImageView, an AppCompatTextView for content and a split line view. inflate builds the view tree,
 * and bind resolves the three children by id in order, throwing with the first missing id's name.
 * refMsgHit is the root itself, so refMsgHit and getRoot always return the same ConstraintLayout.
 */
package com.velberia.kim.kit.message.ext.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velberia.kim.kit.message.ext.R;

public final class KimUiRefMsgInPanelLayoutBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView ivRefClose;

    @NonNull
    public final AppCompatTextView refMsgContent;

    /**
     * This is not a separate child: bind fills it with the cast root, so it equals getRoot.
     */
    @NonNull
    public final ConstraintLayout refMsgHit;

    @NonNull
    public final View refMsgSplitLine;

    private KimUiRefMsgInPanelLayoutBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView ivRefClose, @NonNull AppCompatTextView refMsgContent,
            @NonNull ConstraintLayout refMsgHit, @NonNull View refMsgSplitLine) {
        this.rootView = rootView;
        this.ivRefClose = ivRefClose;
        this.refMsgContent = refMsgContent;
        this.refMsgHit = refMsgHit;
        this.refMsgSplitLine = refMsgSplitLine;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static KimUiRefMsgInPanelLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static KimUiRefMsgInPanelLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only affects layout params during inflation. addView attaches afterwards when
        // attachToParent is true and needs parent to be non-null.
        View root = inflater.inflate(R.layout.kim_ui_ref_msg_in_panel_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static KimUiRefMsgInPanelLayoutBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.iv_ref_close;
            ImageView ivRefClose = ViewBindings.findChildViewById(rootView, id);
            if (ivRefClose == null) {
                break missingId;
            }

            id = R.id.ref_msg_content;
            AppCompatTextView refMsgContent = ViewBindings.findChildViewById(rootView, id);
            if (refMsgContent == null) {
                break missingId;
            }

            // Taking the root needs no id, so id still holds ref_msg_content. The cast throws
            // ClassCastException for any root that is not a ConstraintLayout.
            ConstraintLayout refMsgHit = (ConstraintLayout) rootView;

            // For example, if iv_ref_close and ref_msg_content are found but ref_msg_split_line is
            // not, id is now R.id.ref_msg_split_line and the error names it.
            id = R.id.ref_msg_split_line;
            View refMsgSplitLine = ViewBindings.findChildViewById(rootView, id);
            if (refMsgSplitLine == null) {
                break missingId;
            }

            return new KimUiRefMsgInPanelLayoutBinding((ConstraintLayout) rootView, ivRefClose,
                    refMsgContent, refMsgHit, refMsgSplitLine);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
