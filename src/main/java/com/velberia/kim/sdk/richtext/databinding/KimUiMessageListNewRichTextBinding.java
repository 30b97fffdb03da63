/*
 * Binds the new rich-text message item layout: a LinearLayout root holding a KTextView and a
 * LinearLayout container for bottom views. `inflate` loads the layout and passes it to `bind`.
 * `bind` finds both children by id and throws with the resource name of the first one missing.
 * `getRoot` returns the root to show as the item view.
 */
package com.velberia.kim.sdk.richtext.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velberia.kim.sdk.richtext.R;
import com.velberia.kim.widgets.KTextView;

public final class KimUiMessageListNewRichTextBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout bottomViewContainer;

  @NonNull
  public final KTextView kimMessageListRichText;

  /**
   * The constructor is private, so instances come only from `bind` with both children already
   * checked non-null.
   */
  private KimUiMessageListNewRichTextBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout bottomViewContainer, @NonNull KTextView kimMessageListRichText) {
    this.rootView = rootView;
    this.bottomViewContainer = bottomViewContainer;
    this.kimMessageListRichText = kimMessageListRichText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KimUiMessageListNewRichTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater always gets false; the parent only supplies layout params. A true
   * `attachToParent` requires a non-null parent, or `addView` fails.
   */
  @NonNull
  public static KimUiMessageListNewRichTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.kim_ui_message_list_new_rich_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KimUiMessageListNewRichTextBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view, whose name goes into the exception.
    int id;
    missingId: {
      // Looked up first, so when both views are missing the message names `bottomViewContainer`,
      // not the text view.
      id = R.id.bottomViewContainer;
      LinearLayout bottomViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (bottomViewContainer == null) {
        break missingId;
      }

      id = R.id.kim_message_list_rich_text;
      KTextView kimMessageListRichText = ViewBindings.findChildViewById(rootView, id);
      if (kimMessageListRichText == null) {
        break missingId;
      }

      // The root cast follows both lookups. A non-LinearLayout root that contains both views fails
      // here with ClassCastException.
      return new KimUiMessageListNewRichTextBinding((LinearLayout) rootView, bottomViewContainer,
          kimMessageListRichText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
