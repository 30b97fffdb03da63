/*
 * Wraps the item_contacts_associate_group_panel layout, whose root is a ConstraintLayout, in an
 * object with typed final references to its breadcrumb, list, progress bar and two included
 * sub-layouts. Both inflate overloads build the view tree and hand its root to bind. A binding can
 * also be made from an existing root by calling bind directly. bind finds each required child by
 * id and passes it to the private constructor, or throws naming the first id it could not find.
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

public final class ItemContactsAssociateGroupPanelBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BaseBreadcrumbView breadcrumb;

  /**
   * Holds a wrapper binding for the included empty-hint layout, not the raw view, so the views
   * inside that layout are reached through its own fields.
   */
  @NonNull
  public final ViewContactEmptyBinding emptyHintLayout;

  @NonNull
  public final ContactCommonErrorHintBinding errorView;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final ProgressBar loading;

  private ItemContactsAssociateGroupPanelBinding(@NonNull ConstraintLayout rootView,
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
  public static ItemContactsAssociateGroupPanelBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and does not attach, so the root gets no layout params from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemContactsAssociateGroupPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, and the add is done by hand below; parent still
    // lets the inflater build layout params for the root. If attachToParent is true, parent must
    // be non-null or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.item_contacts_associate_group_panel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemContactsAssociateGroupPanelBinding bind(@NonNull View rootView) {
    // When a view is missing, id holds the id that was not found.
    int id;
    // Each failed lookup breaks out of this labeled block to the throw after it; only the return
    // inside exits normally. Lookups run in a fixed order, so the first absent id is reported:
    // with breadcrumb and emptyHintLayout found but errorView absent, id is R.id.errorView at the
    // break.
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
      // Any exception from the nested bind call leaves this method unchanged, before the later
      // lookups run.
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

      // The cast throws ClassCastException when rootView is not a ConstraintLayout, such as a root
      // inflated from a different layout.
      return new ItemContactsAssociateGroupPanelBinding((ConstraintLayout) rootView, breadcrumb,
          binding_emptyHintLayout, binding_errorView, list, loading);
    }
    // The message uses the resource name of the id the failed lookup left in id, not its number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
