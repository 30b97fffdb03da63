/*
 * Binds docs_item_recent_doc_pick, a FrameLayout root holding one TextView, tv_button; bind throws
 * a NullPointerException naming tv_button if that view is absent.
 */
package com.velberia.kim.sdk.docs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velberia.kim.sdk.docs.R;

public final class DocsItemRecentDocPickBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView tvButton;

  private DocsItemRecentDocPickBinding(@NonNull FrameLayout rootView, @NonNull TextView tvButton) {
    this.rootView = rootView;
    this.tvButton = tvButton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DocsItemRecentDocPickBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DocsItemRecentDocPickBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is given for layout params only, and attachToParent true needs it to be non-null for
    // the addView below.
    View root = inflater.inflate(R.layout.docs_item_recent_doc_pick, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DocsItemRecentDocPickBinding bind(@NonNull View rootView) {
    // Holds the ID being looked up, so that the failure message below can name it.
    int id;
    missingId: {
      id = R.id.tv_button;
      TextView tvButton = ViewBindings.findChildViewById(rootView, id);
      if (tvButton == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a FrameLayout.
      return new DocsItemRecentDocPickBinding((FrameLayout) rootView, tvButton);
    }
    // With a single lookup, tv_button is the only ID this message can name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
