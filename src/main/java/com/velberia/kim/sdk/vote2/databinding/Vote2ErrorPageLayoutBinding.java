/*
 * Wraps the error-page layout, a LinearLayout root holding an image and a text view, so callers
 * reach both children through typed final fields instead of repeated lookups. Either inflate
 * overload creates the layout and hands the root to bind, which resolves the children once. bind
 * can also wrap a view already inflated from the same layout. A missing child raises a
 * NullPointerException naming its id, so a layout edit that drops or renames an id fails at
 * binding rather than at first use.
 */
package com.velberia.kim.sdk.vote2.databinding;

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

import com.velberia.kim.sdk.vote2.R;

public final class Vote2ErrorPageLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView errorImg;

  @NonNull
  public final TextView tvError;

  private Vote2ErrorPageLayoutBinding(@NonNull LinearLayout rootView, @NonNull ImageView errorImg,
      @NonNull TextView tvError) {
    this.rootView = rootView;
    this.errorImg = errorImg;
    this.tvError = tvError;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Vote2ErrorPageLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Vote2ErrorPageLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets its layout params; attachment stays false here
    // and is done by addView below. The returned root is therefore the inflated view itself, not
    // the parent.
    View root = inflater.inflate(R.layout.vote2_error_page_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Vote2ErrorPageLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.error_img;
      ImageView errorImg = ViewBindings.findChildViewById(rootView, id);
      if (errorImg == null) {
        break missingId;
      }

      id = R.id.tv_error;
      TextView tvError = ViewBindings.findChildViewById(rootView, id);
      if (tvError == null) {
        break missingId;
      }

      return new Vote2ErrorPageLayoutBinding((LinearLayout) rootView, errorImg, tvError);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
