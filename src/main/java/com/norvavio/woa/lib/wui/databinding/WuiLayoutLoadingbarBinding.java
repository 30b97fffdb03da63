/*
 * Binds the loading bar layout, whose root is a LinearLayout, to typed references for its progress
 * wheel and content text. Both inflate methods inflate the layout and pass the new root to bind,
 * which looks up the two children in turn. If one is absent, bind throws with that view's resource
 * name instead of returning a binding with a null field.
 */
package com.norvavio.woa.lib.wui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norvavio.woa.lib.wui.R;
import com.norvavio.woa.lib.wui.widget.ProgressWheel;

public final class WuiLayoutLoadingbarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ProgressWheel pendingLoading;

  @NonNull
  public final TextView tvContent;

  private WuiLayoutLoadingbarBinding(@NonNull LinearLayout rootView,
      @NonNull ProgressWheel pendingLoading, @NonNull TextView tvContent) {
    this.rootView = rootView;
    this.pendingLoading = pendingLoading;
    this.tvContent = tvContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WuiLayoutLoadingbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WuiLayoutLoadingbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; the root is added to parent only afterwards
    // when attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.wui_layout_loadingbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * pending_loading is checked before tv_content, so if both are absent the error names
   * pending_loading.
   */
  @NonNull
  public static WuiLayoutLoadingbarBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.pending_loading;
      @Nullable ProgressWheel pendingLoading = ViewBindings.findChildViewById(rootView, id);
      if (pendingLoading == null) {
        break missingId;
      }

      id = R.id.tv_content;
      @Nullable TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      return new WuiLayoutLoadingbarBinding((LinearLayout) rootView, pendingLoading, tvContent);
    }
    // id holds the ID of the lookup that failed, and getResourceName resolves it to a readable
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
