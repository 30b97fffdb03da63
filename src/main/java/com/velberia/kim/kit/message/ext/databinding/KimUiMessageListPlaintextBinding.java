/*
 * Binds the plain-text message layout. inflate expands kim_ui_message_list_plaintext, and bind
 * locates the bottom container and the KTextView beneath the LinearLayout root, returning an
 * instance that holds all three views. A missing child raises a NullPointerException naming the
 * first absent id.
 */
package com.velberia.kim.kit.message.ext.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velberia.kim.kit.message.ext.R;
import com.velberia.kim.widgets.KTextView;

public final class KimUiMessageListPlaintextBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout bottomViewContainer;

  @NonNull
  public final KTextView messageText;

  private KimUiMessageListPlaintextBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout bottomViewContainer, @NonNull KTextView messageText) {
    this.rootView = rootView;
    this.bottomViewContainer = bottomViewContainer;
    this.messageText = messageText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KimUiMessageListPlaintextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KimUiMessageListPlaintextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params, because attachment is done separately below.
    // attachToParent set to true with a null parent fails in addView.
    View root = inflater.inflate(R.layout.kim_ui_message_list_plaintext, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KimUiMessageListPlaintextBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing id is reported.
    int id;
    missingId: {
      // The order of lookups decides the error text: if both children are missing, the message
      // names bottomViewContainer because it is checked first.
      id = R.id.bottomViewContainer;
      LinearLayout bottomViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (bottomViewContainer == null) {
        break missingId;
      }

      id = R.id.messageText;
      KTextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's top element is not a LinearLayout.
      return new KimUiMessageListPlaintextBinding((LinearLayout) rootView, bottomViewContainer,
          messageText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
