/*
 * Wraps the group_item_member_selected layout, a FrameLayout root holding one RoundedImageView.
 * Both inflate overloads end in bind, which checks that single child before building the object.
 */
package com.velberia.kim.kit.group.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velberia.kim.kit.group.R;
import com.norvavio.woa.lib.wui.widget.RoundedImageView;

public final class GroupItemMemberSelectedBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RoundedImageView addExpressionBtn;

  private GroupItemMemberSelectedBinding(@NonNull FrameLayout rootView,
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
  public static GroupItemMemberSelectedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GroupItemMemberSelectedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded here; the parent only lends layout params and attaching
    // happens below, so true with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.group_item_member_selected, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GroupItemMemberSelectedBinding bind(@NonNull View rootView) {
    int id = R.id.addExpressionBtn;
    RoundedImageView addExpressionBtn = ViewBindings.findChildViewById(rootView, id);
    if (addExpressionBtn == null) {
      // A missing view is reported by its full resource name, in the package:id/addExpressionBtn
      // form.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The cast runs after the lookup, so a root that is not a FrameLayout fails with
    // ClassCastException.
    return new GroupItemMemberSelectedBinding((FrameLayout) rootView, addExpressionBtn);
  }
}
