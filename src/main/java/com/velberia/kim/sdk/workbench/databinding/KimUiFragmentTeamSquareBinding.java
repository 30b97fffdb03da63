/*
 * Binds the kim_ui_fragment_team_square layout, whose root is a ConstraintLayout, to four required
 * children. These are a progress bar, a title bar, a ViewStub and a KWebView. bind checks for each
 * child in turn and throws on the first one it cannot find, and both inflate overloads go through
 * bind.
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

import com.velberia.kim.sdk.workbench.R;
import com.norvavio.woa.sdk.browser.widget.webview.KWebView;

/**
 * 组织广场
 */
public final class KimUiFragmentTeamSquareBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ConstraintLayout titleBar;

  /**
   * A ViewStub removes itself from the view tree when it is inflated. After that, this field still
   * refers to the detached stub, and the inflated content must be reached through the view that
   * inflate returns.
   */
  @NonNull
  public final ViewStub vsErrorPage;

  @NonNull
  public final KWebView webView;

  private KimUiFragmentTeamSquareBinding(@NonNull ConstraintLayout rootView,
      @NonNull ProgressBar progressBar, @NonNull ConstraintLayout titleBar,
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
  public static KimUiFragmentTeamSquareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KimUiFragmentTeamSquareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the layout root comes back for bind. A true attachToParent needs a
    // non-null parent, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.kim_ui_fragment_team_square, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KimUiFragmentTeamSquareBinding bind(@NonNull View rootView) {
    int id;
    // Checks run in order: progress_bar, title_bar, vs_error_page, then web_view. id records the
    // current check, so a break names the first missing view.
    missingId: {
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

      // The layout root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new KimUiFragmentTeamSquareBinding((ConstraintLayout) rootView, progressBar, titleBar,
          vsErrorPage, webView);
    }
    // If web_view is the one missing, id equals R.id.web_view and the message ends in id/web_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
