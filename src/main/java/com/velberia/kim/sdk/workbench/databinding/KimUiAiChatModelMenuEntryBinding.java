/*
 * Binds a model-menu entry layout, a FrameLayout root with a name TextView and a select ImageView,
 * to typed fields. inflate creates the tree from R.layout.kim_ui_ai_chat_model_menu_entry and
 * hands the root to bind, which must find both children or throws. The holder's fields are final
 * and never change after construction.
 */
package com.velberia.kim.sdk.workbench.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velberia.kim.sdk.workbench.R;

public final class KimUiAiChatModelMenuEntryBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView aiModelName;

  @NonNull
  public final ImageView select;

  private KimUiAiChatModelMenuEntryBinding(@NonNull FrameLayout rootView,
      @NonNull TextView aiModelName, @NonNull ImageView select) {
    this.rootView = rootView;
    this.aiModelName = aiModelName;
    this.select = select;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KimUiAiChatModelMenuEntryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KimUiAiChatModelMenuEntryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false stops the inflater from attaching while still using parent for layout params; the
    // manual addView below needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.kim_ui_ai_chat_model_menu_entry, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KimUiAiChatModelMenuEntryBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run name first, then select; id is assigned before each, so a break reports the
    // first missing ID, and a missing select is reported only when the name was found.
    missingId: {
      id = R.id.ai_model_name;
      TextView aiModelName = ViewBindings.findChildViewById(rootView, id);
      if (aiModelName == null) {
        break missingId;
      }

      id = R.id.select;
      ImageView select = ViewBindings.findChildViewById(rootView, id);
      if (select == null) {
        break missingId;
      }

      return new KimUiAiChatModelMenuEntryBinding((FrameLayout) rootView, aiModelName, select);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
