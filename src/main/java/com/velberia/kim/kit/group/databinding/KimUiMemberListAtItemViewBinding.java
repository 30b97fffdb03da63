/*
 * Binds the member-list row layout that holds an avatar, a user name and two tag views, giving
 * callers typed fields instead of id lookups. Both inflate overloads finish in bind. bind looks up
 * each of the four children under the root, throws a NullPointerException naming the first id it
 * cannot find, and passes the views to the private constructor. The binding then holds the
 * ConstraintLayout root and those four views for its lifetime, and getRoot returns the root so it
 * can be placed in a list or parent container.
 */
package com.velberia.kim.kit.group.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velberia.kim.kit.group.R;
import com.velberia.kim.kit.ui.message.RoundedGradientBorderImageView;
import com.norvavio.woa.lib.wui.widget.tags.CooperationTagView;
import com.norvavio.woa.lib.wui.widget.tags.ExternalTagView;

/**
 * A view binding class for the layout file kim_ui_member_list_at_item_view.xml
 */
public final class KimUiMemberListAtItemViewBinding implements ViewBinding {

    /** The root view. */
    private final ConstraintLayout rootView;

    /** The binding fields. */
    public final RoundedGradientBorderImageView avatar;

    public final CooperationTagView cooperationTag;

    public final ExternalTagView externalTag;

    public final AppCompatTextView userName;

    /**
     * Private, so a binding can only come from bind, which has already rejected null views; the
     * final fields keep each reference fixed for the binding's lifetime.
     */
    private KimUiMemberListAtItemViewBinding(
            final ConstraintLayout rootView,
            final RoundedGradientBorderImageView avatar,
            final CooperationTagView cooperationTag,
            final ExternalTagView externalTag,
            final AppCompatTextView userName) {

        this.rootView = rootView;
        this.avatar = avatar;
        this.cooperationTag = cooperationTag;
        this.externalTag = externalTag;
        this.userName = userName;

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
    public static KimUiMemberListAtItemViewBinding inflate(@NonNull final LayoutInflater inflater) {

        // Delegates with a null parent and attachToParent false, so the row root comes back
        // detached and without layout params taken from any container.
        return inflate(inflater, null, false);

    }

    @NonNull
    public static KimUiMemberListAtItemViewBinding inflate(
            @NonNull final LayoutInflater inflater,
            @Nullable final ViewGroup parent,
            final boolean attachToParent) {

        // Passing parent while keeping attachToRoot false lets LayoutInflater build layout params
        // for that parent yet still return the row's own root, which is what bind must receive;
        // attaching is done separately below.
        final View root = inflater.inflate(R.layout.kim_ui_member_list_at_item_view, parent, false);

        // With attachToParent true, parent must be non-null, since addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);

    }

    @NonNull
    public static KimUiMemberListAtItemViewBinding bind(@NonNull final View rootView) {

        // A single id variable is reused for every lookup, so the exception message names the id
        // that failed.
        int id;

        // region BodyView

        id = R.id.avatar;

        // findChildViewById searches below rootView, not rootView itself, and yields null when no
        // descendant carries the id.
        final RoundedGradientBorderImageView avatar = ViewBindings.findChildViewById(rootView, id);

        if (avatar == null) {
            // getResourceName turns the numeric id into its package:type/name string, so a layout
            // without this child fails with a message ending in id/avatar rather than a bare
            // number.
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = R.id.cooperation_tag;

        final CooperationTagView cooperationTag = ViewBindings.findChildViewById(rootView, id);

        if (cooperationTag == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = R.id.external_tag;

        final ExternalTagView externalTag = ViewBindings.findChildViewById(rootView, id);

        if (externalTag == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = R.id.userName;

        final AppCompatTextView userName = ViewBindings.findChildViewById(rootView, id);

        if (userName == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        // endregion


        return new KimUiMemberListAtItemViewBinding(
                (ConstraintLayout) rootView,
                avatar,
                cooperationTag,
                externalTag,
                userName);

    }

}
