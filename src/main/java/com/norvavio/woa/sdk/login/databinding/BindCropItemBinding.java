/*
 * Declares the typed view fields and static factories for the crop-item data-binding layout, which
 * a concrete subclass extends with the rebinding logic. Every inflate overload converges on
 * ViewDataBinding.inflateInternal with R.layout.bind_crop_item, and bind goes through
 * ViewDataBinding.bind. The data binding library therefore picks the implementation registered for
 * that layout.
 */
package com.norvavio.woa.sdk.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.norvavio.woa.sdk.login.R;

public abstract class BindCropItemBinding extends ViewDataBinding {
  @NonNull
  public final ImageView cropIcon;

  @NonNull
  public final LinearLayoutCompat cropItem;

  @NonNull
  public final AppCompatTextView cropName;

  /**
   * _localFieldCount is handed to ViewDataBinding to size its tracking of observable fields; the
   * view arguments come from the subclass's mapped bindings array.
   */
  protected BindCropItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView cropIcon, LinearLayoutCompat cropItem, AppCompatTextView cropName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cropIcon = cropIcon;
    this.cropItem = cropItem;
    this.cropName = cropName;
  }

  @NonNull
  public static BindCropItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the component set through DataBindingUtil.setDefaultComponent, which is null if none
    // was set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static BindCropItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<BindCropItemBinding>inflateInternal(inflater, R.layout.bind_crop_item, root, attachToRoot, component);
  }

  @NonNull
  public static BindCropItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, again using the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static BindCropItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<BindCropItemBinding>inflateInternal(inflater, R.layout.bind_crop_item, null, false, component);
  }

  public static BindCropItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static BindCropItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id lets the library look up the binding for bind_crop_item; the cast relies on
    // that binding being of this type.
    return (BindCropItemBinding)bind(component, view, R.layout.bind_crop_item);
  }
}
