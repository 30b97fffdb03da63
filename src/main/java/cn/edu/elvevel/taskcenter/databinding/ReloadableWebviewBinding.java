/*
 * Binds a reloadable web view made of a SwipeRefreshLayout, a WebView, an error layout and a
 * reload control. Unlike the usual pattern, inflate puts the layout's views straight into the
 * caller's parent and binds against that parent. The parent becomes the root, and any existing
 * children of the parent are searched along with the new ones. bind finds the four views by id in
 * order, and the fields are final once built.
 */
package cn.edu.elvevel.taskcenter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.edu.elvevel.taskcenter.R;

public final class ReloadableWebviewBinding implements ViewBinding {
  /**
   * Typed as plain View because the root is whatever container was passed in, not a view created
   * from this layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final LinearLayout errorLayout;

  @NonNull
  public final WebView innerWebView;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final LinearLayout reloadButton;

  private ReloadableWebviewBinding(@NonNull View rootView, @NonNull LinearLayout errorLayout,
      @NonNull WebView innerWebView, @NonNull SwipeRefreshLayout refreshLayout,
      @NonNull LinearLayout reloadButton) {
    this.rootView = rootView;
    this.errorLayout = errorLayout;
    this.innerWebView = innerWebView;
    this.refreshLayout = refreshLayout;
    this.reloadButton = reloadButton;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * No overload without a parent exists, because the inflated views have no root of their own to
   * return.
   */
  @NonNull
  public static ReloadableWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // This explicit check gives an error that names the argument. Without it, the null would first
    // surface inside the inflater.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate with a non-null root adds the inflated views to parent and returns
    // parent. That returned value is therefore not needed.
    inflater.inflate(R.layout.reloadable_webview, parent);
    // Binding the parent makes the lookups search everything now under it, including the views
    // just added.
    return bind(parent);
  }

  @NonNull
  public static ReloadableWebviewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.errorLayout;
      LinearLayout errorLayout = ViewBindings.findChildViewById(rootView, id);
      if (errorLayout == null) {
        break missingId;
      }

      id = R.id.innerWebView;
      WebView innerWebView = ViewBindings.findChildViewById(rootView, id);
      if (innerWebView == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      SwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.reloadButton;
      LinearLayout reloadButton = ViewBindings.findChildViewById(rootView, id);
      if (reloadButton == null) {
        break missingId;
      }

      return new ReloadableWebviewBinding(rootView, errorLayout, innerWebView, refreshLayout,
          reloadButton);
    }
    // Example: if errorLayout and innerWebView exist but refreshLayout does not, id is
    // R.id.refreshLayout, and the exception names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
