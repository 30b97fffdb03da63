/*
 * Binds the kim_ui_ai_reply_markdown_acionts_view layout: a ConstraintLayout root that holds a
 * KAiReplyActionView and a RecyclerView for the action list. inflate creates the layout and passes
 * it to bind, which finds the two children by ID and uses the root itself as llAction. A missing
 * child stops binding with a NullPointerException that names the absent ID.
 */
package com.velberia.kim.expand.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velberia.kim.expand.R;
import com.velberia.kim.kit.ui.message.aimsg.KAiReplyActionView;

public final class KimUiAiReplyMarkdownAciontsViewBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final KAiReplyActionView actionView;

    @NonNull
    public final ConstraintLayout llAction;

    @NonNull
    public final RecyclerView rvActionList;

    private KimUiAiReplyMarkdownAciontsViewBinding(@NonNull ConstraintLayout rootView,
            @NonNull KAiReplyActionView actionView, @NonNull ConstraintLayout llAction,
            @NonNull RecyclerView rvActionList) {
        this.rootView = rootView;
        this.actionView = actionView;
        this.llAction = llAction;
        this.rvActionList = rvActionList;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static KimUiAiReplyMarkdownAciontsViewBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, leaving the root without container layout params until it is
        // attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static KimUiAiReplyMarkdownAciontsViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only provides layout params here, and the explicit addView below performs any
        // attachment. That addView needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.kim_ui_ai_reply_markdown_acionts_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static KimUiAiReplyMarkdownAciontsViewBinding bind(@NonNull View rootView) {
        // Set before each lookup, so a break leaves it holding the ID of the child that was not
        // found.
        int id;
        missingId: {
            id = R.id.action_view;
            KAiReplyActionView actionView = ViewBindings.findChildViewById(rootView, id);
            if (actionView == null) {
                break missingId;
            }

            // llAction is the root itself, obtained by a cast rather than a lookup. A root that is
            // not a ConstraintLayout throws ClassCastException here, after action_view has been
            // found.
            ConstraintLayout llAction = (ConstraintLayout) rootView;

            id = R.id.rv_action_list;
            RecyclerView rvActionList = ViewBindings.findChildViewById(rootView, id);
            if (rvActionList == null) {
                break missingId;
            }

            // llAction is passed twice, so rootView and llAction refer to the same
            // ConstraintLayout.
            return new KimUiAiReplyMarkdownAciontsViewBinding(llAction, actionView, llAction, rvActionList);
        }
        // Turns the unresolved ID into its resource name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
