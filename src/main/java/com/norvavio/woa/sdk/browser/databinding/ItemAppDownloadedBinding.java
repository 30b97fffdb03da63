/*
 * Declares the data-binding form of the downloaded-app list item. Ten view fields are filled by a
 * subclass constructor, and static factories inflate or bind the item layout through
 * ViewDataBinding. The non-deprecated overloads forward to the deprecated ones with
 * DataBindingUtil's default component. As a result, every factory path ends in inflateInternal or
 * ViewDataBinding.bind with the item_app_downloaded layout id.
 */
package com.norvavio.woa.sdk.browser.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.norvavio.woa.sdk.browser.R;

public abstract class ItemAppDownloadedBinding extends ViewDataBinding {
  @NonNull
  public final ImageView checkbox;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final ProgressBar progressbar;

  @NonNull
  public final TextView tvDate;

  /**
   * tvDetail is a LinearLayout, not a TextView.
   */
  @NonNull
  public final LinearLayout tvDetail;

  @NonNull
  public final AppCompatTextView tvDownloadOpt;

  @NonNull
  public final TextView tvDownloadState;

  @NonNull
  public final TextView tvFileName;

  @NonNull
  public final TextView tvSize;

  @NonNull
  public final View vDivider;

  /**
   * _localFieldCount is the number of observable fields the binding tracks; the subclass shown
   * passes 0.
   */
  protected ItemAppDownloadedBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView checkbox, ImageView ivIcon, ProgressBar progressbar, TextView tvDate,
      LinearLayout tvDetail, AppCompatTextView tvDownloadOpt, TextView tvDownloadState,
      TextView tvFileName, TextView tvSize, View vDivider) {
    super(_bindingComponent, _root, _localFieldCount);
    this.checkbox = checkbox;
    this.ivIcon = ivIcon;
    this.progressbar = progressbar;
    this.tvDate = tvDate;
    this.tvDetail = tvDetail;
    this.tvDownloadOpt = tvDownloadOpt;
    this.tvDownloadState = tvDownloadState;
    this.tvFileName = tvFileName;
    this.tvSize = tvSize;
    this.vDivider = vDivider;
  }

  @NonNull
  public static ItemAppDownloadedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default component so callers need not pass one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemAppDownloadedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the item layout and returns its binding, typed as this class by the
    // explicit type argument.
    return ViewDataBinding.<ItemAppDownloadedBinding>inflateInternal(inflater, R.layout.item_app_downloaded, root, attachToRoot, component);
  }

  @NonNull
  public static ItemAppDownloadedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemAppDownloadedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Behaves like the four-argument form with no parent and no attachment.
    return ViewDataBinding.<ItemAppDownloadedBinding>inflateInternal(inflater, R.layout.item_app_downloaded, null, false, component);
  }

  public static ItemAppDownloadedBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemAppDownloadedBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id lets the data-binding runtime match this view to its binding class; the result
    // is cast to this type.
    return (ItemAppDownloadedBinding)bind(component, view, R.layout.item_app_downloaded);
  }
}
