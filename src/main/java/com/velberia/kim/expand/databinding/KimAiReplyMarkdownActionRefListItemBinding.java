/*
 * Gives typed access to the views of the kim_ai_reply_markdown_action_ref_list_item layout: a
 * document icon with a gradient border, a name text, a number text and a divider view under a
 * ConstraintLayout root. inflate creates the layout and passes it to bind, which resolves each
 * child by ID. A missing child stops binding with a NullPointerException that names its resource.
 */
package com.velberia.kim.expand.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velberia.kim.expand.R;
import com.velberia.kim.kit.ui.message.RoundedGradientBorderImageView;

public final class KimAiReplyMarkdownActionRefListItemBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final RoundedGradientBorderImageView actionRefListItemDocIcon;

    @NonNull
    public final TextView actionRefListItemDocName;

    @NonNull
    public final TextView number;

    @NonNull
    public final View spline;

    private KimAiReplyMarkdownActionRefListItemBinding(@NonNull ConstraintLayout rootView,
            @NonNull RoundedGradientBorderImageView actionRefListItemDocIcon,
            @NonNull TextView actionRefListItemDocName, @NonNull TextView number, @NonNull View spline) {
        this.rootView = rootView;
        this.actionRefListItemDocIcon = actionRefListItemDocIcon;
        this.actionRefListItemDocName = actionRefListItemDocName;
        this.number = number;
        this.spline = spline;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static KimAiReplyMarkdownActionRefListItemBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the root has no container layout params until it is attached
        // elsewhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static KimAiReplyMarkdownActionRefListItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params during inflation. Attachment happens through the
        // explicit addView, which needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.kim_ai_reply_markdown_action_ref_list_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static KimAiReplyMarkdownActionRefListItemBinding bind(@NonNull View rootView) {
        // Holds the ID of the lookup in progress, so the error path can report exactly which of
        // the four views was absent, checked in the order written.
        int id;
        missingId: {
            id = R.id.action_ref_list_item_doc_icon;
            RoundedGradientBorderImageView actionRefListItemDocIcon = ViewBindings.findChildViewById(rootView, id);
            // Any null result breaks out before the constructor, so a half-filled binding is never
            // created.
            if (actionRefListItemDocIcon == null) {
                break missingId;
            }

            id = R.id.action_ref_list_item_doc_name;
            TextView actionRefListItemDocName = ViewBindings.findChildViewById(rootView, id);
            if (actionRefListItemDocName == null) {
                break missingId;
            }

            id = R.id.number;
            TextView number = ViewBindings.findChildViewById(rootView, id);
            if (number == null) {
                break missingId;
            }

            id = R.id.spline;
            View spline = ViewBindings.findChildViewById(rootView, id);
            if (spline == null) {
                break missingId;
            }

            // The cast requires the inflated root to be a ConstraintLayout; another type throws
            // ClassCastException.
            return new KimAiReplyMarkdownActionRefListItemBinding((ConstraintLayout) rootView,
                    actionRefListItemDocIcon, actionRefListItemDocName, number, spline);
        }
        // Converts the leftover numeric ID into a readable resource name for the error message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
