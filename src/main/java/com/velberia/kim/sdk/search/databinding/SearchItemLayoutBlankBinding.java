/*
 * Wraps the blank search item layout and exposes only its LinearLayout root; there are no child
 * views to look up, so bind simply checks and casts the root.
 */
package com.velberia.kim.sdk.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.velberia.kim.sdk.search.R;

public final class SearchItemLayoutBlankBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private SearchItemLayoutBlankBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchItemLayoutBlankBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchItemLayoutBlankBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached and added by hand, so bind gets the layout root, not the parent.
    View root = inflater.inflate(R.layout.search_item_layout_blank, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchItemLayoutBlankBinding bind(@NonNull View rootView) {
    // This check is explicit because the annotation alone does not stop a null at runtime.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new SearchItemLayoutBlankBinding((LinearLayout) rootView);
  }
}
