/*
 * Binds the kim_ui_conversation_rv_item_service_quick_actions layout, a FrameLayout root with one
 * action TextView, to an object exposing both the root, as container, and the text view. bind
 * performs a single ID lookup and throws a NullPointerException naming tv_action if that view is
 * absent.
 */
package com.velberia.kim.kit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velberia.kim.kit.R;

public final class KimUiConversationRvItemServiceQuickActionsBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final FrameLayout container;

    @NonNull
    public final TextView tvAction;

    private KimUiConversationRvItemServiceQuickActionsBinding(@NonNull FrameLayout rootView,
            @NonNull FrameLayout container, @NonNull TextView tvAction) {
        this.rootView = rootView;
        this.container = container;
        this.tvAction = tvAction;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static KimUiConversationRvItemServiceQuickActionsBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.kim_ui_conversation_rv_item_service_quick_actions, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static KimUiConversationRvItemServiceQuickActionsBinding bind(@NonNull View rootView) {
        // container is the root itself, cast before any lookup, so a root of another type fails
        // with ClassCastException even when tv_action is present.
        FrameLayout container = (FrameLayout) rootView;

        int id;
        missingId: {
            id = R.id.tv_action;
            TextView tvAction = ViewBindings.findChildViewById(rootView, id);
            if (tvAction == null) {
                break missingId;
            }

            return new KimUiConversationRvItemServiceQuickActionsBinding((FrameLayout) rootView,
                    container, tvAction);
        }
        // Reached only after the tv_action lookup failed, so id here always equals R.id.tv_action
        // and the message names that resource.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
