/*
 * Binds a list-item layout rooted at a ConstraintLayout to an image, name and time text views and
 * a play-button image view. inflate creates the tree, attaches it to a parent only on request, and
 * passes it to bind. bind looks up four children in order, takes the root itself as
 * unstickImageRoot, and throws naming the first missing id.
 */
package com.velberia.kim.sdk.collect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velberia.kim.sdk.collect.R;
import com.norvavio.woa.lib.wui.widget.RoundedImageView;

public final class CollectDialogItemUnstickImageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RoundedImageView ivImage;

  @NonNull
  public final AppCompatTextView tvName;

  @NonNull
  public final AppCompatTextView tvTime;

  /**
   * The same object as rootView, assigned from the root cast inside bind rather than found among
   * the children.
   */
  @NonNull
  public final ConstraintLayout unstickImageRoot;

  @NonNull
  public final AppCompatImageView videoPlayButton;

  private CollectDialogItemUnstickImageBinding(@NonNull ConstraintLayout rootView,
      @NonNull RoundedImageView ivImage, @NonNull AppCompatTextView tvName,
      @NonNull AppCompatTextView tvTime, @NonNull ConstraintLayout unstickImageRoot,
      @NonNull AppCompatImageView videoPlayButton) {
    this.rootView = rootView;
    this.ivImage = ivImage;
    this.tvName = tvName;
    this.tvTime = tvTime;
    this.unstickImageRoot = unstickImageRoot;
    this.videoPlayButton = videoPlayButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CollectDialogItemUnstickImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CollectDialogItemUnstickImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the returned binding wraps this root. Passing attachToParent true with
    // a null parent fails at addView.
    View root = inflater.inflate(R.layout.collect_dialog_item_unstick_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CollectDialogItemUnstickImageBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_image;
      RoundedImageView ivImage = ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }

      id = R.id.tv_name;
      AppCompatTextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_time;
      AppCompatTextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      // Placed after the first three lookups. If iv_image, tv_name or tv_time is missing, the
      // error names it before a wrong root type can raise ClassCastException. A missing
      // video_play_button is still checked after this cast.
      ConstraintLayout unstickImageRoot = (ConstraintLayout) rootView;

      id = R.id.video_play_button;
      AppCompatImageView videoPlayButton = ViewBindings.findChildViewById(rootView, id);
      if (videoPlayButton == null) {
        break missingId;
      }

      return new CollectDialogItemUnstickImageBinding((ConstraintLayout) rootView, ivImage, tvName,
          tvTime, unstickImageRoot, videoPlayButton);
    }
    // id holds the last id tried, e.g. R.id.video_play_button when every view except the play
    // button is present.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
