/*
 * Binds the tag name editing layout: a ConstraintLayout root with a KCommonTitleBarView under the
 * appbar id, a ClearableEditText and a ProgressBar. Both inflate overloads end in bind, which
 * requires all three children before calling the private constructor. Only the title bar and the
 * editor are exposed as fields.
 */
package com.velberia.kim.kit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velberia.kim.kit.R;
import com.velberia.kim.widgets.titlebar.KCommonTitleBarView;
import com.norvavio.woa.lib.wui.widget.ClearableEditText;

public final class KimUiChatTagEditNameFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ClearableEditText nameEditor;

  @NonNull
  public final KCommonTitleBarView titleBarView;

  private KimUiChatTagEditNameFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull KCommonTitleBarView titleBarView, @NonNull ClearableEditText nameEditor,
      @NonNull ProgressBar progressbar) {
    this.rootView = rootView;
    this.nameEditor = nameEditor;
    this.titleBarView = titleBarView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KimUiChatTagEditNameFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.kim_ui_chat_tag_edit_name_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
  /**
   * Convenience overload with no parent, so the root gets no parent LayoutParams and is never
   * attached.
   */
  @NonNull
  public static KimUiChatTagEditNameFragmentBinding inflate(@NonNull LayoutInflater inflater
      ) {
    return inflate(inflater,  null,  false
      );
  }

  @NonNull
  public static KimUiChatTagEditNameFragmentBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its id.
    int id;
    // Checks run as appbar, name_editor, progressbar. Example: if only the progress bar is
    // missing, id is R.id.progressbar at the break and the message names it, so the layout must
    // contain that view for binding to succeed.
    missingId: {
      id = R.id.appbar;
      KCommonTitleBarView titleBarView = ViewBindings.findChildViewById(rootView, id);
      if (titleBarView == null) {
        break missingId;
      }

      id = R.id.name_editor;
      ClearableEditText nameEditor = ViewBindings.findChildViewById(rootView, id);
      if (nameEditor == null) {
        break missingId;
      }

      id = R.id.progressbar;
      ProgressBar progressbar = ViewBindings.findChildViewById(rootView, id);
      if (progressbar == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout, and runs only
      // after all three lookups have passed.
      return new KimUiChatTagEditNameFragmentBinding((ConstraintLayout) rootView, titleBarView,
          nameEditor, progressbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
