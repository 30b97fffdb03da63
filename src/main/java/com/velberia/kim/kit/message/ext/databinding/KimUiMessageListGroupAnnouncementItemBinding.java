/*
 * Binds the group announcement list item layout to four typed child fields plus its
 * ConstraintLayout root. inflate creates the layout and passes its root to bind. bind looks up
 * each child by id and throws if any is absent, so a returned instance always has every field set.
 */
package com.velberia.kim.kit.message.ext.databinding;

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

import com.velberia.kim.kit.message.ext.R;

public final class KimUiMessageListGroupAnnouncementItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivCalendar;

  @NonNull
  public final View splitLine;

  @NonNull
  public final AppCompatTextView tvQuery;

  @NonNull
  public final AppCompatTextView tvTitle;

  private KimUiMessageListGroupAnnouncementItemBinding(@NonNull ConstraintLayout rootView,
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
  public static KimUiMessageListGroupAnnouncementItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true the parent must be non-null. The root is inflated detached and then
   * added, so the returned binding wraps the inflated root, not the parent.
   */
  @NonNull
  public static KimUiMessageListGroupAnnouncementItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.kim_ui_message_list_group_announcement_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in the order iv_calendar, split_line, tv_query, tv_title, and the first missing
   * one is the id named in the exception.
   */
  @NonNull
  public static KimUiMessageListGroupAnnouncementItemBinding bind(@NonNull View rootView) {
    // Holds the id currently being searched; a break out of the labeled block leaves it at the id
    // that failed.
    int id;
    missingId: {
      id = R.id.iv_calendar;
      ImageView ivCalendar = ViewBindings.findChildViewById(rootView, id);
      if (ivCalendar == null) {
        break missingId;
      }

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

      // Reached only when all four lookups returned views; the root cast throws ClassCastException
      // for any root type other than ConstraintLayout.
      return new KimUiMessageListGroupAnnouncementItemBinding((ConstraintLayout) rootView, ivCalendar,
          splitLine, tvQuery, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
