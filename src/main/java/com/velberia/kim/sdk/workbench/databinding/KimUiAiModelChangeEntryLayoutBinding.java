/*
 * Binds the model-change entry layout, a LinearLayout root with a name AppCompatTextView and a
 * child LinearLayout with ID model_change_entry_root, to typed fields. inflate creates the tree
 * from R.layout.kim_ui_ai_model_change_entry_layout and passes the root to bind. bind looks up
 * both children before building the holder, or throws naming the first one missing.
 */
package com.velberia.kim.sdk.workbench.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velberia.kim.sdk.workbench.R;

public final class KimUiAiModelChangeEntryLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView aiModelName;

  /**
   * Unlike the root, this LinearLayout is found by ID below rootView, so it is a different object
   * from rootView.
   */
  @NonNull
  public final LinearLayout modelChangeEntryRoot;

  private KimUiAiModelChangeEntryLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView aiModelName, @NonNull LinearLayout modelChangeEntryRoot) {
    this.rootView = rootView;
    this.aiModelName = aiModelName;
    this.modelChangeEntryRoot = modelChangeEntryRoot;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KimUiAiModelChangeEntryLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KimUiAiModelChangeEntryLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.kim_ui_ai_model_change_entry_layout, parent, false);
    // Attaching is done here by hand because the inflater was told not to; parent must then be
    // non-null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KimUiAiModelChangeEntryLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // findChildViewById is generic, so a view with this ID that is not an AppCompatTextView
      // fails with ClassCastException at this assignment rather than yielding null.
      id = R.id.ai_model_name;
      AppCompatTextView aiModelName = ViewBindings.findChildViewById(rootView, id);
      if (aiModelName == null) {
        break missingId;
      }

      id = R.id.model_change_entry_root;
      LinearLayout modelChangeEntryRoot = ViewBindings.findChildViewById(rootView, id);
      if (modelChangeEntryRoot == null) {
        break missingId;
      }

      return new KimUiAiModelChangeEntryLayoutBinding((LinearLayout) rootView, aiModelName,
          modelChangeEntryRoot);
    }
    // getResourceName turns the int ID left by the break into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
