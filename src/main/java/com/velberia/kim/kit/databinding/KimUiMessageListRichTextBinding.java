/*
 * Binds the rich-text message row, whose ConstraintLayout root holds an
 * AlwaysDispatchTouchEventRecyclerView with ID richTextView. inflate creates the view tree and
 * passes it to bind, which verifies that child and returns the wrapper, exposing the root through
 * getRoot.
 */
package com.velberia.kim.kit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velberia.kim.kit.R;
import com.velberia.kim.kit.common.ui.AlwaysDispatchTouchEventRecyclerView;

public final class KimUiMessageListRichTextBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private KimUiMessageListRichTextBinding(@NonNull ConstraintLayout rootView,
      @NonNull AlwaysDispatchTouchEventRecyclerView richTextView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KimUiMessageListRichTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent supplies its layout params while leaving attachment to the explicit
    // addView, so attachToParent set to true needs a non-null parent.
    View root = inflater.inflate(R.layout.kim_ui_message_list_rich_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KimUiMessageListRichTextBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view ID so a failure can report it.
    int id;
    missingId: {
      id = R.id.richTextView;
      // The generic lookup result is checked against the declared type on assignment, so a view
      // with this ID but a different class throws ClassCastException here.
      AlwaysDispatchTouchEventRecyclerView richTextView = ViewBindings.findChildViewById(rootView, id);
      if (richTextView == null) {
        break missingId;
      }

      return new KimUiMessageListRichTextBinding((ConstraintLayout) rootView, richTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
