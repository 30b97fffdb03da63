/*
 * Gives typed access to the search_item_search_media_grid layout by binding a ConstraintLayout
 * root and seven required children. The children are an image, a ProgressWheel, a nested
 * ConstraintLayout, an AppCompatTextView, and the video download, duration and play views. The
 * inflate overloads build the tree and pass it to bind, which checks each id in turn and is the
 * only caller of the private constructor. Every field is required, so a layout that lacks any of
 * these views cannot be bound.
 */
package com.velberia.kim.sdk.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velberia.kim.sdk.search.R;
import com.norvavio.woa.lib.wui.widget.ProgressWheel;

public final class SearchItemSearchMediaGridBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView messageImage;

  @NonNull
  public final ProgressWheel progressBar;

  /**
   * A ConstraintLayout found below the root, separate from the root that getRoot returns.
   */
  @NonNull
  public final ConstraintLayout progressCsl;

  @NonNull
  public final AppCompatTextView progressTv;

  @NonNull
  public final ImageView videoDownloadButton;

  @NonNull
  public final TextView videoDuration;

  @NonNull
  public final ImageView videoPlayButton;

  private SearchItemSearchMediaGridBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView messageImage, @NonNull ProgressWheel progressBar,
      @NonNull ConstraintLayout progressCsl, @NonNull AppCompatTextView progressTv,
      @NonNull ImageView videoDownloadButton, @NonNull TextView videoDuration,
      @NonNull ImageView videoPlayButton) {
    this.rootView = rootView;
    this.messageImage = messageImage;
    this.progressBar = progressBar;
    this.progressCsl = progressCsl;
    this.progressTv = progressTv;
    this.videoDownloadButton = videoDownloadButton;
    this.videoDuration = videoDuration;
    this.videoPlayButton = videoPlayButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchItemSearchMediaGridBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes are not turned into layout params, so the
    // parent's defaults apply when the view is added later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchItemSearchMediaGridBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.search_item_search_media_grid, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchItemSearchMediaGridBinding bind(@NonNull View rootView) {
    // Look up each required child in turn; the first missing id is reported.
    int id;
    // id is updated before each lookup so that a break reports the view just searched. If
    // messageImage and progressBar resolve but progressCsl does not, the message names progressCsl
    // and the four later ids are never searched.
    missingId: {
      id = R.id.messageImage;
      ImageView messageImage = ViewBindings.findChildViewById(rootView, id);
      if (messageImage == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressWheel progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.progressCsl;
      ConstraintLayout progressCsl = ViewBindings.findChildViewById(rootView, id);
      if (progressCsl == null) {
        break missingId;
      }

      id = R.id.progressTv;
      AppCompatTextView progressTv = ViewBindings.findChildViewById(rootView, id);
      if (progressTv == null) {
        break missingId;
      }

      id = R.id.video_download_button;
      // Generic inference casts the found view to ImageView, so a view of an unrelated class under
      // video_download_button throws ClassCastException instead of the missing-view error.
      ImageView videoDownloadButton = ViewBindings.findChildViewById(rootView, id);
      if (videoDownloadButton == null) {
        break missingId;
      }

      id = R.id.video_duration;
      TextView videoDuration = ViewBindings.findChildViewById(rootView, id);
      if (videoDuration == null) {
        break missingId;
      }

      id = R.id.video_play_button;
      ImageView videoPlayButton = ViewBindings.findChildViewById(rootView, id);
      if (videoPlayButton == null) {
        break missingId;
      }

      return new SearchItemSearchMediaGridBinding((ConstraintLayout) rootView, messageImage,
          progressBar, progressCsl, progressTv, videoDownloadButton, videoDuration,
          videoPlayButton);
    }
    // Reached only by a break; getResourceName expands id into its full package:type/entry name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
