/*
 * Wraps the docs_native_category_group_team_folder_more_item_title layout. It exposes a head icon
 * ImageView and two TextViews, one for the description and one for the title. Every route ends in
 * bind, which looks up the three views in order and builds the instance only when all three are
 * present. Any missing view throws at bind time, and a root that is not a ConstraintLayout throws
 * ClassCastException.
 */
package com.velberia.kim.sdk.docs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.velberia.kim.sdk.docs.R;

/**
 * Binding for docs_native_category_group_team_folder_more_item_title: a ConstraintLayout root with the views the code reads from it.
 */
public final class DocsNativeCategoryGroupTeamFolderMoreItemTitleBinding implements ViewBinding {
  /**
   * getRoot returns this field, the root that was passed to bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Found by id iv_doc_more_head_icon. It is the first lookup in bind.
   */
  @NonNull
  public final ImageView ivDocMoreHeadIcon;

  @NonNull
  public final TextView tvDocCategoryGroupFolderItemMoreHeadDesc;

  @NonNull
  public final TextView tvDocCategoryGroupFolderItemMoreHeadTitle;

  private DocsNativeCategoryGroupTeamFolderMoreItemTitleBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivDocMoreHeadIcon,
      @NonNull TextView tvDocCategoryGroupFolderItemMoreHeadDesc,
      @NonNull TextView tvDocCategoryGroupFolderItemMoreHeadTitle) {
    this.rootView = rootView;
    this.ivDocMoreHeadIcon = ivDocMoreHeadIcon;
    this.tvDocCategoryGroupFolderItemMoreHeadDesc = tvDocCategoryGroupFolderItemMoreHeadDesc;
    this.tvDocCategoryGroupFolderItemMoreHeadTitle = tvDocCategoryGroupFolderItemMoreHeadTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DocsNativeCategoryGroupTeamFolderMoreItemTitleBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root detached with no parent LayoutParams. The caller attaches it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DocsNativeCategoryGroupTeamFolderMoreItemTitleBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The parent shapes the LayoutParams only. Attaching is done once, by addView, and only if
    // requested.
    View root = inflater.inflate(R.layout.docs_native_category_group_team_folder_more_item_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DocsNativeCategoryGroupTeamFolderMoreItemTitleBinding bind(@NonNull View rootView) {
    // Order is icon, then description, then title. The first null found is the one reported, so if
    // the description and title are both missing, the error names the description.
    int id;
    missingId: {
      id = R.id.iv_doc_more_head_icon;
      ImageView ivDocMoreHeadIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivDocMoreHeadIcon == null) {
        break missingId;
      }

      id = R.id.tv_doc_category_group_folder_item_more_head_desc;
      TextView tvDocCategoryGroupFolderItemMoreHeadDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDocCategoryGroupFolderItemMoreHeadDesc == null) {
        break missingId;
      }

      // By this point the icon and the description were found, so a failure here can only be the
      // title.
      id = R.id.tv_doc_category_group_folder_item_more_head_title;
      TextView tvDocCategoryGroupFolderItemMoreHeadTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDocCategoryGroupFolderItemMoreHeadTitle == null) {
        break missingId;
      }

      // All three views are non-null. The ConstraintLayout cast can still throw for a root of
      // another class.
      return new DocsNativeCategoryGroupTeamFolderMoreItemTitleBinding((ConstraintLayout) rootView, ivDocMoreHeadIcon, tvDocCategoryGroupFolderItemMoreHeadDesc, tvDocCategoryGroupFolderItemMoreHeadTitle);
    }
    // Gives the package:id/entry name of the failing id for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
