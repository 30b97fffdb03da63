/*
 * Wraps the date-head list-item layout, keeping its ConstraintLayout root and the dateLabel
 * TextView so callers can set the date text without repeated lookups. inflate builds the view tree
 * and hands it to bind. bind can also be called on a view that is already inflated, and it throws
 * if dateLabel is missing.
 */
package com.velberia.kim.kit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velberia.kim.kit.R;

public final class KimUiMessageListItemDateHeadIndicatorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView dateLabel;

  private KimUiMessageListItemDateHeadIndicatorBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView dateLabel) {
    this.rootView = rootView;
    this.dateLabel = dateLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KimUiMessageListItemDateHeadIndicatorBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated against parent but not attached to it, so parent must be non-null
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.kim_ui_message_list_item_date_head_indicator, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KimUiMessageListItemDateHeadIndicatorBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view ID so a failure can report it.
    int id;
    missingId: {
      id = R.id.dateLabel;
      TextView dateLabel = ViewBindings.findChildViewById(rootView, id);
      if (dateLabel == null) {
        break missingId;
      }

      return new KimUiMessageListItemDateHeadIndicatorBinding((ConstraintLayout) rootView,
          dateLabel);
    }
    // getResourceName turns the failing int ID into a name of the form package:id/dateLabel for
    // the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
