/*
 * Binds the search_main_entry_fragment layout, whose root is a LinearLayout, to seven typed child
 * references: a title bar, a tab-settings icon and container, a tab row layout, a divider, a
 * RecyclerView and a ViewPager2. Construction goes only through bind. Callers reach bind directly
 * for an existing view tree, or through inflate, which creates the tree first. bind resolves the
 * children in field order and constructs the binding only after all seven are found, so callers
 * can use any field without null checks. If any one child is absent, bind throws a
 * NullPointerException naming its resource.
 */
package com.velberia.kim.sdk.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.velberia.kim.sdk.search.R;
import com.velberia.kim.widgets.titlebar.KCommonTitleBarView;

public final class SearchMainEntryFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final KCommonTitleBarView appbar;

  @NonNull
  public final ImageView ivTabSetting;

  @NonNull
  public final LinearLayout llTabLayout;

  /**
   * Typed as a plain View, so any view class carrying this id satisfies bind.
   */
  @NonNull
  public final View tabDivider;

  @NonNull
  public final RecyclerView tabList;

  @NonNull
  public final FrameLayout tabSettingContainer;

  @NonNull
  public final ViewPager2 viewPager2;

  private SearchMainEntryFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull KCommonTitleBarView appbar, @NonNull ImageView ivTabSetting,
      @NonNull LinearLayout llTabLayout, @NonNull View tabDivider, @NonNull RecyclerView tabList,
      @NonNull FrameLayout tabSettingContainer, @NonNull ViewPager2 viewPager2) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.ivTabSetting = ivTabSetting;
    this.llTabLayout = llTabLayout;
    this.tabDivider = tabDivider;
    this.tabList = tabList;
    this.tabSettingContainer = tabSettingContainer;
    this.viewPager2 = viewPager2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchMainEntryFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchMainEntryFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that bind always receives the layout's own root, not the
    // parent. The manual addView afterwards is why a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.search_main_entry_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchMainEntryFragmentBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run from appbar first to viewPager2 last. id is overwritten before each one, so
    // when several children are missing, the exception reports only the earliest in this order.
    missingId: {
      id = R.id.appbar;
      KCommonTitleBarView appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.iv_tab_setting;
      ImageView ivTabSetting = ViewBindings.findChildViewById(rootView, id);
      if (ivTabSetting == null) {
        break missingId;
      }

      id = R.id.ll_tab_layout;
      LinearLayout llTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (llTabLayout == null) {
        break missingId;
      }

      id = R.id.tab_divider;
      View tabDivider = ViewBindings.findChildViewById(rootView, id);
      if (tabDivider == null) {
        break missingId;
      }

      id = R.id.tab_list;
      RecyclerView tabList = ViewBindings.findChildViewById(rootView, id);
      if (tabList == null) {
        break missingId;
      }

      id = R.id.tab_setting_container;
      FrameLayout tabSettingContainer = ViewBindings.findChildViewById(rootView, id);
      if (tabSettingContainer == null) {
        break missingId;
      }

      id = R.id.view_pager2;
      ViewPager2 viewPager2 = ViewBindings.findChildViewById(rootView, id);
      if (viewPager2 == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the bound view is not a LinearLayout.
      return new SearchMainEntryFragmentBinding((LinearLayout) rootView, appbar, ivTabSetting,
          llTabLayout, tabDivider, tabList, tabSettingContainer, viewPager2);
    }
    // getResourceName turns the numeric id into its package:type/name form, so the message shows a
    // readable name instead of an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
