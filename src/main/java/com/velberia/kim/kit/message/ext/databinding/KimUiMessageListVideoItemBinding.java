/*
 * Holds direct references to the views of the video message list item so callers can reach them
 * without repeated lookups. Callers get an instance from one of the inflate overloads, which build
 * the layout's view tree and pass its root to bind, or they call bind on a tree they inflated
 * themselves. bind resolves seven child views by id in a fixed order and builds the binding only
 * if all of them are found. Otherwise it throws, naming the first id it could not find. The
 * private constructor sets each field once, and no field is reassigned.
 */
package com.velberia.kim.kit.message.ext.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.velberia.kim.kit.message.ext.R;
import com.norvavio.woa.lib.wui.widget.ProgressWheel;

public final class KimUiMessageListVideoItemBinding implements ViewBinding {
  /**
   * Root of the tree; bind casts the view it receives to ConstraintLayout, so a root of any other
   * type fails there with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ProgressWheel progressBar;

  @NonNull
  public final Group progressGroup;

  @NonNull
  public final AppCompatTextView progressTextView;

  @NonNull
  public final ShapeableImageView videoCover;

  @NonNull
  public final ImageView videoDownloadButton;

  @NonNull
  public final TextView videoDurationView;

  @NonNull
  public final ImageView videoPlayButton;

  private KimUiMessageListVideoItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ProgressWheel progressBar, @NonNull Group progressGroup,
      @NonNull AppCompatTextView progressTextView, @NonNull ShapeableImageView videoCover,
      @NonNull ImageView videoDownloadButton, @NonNull TextView videoDurationView,
      @NonNull ImageView videoPlayButton) {
    this.rootView = rootView;
    this.progressBar = progressBar;
    this.progressGroup = progressGroup;
    this.progressTextView = progressTextView;
    this.videoCover = videoCover;
    this.videoDownloadButton = videoDownloadButton;
    this.videoDurationView = videoDurationView;
    this.videoPlayButton = videoPlayButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KimUiMessageListVideoItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the root gets no layout params from a
    // container until it is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KimUiMessageListVideoItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build layout params from parent but leaves
    // attaching to the next step; with attachToParent true, a null parent fails at addView.
    View root = inflater.inflate(R.layout.kim_ui_message_list_video_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KimUiMessageListVideoItemBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then names it in the exception.
    int id;
    // A break jumps straight past the constructor call to the resource-name lookup below, so no
    // partly built binding is ever returned.
    missingId: {
      id = R.id.progressBar;
      ProgressWheel progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.progressGroup;
      Group progressGroup = ViewBindings.findChildViewById(rootView, id);
      if (progressGroup == null) {
        break missingId;
      }

      id = R.id.progressTextView;
      AppCompatTextView progressTextView = ViewBindings.findChildViewById(rootView, id);
      if (progressTextView == null) {
        break missingId;
      }

      id = R.id.videoCover;
      ShapeableImageView videoCover = ViewBindings.findChildViewById(rootView, id);
      if (videoCover == null) {
        break missingId;
      }

      id = R.id.videoDownloadButton;
      ImageView videoDownloadButton = ViewBindings.findChildViewById(rootView, id);
      if (videoDownloadButton == null) {
        break missingId;
      }

      id = R.id.videoDurationView;
      TextView videoDurationView = ViewBindings.findChildViewById(rootView, id);
      if (videoDurationView == null) {
        break missingId;
      }

      id = R.id.videoPlayButton;
      ImageView videoPlayButton = ViewBindings.findChildViewById(rootView, id);
      if (videoPlayButton == null) {
        break missingId;
      }

      return new KimUiMessageListVideoItemBinding((ConstraintLayout) rootView, progressBar,
          progressGroup, progressTextView, videoCover, videoDownloadButton, videoDurationView,
          videoPlayButton);
    }
    // getResourceName turns the int id into its package:type/entry name; for example, if the first
    // six lookups succeed and videoPlayButton is absent, the message ends in id/videoPlayButton.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
