/*
 * Binds one flow-select tag item layout. inflate builds the item from its layout resource, and
 * bind pulls out the deleteIv image and the itemText text view under a ConstraintLayout root. Each
 * call yields a new binding over its own tree, with references fixed at construction.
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

public final class KimUiItemFlowSelectTagBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView deleteIv;

  @NonNull
  public final TextView itemText;

  private KimUiItemFlowSelectTagBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView deleteIv, @NonNull TextView itemText) {
    this.rootView = rootView;
    this.deleteIv = deleteIv;
    this.itemText = itemText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KimUiItemFlowSelectTagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that bind receives the item's own root; attachToParent set to true
    // with a null parent makes addView throw NullPointerException.
    View root = inflater.inflate(R.layout.kim_ui_item_flow_select_tag, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KimUiItemFlowSelectTagBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; id holds the one reported if it is missing.
    int id;
    // deleteIv is looked up before itemText, so if both are missing the message names deleteIv.
    missingId: {
      id = R.id.deleteIv;
      ImageView deleteIv = ViewBindings.findChildViewById(rootView, id);
      if (deleteIv == null) {
        break missingId;
      }

      id = R.id.itemText;
      TextView itemText = ViewBindings.findChildViewById(rootView, id);
      if (itemText == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException here, after both lookups
      // succeed.
      return new KimUiItemFlowSelectTagBinding((ConstraintLayout) rootView, deleteIv, itemText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
