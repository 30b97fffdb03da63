package com.velberia.kim.kit.group.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.velberia.kim.kit.group.R;

/**
 * A view binding class for the layout file kim_ui_member_list_divider_item_view.xml
 */
public final class KimUiMemberListDividerItemViewBinding implements ViewBinding {

    /** The root view. */
    private final View rootView;

    /** The binding fields. */
    public final View divider;

    /**
     * Both fields hold the same view. The layout is a single view with no children to look up.
     */
    private KimUiMemberListDividerItemViewBinding(
            final View rootView,
            final View divider) {

        this.rootView = rootView;
        this.divider = divider;

    }

    @NonNull
    @Override
    public View getRoot() {
        return rootView;
    }

    /**
     * Inflates the layout without a parent.
     *
     * @return A view binding for this layout.
     */
    @NonNull
    public static KimUiMemberListDividerItemViewBinding inflate(@NonNull final LayoutInflater inflater) {

        return inflate(inflater, null, false);

    }

    @NonNull
    public static KimUiMemberListDividerItemViewBinding inflate(
            @NonNull final LayoutInflater inflater,
            @Nullable final ViewGroup parent,
            final boolean attachToParent) {

        // attachToRoot stays false so that bind receives the inflated view rather than the parent.
        final View root = inflater.inflate(R.layout.kim_ui_member_list_divider_item_view, parent, false);

        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);

    }

    /**
     * No child lookup or cast is done, so any non-null view binds. It becomes both the root and
     * the divider.
     */
    @NonNull
    public static KimUiMemberListDividerItemViewBinding bind(@NonNull final View rootView) {

        // region Checks

        if (rootView == null) {
            // @NonNull is not checked at runtime. This makes a null fail here, naming the
            // parameter.
            throw new NullPointerException("rootView");
        }

        // endregion


        // The root view itself is the divider.
        return new KimUiMemberListDividerItemViewBinding(rootView, rootView);

    }

}
