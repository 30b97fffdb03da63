/*
 * Binds the special share row: an icon and title, a cooperator count text, a RecyclerView of
 * cooperators, a forward image and a divider, all under a ConstraintLayout. Creation goes through
 * bind, which is reached from either inflate overload or called on an existing view. It verifies
 * six ids in a fixed order and throws on the first missing one, so a returned instance has every
 * field set.
 */
package com.velberia.kim.sdk.docs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.velberia.kim.sdk.docs.R;

/**
 * Binding for docs_native_share_special_item: a ConstraintLayout root with the views the code reads from it.
 */
public final class DocsNativeShareSpecialItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView docsShareItemSpecialCooperatorForward;

  /**
   * Only the view reference is held; this class sets no adapter or layout manager on it.
   */
  @NonNull
  public final RecyclerView docsShareItemSpecialCooperatorList;

  @NonNull
  public final TextView docsShareItemSpecialCooperatorNum;

  /**
   * Typed as plain View, so any view class under this id passes the lookup without a cast failure.
   */
  @NonNull
  public final View docsShareItemSpecialDivider;

  @NonNull
  public final ImageView docsShareItemSpecialIcon;

  @NonNull
  public final TextView docsShareItemSpecialTitle;

  /**
   * Private; bind passes the views in the same order it found them.
   */
  private DocsNativeShareSpecialItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView docsShareItemSpecialCooperatorForward,
      @NonNull RecyclerView docsShareItemSpecialCooperatorList,
      @NonNull TextView docsShareItemSpecialCooperatorNum,
      @NonNull View docsShareItemSpecialDivider,
      @NonNull ImageView docsShareItemSpecialIcon,
      @NonNull TextView docsShareItemSpecialTitle) {
    this.rootView = rootView;
    this.docsShareItemSpecialCooperatorForward = docsShareItemSpecialCooperatorForward;
    this.docsShareItemSpecialCooperatorList = docsShareItemSpecialCooperatorList;
    this.docsShareItemSpecialCooperatorNum = docsShareItemSpecialCooperatorNum;
    this.docsShareItemSpecialDivider = docsShareItemSpecialDivider;
    this.docsShareItemSpecialIcon = docsShareItemSpecialIcon;
    this.docsShareItemSpecialTitle = docsShareItemSpecialTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DocsNativeShareSpecialItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DocsNativeShareSpecialItemBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The parent, when given, only supplies layout params during inflation. The inflater never
    // attaches, because the flag is fixed to false.
    View root = inflater.inflate(R.layout.docs_native_share_special_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DocsNativeShareSpecialItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.docs_share_item_special_cooperator_forward;
      ImageView docsShareItemSpecialCooperatorForward = ViewBindings.findChildViewById(rootView, id);
      if (docsShareItemSpecialCooperatorForward == null) {
        break missingId;
      }

      id = R.id.docs_share_item_special_cooperator_list;
      // A view under this id that is not a RecyclerView makes this assignment throw
      // ClassCastException instead of taking the break.
      RecyclerView docsShareItemSpecialCooperatorList = ViewBindings.findChildViewById(rootView, id);
      if (docsShareItemSpecialCooperatorList == null) {
        break missingId;
      }

      id = R.id.docs_share_item_special_cooperator_num;
      TextView docsShareItemSpecialCooperatorNum = ViewBindings.findChildViewById(rootView, id);
      if (docsShareItemSpecialCooperatorNum == null) {
        break missingId;
      }

      id = R.id.docs_share_item_special_divider;
      View docsShareItemSpecialDivider = ViewBindings.findChildViewById(rootView, id);
      if (docsShareItemSpecialDivider == null) {
        break missingId;
      }

      id = R.id.docs_share_item_special_icon;
      ImageView docsShareItemSpecialIcon = ViewBindings.findChildViewById(rootView, id);
      if (docsShareItemSpecialIcon == null) {
        break missingId;
      }

      id = R.id.docs_share_item_special_title;
      TextView docsShareItemSpecialTitle = ViewBindings.findChildViewById(rootView, id);
      if (docsShareItemSpecialTitle == null) {
        break missingId;
      }

      // Reached only after all six lookups succeed. The root cast here throws ClassCastException
      // if the root is not a ConstraintLayout.
      return new DocsNativeShareSpecialItemBinding((ConstraintLayout) rootView, docsShareItemSpecialCooperatorForward, docsShareItemSpecialCooperatorList, docsShareItemSpecialCooperatorNum, docsShareItemSpecialDivider, docsShareItemSpecialIcon, docsShareItemSpecialTitle);
    }
    // Example: with the count text absent, the break happens after id was set to
    // docs_share_item_special_cooperator_num, so that name follows the message prefix.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
