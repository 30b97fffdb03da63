/*
 * Binds a note card item whose root is a LinearLayout holding one required inner LinearLayout,
 * noteContentLl. inflate creates the tree from the layout resource and bind resolves the child.
 * Callers get either a binding with both views or a NullPointerException naming the absent id.
 */
package com.velberia.kim.sdk.cardmessage.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velberia.kim.sdk.cardmessage.R;

public final class KimUiMessageCardItemNoteBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout noteContentLl;

  private KimUiMessageCardItemNoteBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout noteContentLl) {
    this.rootView = rootView;
    this.noteContentLl = noteContentLl;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KimUiMessageCardItemNoteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KimUiMessageCardItemNoteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here, and attachToParent alone decides whether the
    // root is attached below; true with a null parent fails on addView.
    View root = inflater.inflate(R.layout.kim_ui_message_card_item_note, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KimUiMessageCardItemNoteBinding bind(@NonNull View rootView) {
    // Records the id of the first required view that is missing.
    int id;
    missingId: {
      LinearLayout noteContentLl = ViewBindings.findChildViewById(rootView, R.id.noteContentLl);
      if (noteContentLl == null) {
        id = R.id.noteContentLl;
        break missingId;
      }

      return new KimUiMessageCardItemNoteBinding((LinearLayout) rootView, noteContentLl);
    }
    // Reached only by breaking out of the labeled block; the id is converted to its resource name
    // so the message reads as a layout id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
