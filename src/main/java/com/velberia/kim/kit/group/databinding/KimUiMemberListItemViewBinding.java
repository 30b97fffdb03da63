/*
 * Binds the member-list row layout that shows an avatar, a checkbox, a user name and a user role,
 * exposing each as a typed public field. The inflate overloads create the row and hand its root to
 * bind. bind resolves the four children in turn, throws on the first one missing, and builds the
 * binding through the private constructor. The ConstraintLayout root and the four views are fixed
 * once constructed.
 */
package com.velberia.kim.kit.group.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.velberia.kim.kit.group.R;

/**
 * A view binding class for the layout file kim_ui_member_list_item_view.xml
 */
public final class KimUiMemberListItemViewBinding implements ViewBinding {

    /** The root view. */
    private final ConstraintLayout rootView;

    /** The binding fields. */
    public final ShapeableImageView avatar;

    public final CheckBox checkbox;

    public final AppCompatTextView userName;

    public final AppCompatTextView userRole;

    /**
     * Reached only from bind, after each argument has been checked for null.
     */
    private KimUiMemberListItemViewBinding(
            final ConstraintLayout rootView,
            final ShapeableImageView avatar,
            final CheckBox checkbox,
            final AppCompatTextView userName,
            final AppCompatTextView userRole) {

        this.rootView = rootView;
        this.avatar = avatar;
        this.checkbox = checkbox;
        this.userName = userName;
        this.userRole = userRole;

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
    public static KimUiMemberListItemViewBinding inflate(@NonNull final LayoutInflater inflater) {

        return inflate(inflater, null, false);

    }

    @NonNull
    public static KimUiMemberListItemViewBinding inflate(
            @NonNull final LayoutInflater inflater,
            @Nullable final ViewGroup parent,
            final boolean attachToParent) {

        // The parent is given only so the returned root gets layout params fitting that parent;
        // with attachToRoot false the row root, not parent, is returned and bound.
        final View root = inflater.inflate(R.layout.kim_ui_member_list_item_view, parent, false);

        // addView runs only when asked, so attachToParent true needs a non-null parent.
        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);

    }

    @NonNull
    public static KimUiMemberListItemViewBinding bind(@NonNull final View rootView) {

        int id;

        // region BodyView

        id = R.id.avatar;

        // The lookup covers rootView's descendants; a null here means the layout has no avatar
        // child under the root.
        final ShapeableImageView avatar = ViewBindings.findChildViewById(rootView, id);

        if (avatar == null) {
            // The message is built from getResourceName, giving the readable id name, such as one
            // ending in id/avatar, instead of the integer.
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = R.id.checkbox;

        // The generic result is cast to CheckBox at this assignment, so a view with this id of
        // another type fails here with a ClassCastException.
        final CheckBox checkbox = ViewBindings.findChildViewById(rootView, id);

        if (checkbox == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = R.id.userName;

        final AppCompatTextView userName = ViewBindings.findChildViewById(rootView, id);

        if (userName == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = R.id.userRole;

        final AppCompatTextView userRole = ViewBindings.findChildViewById(rootView, id);

        if (userRole == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        // endregion


        return new KimUiMemberListItemViewBinding((ConstraintLayout) rootView, avatar, checkbox, userName, userRole);

    }

}
