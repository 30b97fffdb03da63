/*
 * Binds the download pop-up layout to typed fields: a ConstraintLayout root with a downloaded icon
 * and a check-file text. inflate creates the tree, bind finds both children by id, and the private
 * constructor keeps them with the root that getRoot returns.
 */
package com.norvavio.woa.sdk.browser.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norvavio.woa.sdk.browser.R;

public final class BrowserLayoutDownloadPopWindowBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivDownloaded;

  @NonNull
  public final TextView tvCheckFile;

  private BrowserLayoutDownloadPopWindowBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivDownloaded, @NonNull TextView tvCheckFile) {
    this.rootView = rootView;
    this.ivDownloaded = ivDownloaded;
    this.tvCheckFile = tvCheckFile;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BrowserLayoutDownloadPopWindowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BrowserLayoutDownloadPopWindowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false argument keeps the view detached while still applying the parent's layout
    // parameters; attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.browser_layout_download_pop_window, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BrowserLayoutDownloadPopWindowBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out with id still set to that child's id, which the code after the
    // block reports.
    missingId: {
      id = R.id.iv_downloaded;
      AppCompatImageView ivDownloaded = ViewBindings.findChildViewById(rootView, id);
      if (ivDownloaded == null) {
        break missingId;
      }

      id = R.id.tv_check_file;
      TextView tvCheckFile = ViewBindings.findChildViewById(rootView, id);
      if (tvCheckFile == null) {
        break missingId;
      }

      // Reached only when both children exist; the cast requires a ConstraintLayout root.
      return new BrowserLayoutDownloadPopWindowBinding((ConstraintLayout) rootView, ivDownloaded,
          tvCheckFile);
    }
    // Converts the id into its resource name, so the exception text ends with a name such as
    // package:id/tv_check_file.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
