/*
 * Binds the kim_ui_chat_tag_item_with_badge layout, a ConstraintLayout root holding a tag name, a
 * right arrow and an unread-count badge, to an object exposing those three views as final fields.
 * inflate creates the tree and delegates to bind. bind checks four child IDs in order and
 * constructs the binding only when all are found; otherwise it throws a NullPointerException
 * naming the first missing ID.
 */
package com.velberia.kim.kit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velberia.kim.kit.R;
import com.norvavio.woa.lib.wui.widget.WBadgeView;

public final class KimUiChatTagItemWithBadgeBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppCompatImageView cgIvArrowRight;

    @NonNull
    public final AppCompatTextView cgTvTagName;

    @NonNull
    public final WBadgeView cgTvUnreadCount;

    private KimUiChatTagItemWithBadgeBinding(@NonNull ConstraintLayout rootView,
            @NonNull AppCompatImageView cgIvArrowRight, @NonNull ConstraintLayout root,
            @NonNull AppCompatTextView cgTvTagName, @NonNull WBadgeView cgTvUnreadCount,
            @NonNull View viewDivider) {
        this.rootView = rootView;
        this.cgIvArrowRight = cgIvArrowRight;
        this.cgTvTagName = cgTvTagName;
        this.cgTvUnreadCount = cgTvUnreadCount;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * When attachToParent is false, the caller must add getRoot() to a parent itself; parent then
     * only supplies layout parameters to the inflater.
     */
    @NonNull
    public static KimUiChatTagItemWithBadgeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.kim_ui_chat_tag_item_with_badge, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static KimUiChatTagItemWithBadgeBinding bind(@NonNull View rootView) {
        int id;
        // Each failed lookup breaks out of this block with id still set to that lookup's ID,
        // skipping the return below.
        missingId: {
            id = R.id.cg_iv_arrow_right;
            AppCompatImageView cgIvArrowRight = ViewBindings.findChildViewById(rootView, id);
            if (cgIvArrowRight == null) {
                break missingId;
            }

            // The same object as rootView, cast to ConstraintLayout; it is not searched for.
            ConstraintLayout root = (ConstraintLayout) rootView;

            id = R.id.cg_tv_tag_name;
            AppCompatTextView cgTvTagName = ViewBindings.findChildViewById(rootView, id);
            if (cgTvTagName == null) {
                break missingId;
            }

            id = R.id.cg_tv_unread_count;
            WBadgeView cgTvUnreadCount = ViewBindings.findChildViewById(rootView, id);
            if (cgTvUnreadCount == null) {
                break missingId;
            }

            id = R.id.view_divider;
            View viewDivider = ViewBindings.findChildViewById(rootView, id);
            if (viewDivider == null) {
                break missingId;
            }

            return new KimUiChatTagItemWithBadgeBinding((ConstraintLayout) rootView, cgIvArrowRight,
                    root, cgTvTagName, cgTvUnreadCount, viewDivider);
        }
        // Converts the leftover id into its full resource name, so a missing badge view is
        // reported as cg_tv_unread_count rather than as a bare integer.
        throw new NullPointerException("Missing required view with ID: "
                .concat(rootView.getResources().getResourceName(id)));
    }
}
