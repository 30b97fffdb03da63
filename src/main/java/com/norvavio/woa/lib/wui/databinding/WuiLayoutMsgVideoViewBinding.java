/*
 * Binds the message video view layout, rooted at a ConstraintLayout, to typed references for a
 * cover image, play and download icons, a duration text, and a progress group made of a container,
 * a text view and a progress wheel. Callers inflate through either inflate method or hand an
 * already inflated root to bind, and both paths end in bind. bind resolves all seven children by
 * ID and throws at the first one it cannot find, so every field of a built instance is non-null.
 */
package com.norvavio.woa.lib.wui.databinding;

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

import com.norvavio.woa.lib.wui.R;
import com.norvavio.woa.lib.wui.widget.ProgressWheel;

public final class WuiLayoutMsgVideoViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Inner ConstraintLayout for the progress group, separate from rootView; it is found by ID like
   * any other child.
   */
  @NonNull
  public final ConstraintLayout progressCsl;

  @NonNull
  public final AppCompatTextView progressTv;

  @NonNull
  public final ProgressWheel progressWheel;

  @NonNull
  public final ImageView videoCoverIv;

  @NonNull
  public final ImageView videoDownloadIv;

  @NonNull
  public final TextView videoDuration;

  @NonNull
  public final ImageView videoPlayIv;

  private WuiLayoutMsgVideoViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout progressCsl, @NonNull AppCompatTextView progressTv,
      @NonNull ProgressWheel progressWheel, @NonNull ImageView videoCoverIv,
      @NonNull ImageView videoDownloadIv, @NonNull TextView videoDuration,
      @NonNull ImageView videoPlayIv) {
    this.rootView = rootView;
    this.progressCsl = progressCsl;
    this.progressTv = progressTv;
    this.progressWheel = progressWheel;
    this.videoCoverIv = videoCoverIv;
    this.videoDownloadIv = videoDownloadIv;
    this.videoDuration = videoDuration;
    this.videoPlayIv = videoPlayIv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WuiLayoutMsgVideoViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WuiLayoutMsgVideoViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false gives the root layout params from parent without
    // adding it; it is added only when attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.wui_layout_msg_video_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in the order progress_csl, progress_tv, progress_wheel, video_cover_iv,
   * video_download_iv, video_duration, video_play_iv; the first null stops the search, so the
   * error names only that ID even if later views are also absent.
   */
  @NonNull
  public static WuiLayoutMsgVideoViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.progress_csl;
      @Nullable ConstraintLayout progressCsl = ViewBindings.findChildViewById(rootView, id);
      if (progressCsl == null) {
        break missingId;
      }

      id = R.id.progress_tv;
      @Nullable AppCompatTextView progressTv = ViewBindings.findChildViewById(rootView, id);
      if (progressTv == null) {
        break missingId;
      }

      id = R.id.progress_wheel;
      @Nullable ProgressWheel progressWheel = ViewBindings.findChildViewById(rootView, id);
      if (progressWheel == null) {
        break missingId;
      }

      id = R.id.video_cover_iv;
      @Nullable ImageView videoCoverIv = ViewBindings.findChildViewById(rootView, id);
      if (videoCoverIv == null) {
        break missingId;
      }

      id = R.id.video_download_iv;
      @Nullable ImageView videoDownloadIv = ViewBindings.findChildViewById(rootView, id);
      if (videoDownloadIv == null) {
        break missingId;
      }

      id = R.id.video_duration;
      @Nullable TextView videoDuration = ViewBindings.findChildViewById(rootView, id);
      if (videoDuration == null) {
        break missingId;
      }

      id = R.id.video_play_iv;
      @Nullable ImageView videoPlayIv = ViewBindings.findChildViewById(rootView, id);
      if (videoPlayIv == null) {
        break missingId;
      }

      // The cast to ConstraintLayout happens only after all lookups succeed, so a root of another
      // type passes every lookup and then throws ClassCastException here.
      return new WuiLayoutMsgVideoViewBinding((ConstraintLayout) rootView, progressCsl, progressTv,
          progressWheel, videoCoverIv, videoDownloadIv, videoDuration, videoPlayIv);
    }
    // id is left at the ID of the failed lookup, and getResourceName turns it into the readable
    // name that the exception message reports.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
