/*
 * Binds the merge list item layout: a title, four KTextView content lines and a divider inside a
 * ConstraintLayout root. inflate creates the layout and passes it to bind. bind requires all six
 * children and throws a NullPointerException naming the first absent id. Fields are final, so each
 * binding serves one view tree.
 */
package com.velberia.kim.kit.message.ext.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velberia.kim.kit.message.ext.R;
import com.velberia.kim.widgets.KTextView;

public final class KimUiMessageListMergeItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * content1 to content4 are four distinct views with matching ids; bind looks them up in number
   * order before dividerLine and titleView.
   */
  @NonNull
  public final KTextView content1;

  @NonNull
  public final KTextView content2;

  @NonNull
  public final KTextView content3;

  @NonNull
  public final KTextView content4;

  @NonNull
  public final View dividerLine;

  @NonNull
  public final AppCompatTextView titleView;

  private KimUiMessageListMergeItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull KTextView content1, @NonNull KTextView content2, @NonNull KTextView content3,
      @NonNull KTextView content4, @NonNull View dividerLine,
      @NonNull AppCompatTextView titleView) {
    this.rootView = rootView;
    this.content1 = content1;
    this.content2 = content2;
    this.content3 = content3;
    this.content4 = content4;
    this.dividerLine = dividerLine;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KimUiMessageListMergeItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A true attachToParent requires a non-null parent. The root is inflated without attaching, so
   * the binding is built on the inflated view itself.
   */
  @NonNull
  public static KimUiMessageListMergeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.kim_ui_message_list_merge_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KimUiMessageListMergeItemBinding bind(@NonNull View rootView) {
    // For example, if content3 is missing, content1 and content2 are found, id is then set to
    // content3, and the lookup returns null. The break then carries that id to the exception
    // below.
    int id;
    missingId: {
      id = R.id.content1;
      KTextView content1 = ViewBindings.findChildViewById(rootView, id);
      if (content1 == null) {
        break missingId;
      }

      id = R.id.content2;
      KTextView content2 = ViewBindings.findChildViewById(rootView, id);
      if (content2 == null) {
        break missingId;
      }

      id = R.id.content3;
      KTextView content3 = ViewBindings.findChildViewById(rootView, id);
      if (content3 == null) {
        break missingId;
      }

      id = R.id.content4;
      KTextView content4 = ViewBindings.findChildViewById(rootView, id);
      if (content4 == null) {
        break missingId;
      }

      id = R.id.dividerLine;
      View dividerLine = ViewBindings.findChildViewById(rootView, id);
      if (dividerLine == null) {
        break missingId;
      }

      id = R.id.titleView;
      AppCompatTextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      // The cast throws ClassCastException when every child exists but the root is not a
      // ConstraintLayout.
      return new KimUiMessageListMergeItemBinding((ConstraintLayout) rootView, content1, content2,
          content3, content4, dividerLine, titleView);
    }
    // getResourceName gives the package:id/name form of the failed id, which is appended to the
    // exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
