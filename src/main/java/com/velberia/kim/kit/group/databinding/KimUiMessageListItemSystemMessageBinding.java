package com.velberia.kim.kit.group.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.velberia.kim.kit.group.R;

/**
 * A view binding class for the layout file kim_ui_message_list_item_system_message.xml
 */
public final class KimUiMessageListItemSystemMessageBinding implements ViewBinding {

    /** The root view. */
    private final TextView rootView;

    /** The binding fields. */
    public final TextView messageTextView;

    /**
     * Both fields hold the same TextView. The layout's root is the message view itself.
     */
    private KimUiMessageListItemSystemMessageBinding(
            final TextView rootView,
            final TextView messageTextView) {

        this.rootView = rootView;
        this.messageTextView = messageTextView;

    }

    @NonNull
    @Override
    public TextView getRoot() {
        return rootView;
    }

    /**
     * Inflates the layout without a parent.
     *
     * @return A view binding for this layout.
     */
    @NonNull
    public static KimUiMessageListItemSystemMessageBinding inflate(@NonNull final LayoutInflater inflater) {

        return inflate(inflater, null, false);

    }

    @NonNull
    public static KimUiMessageListItemSystemMessageBinding inflate(
            @NonNull final LayoutInflater inflater,
            @Nullable final ViewGroup parent,
            final boolean attachToParent) {

        // attachToRoot is false so that bind gets the TextView rather than the parent. Attaching,
        // when requested, is done by hand below.
        final View root = inflater.inflate(R.layout.kim_ui_message_list_item_system_message, parent, false);

        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);

    }

    /**
     * rootView must be a TextView, because it is cast and stored as both root and messageTextView.
     * Any other type throws ClassCastException. No child lookup is done.
     */
    @NonNull
    public static KimUiMessageListItemSystemMessageBinding bind(@NonNull final View rootView) {

        // region Checks

        if (rootView == null) {
            // @NonNull is not enforced at runtime. A null therefore fails here with the parameter
            // name.
            throw new NullPointerException("rootView");
        }

        // endregion


        // The root view itself is the message text view.
        return new KimUiMessageListItemSystemMessageBinding((TextView) rootView, (TextView) rootView);

    }

}
