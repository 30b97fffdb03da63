/*
 * Binds a video card item whose ConstraintLayout root also serves as rootLayout, plus one required
 * VideoStatueView. inflate creates the tree, and bind casts the root and then looks up the status
 * view. bind throws a NullPointerException with the view's resource name when that child is
 * absent.
 */
package com.velberia.kim.sdk.cardmessage.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velberia.kim.sdk.cardmessage.R;
import com.norvavio.woa.lib.wui.widget.videoview.VideoStatueView;

public final class KimUiMessageCardItemVideoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final VideoStatueView videoStatusView;

  private KimUiMessageCardItemVideoBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout rootLayout, @NonNull VideoStatueView videoStatusView) {
    this.rootView = rootView;
    this.rootLayout = rootLayout;
    this.videoStatusView = videoStatusView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KimUiMessageCardItemVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KimUiMessageCardItemVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; the root is attached below when attachToParent
    // is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.kim_ui_message_card_item_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KimUiMessageCardItemVideoBinding bind(@NonNull View rootView) {
    // Records the id of the first required view that is missing.
    int id;
    missingId: {
      // rootLayout is the root itself rather than a child, so getRoot() and rootLayout return the
      // same object. The cast runs before the child lookup, so a root that is not a
      // ConstraintLayout throws ClassCastException even when the status view exists.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;
      VideoStatueView videoStatusView = ViewBindings.findChildViewById(rootView, R.id.video_status_view);
      if (videoStatusView == null) {
        id = R.id.video_status_view;
        break missingId;
      }

      return new KimUiMessageCardItemVideoBinding((ConstraintLayout) rootView, rootLayout,
          videoStatusView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
