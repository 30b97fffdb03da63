/*
 * Wraps the kim_ui_message_template_action_button layout, whose root is a single TextView, so
 * callers get it typed without any lookups. Both inflate overloads lead into bind, which casts the
 * root, so getRoot and tvAction return the same view.
 */
package com.velberia.kim.kit.message.ext.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.velberia.kim.kit.message.ext.R;

public final class KimUiMessageTemplateActionButtonBinding implements ViewBinding {

    @NonNull
    private final TextView rootView;

    @NonNull
    public final TextView tvAction;

    private KimUiMessageTemplateActionButtonBinding(@NonNull TextView rootView, @NonNull TextView tvAction) {
        this.rootView = rootView;
        this.tvAction = tvAction;
    }

    @Override
    @NonNull
    public TextView getRoot() {
        return rootView;
    }

    @NonNull
    public static KimUiMessageTemplateActionButtonBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static KimUiMessageTemplateActionButtonBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed but attach stays false, so the root only takes its layout params
        // from the parent. The attaching happens below, which means the same root reaches bind
        // either way. When attachToParent is true, parent must not be null.
        View root = inflater.inflate(R.layout.kim_ui_message_template_action_button, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static KimUiMessageTemplateActionButtonBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        TextView tvAction = (TextView) rootView;

        return new KimUiMessageTemplateActionButtonBinding((TextView) rootView, tvAction);
    }
}
