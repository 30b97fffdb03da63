/*
 * Holds typed references to the seven views of the activity_chat_file layout and offers static
 * factories that either inflate that layout or attach to a view that is already inflated. Every
 * inflate and bind overload ends in ViewDataBinding.inflateInternal or ViewDataBinding.bind with
 * R.layout.activity_chat_file. Overloads without a component pass DataBindingUtil's default
 * component. A subclass supplies the actual view instances through the protected constructor. The
 * constructor stores them in public final fields, so they cannot be reassigned after construction.
 */
package com.velberia.kim.sdk.docs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.velberia.kim.sdk.docs.R;
import com.norvavio.woa.lib.wui.widget.CommonTitleBar;

public abstract class ActivityChatFileBinding extends ViewDataBinding {
  @NonNull
  public final CommonTitleBar appbar;

  @NonNull
  public final ImageView ivError;

  @NonNull
  public final LinearLayout llMeetingError;

  @NonNull
  public final ConstraintLayout messageRoot;

  @NonNull
  public final RecyclerView rvDoc;

  @NonNull
  public final SwipeRefreshLayout swipeRefresher;

  @NonNull
  public final TextView tvError;

  /**
   * The view arguments arrive already resolved and cast by the subclass. _localFieldCount goes
   * straight to ViewDataBinding; ActivityChatFileBindingImpl passes 0.
   */
  protected ActivityChatFileBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CommonTitleBar appbar, ImageView ivError, LinearLayout llMeetingError,
      ConstraintLayout messageRoot, RecyclerView rvDoc, SwipeRefreshLayout swipeRefresher,
      TextView tvError) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appbar = appbar;
    this.ivError = ivError;
    this.llMeetingError = llMeetingError;
    this.messageRoot = messageRoot;
    this.rvDoc = rvDoc;
    this.swipeRefresher = swipeRefresher;
    this.tvError = tvError;
  }

  @NonNull
  public static ActivityChatFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default component, so this call takes the same path as the four-argument
    // overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityChatFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The type argument fixes the return type, so the caller needs no cast. The view is added to
    // root only when attachToRoot is true.
    return ViewDataBinding.<ActivityChatFileBinding>inflateInternal(inflater, R.layout.activity_chat_file, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityChatFileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityChatFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null root and false, so the returned binding's root view has no parent until the
    // caller adds it.
    return ViewDataBinding.<ActivityChatFileBinding>inflateInternal(inflater, R.layout.activity_chat_file, null, false, component);
  }

  public static ActivityChatFileBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityChatFileBinding bind(@NonNull View view, @Nullable Object component) {
    // Calls the inherited static bind with the layout id and casts the result. The view must
    // already hold the activity_chat_file hierarchy.
    return (ActivityChatFileBinding)bind(component, view, R.layout.activity_chat_file);
  }
}
