/*
 * Binds the kim_contacts_item_contacts_selected layout: a FrameLayout root with one
 * RoundedImageView found by the id addExpressionBtn. inflate inflates the layout, and bind
 * resolves that view. bind throws a NullPointerException naming the id when the layout lacks it;
 * otherwise both fields of the binding are non-null.
 */
package com.velberia.kim.kit.contacts.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velberia.kim.kit.contacts.R;
import com.norvavio.woa.lib.wui.widget.RoundedImageView;

public final class KimContactsItemContactsSelectedBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RoundedImageView addExpressionBtn;

  private KimContactsItemContactsSelectedBinding(@NonNull FrameLayout rootView,
      @NonNull RoundedImageView addExpressionBtn) {
    this.rootView = rootView;
    this.addExpressionBtn = addExpressionBtn;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KimContactsItemContactsSelectedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KimContactsItemContactsSelectedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false returns the root FrameLayout itself, which bind needs; attaching
    // happens next through addView and requires a non-null parent.
    View root = inflater.inflate(R.layout.kim_contacts_item_contacts_selected, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KimContactsItemContactsSelectedBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a failure can report which view is missing.
    int id;
    // Only one id is checked, so a failure always names addExpressionBtn, with a message ending in
    // id/addExpressionBtn.
    missingId: {
      id = R.id.addExpressionBtn;
      RoundedImageView addExpressionBtn = ViewBindings.findChildViewById(rootView, id);
      if (addExpressionBtn == null) {
        break missingId;
      }

      // The cast to FrameLayout runs after the lookup, so a missing view is reported before a
      // wrong root type would be.
      return new KimContactsItemContactsSelectedBinding((FrameLayout) rootView, addExpressionBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
