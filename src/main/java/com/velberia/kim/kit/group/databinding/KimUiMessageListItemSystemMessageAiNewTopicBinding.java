/*
 * Binds a message-list system item layout with three text views and two plain views under a
 * ConstraintLayout root. Both inflate overloads end in bind, which looks up the five children in a
 * fixed order, throws for the first missing one, and only then builds the binding. Callers set
 * text on the three TextViews through the public fields, while the other two are held as plain
 * View.
 */
package com.velberia.kim.kit.group.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velberia.kim.kit.group.R;

/**
 * A view binding class for the layout file kim_ui_message_list_item_system_message_ai_new_topic.xml
 */
public final class KimUiMessageListItemSystemMessageAiNewTopicBinding implements ViewBinding {

    /** The root view. */
    private final ConstraintLayout rootView;

    /** The binding fields. */
    public final TextView tvNewTopic;

    public final TextView tvNewTopicDate;

    public final TextView tvNewTopicHint;

    /**
     * Typed as View, so only View members such as visibility are available on it without a cast.
     */
    public final View tvNewTopicLeftLine;

    public final View tvNewTopicRightLine;

    /**
     * Private; bind calls it only after all five views are non-null, and each field stays fixed
     * afterwards.
     */
    private KimUiMessageListItemSystemMessageAiNewTopicBinding(
            final ConstraintLayout rootView,
            final TextView tvNewTopic,
            final TextView tvNewTopicDate,
            final TextView tvNewTopicHint,
            final View tvNewTopicLeftLine,
            final View tvNewTopicRightLine) {

        this.rootView = rootView;
        this.tvNewTopic = tvNewTopic;
        this.tvNewTopicDate = tvNewTopicDate;
        this.tvNewTopicHint = tvNewTopicHint;
        this.tvNewTopicLeftLine = tvNewTopicLeftLine;
        this.tvNewTopicRightLine = tvNewTopicRightLine;

    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates the layout without a parent.
     *
     * @return A view binding for this layout.
     */
    @NonNull
    public static KimUiMessageListItemSystemMessageAiNewTopicBinding inflate(@NonNull final LayoutInflater inflater) {

        // With no parent, layout_ attributes on the layout's root are not turned into layout
        // params until the view is added somewhere.
        return inflate(inflater, null, false);

    }

    @NonNull
    public static KimUiMessageListItemSystemMessageAiNewTopicBinding inflate(
            @NonNull final LayoutInflater inflater,
            @Nullable final ViewGroup parent,
            final boolean attachToParent) {

        // attachToRoot stays false so the inflater returns this layout's root rather than parent;
        // parent still shapes the layout params.
        final View root = inflater.inflate(R.layout.kim_ui_message_list_item_system_message_ai_new_topic, parent, false);

        // parent must be non-null when this flag is true, since addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);

    }

    @NonNull
    public static KimUiMessageListItemSystemMessageAiNewTopicBinding bind(@NonNull final View rootView) {

        // One id variable serves each lookup, so the message in each throw reports the id that
        // just failed.
        int id;

        // region BodyView

        id = R.id.tvNewTopic;

        // findChildViewById checks the children of rootView and their descendants, not rootView
        // itself, returning null when nothing matches.
        final TextView tvNewTopic = ViewBindings.findChildViewById(rootView, id);

        if (tvNewTopic == null) {
            // For example, a layout without tvNewTopic fails here with a message ending in
            // id/tvNewTopic, from getResourceName.
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = R.id.tvNewTopicDate;

        final TextView tvNewTopicDate = ViewBindings.findChildViewById(rootView, id);

        if (tvNewTopicDate == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = R.id.tvNewTopicHint;

        final TextView tvNewTopicHint = ViewBindings.findChildViewById(rootView, id);

        if (tvNewTopicHint == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = R.id.tvNewTopicLeftLine;

        final View tvNewTopicLeftLine = ViewBindings.findChildViewById(rootView, id);

        if (tvNewTopicLeftLine == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = R.id.tvNewTopicRightLine;

        final View tvNewTopicRightLine = ViewBindings.findChildViewById(rootView, id);

        if (tvNewTopicRightLine == null) {
            // Because the right line is checked last, an exception here means the four earlier
            // views were all found.
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        // endregion


        return new KimUiMessageListItemSystemMessageAiNewTopicBinding(
                (ConstraintLayout) rootView,
                tvNewTopic,
                tvNewTopicDate,
                tvNewTopicHint,
                tvNewTopicLeftLine,
                tvNewTopicRightLine);

    }

}
