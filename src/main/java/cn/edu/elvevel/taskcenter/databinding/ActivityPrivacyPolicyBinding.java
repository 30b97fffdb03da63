/*
 * Binds activity_privacy_policy. bind finds the include first and wraps it in
 * LayoutToolbarBinding, then finds the web view, and both inflate forms end in bind.
 */
package cn.edu.elvevel.taskcenter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import cn.edu.elvevel.taskcenter.R;
import cn.edu.elvevel.taskcenter.widget.TaskCenterWebView;

/**
 * Typed handles on the id'd children of R.layout.activity_privacy_policy: the toolbar and the web page.
 */
public final class ActivityPrivacyPolicyBinding implements ViewBinding {
  /**
   * Exposed via getRoot, which requires the layout root to be a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LayoutToolbarBinding includedToolbar;

  /**
   * Typed as the app's TaskCenterWebView, so no cast is needed at call sites.
   */
  @NonNull
  public final TaskCenterWebView webView;

  private ActivityPrivacyPolicyBinding(@NonNull LinearLayout rootView, @NonNull LayoutToolbarBinding includedToolbar, @NonNull TaskCenterWebView webView) {
    this.rootView = rootView;
    this.includedToolbar = includedToolbar;
    this.webView = webView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPrivacyPolicyBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent requires attach to stay false, and this overload fixes both.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPrivacyPolicyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false here, so the returned view is the layout root for bind; addView below does
    // any attaching.
    View root = inflater.inflate(R.layout.activity_privacy_policy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPrivacyPolicyBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out with its id
    // left in "id" for the error below.
    int id;
    missingId: {
      id = R.id.includedToolbar;
      View includedToolbar = ViewBindings.findChildViewById(rootView, id);
      if (includedToolbar == null) {
        break missingId;
      }
      // The toolbar binding is created before webView is looked up, so it is built even if bind
      // then fails on webView.
      LayoutToolbarBinding binding_includedToolbar = LayoutToolbarBinding.bind(includedToolbar);

      id = R.id.webView;
      TaskCenterWebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      return new ActivityPrivacyPolicyBinding((LinearLayout) rootView, binding_includedToolbar, webView);
    }
    // A layout lacking webView ends here with id equal to R.id.webView, and the error names
    // package:id/webView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
