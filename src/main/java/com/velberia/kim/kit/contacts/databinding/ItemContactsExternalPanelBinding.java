/*
 * Binds item_contacts_external_panel, a ConstraintLayout root with a RecyclerView, a ProgressBar
 * and two included layouts each wrapped in its own binding. Unlike the group panels, it has no
 * breadcrumb. The inflate overloads create the tree and pass it to bind, which finds each child by
 * id in a fixed order. bind then either builds the instance or throws a NullPointerException
 * naming the first missing id. The RecyclerView is exposed as externalContact, taken from the id
 * external_contact.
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

public final class ItemContactsExternalPanelBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Holds the binding object for the included empty-hint layout, not the included root view
   * itself.
   */
  @NonNull
  public final ViewContactEmptyBinding emptyHintLayout;

  @NonNull
  public final ContactCommonErrorHintBinding errorView;

  @NonNull
  public final RecyclerView externalContact;

  @NonNull
  public final ProgressBar loading;

  private ItemContactsExternalPanelBinding(@NonNull ConstraintLayout rootView,
      @NonNull ViewContactEmptyBinding emptyHintLayout,
      @NonNull ContactCommonErrorHintBinding errorView, @NonNull RecyclerView externalContact,
      @NonNull ProgressBar loading) {
    this.rootView = rootView;
    this.emptyHintLayout = emptyHintLayout;
    this.errorView = errorView;
    this.externalContact = externalContact;
    this.loading = loading;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemContactsExternalPanelBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form: no parent, not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemContactsExternalPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is never delegated to the inflater; it happens through addView below when
    // attachToParent is true. That path dereferences parent, so true with a null parent throws a
    // NullPointerException.
    View root = inflater.inflate(R.layout.item_contacts_external_panel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemContactsExternalPanelBinding bind(@NonNull View rootView) {
    // When a view is missing, id holds the id that was not found.
    int id;
    // Order is emptyHintLayout, errorView, external_contact, loading. A null at any step breaks to
    // the throw with id still holding that step's id. If emptyHintLayout is found but errorView is
    // not, the message names errorView, and the RecyclerView and ProgressBar are never looked up.
    missingId: {
      id = R.id.emptyHintLayout;
      View emptyHintLayout = ViewBindings.findChildViewById(rootView, id);
      if (emptyHintLayout == null) {
        break missingId;
      }
      // The included layout's own bind runs here, and any exception it raises propagates before
      // later lookups.
      ViewContactEmptyBinding binding_emptyHintLayout = ViewContactEmptyBinding.bind(emptyHintLayout);

      id = R.id.errorView;
      View errorView = ViewBindings.findChildViewById(rootView, id);
      if (errorView == null) {
        break missingId;
      }
      ContactCommonErrorHintBinding binding_errorView = ContactCommonErrorHintBinding.bind(errorView);

      id = R.id.external_contact;
      RecyclerView externalContact = ViewBindings.findChildViewById(rootView, id);
      if (externalContact == null) {
        break missingId;
      }

      id = R.id.loading;
      ProgressBar loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      // Casting to ConstraintLayout throws ClassCastException for a root of another type.
      return new ItemContactsExternalPanelBinding((ConstraintLayout) rootView, binding_emptyHintLayout,
          binding_errorView, externalContact, loading);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
