/*
 * Declares the typed view fields for the item_chat_file row layout: icon and more images, a
 * progress wheel, filename, date, group, operator and state texts, a detail container and a
 * divider. The class is abstract. Its static inflate and bind methods hand the layout id to
 * ViewDataBinding, which returns an instance of this type whose fields are set through the
 * protected constructor. The overloads without a component pass DataBindingUtil's default
 * component, and the deprecated overloads let a caller supply one.
 */
package com.velberia.kim.sdk.docs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velberia.kim.sdk.docs.R;
import com.norvavio.woa.lib.wui.widget.ProgressWheel;
import com.norvavio.woa.lib.wui.widget.XLinearLayout;

public abstract class ItemChatFileBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final ImageView ivMore;

  @NonNull
  public final ProgressWheel progressWheel;

  @NonNull
  public final TextView tvDate;

  /**
   * Holds an XLinearLayout container rather than a text view.
   */
  @NonNull
  public final XLinearLayout tvDetail;

  @NonNull
  public final TextView tvFilename;

  @NonNull
  public final TextView tvGroup;

  @NonNull
  public final TextView tvOperator;

  @NonNull
  public final TextView tvState;

  @NonNull
  public final View vDivider;

  protected ItemChatFileBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivIcon, ImageView ivMore, ProgressWheel progressWheel, TextView tvDate,
      XLinearLayout tvDetail, TextView tvFilename, TextView tvGroup, TextView tvOperator,
      TextView tvState, View vDivider) {
    // The binding component, root view and local field count go straight to ViewDataBinding; this
    // class keeps only the view references.
    super(_bindingComponent, _root, _localFieldCount);
    this.ivIcon = ivIcon;
    this.ivMore = ivMore;
    this.progressWheel = progressWheel;
    this.tvDate = tvDate;
    this.tvDetail = tvDetail;
    this.tvFilename = tvFilename;
    this.tvGroup = tvGroup;
    this.tvOperator = tvOperator;
    this.tvState = tvState;
    this.vDivider = vDivider;
  }

  @NonNull
  public static ItemChatFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemChatFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // inflateInternal inflates item_chat_file and binds the result with the given component; the
    // row is added to parent only when attachToParent is true.
    return ViewDataBinding.<ItemChatFileBinding>inflateInternal(inflater, R.layout.item_chat_file, parent, attachToParent, component);
  }

  @NonNull
  public static ItemChatFileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemChatFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and no attaching, the row is inflated on its own, and the caller must add
    // getRoot() to a parent.
    return ViewDataBinding.<ItemChatFileBinding>inflateInternal(inflater, R.layout.item_chat_file, null, false, component);
  }

  public static ItemChatFileBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemChatFileBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks up the binding for the item_chat_file layout on this view and casts it to this
    // abstract type.
    return (ItemChatFileBinding)bind(component, view, R.layout.item_chat_file);
  }
}
