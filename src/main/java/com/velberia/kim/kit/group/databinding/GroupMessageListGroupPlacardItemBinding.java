/*
 * Binds the four child views of the group_message_list_group_placard_item layout, whose root is a
 * ConstraintLayout, to final fields. The inflate overloads create the view and hand it to bind.
 * bind looks up iv_calendar, split_line, tv_query and tv_title in that order and throws a
 * NullPointerException naming the first one it does not find.
 */
package com.velberia.kim.kit.group.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velberia.kim.kit.group.R;

public final class GroupMessageListGroupPlacardItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivCalendar;

  /**
   * Held as a plain View, so bind accepts a view of any class under split_line.
   */
  @NonNull
  public final View splitLine;

  @NonNull
  public final AppCompatTextView tvQuery;

  @NonNull
  public final AppCompatTextView tvTitle;

  private GroupMessageListGroupPlacardItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivCalendar, @NonNull View splitLine, @NonNull AppCompatTextView tvQuery,
      @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.ivCalendar = ivCalendar;
    this.splitLine = splitLine;
    this.tvQuery = tvQuery;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GroupMessageListGroupPlacardItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The root is inflated unattached so that bind receives the layout root rather than the parent.
   * attachToParent true needs a non-null parent.
   */
  @NonNull
  public static GroupMessageListGroupPlacardItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.group_message_list_group_placard_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GroupMessageListGroupPlacardItemBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.iv_calendar;
      ImageView ivCalendar = ViewBindings.findChildViewById(rootView, id);
      if (ivCalendar == null) {
        break missingId;
      }

      // Lookup order decides which id the error names when several are missing: if both split_line
      // and tv_title are gone, only split_line is reported.
      id = R.id.split_line;
      View splitLine = ViewBindings.findChildViewById(rootView, id);
      if (splitLine == null) {
        break missingId;
      }

      id = R.id.tv_query;
      AppCompatTextView tvQuery = ViewBindings.findChildViewById(rootView, id);
      if (tvQuery == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast assumes the given root is a ConstraintLayout; a root of any other class throws
      // ClassCastException.
      return new GroupMessageListGroupPlacardItemBinding((ConstraintLayout) rootView, ivCalendar,
          splitLine, tvQuery, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
