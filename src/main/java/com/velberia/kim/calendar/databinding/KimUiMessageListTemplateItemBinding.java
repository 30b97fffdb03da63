/*
 * Gives typed access to the six child views of kim_ui_message_list_template_item under its
 * LinearLayout root. inflate creates the layout, attaches it to the parent if asked, and hands the
 * root to bind. bind looks the children up by id in a fixed order and builds the holder only when
 * every one is found; otherwise it throws with the name of the first missing id.
 */
package com.velberia.kim.calendar.databinding;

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

import com.velberia.kim.calendar.R;

/**
 * Binding for kim_ui_message_list_template_item, the calendar template message bubble.
 */
public final class KimUiMessageListTemplateItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivCalendar;

  @NonNull
  public final LinearLayout panel;

  @NonNull
  public final TextView tvContent1;

  @NonNull
  public final TextView tvContent2;

  @NonNull
  public final TextView tvLabel;

  @NonNull
  public final TextView tvTitle;

  private KimUiMessageListTemplateItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivCalendar, @NonNull LinearLayout panel, @NonNull TextView tvContent1, @NonNull TextView tvContent2, @NonNull TextView tvLabel, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivCalendar = ivCalendar;
    this.panel = panel;
    this.tvContent1 = tvContent1;
    this.tvContent2 = tvContent2;
    this.tvLabel = tvLabel;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KimUiMessageListTemplateItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KimUiMessageListTemplateItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so inflate returns this layout's root, not the parent; a null
    // parent with attachToParent true makes addView throw.
    View root = inflater.inflate(R.layout.kim_ui_message_list_template_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KimUiMessageListTemplateItemBinding bind(@NonNull View rootView) {
    // Keeps the id of the current lookup so the error after the labeled block can name the missing
    // view.
    int id;
    // Any null lookup breaks out of this block and skips the constructor below.
    missingId: {
      id = R.id.iv_calendar;
      ImageView ivCalendar = ViewBindings.findChildViewById(rootView, id);
      if (ivCalendar == null) {
        break missingId;
      }

      id = R.id.panel;
      LinearLayout panel = ViewBindings.findChildViewById(rootView, id);
      if (panel == null) {
        break missingId;
      }

      id = R.id.tv_content1;
      TextView tvContent1 = ViewBindings.findChildViewById(rootView, id);
      if (tvContent1 == null) {
        break missingId;
      }

      id = R.id.tv_content2;
      TextView tvContent2 = ViewBindings.findChildViewById(rootView, id);
      if (tvContent2 == null) {
        break missingId;
      }

      id = R.id.tv_label;
      TextView tvLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvLabel == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root must be a LinearLayout; another root type throws ClassCastException.
      return new KimUiMessageListTemplateItemBinding((LinearLayout) rootView, ivCalendar, panel, tvContent1, tvContent2, tvLabel, tvTitle);
    }
    // getResourceName gives the package:type/entry form, used in the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
