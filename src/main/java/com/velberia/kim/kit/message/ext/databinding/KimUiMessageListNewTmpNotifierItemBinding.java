/*
 * Binds the notifier list item layout: a button row, a split line, content and title text views,
 * and the root ConstraintLayout. The root is exposed twice, through getRoot and through the public
 * field parent. bind looks up four children by id; the root needs no lookup.
 */
package com.velberia.kim.kit.message.ext.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velberia.kim.kit.message.ext.R;
import com.velberia.kim.widgets.KTextView;

public final class KimUiMessageListNewTmpNotifierItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout llButtons;

  /**
   * The same object as rootView; bind assigns it from a cast of the root, not from an id lookup.
   */
  @NonNull
  public final ConstraintLayout parent;

  @NonNull
  public final View splitLine;

  @NonNull
  public final KTextView tvContent;

  @NonNull
  public final KTextView tvTitle;

  private KimUiMessageListNewTmpNotifierItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout llButtons, @NonNull ConstraintLayout parent, @NonNull View splitLine,
      @NonNull KTextView tvContent, @NonNull KTextView tvTitle) {
    this.rootView = rootView;
    this.llButtons = llButtons;
    this.parent = parent;
    this.splitLine = splitLine;
    this.tvContent = tvContent;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KimUiMessageListNewTmpNotifierItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inside this static method, parent names the ViewGroup argument, not the field of the same
   * name. A true attachToParent needs that argument to be non-null.
   */
  @NonNull
  public static KimUiMessageListNewTmpNotifierItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.kim_ui_message_list_new_tmp_notifier_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up ll_buttons, split_line, tv_content and tv_title in that order, and the first missing
   * one is reported. The root cast for parent runs right after ll_buttons is found, so a
   * non-ConstraintLayout root with that child throws ClassCastException before the later lookups.
   */
  @NonNull
  public static KimUiMessageListNewTmpNotifierItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ll_buttons;
      LinearLayout llButtons = ViewBindings.findChildViewById(rootView, id);
      if (llButtons == null) {
        break missingId;
      }

      // The root layout itself is exposed as "parent".
      ConstraintLayout parent = (ConstraintLayout) rootView;

      id = R.id.split_line;
      View splitLine = ViewBindings.findChildViewById(rootView, id);
      if (splitLine == null) {
        break missingId;
      }

      id = R.id.tv_content;
      KTextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_title;
      KTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Casts rootView again for the root field, so root and parent end up holding the same view.
      return new KimUiMessageListNewTmpNotifierItemBinding((ConstraintLayout) rootView, llButtons,
          parent, splitLine, tvContent, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
