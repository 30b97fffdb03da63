/*
 * Binds a one-child layout rooted at a ConstraintLayout, exposing its message text view. inflate
 * builds the tree and optionally attaches it, then bind finds the text view and wraps it, or
 * throws naming its id.
 */
package com.velberia.kim.sdk.collect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velberia.kim.sdk.collect.R;

public final class CollectDialogRvItemStickTextBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView msgContent;

  private CollectDialogRvItemStickTextBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView msgContent) {
    this.rootView = rootView;
    this.msgContent = msgContent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent with attachToParent false, the only combination in which a null parent is
   * safe in the three-argument form.
   */
  @NonNull
  public static CollectDialogRvItemStickTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CollectDialogRvItemStickTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.collect_dialog_rv_item_stick_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CollectDialogRvItemStickTextBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This is the only lookup. If it fails, the exception names msg_content and the
      // ConstraintLayout cast of the root is skipped.
      id = R.id.msg_content;
      AppCompatTextView msgContent = ViewBindings.findChildViewById(rootView, id);
      if (msgContent == null) {
        break missingId;
      }

      // A root of another type throws ClassCastException here, and only after the text view has
      // been found.
      return new CollectDialogRvItemStickTextBinding((ConstraintLayout) rootView, msgContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
