/*
 * Wraps an inflated dialog_common layout whose root is a CardView and keeps final references to
 * one ImageView and four TextViews inside it. Both inflate overloads end in bind. bind looks up
 * every required child by id in a fixed order and either builds the holder or throws a
 * NullPointerException naming the first id it could not find. Because the constructor is private
 * and only bind calls it, a holder never exists for a layout that lacks any of these views.
 */
package cn.edu.elvevel.taskcenter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.edu.elvevel.taskcenter.R;

/**
 * A view binding class for the layout defined in res/layout/dialog_common.xml
 * <p>
 * Access a widget directly by the field "<widgetId>". For instance, R.id.my_button will be at the
 * field "myButton".
 * <p>
 * The names of widgets are determined by the value of android:id. A camel case style conversion
 * will also be applied. For instance, a widget with id "some_button" can be accessed from the
 * property "someButton".
 */
@SuppressWarnings("unused")
public final class DialogCommonBinding implements ViewBinding {
    /**
     * The root view.
     */
    @NonNull
    private final CardView rootView;

    @NonNull
    public final ImageView ivTitle;

    @NonNull
    public final TextView tvCancel;

    @NonNull
    public final TextView tvConfirm;

    @NonNull
    public final TextView tvHint;

    @NonNull
    public final TextView tvTitle;

    /**
     * Only bind calls this, and it does so after every lookup has returned non-null, so each field
     * is set exactly once to a real view.
     */
    private DialogCommonBinding(@NonNull CardView rootView, @NonNull ImageView ivTitle,
            @NonNull TextView tvCancel, @NonNull TextView tvConfirm, @NonNull TextView tvHint,
            @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.ivTitle = ivTitle;
        this.tvCancel = tvCancel;
        this.tvConfirm = tvConfirm;
        this.tvHint = tvHint;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public CardView getRoot() {
        return rootView;
    }

    /**
     * Same as inflate(inflater, null, false): with no parent, the root's layout attributes are not
     * turned into layout params, and the view stays detached.
     */
    @NonNull
    public static DialogCommonBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogCommonBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed so the inflater can build layout params from it, but attaching is
        // forced off. Attaching is done below by hand so that bind always receives the layout's
        // own root, never the parent.
        View root = inflater.inflate(R.layout.dialog_common, parent, false);
        // When attachToParent is true, parent must be non-null; otherwise addView throws a
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogCommonBinding bind(@NonNull View rootView) {
        // id is reassigned before each lookup. When a lookup returns null and the block is left,
        // id still holds the id of the view that was missing.
        int id;
        missingId: {
            id = R.id.ivTitle;
            // The lookup's result is cast to the type of the variable it is assigned to. A view
            // with this id that is not an ImageView therefore throws ClassCastException instead of
            // returning null.
            ImageView ivTitle = ViewBindings.findChildViewById(rootView, id);
            if (ivTitle == null) {
                break missingId;
            }

            id = R.id.tv_cancel;
            TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
            if (tvCancel == null) {
                break missingId;
            }

            id = R.id.tv_confirm;
            TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
            if (tvConfirm == null) {
                break missingId;
            }

            id = R.id.tv_hint;
            TextView tvHint = ViewBindings.findChildViewById(rootView, id);
            if (tvHint == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // The root is cast only after every child has been found. A root that is not a
            // CardView throws ClassCastException here.
            return new DialogCommonBinding((CardView) rootView, ivTitle, tvCancel, tvConfirm, tvHint,
                    tvTitle);
        }
        // This is reached only through a break, and getResourceName turns the numeric id into its
        // full resource name. For example, if both tv_hint and tv_title are absent, only tv_hint
        // is reported, because the checks stop at the first failure.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
