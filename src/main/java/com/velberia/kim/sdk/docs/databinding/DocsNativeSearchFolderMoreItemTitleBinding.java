/*
 * Gives typed access to the header of the folder more-item list: an icon, a title text and a
 * description text inside a ConstraintLayout. Both inflate overloads and a direct call to bind
 * reach the same lookup. It checks the three children in a fixed order and fails on the first one
 * absent, so a built instance never has a missing child.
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
 * Binding for docs_native_search_folder_more_item_title: a ConstraintLayout root with the views the code reads from it.
 */
public final class DocsNativeSearchFolderMoreItemTitleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivDocSearchFolderMoreHeadIcon;

  @NonNull
  public final TextView tvDocSearchFolderFolderItemMoreHeadTitle;

  @NonNull
  public final TextView tvDocSearchFolderItemMoreHeadDesc;

  private DocsNativeSearchFolderMoreItemTitleBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivDocSearchFolderMoreHeadIcon,
      @NonNull TextView tvDocSearchFolderFolderItemMoreHeadTitle,
      @NonNull TextView tvDocSearchFolderItemMoreHeadDesc) {
    this.rootView = rootView;
    this.ivDocSearchFolderMoreHeadIcon = ivDocSearchFolderMoreHeadIcon;
    this.tvDocSearchFolderFolderItemMoreHeadTitle = tvDocSearchFolderFolderItemMoreHeadTitle;
    this.tvDocSearchFolderItemMoreHeadDesc = tvDocSearchFolderItemMoreHeadDesc;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DocsNativeSearchFolderMoreItemTitleBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no container to turn the root's layout attributes into
    // layout params, so the returned root carries no layout params from its XML.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DocsNativeSearchFolderMoreItemTitleBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.docs_native_search_folder_more_item_title, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DocsNativeSearchFolderMoreItemTitleBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_doc_search_folder_more_head_icon;
      // The generic lookup returns whatever type the target variable needs. If the view under this
      // id is not an ImageView, the assignment throws ClassCastException rather than breaking out.
      ImageView ivDocSearchFolderMoreHeadIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivDocSearchFolderMoreHeadIcon == null) {
        break missingId;
      }

      id = R.id.tv_doc_search_folder_folder_item_more_head_title;
      TextView tvDocSearchFolderFolderItemMoreHeadTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDocSearchFolderFolderItemMoreHeadTitle == null) {
        break missingId;
      }

      id = R.id.tv_doc_search_folder_item_more_head_desc;
      TextView tvDocSearchFolderItemMoreHeadDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDocSearchFolderItemMoreHeadDesc == null) {
        break missingId;
      }

      return new DocsNativeSearchFolderMoreItemTitleBinding((ConstraintLayout) rootView, ivDocSearchFolderMoreHeadIcon, tvDocSearchFolderFolderItemMoreHeadTitle, tvDocSearchFolderItemMoreHeadDesc);
    }
    // getResourceName gives the full package:type/entry name, so a missing description would be
    // reported with the entry tv_doc_search_folder_item_more_head_desc after the message prefix.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
