/*
 * Gives typed access to the views of item_contacts_chat_group_panel, whose root is a
 * ConstraintLayout with a breadcrumb, a RecyclerView, a ProgressBar and two included layouts. Each
 * included layout is held through its own binding. The inflate overloads create the tree and
 * delegate to bind. bind resolves each child by id in a fixed sequence and builds the instance
 * through the private constructor. If a lookup fails, bind throws a NullPointerException that
 * carries the missing resource name.
 */
package com.velberia.kim.kit.contacts.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velberia.kim.kit.contacts.R;
import com.velberia.kim.kit.contacts.ui.breadcrumb.BaseBreadcrumbView;

public final class ItemContactsChatGroupPanelBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BaseBreadcrumbView breadcrumb;

  /**
   * This is a nested binding rather than a View. Callers reach the empty-hint views through its
   * fields, and its own root through its getRoot.
   */
  @NonNull
  public final ViewContactEmptyBinding emptyHintLayout;

  @NonNull
  public final ContactCommonErrorHintBinding errorView;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final ProgressBar loading;

  private ItemContactsChatGroupPanelBinding(@NonNull ConstraintLayout rootView,
      @NonNull BaseBreadcrumbView breadcrumb, @NonNull ViewContactEmptyBinding emptyHintLayout,
      @NonNull ContactCommonErrorHintBinding errorView, @NonNull RecyclerView list,
      @NonNull ProgressBar loading) {
    this.rootView = rootView;
    this.breadcrumb = breadcrumb;
    this.emptyHintLayout = emptyHintLayout;
    this.errorView = errorView;
    this.list = list;
    this.loading = loading;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemContactsChatGroupPanelBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument overload with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemContactsChatGroupPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches by itself. When attachToParent is true, the root is added here with
    // addView, which requires a non-null parent. The parent is passed only so the inflater can
    // give the root matching layout params.
    View root = inflater.inflate(R.layout.item_contacts_chat_group_panel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemContactsChatGroupPanelBinding bind(@NonNull View rootView) {
    // When a view is missing, id holds the id that was not found.
    int id;
    // The block is exited either by the return at its end or by a break that jumps to the throw
    // below. id always holds the identifier of the lookup that failed: if only list is absent, the
    // break happens with id equal to R.id.list.
    missingId: {
      id = R.id.breadcrumb;
      BaseBreadcrumbView breadcrumb = ViewBindings.findChildViewById(rootView, id);
      if (breadcrumb == null) {
        break missingId;
      }

      id = R.id.emptyHintLayout;
      View emptyHintLayout = ViewBindings.findChildViewById(rootView, id);
      if (emptyHintLayout == null) {
        break missingId;
      }
      // Binding the included layout happens before the next lookup, so an exception from
      // ViewContactEmptyBinding.bind escapes from here before errorView is checked.
      ViewContactEmptyBinding binding_emptyHintLayout = ViewContactEmptyBinding.bind(emptyHintLayout);

      id = R.id.errorView;
      View errorView = ViewBindings.findChildViewById(rootView, id);
      if (errorView == null) {
        break missingId;
      }
      ContactCommonErrorHintBinding binding_errorView = ContactCommonErrorHintBinding.bind(errorView);

      id = R.id.list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.loading;
      ProgressBar loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      // rootView is cast to ConstraintLayout. A root of any other type makes this throw
      // ClassCastException even though every child was found.
      return new ItemContactsChatGroupPanelBinding((ConstraintLayout) rootView, breadcrumb,
          binding_emptyHintLayout, binding_errorView, list, loading);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
