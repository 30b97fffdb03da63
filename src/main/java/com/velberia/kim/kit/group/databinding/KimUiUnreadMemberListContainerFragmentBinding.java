/*
 * Binds a LinearLayout-rooted layout holding a TabLayout, a title bar and a ViewPager2, giving
 * typed access to each. inflate builds the view tree and passes its root to bind. bind resolves
 * the three children, throws naming the first missing id, and creates the binding through the
 * private constructor. The binding keeps these references unchanged after construction.
 */
package com.velberia.kim.kit.group.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.velberia.kim.kit.group.R;
import com.velberia.kim.widgets.titlebar.KCommonTitleBarView;

/**
 * A view binding class for the layout file kim_ui_unread_member_list_container_fragment.xml
 */
public final class KimUiUnreadMemberListContainerFragmentBinding implements ViewBinding {

    /** The root view. */
    private final LinearLayout rootView;

    /** The binding fields. */
    public final TabLayout tabLayout;

    public final KCommonTitleBarView titleBar;

    public final ViewPager2 viewPager;

    /**
     * Reached only from bind, so every argument here is non-null.
     */
    private KimUiUnreadMemberListContainerFragmentBinding(
            final LinearLayout rootView,
            final TabLayout tabLayout,
            final KCommonTitleBarView titleBar,
            final ViewPager2 viewPager) {

        this.rootView = rootView;
        this.tabLayout = tabLayout;
        this.titleBar = titleBar;
        this.viewPager = viewPager;

    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates the layout without a parent.
     *
     * @return A view binding for this layout.
     */
    @NonNull
    public static KimUiUnreadMemberListContainerFragmentBinding inflate(@NonNull final LayoutInflater inflater) {

        // Inflates without a parent, so the root's layout_ attributes do not yield layout params
        // until it is added somewhere.
        return inflate(inflater, null, false);

    }

    @NonNull
    public static KimUiUnreadMemberListContainerFragmentBinding inflate(
            @NonNull final LayoutInflater inflater,
            @Nullable final ViewGroup parent,
            final boolean attachToParent) {

        // The parent is passed for layout params only; false keeps the return value the layout's
        // own root, which bind requires.
        final View root = inflater.inflate(R.layout.kim_ui_unread_member_list_container_fragment, parent, false);

        // Callers passing true must pass a non-null parent, as addView is invoked on it.
        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);

    }

    @NonNull
    public static KimUiUnreadMemberListContainerFragmentBinding bind(@NonNull final View rootView) {

        // The same id variable is reused for all three lookups; each throw reads it to name the
        // missing view.
        int id;

        // region BodyView

        id = R.id.tabLayout;

        // findChildViewById returns null rather than throwing when the id is not under rootView,
        // so the check below turns that into a descriptive exception.
        final TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);

        if (tabLayout == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = R.id.titleBar;

        final KCommonTitleBarView titleBar = ViewBindings.findChildViewById(rootView, id);

        if (titleBar == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = R.id.viewPager;

        // Last lookup; reaching it means the tab layout and title bar were both found.
        final ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);

        if (viewPager == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        // endregion


        return new KimUiUnreadMemberListContainerFragmentBinding(
                (LinearLayout) rootView,
                tabLayout,
                titleBar,
                viewPager);

    }

}
