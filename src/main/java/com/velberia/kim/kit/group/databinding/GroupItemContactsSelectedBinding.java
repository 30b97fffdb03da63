/*
 * Wraps the selected-contact item, a FrameLayout root with a single RoundedImageView child, in a
 * holder; inflate creates the view and bind finds that child by ID.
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

public final class GroupItemContactsSelectedBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RoundedImageView addExpressionBtn;

  private GroupItemContactsSelectedBinding(@NonNull FrameLayout rootView,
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
  public static GroupItemContactsSelectedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GroupItemContactsSelectedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the FrameLayout root, which bind then casts; a
    // true attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.group_item_contacts_selected, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GroupItemContactsSelectedBinding bind(@NonNull View rootView) {
    // With only one child there is no labelled block: the single lookup throws at once if the view
    // is missing, and findChildViewById does not match the root itself.
    int id = R.id.addExpressionBtn;
    RoundedImageView addExpressionBtn = ViewBindings.findChildViewById(rootView, id);
    if (addExpressionBtn == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The cast requires the root to be a FrameLayout, which matches getRoot's return type.
    return new GroupItemContactsSelectedBinding((FrameLayout) rootView, addExpressionBtn);
  }
}
