/*
 * Holds fixed references to the six required child views of the
 * kim_ui_ai_privilege_dialog_fragment_placeholder layout. Both inflate overloads end in bind,
 * which also accepts a root that is already inflated. bind looks up every child and builds the
 * object only when all of them are found, so a finished instance never holds a null view.
 */
package com.velberia.kim.sdk.workbench.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velberia.kim.sdk.workbench.R;
import com.norvavio.woa.sdk.browser.widget.webview.KWebView;

public final class KimUiAiPrivilegeDialogFragmentPlaceholderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivErrorPic;

  @NonNull
  public final FrameLayout ivErrorRefresh;

  @NonNull
  public final TextView tvErrorDesc;

  @NonNull
  public final TextView tvErrorTitle;

  @NonNull
  public final LinearLayout vsErrorPage;

  @NonNull
  public final KWebView webView;

  /**
   * Private, so bind is the only way to get an instance, which is what keeps every field non-null.
   */
  private KimUiAiPrivilegeDialogFragmentPlaceholderBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivErrorPic, @NonNull FrameLayout ivErrorRefresh,
      @NonNull TextView tvErrorDesc, @NonNull TextView tvErrorTitle,
      @NonNull LinearLayout vsErrorPage, @NonNull KWebView webView) {
    this.rootView = rootView;
    this.ivErrorPic = ivErrorPic;
    this.ivErrorRefresh = ivErrorRefresh;
    this.tvErrorDesc = tvErrorDesc;
    this.tvErrorTitle = tvErrorTitle;
    this.vsErrorPage = vsErrorPage;
    this.webView = webView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KimUiAiPrivilegeDialogFragmentPlaceholderBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a parent and is attached nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KimUiAiPrivilegeDialogFragmentPlaceholderBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets it turn the root's layout attributes into layout params. Forcing
    // attachToRoot to false makes inflate return the layout root rather than parent, and bind
    // needs that root. A true attachToParent with a null parent makes addView throw
    // NullPointerException.
    View root = inflater.inflate(R.layout.kim_ui_ai_privilege_dialog_fragment_placeholder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KimUiAiPrivilegeDialogFragmentPlaceholderBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its ID in id before searching, so a break leaves id naming the first
    // missing view, and later views are never searched.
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

      id = R.id.vs_error_page;
      LinearLayout vsErrorPage = ViewBindings.findChildViewById(rootView, id);
      if (vsErrorPage == null) {
        break missingId;
      }

      id = R.id.web_view;
      KWebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // The layout root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new KimUiAiPrivilegeDialogFragmentPlaceholderBinding((ConstraintLayout) rootView, ivErrorPic,
          ivErrorRefresh, tvErrorDesc, tvErrorTitle, vsErrorPage, webView);
    }
    // getResourceName turns the numeric ID into its full name, so a missing tv_error_desc gives a
    // message ending in id/tv_error_desc.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
