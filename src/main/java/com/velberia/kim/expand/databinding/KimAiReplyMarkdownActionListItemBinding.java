/*
 * Gives typed access to the views of the kim_ai_reply_markdown_action_list_item layout, whose root
 * is a ConstraintLayout holding images, a divider, a nested RecyclerView and a markdown title.
 * inflate creates the layout and hands it to bind. bind looks up each child by ID and either
 * returns a complete binding or throws a NullPointerException naming the first ID it could not
 * find.
 */
package com.velberia.kim.expand.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velberia.kim.expand.R;
import com.norvavio.woa.lib.wmarkdown.WoaMarkdownView;

public final class KimAiReplyMarkdownActionListItemBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView actionImage;

    @NonNull
    public final ImageView arrow;

    @NonNull
    public final View line;

    @NonNull
    public final RecyclerView rvActionRef;

    @NonNull
    public final WoaMarkdownView tvActionTitle;

    private KimAiReplyMarkdownActionListItemBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView actionImage, @NonNull ImageView arrow, @NonNull View line,
            @NonNull RecyclerView rvActionRef, @NonNull WoaMarkdownView tvActionTitle) {
        this.rootView = rootView;
        this.actionImage = actionImage;
        this.arrow = arrow;
        this.line = line;
        this.rvActionRef = rvActionRef;
        this.tvActionTitle = tvActionTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static KimAiReplyMarkdownActionListItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root gets no layout params from a container until
        // someone adds it to one.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static KimAiReplyMarkdownActionListItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attach false lets parent supply layout params while the addView below
        // decides attachment. Passing true for attachToParent therefore requires a non-null
        // parent.
        View root = inflater.inflate(R.layout.kim_ai_reply_markdown_action_list_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static KimAiReplyMarkdownActionListItemBinding bind(@NonNull View rootView) {
        // id is set before each lookup, so after a break it still holds the ID of the view that
        // was not found. The lookup order decides which missing view is reported first.
        int id;
        // Each break leaves the labelled block and skips the constructor, so a binding is built
        // only when all five children exist.
        missingId: {
            id = R.id.action_image;
            ImageView actionImage = ViewBindings.findChildViewById(rootView, id);
            if (actionImage == null) {
                break missingId;
            }

            id = R.id.arrow;
            ImageView arrow = ViewBindings.findChildViewById(rootView, id);
            if (arrow == null) {
                break missingId;
            }

            id = R.id.line;
            View line = ViewBindings.findChildViewById(rootView, id);
            if (line == null) {
                break missingId;
            }

            id = R.id.rv_action_ref;
            RecyclerView rvActionRef = ViewBindings.findChildViewById(rootView, id);
            if (rvActionRef == null) {
                break missingId;
            }

            id = R.id.tvActionTitle;
            WoaMarkdownView tvActionTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvActionTitle == null) {
                break missingId;
            }

            // The root must be a ConstraintLayout; any other root type throws ClassCastException
            // here, not the missing-view error.
            return new KimAiReplyMarkdownActionListItemBinding((ConstraintLayout) rootView, actionImage, arrow, line,
                    rvActionRef, tvActionTitle);
        }
        // getResourceName turns the numeric ID into its full resource name for the exception
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
