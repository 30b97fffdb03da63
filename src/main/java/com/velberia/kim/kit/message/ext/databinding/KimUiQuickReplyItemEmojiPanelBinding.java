/*
 * Binds the kim_ui_quick_reply_item_emoji_panel layout, a FrameLayout root holding one
 * RecyclerView with id emojiGrid. inflate produces the view tree and bind looks up the grid. bind
 * either returns a binding or throws with the missing id's resource name.
 */
package com.velberia.kim.kit.message.ext.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velberia.kim.kit.message.ext.R;

public final class KimUiQuickReplyItemEmojiPanelBinding implements ViewBinding {

    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final RecyclerView emojiGrid;

    private KimUiQuickReplyItemEmojiPanelBinding(@NonNull FrameLayout rootView,
            @NonNull RecyclerView emojiGrid) {
        this.rootView = rootView;
        this.emojiGrid = emojiGrid;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static KimUiQuickReplyItemEmojiPanelBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static KimUiQuickReplyItemEmojiPanelBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach stays false so the same root always goes to bind. The parent only decides the
        // layout params, and attaching happens below with addView.
        View root = inflater.inflate(R.layout.kim_ui_quick_reply_item_emoji_panel, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static KimUiQuickReplyItemEmojiPanelBinding bind(@NonNull View rootView) {
        int id;
        // With a single required child the labeled block has one exit. A null grid breaks out to
        // the throw below; otherwise the binding is returned inside the block.
        missingId: {
            id = R.id.emojiGrid;
            RecyclerView emojiGrid = ViewBindings.findChildViewById(rootView, id);
            if (emojiGrid == null) {
                break missingId;
            }

            // The root must be a FrameLayout, or the cast throws ClassCastException.
            return new KimUiQuickReplyItemEmojiPanelBinding((FrameLayout) rootView, emojiGrid);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
