/*
 * Wraps the kim_ui_ai_quick_actions layout: a FrameLayout root holding one required tv_action text
 * view. The inflate overloads feed bind, which throws when tv_action is absent.
 */
package com.velberia.kim.sdk.workbench.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velberia.kim.sdk.workbench.R;

public final class KimUiAiQuickActionsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * This is the same object as rootView, exposed publicly. It is the root itself, not a child
   * found by lookup.
   */
  @NonNull
  public final FrameLayout root;

  @NonNull
  public final TextView tvAction;

  private KimUiAiQuickActionsBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout root,
      @NonNull TextView tvAction) {
    this.rootView = rootView;
    this.root = root;
    this.tvAction = tvAction;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KimUiAiQuickActionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KimUiAiQuickActionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching makes the returned view the layout root, and the root is
    // attached by hand only when asked.
    View root = inflater.inflate(R.layout.kim_ui_ai_quick_actions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KimUiAiQuickActionsBinding bind(@NonNull View rootView) {
    // Casting first means a non-FrameLayout root fails with ClassCastException before any child
    // lookup.
    FrameLayout root = (FrameLayout) rootView;

    int id;
    missingId: {
      id = R.id.tv_action;
      TextView tvAction = ViewBindings.findChildViewById(rootView, id);
      if (tvAction == null) {
        break missingId;
      }

      return new KimUiAiQuickActionsBinding((FrameLayout) rootView, root, tvAction);
    }
    // id can only hold R.id.tv_action here, so the message ends in id/tv_action.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
