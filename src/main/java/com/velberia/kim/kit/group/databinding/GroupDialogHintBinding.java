/*
 * Holds typed references to the group_dialog_hint layout: a LinearLayout, a ProgressBar and a
 * state text under a ConstraintLayout root. The inflate overloads build the layout and pass its
 * root to bind. bind finds the three children by id in order and throws a NullPointerException
 * naming the first one missing.
 */
package com.velberia.kim.kit.group.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velberia.kim.kit.group.R;

public final class GroupDialogHintBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout dialog;

  @NonNull
  public final ProgressBar loading;

  @NonNull
  public final TextView tvStateText;

  private GroupDialogHintBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout dialog,
      @NonNull ProgressBar loading, @NonNull TextView tvStateText) {
    this.rootView = rootView;
    this.dialog = dialog;
    this.loading = loading;
    this.tvStateText = tvStateText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GroupDialogHintBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GroupDialogHintBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach false and adds the root manually when attachToParent is true, so
    // parent must then be non-null.
    View root = inflater.inflate(R.layout.group_dialog_hint, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GroupDialogHintBinding bind(@NonNull View rootView) {
    // On the first missing view, leaves the block with its id to report it.
    int id;
    missingId: {
      // id is set before each lookup so a break reports the first view that was not found.
      id = R.id.dialog;
      LinearLayout dialog = ViewBindings.findChildViewById(rootView, id);
      if (dialog == null) {
        break missingId;
      }

      id = R.id.loading;
      ProgressBar loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      // The resource id is written in camel case, so its R field is tvStateText, unlike the
      // underscore ids above.
      id = R.id.tvStateText;
      TextView tvStateText = ViewBindings.findChildViewById(rootView, id);
      if (tvStateText == null) {
        break missingId;
      }

      return new GroupDialogHintBinding((ConstraintLayout) rootView, dialog, loading, tvStateText);
    }
    // Example: if dialog exists but loading does not, the tvStateText lookup is skipped and the
    // message ends in the name for id/loading.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
