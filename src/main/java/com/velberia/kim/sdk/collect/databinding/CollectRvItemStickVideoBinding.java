/*
 * Holds the six child views of the collect_rv_item_stick_video layout under a ConstraintLayout
 * root: a RoundedImageView, an ImageView and four text views for a name, two sub-lines and a time.
 * inflate creates the view tree and passes it to bind, which finds every child by id or throws
 * naming the first one missing.
 */
package com.velberia.kim.sdk.collect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.norvavio.woa.lib.wui.widget.RoundedImageView;
import com.velberia.kim.sdk.collect.R;

/**
 * Once bind returns, every public field is non-null, since the constructor is reached only after
 * all six lookups succeed.
 */
public final class CollectRvItemStickVideoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RoundedImageView ivImage;

  @NonNull
  public final ImageView ivVideoPlay;

  @NonNull
  public final AppCompatTextView tvName;

  @NonNull
  public final AppCompatTextView tvSubLeftOne;

  @NonNull
  public final AppCompatTextView tvSubLeftTwo;

  @NonNull
  public final AppCompatTextView tvTime;

  /**
   * Private; bind is its only caller.
   */
  private CollectRvItemStickVideoBinding(@NonNull ConstraintLayout rootView, @NonNull RoundedImageView ivImage, @NonNull ImageView ivVideoPlay, @NonNull AppCompatTextView tvName, @NonNull AppCompatTextView tvSubLeftOne, @NonNull AppCompatTextView tvSubLeftTwo, @NonNull AppCompatTextView tvTime) {
    this.rootView = rootView;
    this.ivImage = ivImage;
    this.ivVideoPlay = ivVideoPlay;
    this.tvName = tvName;
    this.tvSubLeftOne = tvSubLeftOne;
    this.tvSubLeftTwo = tvSubLeftTwo;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CollectRvItemStickVideoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent; passing the list as parent to the three-argument form, with
    // attachToParent false, lets the root's layout parameters be resolved against it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CollectRvItemStickVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand after inflating unattached; parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.collect_rv_item_stick_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CollectRvItemStickVideoBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each search, so the break leaves it naming the first view not found.
    missingId: {
      id = R.id.iv_image;
      RoundedImageView ivImage = ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }

      id = R.id.iv_video_play;
      ImageView ivVideoPlay = ViewBindings.findChildViewById(rootView, id);
      if (ivVideoPlay == null) {
        break missingId;
      }

      id = R.id.tv_name;
      AppCompatTextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_sub_left_one;
      AppCompatTextView tvSubLeftOne = ViewBindings.findChildViewById(rootView, id);
      if (tvSubLeftOne == null) {
        break missingId;
      }

      id = R.id.tv_sub_left_two;
      AppCompatTextView tvSubLeftTwo = ViewBindings.findChildViewById(rootView, id);
      if (tvSubLeftTwo == null) {
        break missingId;
      }

      id = R.id.tv_time;
      AppCompatTextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout.
      return new CollectRvItemStickVideoBinding((ConstraintLayout) rootView, ivImage, ivVideoPlay, tvName, tvSubLeftOne, tvSubLeftTwo, tvTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // For example, a layout without tv_time fails here with a message ending in id/tv_time.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
