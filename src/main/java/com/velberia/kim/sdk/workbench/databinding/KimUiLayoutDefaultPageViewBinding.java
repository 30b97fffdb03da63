/*
 * Binds the default page layout, a LinearLayout holding a hint text, an icon and a retry text. It
 * is either inflated on its own or bound to a view found elsewhere, as
 * KimUiLayoutAddmoreSearchBinding does for its default_view child. bind throws naming the first
 * missing child ID.
 */
package com.velberia.kim.sdk.workbench.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velberia.kim.sdk.workbench.R;

public final class KimUiLayoutDefaultPageViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView hint;

  @NonNull
  public final ImageView icon;

  /**
   * Same object as rootView, also exposed under the name root.
   */
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final TextView tvRetrySearch;

  private KimUiLayoutDefaultPageViewBinding(@NonNull LinearLayout rootView,
      @NonNull TextView hint, @NonNull ImageView icon, @NonNull LinearLayout root,
      @NonNull TextView tvRetrySearch) {
    this.rootView = rootView;
    this.hint = hint;
    this.icon = icon;
    this.root = root;
    this.tvRetrySearch = tvRetrySearch;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KimUiLayoutDefaultPageViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KimUiLayoutDefaultPageViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False returns the layout's own root for bind. A non-null parent still provides layout params
    // before the optional addView.
    View root = inflater.inflate(R.layout.kim_ui_layout_default_page_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KimUiLayoutDefaultPageViewBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.hint;
      TextView hint = ViewBindings.findChildViewById(rootView, id);
      if (hint == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      // Taken from the root itself, since findChildViewById searches only the root's children. A
      // root that is not a LinearLayout throws ClassCastException here, after hint and icon have
      // been found.
      LinearLayout root = (LinearLayout) rootView;

      id = R.id.tv_retry_search;
      TextView tvRetrySearch = ViewBindings.findChildViewById(rootView, id);
      if (tvRetrySearch == null) {
        break missingId;
      }

      return new KimUiLayoutDefaultPageViewBinding((LinearLayout) rootView, hint, icon, root,
          tvRetrySearch);
    }
    // Reached only by break, with id naming the failed lookup. For example, it holds R.id.icon
    // when the hint exists but the icon does not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
