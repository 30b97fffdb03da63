/*
 * Holds typed references to the eight views of the exo_styled_player_control_view layout, so
 * callers need no id lookups of their own. inflate adds the layout's views into the given parent
 * and then runs bind on that parent, so the parent becomes the binding's root. bind can also be
 * used alone on an existing view tree. It looks up each id in a fixed order and throws a
 * NullPointerException naming the first missing one, so a binding is only built once all eight
 * views were found.
 */
package com.velberia.kim.kit.media.preview.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.exoplayer2.ui.DefaultTimeBar;
import com.velberia.kim.kit.media.preview.R;

public final class ExoStyledPlayerControlViewBinding implements ViewBinding {
  /**
   * This is whatever view bind was given; after inflate it is the caller's parent, not a new view.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ConstraintLayout customControllor;

  @NonNull
  public final FrameLayout exoBottomBar;

  @NonNull
  public final View exoControlsBackground;

  @NonNull
  public final ImageView exoMenu;

  @NonNull
  public final ImageButton exoPlayPause;

  @NonNull
  public final TextView exoPosition;

  @NonNull
  public final DefaultTimeBar exoProgress;

  @NonNull
  public final TextView videoDuration;

  private ExoStyledPlayerControlViewBinding(@NonNull View rootView,
      @NonNull ConstraintLayout customControllor, @NonNull FrameLayout exoBottomBar,
      @NonNull View exoControlsBackground, @NonNull ImageView exoMenu,
      @NonNull ImageButton exoPlayPause, @NonNull TextView exoPosition,
      @NonNull DefaultTimeBar exoProgress, @NonNull TextView videoDuration) {
    this.rootView = rootView;
    this.customControllor = customControllor;
    this.exoBottomBar = exoBottomBar;
    this.exoControlsBackground = exoControlsBackground;
    this.exoMenu = exoMenu;
    this.exoPlayPause = exoPlayPause;
    this.exoPosition = exoPosition;
    this.exoProgress = exoProgress;
    this.videoDuration = videoDuration;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ExoStyledPlayerControlViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The two-argument inflate attaches the inflated views straight to parent, so there is no
    // detached mode and a parent is required; this check enforces that even when callers ignore
    // the annotation.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.exo_styled_player_control_view, parent);
    // bind searches parent because the layout's views now live under it, so getRoot later returns
    // the caller's own container.
    return bind(parent);
  }

  @NonNull
  public static ExoStyledPlayerControlViewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each failed lookup breaks out of this labeled block past the constructor, with id still
    // holding the failing id, so one error path serves all eight views.
    missingId: {
      // The lookup order decides which id the error names: if both exo_menu and video_duration are
      // absent, only exo_menu is reported, since the search stops at the first miss.
      id = R.id.custom_controllor;
      ConstraintLayout customControllor = ViewBindings.findChildViewById(rootView, id);
      if (customControllor == null) {
        break missingId;
      }

      id = R.id.exo_bottom_bar;
      FrameLayout exoBottomBar = ViewBindings.findChildViewById(rootView, id);
      if (exoBottomBar == null) {
        break missingId;
      }

      id = R.id.exo_controls_background;
      View exoControlsBackground = ViewBindings.findChildViewById(rootView, id);
      if (exoControlsBackground == null) {
        break missingId;
      }

      id = R.id.exo_menu;
      ImageView exoMenu = ViewBindings.findChildViewById(rootView, id);
      if (exoMenu == null) {
        break missingId;
      }

      id = R.id.exo_play_pause;
      ImageButton exoPlayPause = ViewBindings.findChildViewById(rootView, id);
      if (exoPlayPause == null) {
        break missingId;
      }

      id = R.id.exo_position;
      TextView exoPosition = ViewBindings.findChildViewById(rootView, id);
      if (exoPosition == null) {
        break missingId;
      }

      id = R.id.exo_progress;
      DefaultTimeBar exoProgress = ViewBindings.findChildViewById(rootView, id);
      if (exoProgress == null) {
        break missingId;
      }

      id = R.id.video_duration;
      TextView videoDuration = ViewBindings.findChildViewById(rootView, id);
      if (videoDuration == null) {
        break missingId;
      }

      return new ExoStyledPlayerControlViewBinding(rootView, customControllor, exoBottomBar,
          exoControlsBackground, exoMenu, exoPlayPause, exoPosition, exoProgress, videoDuration);
    }
    // getResourceName turns the numeric id into a readable resource name for the message; it is
    // reached only after a lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
