/*
 * Resolves the fifteen child views of the local file preview fragment layout into final fields, so
 * code using the layout can reach them without further lookups. inflate builds the tree and passes
 * its root to bind, and bind can also be used alone on a tree created elsewhere. bind looks up
 * each id in a fixed order, from the download progress bar to the split line, and builds the
 * binding only when all fifteen are present. The first absent id stops the lookups and is reported
 * by name in a NullPointerException. The root must also be a ConstraintLayout, or the final cast
 * fails.
 */
package com.velberia.kim.kit.message.ext.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.velberia.kim.kit.message.ext.R;

public final class KimUiMessageLocalFilePreviewFragmentLayoutBinding implements ViewBinding {
  /**
   * Root of the tree; bind casts it to ConstraintLayout, which also fixes the static type that
   * getRoot returns.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Fields, constructor parameters and bind lookups all follow the same order, so adding or
   * removing a view means changing all three together.
   */
  @NonNull
  public final ProgressBar downloadProgressBar;

  @NonNull
  public final ImageView ivCancelDownload;

  @NonNull
  public final TextView messageextLocalFilePreviewExternalShare;

  @NonNull
  public final ShapeableImageView messageextLocalFilePreviewFileIcon;

  @NonNull
  public final TextView messageextLocalFilePreviewFileName;

  @NonNull
  public final TextView messageextLocalFilePreviewFileSize;

  @NonNull
  public final TextView messageextLocalFilePreviewSave;

  @NonNull
  public final ImageView messageextLocalFilePreviewTitleBarBack;

  @NonNull
  public final TextView messageextLocalFilePreviewTitleBarName;

  /**
   * Three LinearLayout fields and one FrameLayout field are containers in the layout; bind only
   * checks that they exist, not what they hold.
   */
  @NonNull
  public final LinearLayout messsageextLocaclFileTitleBar;

  @NonNull
  public final LinearLayout messsageextLocalFileBottomBar;

  @NonNull
  public final TextView messsageextLocalFileBottomDownloadProgressTips;

  @NonNull
  public final LinearLayout messsageextLocalFileContent;

  @NonNull
  public final FrameLayout messsageextLocalFileContentTipsContainer;

  /**
   * splitLine is typed as plain View, so a view of any class with this id satisfies the lookup.
   */
  @NonNull
  public final View splitLine;

  /**
   * Private, so instances come only from bind, which has already checked that every argument is
   * non-null.
   */
  private KimUiMessageLocalFilePreviewFragmentLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ProgressBar downloadProgressBar, @NonNull ImageView ivCancelDownload,
      @NonNull TextView messageextLocalFilePreviewExternalShare,
      @NonNull ShapeableImageView messageextLocalFilePreviewFileIcon,
      @NonNull TextView messageextLocalFilePreviewFileName,
      @NonNull TextView messageextLocalFilePreviewFileSize,
      @NonNull TextView messageextLocalFilePreviewSave,
      @NonNull ImageView messageextLocalFilePreviewTitleBarBack,
      @NonNull TextView messageextLocalFilePreviewTitleBarName,
      @NonNull LinearLayout messsageextLocaclFileTitleBar,
      @NonNull LinearLayout messsageextLocalFileBottomBar,
      @NonNull TextView messsageextLocalFileBottomDownloadProgressTips,
      @NonNull LinearLayout messsageextLocalFileContent,
      @NonNull FrameLayout messsageextLocalFileContentTipsContainer, @NonNull View splitLine) {
    this.rootView = rootView;
    this.downloadProgressBar = downloadProgressBar;
    this.ivCancelDownload = ivCancelDownload;
    this.messageextLocalFilePreviewExternalShare = messageextLocalFilePreviewExternalShare;
    this.messageextLocalFilePreviewFileIcon = messageextLocalFilePreviewFileIcon;
    this.messageextLocalFilePreviewFileName = messageextLocalFilePreviewFileName;
    this.messageextLocalFilePreviewFileSize = messageextLocalFilePreviewFileSize;
    this.messageextLocalFilePreviewSave = messageextLocalFilePreviewSave;
    this.messageextLocalFilePreviewTitleBarBack = messageextLocalFilePreviewTitleBarBack;
    this.messageextLocalFilePreviewTitleBarName = messageextLocalFilePreviewTitleBarName;
    this.messsageextLocaclFileTitleBar = messsageextLocaclFileTitleBar;
    this.messsageextLocalFileBottomBar = messsageextLocalFileBottomBar;
    this.messsageextLocalFileBottomDownloadProgressTips = messsageextLocalFileBottomDownloadProgressTips;
    this.messsageextLocalFileContent = messsageextLocalFileContent;
    this.messsageextLocalFileContentTipsContainer = messsageextLocalFileContentTipsContainer;
    this.splitLine = splitLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KimUiMessageLocalFilePreviewFragmentLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the root gets no layout params from a
    // container until it is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KimUiMessageLocalFilePreviewFragmentLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false gives the root layout params built from parent but leaves it
    // detached; any attaching happens next.
    View root = inflater.inflate(R.layout.kim_ui_message_local_file_preview_fragment_layout, parent, false);
    if (attachToParent) {
      // Needs a non-null parent when attachToParent is true, since addView is called on parent
      // directly.
      parent.addView(root);
    }
    // bind runs after any attaching, so a missing view throws only after the root has already been
    // added to parent.
    return bind(root);
  }

  @NonNull
  public static KimUiMessageLocalFilePreviewFragmentLayoutBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then names it in the exception.
    int id;
    // Each findChildViewById call searches the views below rootView, not rootView itself, so a
    // root carrying one of these ids would not count.
    missingId: {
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

      id = R.id.messageext_local_file_preview_external_share;
      TextView messageextLocalFilePreviewExternalShare = ViewBindings.findChildViewById(rootView, id);
      if (messageextLocalFilePreviewExternalShare == null) {
        break missingId;
      }

      id = R.id.messageext_local_file_preview_file_icon;
      ShapeableImageView messageextLocalFilePreviewFileIcon = ViewBindings.findChildViewById(rootView, id);
      if (messageextLocalFilePreviewFileIcon == null) {
        break missingId;
      }

      id = R.id.messageext_local_file_preview_file_name;
      TextView messageextLocalFilePreviewFileName = ViewBindings.findChildViewById(rootView, id);
      if (messageextLocalFilePreviewFileName == null) {
        break missingId;
      }

      id = R.id.messageext_local_file_preview_file_size;
      TextView messageextLocalFilePreviewFileSize = ViewBindings.findChildViewById(rootView, id);
      if (messageextLocalFilePreviewFileSize == null) {
        break missingId;
      }

      id = R.id.messageext_local_file_preview_save;
      TextView messageextLocalFilePreviewSave = ViewBindings.findChildViewById(rootView, id);
      if (messageextLocalFilePreviewSave == null) {
        break missingId;
      }

      id = R.id.messageext_local_file_preview_title_bar_back;
      ImageView messageextLocalFilePreviewTitleBarBack = ViewBindings.findChildViewById(rootView, id);
      if (messageextLocalFilePreviewTitleBarBack == null) {
        break missingId;
      }

      id = R.id.messageext_local_file_preview_title_bar_name;
      TextView messageextLocalFilePreviewTitleBarName = ViewBindings.findChildViewById(rootView, id);
      if (messageextLocalFilePreviewTitleBarName == null) {
        break missingId;
      }

      id = R.id.messsageext_locacl_file_title_bar;
      LinearLayout messsageextLocaclFileTitleBar = ViewBindings.findChildViewById(rootView, id);
      if (messsageextLocaclFileTitleBar == null) {
        break missingId;
      }

      id = R.id.messsageext_local_file_bottom_bar;
      LinearLayout messsageextLocalFileBottomBar = ViewBindings.findChildViewById(rootView, id);
      if (messsageextLocalFileBottomBar == null) {
        break missingId;
      }

      id = R.id.messsageext_local_file_bottom_download_progress_tips;
      TextView messsageextLocalFileBottomDownloadProgressTips = ViewBindings.findChildViewById(rootView, id);
      if (messsageextLocalFileBottomDownloadProgressTips == null) {
        break missingId;
      }

      id = R.id.messsageext_local_file_content;
      LinearLayout messsageextLocalFileContent = ViewBindings.findChildViewById(rootView, id);
      if (messsageextLocalFileContent == null) {
        break missingId;
      }

      id = R.id.messsageext_local_file_content_tips_container;
      FrameLayout messsageextLocalFileContentTipsContainer = ViewBindings.findChildViewById(rootView, id);
      if (messsageextLocalFileContentTipsContainer == null) {
        break missingId;
      }

      // The last of the fifteen lookups; reaching the return below means every field gets a
      // non-null view.
      id = R.id.split_line;
      View splitLine = ViewBindings.findChildViewById(rootView, id);
      if (splitLine == null) {
        break missingId;
      }

      // The cast runs only after all lookups succeed, so a root that is not a ConstraintLayout but
      // has every id fails with ClassCastException, not the missing-view message.
      return new KimUiMessageLocalFilePreviewFragmentLayoutBinding((ConstraintLayout) rootView,
          downloadProgressBar, ivCancelDownload, messageextLocalFilePreviewExternalShare,
          messageextLocalFilePreviewFileIcon, messageextLocalFilePreviewFileName,
          messageextLocalFilePreviewFileSize, messageextLocalFilePreviewSave,
          messageextLocalFilePreviewTitleBarBack, messageextLocalFilePreviewTitleBarName,
          messsageextLocaclFileTitleBar, messsageextLocalFileBottomBar,
          messsageextLocalFileBottomDownloadProgressTips, messsageextLocalFileContent,
          messsageextLocalFileContentTipsContainer, splitLine);
    }
    // Example: if the first two lookups succeed and messageext_local_file_preview_external_share
    // is absent, id still holds that id, getResourceName yields a name ending in
    // id/messageext_local_file_preview_external_share, and no later lookup runs.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
