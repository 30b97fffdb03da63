/*
 * Binds the browser fragment layout to typed fields: a keyboard-aware container, a progress bar, a
 * title bar, a stub for the error page and the KWebView. inflate builds the tree and passes the
 * root to bind. bind resolves the five children in order and builds the binding only when all of
 * them exist; otherwise it throws, naming the first missing id.
 */
package com.norvavio.woa.sdk.browser.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norvavio.woa.lib.wui.widget.input.KeyboardAwareLinearLayout;
import com.norvavio.woa.sdk.browser.R;
import com.norvavio.woa.sdk.browser.widget.webview.KWebView;

public final class FragmentWoaBrowserBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final KeyboardAwareLinearLayout keyboardAware;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ConstraintLayout titleBar;

  /**
   * Holds the ViewStub itself, not any view it later inflates, so views of the inflated error page
   * are not reachable through this field.
   */
  @NonNull
  public final ViewStub vsErrorPage;

  @NonNull
  public final KWebView webView;

  private FragmentWoaBrowserBinding(@NonNull ConstraintLayout rootView,
      @NonNull KeyboardAwareLinearLayout keyboardAware, @NonNull ProgressBar progressBar,
      @NonNull ConstraintLayout titleBar, @NonNull ViewStub vsErrorPage,
      @NonNull KWebView webView) {
    this.rootView = rootView;
    this.keyboardAware = keyboardAware;
    this.progressBar = progressBar;
    this.titleBar = titleBar;
    this.vsErrorPage = vsErrorPage;
    this.webView = webView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWoaBrowserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWoaBrowserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so the parent gives layout parameters only; attachment is done by hand
    // next and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_woa_browser, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWoaBrowserBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order; for example, with web_view absent, the first four succeed and
    // the break leaves id at R.id.web_view.
    missingId: {
      id = R.id.keyboard_aware;
      KeyboardAwareLinearLayout keyboardAware = ViewBindings.findChildViewById(rootView, id);
      if (keyboardAware == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.title_bar;
      ConstraintLayout titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.vs_error_page;
      ViewStub vsErrorPage = ViewBindings.findChildViewById(rootView, id);
      if (vsErrorPage == null) {
        break missingId;
      }

      id = R.id.web_view;
      KWebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // Both the root and the title bar are ConstraintLayouts; the root cast fails for any other
      // root type.
      return new FragmentWoaBrowserBinding((ConstraintLayout) rootView, keyboardAware, progressBar,
          titleBar, vsErrorPage, webView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
