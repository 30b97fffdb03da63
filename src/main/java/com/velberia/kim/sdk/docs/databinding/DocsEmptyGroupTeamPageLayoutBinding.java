/*
 * Binds the views of the docs_empty_group_team_page_layout layout to typed fields: one ImageView
 * and two TextViews under a ConstraintLayout root. Callers either inflate the layout through
 * inflate, which always ends in bind, or hand an already inflated root straight to bind. bind
 * resolves each child by id in a fixed order and throws on the first one absent, so a returned
 * binding has every field set.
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

public final class DocsEmptyGroupTeamPageLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView docsIvNativeGroupItemEmptyIcon;

  @NonNull
  public final TextView docsNativeErrorRetry;

  @NonNull
  public final TextView docsTvNativeGroupItemNoResult;

  private DocsEmptyGroupTeamPageLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView docsIvNativeGroupItemEmptyIcon, @NonNull TextView docsNativeErrorRetry,
      @NonNull TextView docsTvNativeGroupItemNoResult) {
    this.rootView = rootView;
    this.docsIvNativeGroupItemEmptyIcon = docsIvNativeGroupItemEmptyIcon;
    this.docsNativeErrorRetry = docsNativeErrorRetry;
    this.docsTvNativeGroupItemNoResult = docsTvNativeGroupItemNoResult;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DocsEmptyGroupTeamPageLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DocsEmptyGroupTeamPageLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets layout params that match it. Attach is false so
    // the call returns the inflated root rather than the parent, which is the view bind needs.
    View root = inflater.inflate(R.layout.docs_empty_group_team_page_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DocsEmptyGroupTeamPageLayoutBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which is then reported.
    int id;
    missingId: {
      id = R.id.docs_iv_native_group_item_empty_icon;
      ImageView docsIvNativeGroupItemEmptyIcon = ViewBindings.findChildViewById(rootView, id);
      if (docsIvNativeGroupItemEmptyIcon == null) {
        break missingId;
      }

      id = R.id.docs_native_error_retry;
      TextView docsNativeErrorRetry = ViewBindings.findChildViewById(rootView, id);
      if (docsNativeErrorRetry == null) {
        break missingId;
      }

      id = R.id.docs_tv_native_group_item_no_result;
      TextView docsTvNativeGroupItemNoResult = ViewBindings.findChildViewById(rootView, id);
      if (docsTvNativeGroupItemNoResult == null) {
        break missingId;
      }

      // The cast throws ClassCastException when rootView is not a ConstraintLayout, so bind must
      // only be given this layout's root.
      return new DocsEmptyGroupTeamPageLayoutBinding((ConstraintLayout) rootView,
          docsIvNativeGroupItemEmptyIcon, docsNativeErrorRetry, docsTvNativeGroupItemNoResult);
    }
    // id still holds the last id looked up, so the message names the first missing view. For
    // example, if the icon is found but docs_native_error_retry is not, the exception reports the
    // retry view's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
