/*
 * Gives typed access to the search_item_search_more layout: a root LinearLayout with an icon,
 * ivMoreIcon, and a title text, tvTitle. The inflate overloads build the tree and hand its root to
 * bind, which resolves both children and alone calls the private constructor.
 */
package com.velberia.kim.sdk.search.databinding;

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

import com.velberia.kim.sdk.search.R;

public final class SearchItemSearchMoreBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivMoreIcon;

  @NonNull
  public final TextView tvTitle;

  private SearchItemSearchMoreBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivMoreIcon, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivMoreIcon = ivMoreIcon;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchItemSearchMoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchItemSearchMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that the inflated LinearLayout, not the parent, is returned and
    // bound. Attaching, when asked, is a separate addView call on a parent that must then be
    // non-null.
    View root = inflater.inflate(R.layout.search_item_search_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchItemSearchMoreBinding bind(@NonNull View rootView) {
    // Look up each required child in turn; the first missing id is reported.
    int id;
    missingId: {
      id = R.id.iv_more_icon;
      ImageView ivMoreIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivMoreIcon == null) {
        break missingId;
      }

      // Only reached when iv_more_icon was found, so a missing tv_title is reported even if the
      // icon is present.
      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new SearchItemSearchMoreBinding((LinearLayout) rootView, ivMoreIcon, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is thrown here for a missing view, not for a null argument.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
