/*
 * Maps the admin-designate item's layout to a holder with an avatar ImageView, two TextViews and a
 * divider View beneath a ConstraintLayout root. Either inflate overload creates the item and calls
 * bind, which fetches the four children by ID and throws if any is absent.
 */
package com.velberia.kim.kit.group.databinding;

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

import com.velberia.kim.kit.group.R;

public final class GroupItemAdminDesignateBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final View vDivider;

  private GroupItemAdminDesignateBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivAvatar, @NonNull TextView tvCancel, @NonNull TextView tvName,
      @NonNull View vDivider) {
    this.rootView = rootView;
    this.ivAvatar = ivAvatar;
    this.tvCancel = tvCancel;
    this.tvName = tvName;
    this.vDivider = vDivider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GroupItemAdminDesignateBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root detached with no parent; passing a parent to the three-argument form instead
    // gives the root layout params built for that parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GroupItemAdminDesignateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching, so the returned view is the item root itself and
    // can be bound.
    View root = inflater.inflate(R.layout.group_item_admin_designate, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GroupItemAdminDesignateBinding bind(@NonNull View rootView) {
    int id;
    // The first null lookup breaks here with id still set to that view's ID. For example, a
    // missing tv_cancel stops before tv_name and v_divider are searched.
    missingId: {
      id = R.id.iv_avatar;
      ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.v_divider;
      View vDivider = ViewBindings.findChildViewById(rootView, id);
      if (vDivider == null) {
        break missingId;
      }

      return new GroupItemAdminDesignateBinding((ConstraintLayout) rootView, ivAvatar, tvCancel,
          tvName, vDivider);
    }
    // Builds the error text from the resource name, such as one ending in id/tv_cancel for the
    // case above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
