/*
 * Ties the views of the docs_native_category_more_head layout to typed fields, so callers reach
 * the title, description, icons, cooperator count, invite text and cooperator list without their
 * own lookups. Either inflate overload creates the view tree and hands its root to bind. bind
 * looks up each required child in a fixed order and builds the binding only when all eight are
 * found. The first absent child stops the lookups, and bind throws a NullPointerException naming
 * that id, so a binding object never exists with a missing view.
 */
package com.velberia.kim.sdk.docs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velberia.kim.sdk.docs.R;
import com.velberia.kim.sdk.docs.widget.CustomFitTextView;

public final class DocsNativeCategoryMoreHeadBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the view it is given to FrameLayout, so a root of another type
   * fails with ClassCastException.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout docCategoryMoreInfoContainer;

  @NonNull
  public final TextView docsCategoryHeadItemCooperatorCooperatorNum;

  @NonNull
  public final TextView docsCategoryHeadItemCooperatorInvite;

  @NonNull
  public final RecyclerView docsCategoryHeadItemCooperatorList;

  @NonNull
  public final ImageView ivDocCategoryMoreHeadClose;

  @NonNull
  public final ImageView ivDocCategoryMoreHeadIcon;

  @NonNull
  public final CustomFitTextView tvDocCategoryMoreHeadDesc;

  @NonNull
  public final TextView tvDocCategoryMoreHeadTitle;

  /**
   * Private, so instances come only from bind, which passes in views it has already checked for
   * null; every public field is therefore set once and is never null.
   */
  private DocsNativeCategoryMoreHeadBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout docCategoryMoreInfoContainer,
      @NonNull TextView docsCategoryHeadItemCooperatorCooperatorNum,
      @NonNull TextView docsCategoryHeadItemCooperatorInvite,
      @NonNull RecyclerView docsCategoryHeadItemCooperatorList,
      @NonNull ImageView ivDocCategoryMoreHeadClose, @NonNull ImageView ivDocCategoryMoreHeadIcon,
      @NonNull CustomFitTextView tvDocCategoryMoreHeadDesc,
      @NonNull TextView tvDocCategoryMoreHeadTitle) {
    this.rootView = rootView;
    this.docCategoryMoreInfoContainer = docCategoryMoreInfoContainer;
    this.docsCategoryHeadItemCooperatorCooperatorNum = docsCategoryHeadItemCooperatorCooperatorNum;
    this.docsCategoryHeadItemCooperatorInvite = docsCategoryHeadItemCooperatorInvite;
    this.docsCategoryHeadItemCooperatorList = docsCategoryHeadItemCooperatorList;
    this.ivDocCategoryMoreHeadClose = ivDocCategoryMoreHeadClose;
    this.ivDocCategoryMoreHeadIcon = ivDocCategoryMoreHeadIcon;
    this.tvDocCategoryMoreHeadDesc = tvDocCategoryMoreHeadDesc;
    this.tvDocCategoryMoreHeadTitle = tvDocCategoryMoreHeadTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DocsNativeCategoryMoreHeadBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout attributes have no container to build LayoutParams from,
    // and the caller must add the view itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DocsNativeCategoryMoreHeadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed while attachToRoot is false, so the inflater builds LayoutParams suited to
    // parent's type from the root's layout attributes without adding the view yet.
    View root = inflater.inflate(R.layout.docs_native_category_more_head, parent, false);
    if (attachToParent) {
      // Attaching here rather than through the inflater keeps the returned view the layout's own
      // FrameLayout instead of parent; with attachToParent true, parent must be non-null or this
      // call throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DocsNativeCategoryMoreHeadBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be reported by name.
    int id;
    // The labeled block lets each failed lookup jump straight to the throw below, with id still
    // holding the id that was not found; only the return inside the block skips the throw.
    missingId: {
      id = R.id.doc_category_more_info_container;
      LinearLayout docCategoryMoreInfoContainer = ViewBindings.findChildViewById(rootView, id);
      if (docCategoryMoreInfoContainer == null) {
        break missingId;
      }

      id = R.id.docs_category_head_item_cooperator_cooperator_num;
      TextView docsCategoryHeadItemCooperatorCooperatorNum = ViewBindings.findChildViewById(rootView, id);
      if (docsCategoryHeadItemCooperatorCooperatorNum == null) {
        break missingId;
      }

      id = R.id.docs_category_head_item_cooperator_invite;
      TextView docsCategoryHeadItemCooperatorInvite = ViewBindings.findChildViewById(rootView, id);
      if (docsCategoryHeadItemCooperatorInvite == null) {
        break missingId;
      }

      id = R.id.docs_category_head_item_cooperator_list;
      RecyclerView docsCategoryHeadItemCooperatorList = ViewBindings.findChildViewById(rootView, id);
      if (docsCategoryHeadItemCooperatorList == null) {
        break missingId;
      }

      id = R.id.iv_doc_category_more_head_close;
      ImageView ivDocCategoryMoreHeadClose = ViewBindings.findChildViewById(rootView, id);
      if (ivDocCategoryMoreHeadClose == null) {
        break missingId;
      }

      id = R.id.iv_doc_category_more_head_icon;
      ImageView ivDocCategoryMoreHeadIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivDocCategoryMoreHeadIcon == null) {
        break missingId;
      }

      id = R.id.tv_doc_category_more_head_desc;
      CustomFitTextView tvDocCategoryMoreHeadDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDocCategoryMoreHeadDesc == null) {
        break missingId;
      }

      id = R.id.tv_doc_category_more_head_title;
      TextView tvDocCategoryMoreHeadTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDocCategoryMoreHeadTitle == null) {
        break missingId;
      }

      return new DocsNativeCategoryMoreHeadBinding((FrameLayout) rootView,
          docCategoryMoreInfoContainer, docsCategoryHeadItemCooperatorCooperatorNum,
          docsCategoryHeadItemCooperatorInvite, docsCategoryHeadItemCooperatorList,
          ivDocCategoryMoreHeadClose, ivDocCategoryMoreHeadIcon, tvDocCategoryMoreHeadDesc,
          tvDocCategoryMoreHeadTitle);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so a missing title,
    // for example, is reported with tv_doc_category_more_head_title in the message instead of a
    // bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
