/*
 * Gives typed access to the fragment_web_app layout: a progress bar, a web-app title bar, a
 * KWebView and a ViewStub for an error page, all under a ConstraintLayout root. The inflate
 * overloads build the tree and pass it to bind. bind throws a NullPointerException naming the
 * first missing ID, or returns one object holding all four views.
 */
package com.velberia.kim.sdk.workbench.databinding;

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

import com.velberia.kim.sdk.webapp.ui.webapp.titlebar.KWebAppTitleBar;
import com.velberia.kim.sdk.workbench.R;
import com.norvavio.woa.sdk.browser.widget.webview.KWebView;

public final class FragmentWebAppBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final KWebAppTitleBar titleBar;

  /**
   * Holds the stub itself; a ViewStub replaces itself in its parent with the layout it inflates,
   * so after inflation this reference no longer points at a view in the hierarchy.
   */
  @NonNull
  public final ViewStub vsErrorPage;

  @NonNull
  public final KWebView webView;

  private FragmentWebAppBinding(@NonNull ConstraintLayout rootView,
      @NonNull ProgressBar progressBar, @NonNull KWebAppTitleBar titleBar,
      @NonNull ViewStub vsErrorPage, @NonNull KWebView webView) {
    this.rootView = rootView;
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
  public static FragmentWebAppBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWebAppBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is always the layout root; parent only supplies
    // layout params and must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_web_app, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWebAppBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Checked in the order progress_bar, title_bar, vs_error_page, web_view; id keeps the first
      // one not found, and the code after the block reports it.
      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.title_bar;
      KWebAppTitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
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

      // The cast requires the layout's root to be a ConstraintLayout.
      return new FragmentWebAppBinding((ConstraintLayout) rootView, progressBar, titleBar,
          vsErrorPage, webView);
    }
    // The message carries the resource name in package:id/entry form, for example ending in
    // id/web_view when the web view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
