package cn.edu.elvevel.taskcenter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.edu.elvevel.taskcenter.R;
import cn.edu.elvevel.taskcenter.widget.TaskCenterWebView;

/**
 * The type Activity webview binding.
 */
public final class ActivityWebviewBinding implements ViewBinding {
  /**
   * Holds the views of activity_webview. Here R.id.toolbar is an appcompat Toolbar bound directly,
   * whereas ActivityScheduleSettingBinding treats the same id as an included layout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TaskCenterWebView contentWebView;

  @NonNull
  public final FrameLayout flVideo;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvToolbarTitle;

  private ActivityWebviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull TaskCenterWebView contentWebView, @NonNull FrameLayout flVideo,
      @NonNull Toolbar toolbar, @NonNull TextView tvToolbarTitle) {
    this.rootView = rootView;
    this.contentWebView = contentWebView;
    this.flVideo = flVideo;
    this.toolbar = toolbar;
    this.tvToolbarTitle = tvToolbarTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflate activity webview binding.
   *
   * @param inflater the inflater
   * @return the activity webview binding
   */
  @NonNull
  public static ActivityWebviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflate activity webview binding.
   *
   * @param inflater the inflater
   * @param parent the parent
   * @param attachToParent the attach to parent
   * @return the activity webview binding
   */
  @NonNull
  public static ActivityWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so that bind receives the layout root. The parent only supplies layout
    // params.
    View root = inflater.inflate(R.layout.activity_webview, parent, false);
    if (attachToParent) {
      // Throws NullPointerException when attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Bind activity webview binding.
   *
   * @param rootView the root view
   * @return the activity webview binding
   */
  @NonNull
  public static ActivityWebviewBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id left for the error below.
    int id;
    // Views are checked in this order; the first one missing is reported, and later ones are not
    // looked up.
    missingId: {
      id = R.id.content_web_view;
      // The result is cast to TaskCenterWebView, so a plain WebView or another type under
      // content_web_view throws ClassCastException instead of the missing-view error.
      TaskCenterWebView contentWebView = ViewBindings.findChildViewById(rootView, id);
      if (contentWebView == null) {
        break missingId;
      }

      id = R.id.fl_video;
      FrameLayout flVideo = ViewBindings.findChildViewById(rootView, id);
      if (flVideo == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // A view under this id that is not an appcompat Toolbar likewise fails with
      // ClassCastException.
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_toolbar_title;
      TextView tvToolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvToolbarTitle == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a ConstraintLayout.
      return new ActivityWebviewBinding((ConstraintLayout) rootView, contentWebView, flVideo,
          toolbar, tvToolbarTitle);
    }
    // id holds the failed lookup, so the message names that resource, e.g. one ending in
    // id/fl_video.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
