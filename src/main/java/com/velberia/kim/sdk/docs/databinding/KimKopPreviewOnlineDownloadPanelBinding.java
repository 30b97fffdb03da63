/*
 * Wraps the download panel layout and exposes a description text, a progress bar, a cancel image
 * and a divider view as typed fields. Both inflate overloads lead into bind, which resolves the
 * children by ID in declaration order and passes them to the private constructor. downloadPanel
 * and getRoot return the same ConstraintLayout, because bind takes that field from the root
 * instead of searching for it. All fields are final once bind succeeds.
 */
package com.velberia.kim.sdk.docs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velberia.kim.sdk.docs.R;

/**
 * A view Binding object can inflate XML layout resources and provide type-safe references to the views
 * within them.
 */
public final class KimKopPreviewOnlineDownloadPanelBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView downloadDesc;

  /**
   * Same object as rootView. bind assigns it from the root, never from a lookup.
   */
  @NonNull
  public final ConstraintLayout downloadPanel;

  @NonNull
  public final ProgressBar downloadProgressBar;

  @NonNull
  public final ImageView ivCancelDownload;

  @NonNull
  public final View splitLine;

  /**
   * Reachable only through bind, which has already resolved every argument. It only stores them.
   */
  private KimKopPreviewOnlineDownloadPanelBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView downloadDesc, @NonNull ConstraintLayout downloadPanel,
      @NonNull ProgressBar downloadProgressBar, @NonNull ImageView ivCancelDownload,
      @NonNull View splitLine) {
    this.rootView = rootView;
    this.downloadDesc = downloadDesc;
    this.downloadPanel = downloadPanel;
    this.downloadProgressBar = downloadProgressBar;
    this.ivCancelDownload = ivCancelDownload;
    this.splitLine = splitLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KimKopPreviewOnlineDownloadPanelBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is inflated without container layout params and is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KimKopPreviewOnlineDownloadPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Forcing attachToRoot to false lets parent only supply layout params. The real attach, if
    // any, is the addView call below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.kim_kop_preview_online_download_panel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KimKopPreviewOnlineDownloadPanelBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The first lookup that returns null jumps to the throw, with id still holding that lookup's
    // ID.
    missingId: {
      id = R.id.download_desc;
      TextView downloadDesc = ViewBindings.findChildViewById(rootView, id);
      if (downloadDesc == null) {
        break missingId;
      }

      // Taken from the root itself rather than searched for, so id is not updated and no null
      // check applies. A root that is not a ConstraintLayout throws ClassCastException here.
      ConstraintLayout downloadPanel = (ConstraintLayout) rootView;

      id = R.id.download_progress_bar;
      ProgressBar downloadProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (downloadProgressBar == null) {
        break missingId;
      }

      id = R.id.iv_cancel_download;
      ImageView ivCancelDownload = ViewBindings.findChildViewById(rootView, id);
      if (ivCancelDownload == null) {
        break missingId;
      }

      id = R.id.split_line;
      // Typed as plain View, so any view class under this ID is accepted.
      View splitLine = ViewBindings.findChildViewById(rootView, id);
      if (splitLine == null) {
        break missingId;
      }

      return new KimKopPreviewOnlineDownloadPanelBinding((ConstraintLayout) rootView, downloadDesc,
          downloadPanel, downloadProgressBar, ivCancelDownload, splitLine);
    }
    // Example: if download_desc and the progress bar are present but iv_cancel_download is absent,
    // id holds R.id.iv_cancel_download, and its resource name ends the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
