/*
 * Binds the kim_ui_title_list_item_title layout: a LinearLayout root with two image views and a
 * text view. inflate creates the root and delegates to bind, which looks up all three children
 * before the private constructor runs.
 */
package com.velberia.kim.kit.userinfo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velberia.kim.kit.userinfo.R;

public final class KimUiTitleListItemTitleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView divideLine;

  @NonNull
  public final ImageView ivSelect;

  @NonNull
  public final TextView titleName;

  private KimUiTitleListItemTitleBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView divideLine, @NonNull ImageView ivSelect, @NonNull TextView titleName) {
    this.rootView = rootView;
    this.divideLine = divideLine;
    this.ivSelect = ivSelect;
    this.titleName = titleName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KimUiTitleListItemTitleBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with attachToParent false yields a detached root that has no layout params
    // from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KimUiTitleListItemTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.kim_ui_title_list_item_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KimUiTitleListItemTitleBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id left in `id`.
    int id;
    // divide_line, iv_select and title_name are checked in that order, and the block is left at
    // the first null. A root lacking divide_line reports it even if the other two are missing as
    // well.
    missingId: {
      id = R.id.divide_line;
      ImageView divideLine = ViewBindings.findChildViewById(rootView, id);
      if (divideLine == null) {
        break missingId;
      }

      id = R.id.iv_select;
      ImageView ivSelect = ViewBindings.findChildViewById(rootView, id);
      if (ivSelect == null) {
        break missingId;
      }

      id = R.id.title_name;
      TextView titleName = ViewBindings.findChildViewById(rootView, id);
      if (titleName == null) {
        break missingId;
      }

      // All three lookups have succeeded by this point, and the root cast is the last check.
      return new KimUiTitleListItemTitleBinding((LinearLayout) rootView, divideLine, ivSelect,
          titleName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
