/*
 * Wraps the item_forward_dialog_content_text layout, whose root is a single TextViewWithEmoji with
 * no children to resolve. The inflate overloads inflate it, and bind casts the root to build the
 * binding.
 */
package com.velberia.kim.kit.contacts.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.velberia.kim.kit.contacts.R;
import com.norvavio.woa.sdk.sticker.ui.TextViewWithEmoji;

public final class ItemForwardDialogContentTextBinding implements ViewBinding {
  @NonNull
  private final TextViewWithEmoji rootView;

  private ItemForwardDialogContentTextBinding(@NonNull TextViewWithEmoji rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextViewWithEmoji getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemForwardDialogContentTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemForwardDialogContentTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the call return the TextViewWithEmoji root rather than parent; parent
    // must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.item_forward_dialog_content_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemForwardDialogContentTextBinding bind(@NonNull View rootView) {
    // Casting null does not throw, so without this check a null view would yield a binding whose
    // getRoot returns null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Any root that is not a TextViewWithEmoji fails here with ClassCastException.
    return new ItemForwardDialogContentTextBinding((TextViewWithEmoji) rootView);
  }
}
