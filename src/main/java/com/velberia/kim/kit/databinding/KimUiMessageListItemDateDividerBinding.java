/*
 * Binds the message-list date divider item, a FrameLayout root holding one dateLabel text view.
 * inflate creates the tree from the layout resource, and bind finds the label and builds the
 * binding. A root of another type or a missing dateLabel makes bind throw.
 */
package com.velberia.kim.kit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velberia.kim.kit.R;

/**
 * 消息列表日期分割线控件
 */
public final class KimUiMessageListItemDateDividerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView dateLabel;

  private KimUiMessageListItemDateDividerBinding(@NonNull FrameLayout rootView,
      @NonNull TextView dateLabel) {
    this.rootView = rootView;
    this.dateLabel = dateLabel;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KimUiMessageListItemDateDividerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent set to true with a null parent makes addView throw NullPointerException;
    // otherwise the item is returned unattached for the caller to place.
    View root = inflater.inflate(R.layout.kim_ui_message_list_item_date_divider, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KimUiMessageListItemDateDividerBinding bind(@NonNull View rootView) {
    // Looks up the required child; id holds the one reported if it is missing.
    int id;
    missingId: {
      id = R.id.dateLabel;
      TextView dateLabel = ViewBindings.findChildViewById(rootView, id);
      if (dateLabel == null) {
        break missingId;
      }

      // The root is cast to FrameLayout, unlike the ConstraintLayout roots of the other item
      // bindings; any other root type throws ClassCastException here.
      return new KimUiMessageListItemDateDividerBinding((FrameLayout) rootView, dateLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
