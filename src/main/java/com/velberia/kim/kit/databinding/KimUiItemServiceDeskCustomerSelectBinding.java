/*
 * Binds a service-desk customer selection item. bind requires avatarIv, div and nameTv under a
 * ConstraintLayout root and hands them to the private constructor, which keeps the avatar and name
 * views as fields. inflate creates the tree from the layout resource and then goes through the
 * same bind path.
 */
package com.velberia.kim.kit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velberia.kim.kit.R;

public final class KimUiItemServiceDeskCustomerSelectBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView avatarIv;

  @NonNull
  public final TextView nameTv;

  /**
   * Every argument has already passed a null check in bind; the public fields are final, so they
   * stay bound to this one tree.
   */
  private KimUiItemServiceDeskCustomerSelectBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView avatarIv, @NonNull View div, @NonNull TextView nameTv) {
    this.rootView = rootView;
    this.avatarIv = avatarIv;
    this.nameTv = nameTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KimUiItemServiceDeskCustomerSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.kim_ui_item_service_desk_customer_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KimUiItemServiceDeskCustomerSelectBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; id holds the one reported if it is missing.
    int id;
    missingId: {
      id = R.id.avatarIv;
      ImageView avatarIv = ViewBindings.findChildViewById(rootView, id);
      if (avatarIv == null) {
        break missingId;
      }

      // div must also exist in the layout; without it bind throws, even when the avatar and name
      // views are present.
      id = R.id.div;
      View div = ViewBindings.findChildViewById(rootView, id);
      if (div == null) {
        break missingId;
      }

      id = R.id.nameTv;
      TextView nameTv = ViewBindings.findChildViewById(rootView, id);
      if (nameTv == null) {
        break missingId;
      }

      // The run-time root cast fails with ClassCastException for a root that is not a
      // ConstraintLayout.
      return new KimUiItemServiceDeskCustomerSelectBinding((ConstraintLayout) rootView, avatarIv,
          div, nameTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
