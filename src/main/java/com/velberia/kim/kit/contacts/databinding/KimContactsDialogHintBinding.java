/*
 * Binds the kim_contacts_dialog_hint layout, giving typed access to a LinearLayout, a ProgressBar
 * and a TextView under a ConstraintLayout root. The inflate overloads inflate the layout and pass
 * its root to bind. bind resolves the three ids in order and constructs the binding only when all
 * are found. A missing id makes bind throw a NullPointerException naming it, so every field of a
 * binding is non-null.
 */
package com.velberia.kim.kit.contacts.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velberia.kim.kit.contacts.R;

public final class KimContactsDialogHintBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout dialog;

  @NonNull
  public final ProgressBar loading;

  @NonNull
  public final TextView tvStateText;

  private KimContactsDialogHintBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout dialog, @NonNull ProgressBar loading, @NonNull TextView tvStateText) {
    this.rootView = rootView;
    this.dialog = dialog;
    this.loading = loading;
    this.tvStateText = tvStateText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KimContactsDialogHintBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KimContactsDialogHintBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the call return the inflated root, which bind needs, rather than parent;
    // parent only sets the root's layout params.
    View root = inflater.inflate(R.layout.kim_contacts_dialog_hint, parent, false);
    // addView is called on parent here, so parent must be non-null whenever attachToParent is
    // true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KimContactsDialogHintBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a failure can report which view is missing.
    int id;
    // The first miss ends the lookups: if loading is absent, the break leaves id as R.id.loading,
    // and tvStateText is never searched.
    missingId: {
      id = R.id.dialog;
      LinearLayout dialog = ViewBindings.findChildViewById(rootView, id);
      if (dialog == null) {
        break missingId;
      }

      id = R.id.loading;
      ProgressBar loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.tvStateText;
      TextView tvStateText = ViewBindings.findChildViewById(rootView, id);
      if (tvStateText == null) {
        break missingId;
      }

      // The cast to ConstraintLayout runs only after all three views were found, so a wrong root
      // type surfaces as ClassCastException here.
      return new KimContactsDialogHintBinding((ConstraintLayout) rootView, dialog, loading,
          tvStateText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
