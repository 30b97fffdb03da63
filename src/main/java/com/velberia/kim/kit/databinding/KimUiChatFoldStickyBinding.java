/*
 * Binds the fold sticky layout. bind finds the rv_sticky RecyclerView under a ConstraintLayout
 * root and stores both, and inflate builds the tree from its layout resource before delegating to
 * bind.
 */
package com.velberia.kim.kit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velberia.kim.kit.R;

public final class KimUiChatFoldStickyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView rvSticky;

  private KimUiChatFoldStickyBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView rvSticky) {
    this.rootView = rootView;
    this.rvSticky = rvSticky;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KimUiChatFoldStickyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach false returns the layout's own root for bind; the parent, when given, only lends
    // layout params.
    View root = inflater.inflate(R.layout.kim_ui_chat_fold_sticky, parent, false);
    if (attachToParent) {
      // Needs a non-null parent; attachToParent true with a null parent throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KimUiChatFoldStickyBinding bind(@NonNull View rootView) {
    int id = R.id.rv_sticky;
    // The lookup searches below the root, so the root itself carrying rv_sticky would not satisfy
    // it.
    RecyclerView rvSticky = ViewBindings.findChildViewById(rootView, id);
    if (rvSticky == null) {
      // With a single lookup, the failure is thrown in place, naming the full resource name of
      // rv_sticky.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The root must be a ConstraintLayout, or this cast throws ClassCastException after the list
    // was already found.
    return new KimUiChatFoldStickyBinding((ConstraintLayout) rootView, rvSticky);
  }
}
