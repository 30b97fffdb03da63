/*
 * Binds the kim_ui_layout_user_account_department_item_view layout, whose ConstraintLayout root is
 * also the cslGender field, so getRoot and cslGender return the same object. inflate builds the
 * root and passes it to bind. bind takes cslGender from the root and then requires three children:
 * two AppCompatTextViews and an AppCompatImageView.
 */
package com.velberia.kim.kit.userinfo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velberia.kim.kit.userinfo.R;

public final class KimUiLayoutUserAccountDepartmentItemViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout cslGender;

  @NonNull
  public final AppCompatTextView itemContent;

  @NonNull
  public final AppCompatTextView itemTitle;

  @NonNull
  public final AppCompatImageView ivArrow;

  private KimUiLayoutUserAccountDepartmentItemViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout cslGender, @NonNull AppCompatTextView itemContent,
      @NonNull AppCompatTextView itemTitle, @NonNull AppCompatImageView ivArrow) {
    this.rootView = rootView;
    this.cslGender = cslGender;
    this.itemContent = itemContent;
    this.itemTitle = itemTitle;
    this.ivArrow = ivArrow;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KimUiLayoutUserAccountDepartmentItemViewBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KimUiLayoutUserAccountDepartmentItemViewBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.kim_ui_layout_user_account_department_item_view, parent, false);
    if (attachToParent) {
      // This is reached only when attachToParent is true, and a null parent then throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KimUiLayoutUserAccountDepartmentItemViewBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id left in `id`.
    int id;
    missingId: {
      // The root is cast before any lookup and has no id step. A root that is not a
      // ConstraintLayout therefore fails with ClassCastException at once, before any missing child
      // could be reported.
      ConstraintLayout cslGender = (ConstraintLayout) rootView;

      // The three children are looked up in the order item_content, item_title, iv_arrow. If
      // item_title is absent, id stays R.id.item_title and iv_arrow is never searched.
      id = R.id.item_content;
      AppCompatTextView itemContent = ViewBindings.findChildViewById(rootView, id);
      if (itemContent == null) {
        break missingId;
      }

      id = R.id.item_title;
      AppCompatTextView itemTitle = ViewBindings.findChildViewById(rootView, id);
      if (itemTitle == null) {
        break missingId;
      }

      id = R.id.iv_arrow;
      AppCompatImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      // The root is passed twice, once as rootView and once as cslGender.
      return new KimUiLayoutUserAccountDepartmentItemViewBinding((ConstraintLayout) rootView, cslGender,
          itemContent, itemTitle, ivArrow);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
