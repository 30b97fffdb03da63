/*
 * Wraps the docs_native_category_group_team_filter_operate_item layout, whose root is a
 * LinearLayout holding an icon ImageView and a title TextView. inflate produces the root and
 * passes it to bind. bind resolves the icon, then the title, and creates the instance only when
 * both are found. If the root is not a LinearLayout, bind throws ClassCastException after both
 * lookups succeed.
 */
package com.velberia.kim.sdk.docs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.velberia.kim.sdk.docs.R;

/**
 * Binding for docs_native_category_group_team_filter_operate_item: a LinearLayout root with the views the code reads from it.
 */
public final class DocsNativeCategoryGroupTeamFilterOperateItemBinding implements ViewBinding {
  /**
   * Kept as a LinearLayout. This is the value getRoot returns.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView docsNativeCategoryGroupTeamOperateFilterIcon;

  /**
   * Found by id docs_native_share_cooperator_operate_filter_title, which differs from the icon's
   * group_team prefix, so the two are searched under different id names.
   */
  @NonNull
  public final TextView docsNativeShareCooperatorOperateFilterTitle;

  private DocsNativeCategoryGroupTeamFilterOperateItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView docsNativeCategoryGroupTeamOperateFilterIcon,
      @NonNull TextView docsNativeShareCooperatorOperateFilterTitle) {
    this.rootView = rootView;
    this.docsNativeCategoryGroupTeamOperateFilterIcon = docsNativeCategoryGroupTeamOperateFilterIcon;
    this.docsNativeShareCooperatorOperateFilterTitle = docsNativeShareCooperatorOperateFilterTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DocsNativeCategoryGroupTeamFilterOperateItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, no attaching. A caller using this in a list must add the root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DocsNativeCategoryGroupTeamFilterOperateItemBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflated detached, then attached at most once below. This keeps parent-based LayoutParams
    // without a double add.
    View root = inflater.inflate(R.layout.docs_native_category_group_team_filter_operate_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DocsNativeCategoryGroupTeamFilterOperateItemBinding bind(@NonNull View rootView) {
    // Stays at the icon's id if the icon is missing, so the title lookup is skipped and the icon
    // is reported.
    int id;
    missingId: {
      id = R.id.docs_native_category_group_team_operate_filter_icon;
      ImageView docsNativeCategoryGroupTeamOperateFilterIcon = ViewBindings.findChildViewById(rootView, id);
      if (docsNativeCategoryGroupTeamOperateFilterIcon == null) {
        break missingId;
      }

      // Reached only after the icon was found. A failure from here on names the title view.
      id = R.id.docs_native_share_cooperator_operate_filter_title;
      TextView docsNativeShareCooperatorOperateFilterTitle = ViewBindings.findChildViewById(rootView, id);
      if (docsNativeShareCooperatorOperateFilterTitle == null) {
        break missingId;
      }

      // Both views exist. The LinearLayout cast is the last check before the instance is built.
      return new DocsNativeCategoryGroupTeamFilterOperateItemBinding((LinearLayout) rootView, docsNativeCategoryGroupTeamOperateFilterIcon, docsNativeShareCooperatorOperateFilterTitle);
    }
    // Turns the failing id into a readable package:id/entry name for the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
