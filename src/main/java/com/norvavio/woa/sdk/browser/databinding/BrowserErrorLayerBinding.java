/*
 * Binds the browser error layer to typed fields: a LinearLayout root with an error picture, a
 * refresh frame, and title and description texts. inflate builds the tree and calls bind. bind
 * resolves the four children one after another and stores them through the private constructor. A
 * child absent from the layout aborts binding with an exception naming its id.
 */
package com.norvavio.woa.sdk.browser.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norvavio.woa.sdk.browser.R;

public final class BrowserErrorLayerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivErrorPic;

  /**
   * Despite the iv prefix, this is a FrameLayout, so ImageView methods do not apply to it.
   */
  @NonNull
  public final FrameLayout ivErrorRefresh;

  @NonNull
  public final TextView tvErrorDesc;

  @NonNull
  public final TextView tvErrorTitle;

  private BrowserErrorLayerBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivErrorPic,
      @NonNull FrameLayout ivErrorRefresh, @NonNull TextView tvErrorDesc,
      @NonNull TextView tvErrorTitle) {
    this.rootView = rootView;
    this.ivErrorPic = ivErrorPic;
    this.ivErrorRefresh = ivErrorRefresh;
    this.tvErrorDesc = tvErrorDesc;
    this.tvErrorTitle = tvErrorTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BrowserErrorLayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BrowserErrorLayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so layout parameters come from the parent; attaching is done by hand and
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.browser_error_layer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BrowserErrorLayerBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before every lookup, so a break leaves the id of the first missing child; for
    // example, tv_error_desc when only the picture and refresh frame exist.
    missingId: {
      id = R.id.iv_error_pic;
      ImageView ivErrorPic = ViewBindings.findChildViewById(rootView, id);
      if (ivErrorPic == null) {
        break missingId;
      }

      id = R.id.iv_error_refresh;
      FrameLayout ivErrorRefresh = ViewBindings.findChildViewById(rootView, id);
      if (ivErrorRefresh == null) {
        break missingId;
      }

      id = R.id.tv_error_desc;
      TextView tvErrorDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvErrorDesc == null) {
        break missingId;
      }

      id = R.id.tv_error_title;
      TextView tvErrorTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvErrorTitle == null) {
        break missingId;
      }

      return new BrowserErrorLayerBinding((LinearLayout) rootView, ivErrorPic, ivErrorRefresh,
          tvErrorDesc, tvErrorTitle);
    }
    // getResourceName turns that id into its full resource name for the NullPointerException
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
