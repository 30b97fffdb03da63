/*
 * Binds the kim_ui_quick_reply_item_emoji_panel_in_menu layout: a ConstraintLayout root with a
 * RecyclerView, a ViewPager2 and a CircleIndicator found by id. inflate creates the views and
 * passes the root to bind. bind resolves the children in order and fails with the first missing
 * id's name. The emojiPanel field is the root itself, so emojiPanel and getRoot always refer to
 * the same object.
 */
package com.velberia.kim.kit.message.ext.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.velberia.kim.kit.message.ext.R;
import com.velberia.kim.message.ext.p.message.menu.msgmenu.indicator.CircleIndicator;

public final class KimUiQuickReplyItemEmojiPanelInMenuBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final RecyclerView commonlyEmojiRecyclerView;

    /**
     * This is the same instance as the root. bind assigns it from a cast of rootView instead of an
     * id lookup.
     */
    @NonNull
    public final ConstraintLayout emojiPanel;

    @NonNull
    public final ViewPager2 emojiViewPager;

    @NonNull
    public final CircleIndicator indicator;

    private KimUiQuickReplyItemEmojiPanelInMenuBinding(@NonNull ConstraintLayout rootView,
            @NonNull RecyclerView commonlyEmojiRecyclerView,
            @NonNull ConstraintLayout emojiPanel, @NonNull ViewPager2 emojiViewPager,
            @NonNull CircleIndicator indicator) {
        this.rootView = rootView;
        this.commonlyEmojiRecyclerView = commonlyEmojiRecyclerView;
        this.emojiPanel = emojiPanel;
        this.emojiViewPager = emojiViewPager;
        this.indicator = indicator;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static KimUiQuickReplyItemEmojiPanelInMenuBinding inflate(
            @NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static KimUiQuickReplyItemEmojiPanelInMenuBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent lends layout params while attach stays false. addView below attaches when
        // asked and needs a non-null parent in that case.
        View root = inflater.inflate(R.layout.kim_ui_quick_reply_item_emoji_panel_in_menu, parent,
                false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static KimUiQuickReplyItemEmojiPanelInMenuBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.commonlyEmojiRecyclerView;
            RecyclerView commonlyEmojiRecyclerView = ViewBindings.findChildViewById(rootView, id);
            if (commonlyEmojiRecyclerView == null) {
                break missingId;
            }

            // There is no lookup here, so id is left unchanged and a break can only come from the
            // three id lookups. This cast throws ClassCastException if the root is not a
            // ConstraintLayout.
            ConstraintLayout emojiPanel = (ConstraintLayout) rootView;

            id = R.id.emojiViewPager;
            ViewPager2 emojiViewPager = ViewBindings.findChildViewById(rootView, id);
            if (emojiViewPager == null) {
                break missingId;
            }

            // indicator is checked last. If only it is missing, the first two lookups have
            // succeeded and the error names R.id.indicator.
            id = R.id.indicator;
            CircleIndicator indicator = ViewBindings.findChildViewById(rootView, id);
            if (indicator == null) {
                break missingId;
            }

            return new KimUiQuickReplyItemEmojiPanelInMenuBinding((ConstraintLayout) rootView,
                    commonlyEmojiRecyclerView, emojiPanel, emojiViewPager, indicator);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
