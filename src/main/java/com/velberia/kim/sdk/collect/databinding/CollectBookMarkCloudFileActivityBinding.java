/*
 * Binds a ConstraintLayout root and eight required children into typed, non-null fields. The root
 * itself fills a ninth field. inflate builds the tree and hands its root to bind. bind looks up
 * each child id in declaration order and constructs the object only after all lookups succeed. The
 * first missing id is reported in a NullPointerException, and the remaining ids are not searched.
 */
package com.velberia.kim.sdk.collect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velberia.kim.sdk.collect.R;
import com.norvavio.woa.lib.wui.widget.CommonTitleBar;
import com.norvavio.woa.lib.wui.widget.ProgressWheel;

public final class CollectBookMarkCloudFileActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CommonTitleBar appbar;

  @NonNull
  public final ImageView ivError;

  @NonNull
  public final LinearLayout llError;

  /**
   * Refers to the same object as getRoot(); bind assigns the root here rather than looking up a
   * child.
   */
  @NonNull
  public final ConstraintLayout messageRoot;

  @NonNull
  public final ProgressWheel pendingLoading;

  @NonNull
  public final RecyclerView rvDoc;

  @NonNull
  public final LinearLayout searchLoading;

  /**
   * Typed as a LinearLayout, and bind's typed assignment throws ClassCastException if the view
   * under this id has another class.
   */
  @NonNull
  public final LinearLayout swipeRefresher;

  @NonNull
  public final TextView tvError;

  private CollectBookMarkCloudFileActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull CommonTitleBar appbar, @NonNull ImageView ivError, @NonNull LinearLayout llError,
      @NonNull ConstraintLayout messageRoot, @NonNull ProgressWheel pendingLoading,
      @NonNull RecyclerView rvDoc, @NonNull LinearLayout searchLoading,
      @NonNull LinearLayout swipeRefresher, @NonNull TextView tvError) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.ivError = ivError;
    this.llError = llError;
    this.messageRoot = messageRoot;
    this.pendingLoading = pendingLoading;
    this.rvDoc = rvDoc;
    this.searchLoading = searchLoading;
    this.swipeRefresher = swipeRefresher;
    this.tvError = tvError;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CollectBookMarkCloudFileActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root stays detached until the caller adds it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CollectBookMarkCloudFileActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false makes the returned view the layout root that bind searches;
    // attaching afterwards means a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.collect_book_mark_cloud_file_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CollectBookMarkCloudFileActivityBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.appbar;
      CommonTitleBar appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.iv_error;
      ImageView ivError = ViewBindings.findChildViewById(rootView, id);
      if (ivError == null) {
        break missingId;
      }

      id = R.id.ll_error;
      LinearLayout llError = ViewBindings.findChildViewById(rootView, id);
      if (llError == null) {
        break missingId;
      }

      // The root is used directly because findChildViewById skips the view it is called on, and id
      // is not updated since this step cannot miss. If pending_loading is then absent, id is
      // overwritten with its id before the break, so the message names pending_loading. A
      // non-ConstraintLayout root throws ClassCastException here.
      ConstraintLayout messageRoot = (ConstraintLayout) rootView;

      id = R.id.pending_loading;
      ProgressWheel pendingLoading = ViewBindings.findChildViewById(rootView, id);
      if (pendingLoading == null) {
        break missingId;
      }

      id = R.id.rv_doc;
      RecyclerView rvDoc = ViewBindings.findChildViewById(rootView, id);
      if (rvDoc == null) {
        break missingId;
      }

      id = R.id.search_loading;
      LinearLayout searchLoading = ViewBindings.findChildViewById(rootView, id);
      if (searchLoading == null) {
        break missingId;
      }

      id = R.id.swipe_refresher;
      LinearLayout swipeRefresher = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresher == null) {
        break missingId;
      }

      id = R.id.tv_error;
      TextView tvError = ViewBindings.findChildViewById(rootView, id);
      if (tvError == null) {
        break missingId;
      }

      // Reached only after all eight lookups succeed; messageRoot and the first constructor
      // argument are the same object.
      return new CollectBookMarkCloudFileActivityBinding((ConstraintLayout) rootView, appbar, ivError,
          llError, messageRoot, pendingLoading, rvDoc, searchLoading, swipeRefresher, tvError);
    }
    // getResourceName converts the numeric id to its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
