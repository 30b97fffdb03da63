/*
 * Binds the kim_ui_quick_reply_item_grid_emoji layout, a ConstraintLayout root with one ImageView
 * whose id is image. inflate builds the views and optionally attaches them. bind then finds the
 * image and either returns a binding or throws with the id's resource name.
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

public final class KimUiQuickReplyItemGridEmojiBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView image;

    private KimUiQuickReplyItemGridEmojiBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView image) {
        this.rootView = rootView;
        this.image = image;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static KimUiQuickReplyItemGridEmojiBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static KimUiQuickReplyItemGridEmojiBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching is not left to the inflater. addView does it below when attachToParent is
        // true, which requires a non-null parent.
        View root = inflater.inflate(R.layout.kim_ui_quick_reply_item_grid_emoji, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static KimUiQuickReplyItemGridEmojiBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // id is set before the lookup so the throw below can name it when findChildViewById
            // returns null.
            id = R.id.image;
            ImageView image = ViewBindings.findChildViewById(rootView, id);
            if (image == null) {
                break missingId;
            }

            // The root is cast, not looked up, so a root that is not a ConstraintLayout throws
            // ClassCastException.
            return new KimUiQuickReplyItemGridEmojiBinding((ConstraintLayout) rootView, image);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
