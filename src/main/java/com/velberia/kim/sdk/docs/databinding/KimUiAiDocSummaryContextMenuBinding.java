/*
 * Wraps one context-menu entry layout: a ConstraintLayout root with an icon and a label beneath
 * it. Both inflate overloads lead into bind, which looks up the icon and then the label, and takes
 * menu from the root itself. The private constructor only stores them. menu and getRoot return the
 * same object.
 */
package com.velberia.kim.sdk.docs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velberia.kim.sdk.docs.R;

/**
 * A view Binding object can inflate XML layout resources and provide type-safe references to the views
 * within them.
 */
public final class KimUiAiDocSummaryContextMenuBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView label;

  /**
   * Same object as rootView. bind assigns it from the root, not from a lookup.
   */
  @NonNull
  public final ConstraintLayout menu;

  /**
   * Called only by bind, after both children were found.
   */
  private KimUiAiDocSummaryContextMenuBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView icon, @NonNull TextView label, @NonNull ConstraintLayout menu) {
    this.rootView = rootView;
    this.icon = icon;
    this.label = label;
    this.menu = menu;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KimUiAiDocSummaryContextMenuBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so no container layout params are applied and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KimUiAiDocSummaryContextMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so parent only supplies layout params. The addView below attaches the
    // view and needs a non-null parent.
    View root = inflater.inflate(R.layout.kim_ui_ai_doc_summary_context_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KimUiAiDocSummaryContextMenuBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A break leaves this block with id set to the missing ID. The menu cast is then never
    // reached.
    missingId: {
      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.label;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      // The cast comes after both lookups, so a missing child is reported first. If the root is
      // not a ConstraintLayout, a ClassCastException is thrown here.
      ConstraintLayout menu = (ConstraintLayout) rootView;

      return new KimUiAiDocSummaryContextMenuBinding((ConstraintLayout) rootView, icon, label, menu);
    }
    // Example: if icon is present but label is absent, the message names R.id.label by its
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
