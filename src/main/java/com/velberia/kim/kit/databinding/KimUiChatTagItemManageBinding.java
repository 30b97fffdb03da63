/*
 * Binds the views of the kim_ui_chat_tag_item_manage layout to an object whose getRoot returns the
 * layout's LinearLayoutCompat root. inflate builds the view tree and hands it to bind. bind
 * checks, in a fixed order, that seven child IDs are present under that root, and only then
 * constructs the binding. The first absent ID stops the checks and becomes a NullPointerException
 * naming it, so a layout edit that drops or renames one of these views fails at bind time.
 */
package com.velberia.kim.kit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velberia.kim.kit.R;

public final class KimUiChatTagItemManageBinding implements ViewBinding {
    @NonNull
    private final LinearLayoutCompat rootView;

    private KimUiChatTagItemManageBinding(@NonNull LinearLayoutCompat rootView,
            @NonNull AppCompatImageView cgIvOrder, @NonNull LinearLayoutCompat root,
            @NonNull AppCompatTextView cgTvModify, @NonNull AppCompatTextView cgTvRemove,
            @NonNull AppCompatTextView cgTvTagName, @NonNull ConstraintLayout tagItemContent,
            @NonNull ConstraintLayout tagItemMenu, @NonNull View viewDivider) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public LinearLayoutCompat getRoot() {
        return rootView;
    }

    /**
     * parent is passed to the inflater with attach set to false, so the root's layout attributes
     * are resolved against parent. The root is added by addView only when attachToParent is true,
     * and parent must then be non-null.
     */
    @NonNull
    public static KimUiChatTagItemManageBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.kim_ui_chat_tag_item_manage, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static KimUiChatTagItemManageBinding bind(@NonNull View rootView) {
        // Holds the ID of the lookup in progress, so that after a break the exception below can
        // name exactly which view was missing.
        int id;
        missingId: {
            id = R.id.cg_iv_order;
            AppCompatImageView cgIvOrder = ViewBindings.findChildViewById(rootView, id);
            if (cgIvOrder == null) {
                break missingId;
            }

            // root is the root view itself, cast rather than looked up; a root of another type
            // throws ClassCastException here.
            LinearLayoutCompat root = (LinearLayoutCompat) rootView;

            id = R.id.cg_tv_modify;
            AppCompatTextView cgTvModify = ViewBindings.findChildViewById(rootView, id);
            if (cgTvModify == null) {
                break missingId;
            }

            id = R.id.cg_tv_remove;
            AppCompatTextView cgTvRemove = ViewBindings.findChildViewById(rootView, id);
            if (cgTvRemove == null) {
                break missingId;
            }

            id = R.id.cg_tv_tag_name;
            AppCompatTextView cgTvTagName = ViewBindings.findChildViewById(rootView, id);
            if (cgTvTagName == null) {
                break missingId;
            }

            id = R.id.tag_item_content;
            ConstraintLayout tagItemContent = ViewBindings.findChildViewById(rootView, id);
            if (tagItemContent == null) {
                break missingId;
            }

            id = R.id.tag_item_menu;
            ConstraintLayout tagItemMenu = ViewBindings.findChildViewById(rootView, id);
            if (tagItemMenu == null) {
                break missingId;
            }

            id = R.id.view_divider;
            View viewDivider = ViewBindings.findChildViewById(rootView, id);
            if (viewDivider == null) {
                break missingId;
            }

            return new KimUiChatTagItemManageBinding((LinearLayoutCompat) rootView, cgIvOrder, root,
                    cgTvModify, cgTvRemove, cgTvTagName, tagItemContent, tagItemMenu, viewDivider);
        }
        // Reached only through a break. If cg_tv_remove were absent, id would still be
        // R.id.cg_tv_remove and the message would end with that view's full resource name.
        throw new NullPointerException("Missing required view with ID: "
                .concat(rootView.getResources().getResourceName(id)));
    }
}
