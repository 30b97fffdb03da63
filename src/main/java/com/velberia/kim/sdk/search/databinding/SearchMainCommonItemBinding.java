/*
 * Gives typed access to the views of layout search_main_common_item. Either inflate overload
 * creates the layout and passes its root to bind. bind finds the iv_icon, tv_summary and tv_title
 * children by id and returns a binding only if all three exist; otherwise it throws a
 * NullPointerException naming the first missing resource. The private constructor is used only by
 * bind.
 */
package com.velberia.kim.sdk.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velberia.kim.sdk.search.R;
import com.norvavio.woa.lib.wui.widget.RoundedImageView;
import com.norvavio.woa.lib.wui.widget.SearchHighlightTextView;

public final class SearchMainCommonItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RoundedImageView ivIcon;

  @NonNull
  public final SearchHighlightTextView tvSummary;

  @NonNull
  public final SearchHighlightTextView tvTitle;

  private SearchMainCommonItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull RoundedImageView ivIcon, @NonNull SearchHighlightTextView tvSummary,
      @NonNull SearchHighlightTextView tvTitle) {
    this.rootView = rootView;
    this.ivIcon = ivIcon;
    this.tvSummary = tvSummary;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchMainCommonItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent or attaching, so the root's layout_ attributes produce no
    // LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchMainCommonItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is passed as false so that the inflater returns the root. When attachToParent is
    // true, the root is added below, and parent must be non-null.
    View root = inflater.inflate(R.layout.search_main_common_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchMainCommonItemBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the view currently being searched for, so the break reports it. For example,
    // if iv_icon and tv_summary are found but tv_title is not, the message names R.id.tv_title.
    missingId: {
      id = R.id.iv_icon;
      RoundedImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.tv_summary;
      SearchHighlightTextView tvSummary = ViewBindings.findChildViewById(rootView, id);
      if (tvSummary == null) {
        break missingId;
      }

      id = R.id.tv_title;
      SearchHighlightTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Fails with ClassCastException if the root is not a ConstraintLayout; this happens only
      // after all three children have been found.
      return new SearchMainCommonItemBinding((ConstraintLayout) rootView, ivIcon, tvSummary,
          tvTitle);
    }
    // Turns the id left by the break into its readable resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
