/*
 * Binds the kim_ui_msg_card_assistant_title_menu layout, a ConstraintLayout root holding two
 * ImageViews that are looked up by id. inflate builds the view tree and hands its root to bind.
 * bind finds both children in order and fails fast, naming the first absent id, rather than
 * returning a binding with null fields.
 */
package com.velberia.kim.kit.message.ext.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velberia.kim.kit.message.ext.R;

public final class KimUiMsgCardAssistantTitleMenuBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView actionFilter;

    @NonNull
    public final ImageView actionMsgTodo;

    private KimUiMsgCardAssistantTitleMenuBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView actionFilter, @NonNull ImageView actionMsgTodo) {
        this.rootView = rootView;
        this.actionFilter = actionFilter;
        this.actionMsgTodo = actionMsgTodo;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static KimUiMsgCardAssistantTitleMenuBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static KimUiMsgCardAssistantTitleMenuBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attach is false here even when a parent is given, so the parent only shapes the layout
        // params. addView below does the attaching and needs a non-null parent.
        View root = inflater.inflate(R.layout.kim_ui_msg_card_assistant_title_menu, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static KimUiMsgCardAssistantTitleMenuBinding bind(@NonNull View rootView) {
        // id always holds the id of the lookup in progress, so after a break it names the missing
        // view. For example, if action_filter is found but action_msg_todo is not, the error names
        // action_msg_todo.
        int id;
        missingId: {
            id = R.id.action_filter;
            ImageView actionFilter = ViewBindings.findChildViewById(rootView, id);
            if (actionFilter == null) {
                break missingId;
            }

            id = R.id.action_msg_todo;
            ImageView actionMsgTodo = ViewBindings.findChildViewById(rootView, id);
            if (actionMsgTodo == null) {
                break missingId;
            }

            return new KimUiMsgCardAssistantTitleMenuBinding((ConstraintLayout) rootView,
                    actionFilter, actionMsgTodo);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
