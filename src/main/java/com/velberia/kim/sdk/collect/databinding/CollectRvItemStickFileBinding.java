/*
 * Wraps the collect_rv_item_stick_file layout: an image, a title and four sub-text fields named
 * left and right, one and two, inside a root ConstraintLayout that is also exposed as content.
 * inflate creates the tree and passes its root to bind, which resolves six child ids in order and
 * throws, naming the first one missing. Because content is the root, getRoot and content return
 * the same view.
 */
package com.velberia.kim.sdk.collect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velberia.kim.sdk.collect.R;
import com.norvavio.woa.lib.wui.widget.EllipsizeFixTextView;
import com.norvavio.woa.lib.wui.widget.RoundedImageView;

public final class CollectRvItemStickFileBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout content;

  @NonNull
  public final RoundedImageView ivImage;

  @NonNull
  public final AppCompatTextView tvSubLeftOne;

  @NonNull
  public final AppCompatTextView tvSubLeftTwo;

  @NonNull
  public final AppCompatTextView tvSubRightOne;

  @NonNull
  public final AppCompatTextView tvSubRightTwo;

  /**
   * tvTitle must be an EllipsizeFixTextView in the layout; the generic return of findChildViewById
   * is assigned to that type, so a view of a different class under tv_title throws
   * ClassCastException in bind.
   */
  @NonNull
  public final EllipsizeFixTextView tvTitle;

  private CollectRvItemStickFileBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout content, @NonNull RoundedImageView ivImage,
      @NonNull AppCompatTextView tvSubLeftOne, @NonNull AppCompatTextView tvSubLeftTwo,
      @NonNull AppCompatTextView tvSubRightOne, @NonNull AppCompatTextView tvSubRightTwo,
      @NonNull EllipsizeFixTextView tvTitle) {
    this.rootView = rootView;
    this.content = content;
    this.ivImage = ivImage;
    this.tvSubLeftOne = tvSubLeftOne;
    this.tvSubLeftTwo = tvSubLeftTwo;
    this.tvSubRightOne = tvSubRightOne;
    this.tvSubRightTwo = tvSubRightTwo;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CollectRvItemStickFileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CollectRvItemStickFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout root, not the parent; the optional
    // attach is done by addView and then needs a non-null parent.
    View root = inflater.inflate(R.layout.collect_rv_item_stick_file, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CollectRvItemStickFileBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id tracks the current lookup, so breaking out of this block reports exactly the child that
    // was missing.
    missingId: {
      // content is the root, cast instead of looked up, since findChildViewById searches only
      // below the root; a root of another type throws ClassCastException.
      ConstraintLayout content = (ConstraintLayout) rootView;

      id = R.id.iv_image;
      RoundedImageView ivImage = ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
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

      id = R.id.tv_sub_right_one;
      AppCompatTextView tvSubRightOne = ViewBindings.findChildViewById(rootView, id);
      if (tvSubRightOne == null) {
        break missingId;
      }

      id = R.id.tv_sub_right_two;
      AppCompatTextView tvSubRightTwo = ViewBindings.findChildViewById(rootView, id);
      if (tvSubRightTwo == null) {
        break missingId;
      }

      id = R.id.tv_title;
      EllipsizeFixTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new CollectRvItemStickFileBinding((ConstraintLayout) rootView, content, ivImage,
          tvSubLeftOne, tvSubLeftTwo, tvSubRightOne, tvSubRightTwo, tvTitle);
    }
    // If tv_sub_left_two is missing, iv_image and tv_sub_left_one were already found, later ids
    // are never checked, and the message ends in the resource name <package>:id/tv_sub_left_two.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
