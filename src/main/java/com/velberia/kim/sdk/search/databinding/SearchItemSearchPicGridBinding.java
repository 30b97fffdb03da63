/*
 * Gives typed access to the views of layout search_item_search_pic_grid. Inflation always goes
 * through bind, which finds four child views by id, in the order they are listed, and builds the
 * binding only when every one of them is present. Otherwise bind throws a NullPointerException
 * naming the first missing id.
 */
package com.velberia.kim.sdk.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velberia.kim.sdk.search.R;

public final class SearchItemSearchPicGridBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivPlaceHolder;

  @NonNull
  public final ImageView ivRetry;

  @NonNull
  public final ConstraintLayout llRetry;

  @NonNull
  public final ImageView messageImage;

  private SearchItemSearchPicGridBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivPlaceHolder, @NonNull ImageView ivRetry,
      @NonNull ConstraintLayout llRetry, @NonNull ImageView messageImage) {
    this.rootView = rootView;
    this.ivPlaceHolder = ivPlaceHolder;
    this.ivRetry = ivRetry;
    this.llRetry = llRetry;
    this.messageImage = messageImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchItemSearchPicGridBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and does not attach, so LayoutParams are not built for the root's
    // layout_ attributes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchItemSearchPicGridBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is always false here, and parent is used only for LayoutParams. Adding the view by
    // hand keeps the inflated root, not the parent, as the view passed to bind.
    View root = inflater.inflate(R.layout.search_item_search_pic_grid, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchItemSearchPicGridBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so on a break it holds the missing view's id. For example, if
    // iv_retry is absent, ivPlaceHolder is found, id becomes R.id.iv_retry and the loop of checks
    // stops there.
    missingId: {
      id = R.id.iv_place_holder;
      ImageView ivPlaceHolder = ViewBindings.findChildViewById(rootView, id);
      if (ivPlaceHolder == null) {
        break missingId;
      }

      id = R.id.iv_retry;
      ImageView ivRetry = ViewBindings.findChildViewById(rootView, id);
      if (ivRetry == null) {
        break missingId;
      }

      id = R.id.ll_retry;
      ConstraintLayout llRetry = ViewBindings.findChildViewById(rootView, id);
      if (llRetry == null) {
        break missingId;
      }

      id = R.id.messageImage;
      ImageView messageImage = ViewBindings.findChildViewById(rootView, id);
      if (messageImage == null) {
        break missingId;
      }

      // Casts the root only after all the children are found, so a non-ConstraintLayout root
      // raises ClassCastException, not the missing-view error.
      return new SearchItemSearchPicGridBinding((ConstraintLayout) rootView, ivPlaceHolder,
          ivRetry, llRetry, messageImage);
    }
    // Builds the readable resource name for the failure message from the id that was current at
    // the break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
