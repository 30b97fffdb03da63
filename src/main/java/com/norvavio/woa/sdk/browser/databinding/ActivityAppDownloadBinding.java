/*
 * Binds the app download screen layout to typed fields. inflate builds the view tree and hands its
 * root to bind. bind looks up the title bar, empty-state container, list and app-name text under a
 * ConstraintLayout root, and the private constructor stores them. If any of the four children is
 * absent, binding stops with an exception that names that id.
 */
package com.norvavio.woa.sdk.browser.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norvavio.woa.lib.wui.widget.CommonTitleBar;
import com.norvavio.woa.sdk.browser.R;

public final class ActivityAppDownloadBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CommonTitleBar appbar;

  @NonNull
  public final LinearLayout llFileEmpty;

  @NonNull
  public final RecyclerView rvAppDownloaded;

  @NonNull
  public final TextView tvAppName;

  private ActivityAppDownloadBinding(@NonNull ConstraintLayout rootView,
      @NonNull CommonTitleBar appbar, @NonNull LinearLayout llFileEmpty,
      @NonNull RecyclerView rvAppDownloaded, @NonNull TextView tvAppName) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.llFileEmpty = llFileEmpty;
    this.rvAppDownloaded = rvAppDownloaded;
    this.tvAppName = tvAppName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAppDownloadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAppDownloadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false means the parent only supplies layout parameters; attaching is done by hand
    // below, so attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_app_download, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAppDownloadBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup writes its id before searching, so after a break the id variable holds exactly
    // the first child that was not found.
    missingId: {
      id = R.id.appbar;
      CommonTitleBar appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.ll_file_empty;
      LinearLayout llFileEmpty = ViewBindings.findChildViewById(rootView, id);
      if (llFileEmpty == null) {
        break missingId;
      }

      id = R.id.rv_app_downloaded;
      RecyclerView rvAppDownloaded = ViewBindings.findChildViewById(rootView, id);
      if (rvAppDownloaded == null) {
        break missingId;
      }

      id = R.id.tv_app_name;
      TextView tvAppName = ViewBindings.findChildViewById(rootView, id);
      if (tvAppName == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a ConstraintLayout; any other root type fails here
      // with ClassCastException.
      return new ActivityAppDownloadBinding((ConstraintLayout) rootView, appbar, llFileEmpty,
          rvAppDownloaded, tvAppName);
    }
    // Turns the numeric id into its full resource name, in package:id/entry form, for the error
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
