/*
 * Binds the views of the wui_fragment_font_size_preview layout to typed final fields, so callers
 * can reach them without looking each one up. Callers either inflate the layout with one of the
 * two inflate methods or pass an already inflated root to bind. Every path ends in bind, which
 * finds the ten child views by id and builds an instance only once all of them are found. If a
 * child is missing, bind throws a NullPointerException naming that id, so a built binding never
 * holds a null field.
 */
package com.norvavio.woa.lib.wui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.norvavio.woa.lib.wui.R;
import com.norvavio.woa.lib.wui.font.KIMSdkFontSizeView;
import com.norvavio.woa.lib.wui.widget.CommonTitleBar;

public final class WuiFragmentFontSizePreviewBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which returns it typed as ConstraintLayout
   * rather than as plain View.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CommonTitleBar fontSizePreviewTitleBar;

  @NonNull
  public final ScrollView fontSizeViewContainer;

  @NonNull
  public final KIMSdkFontSizeView fsvFontSize;

  @NonNull
  public final FrameLayout fsvFontSizeContainer;

  @NonNull
  public final ImageView ivFontSizeLeftFirst;

  @NonNull
  public final ImageView ivFontSizeLeftSecond;

  @NonNull
  public final ShapeableImageView ivFontSizeRight;

  @NonNull
  public final TextView tvFontSize1;

  @NonNull
  public final TextView tvFontSize2;

  @NonNull
  public final TextView tvFontSize3;

  /**
   * Private, so instances come only from bind, which passes views it has already checked for null;
   * the constructor just stores them.
   */
  private WuiFragmentFontSizePreviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull CommonTitleBar fontSizePreviewTitleBar, @NonNull ScrollView fontSizeViewContainer,
      @NonNull KIMSdkFontSizeView fsvFontSize, @NonNull FrameLayout fsvFontSizeContainer,
      @NonNull ImageView ivFontSizeLeftFirst, @NonNull ImageView ivFontSizeLeftSecond,
      @NonNull ShapeableImageView ivFontSizeRight, @NonNull TextView tvFontSize1,
      @NonNull TextView tvFontSize2, @NonNull TextView tvFontSize3) {
    this.rootView = rootView;
    this.fontSizePreviewTitleBar = fontSizePreviewTitleBar;
    this.fontSizeViewContainer = fontSizeViewContainer;
    this.fsvFontSize = fsvFontSize;
    this.fsvFontSizeContainer = fsvFontSizeContainer;
    this.ivFontSizeLeftFirst = ivFontSizeLeftFirst;
    this.ivFontSizeLeftSecond = ivFontSizeLeftSecond;
    this.ivFontSizeRight = ivFontSizeRight;
    this.tvFontSize1 = tvFontSize1;
    this.tvFontSize2 = tvFontSize2;
    this.tvFontSize3 = tvFontSize3;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WuiFragmentFontSizePreviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the root gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WuiFragmentFontSizePreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false even when attaching, because with true the inflater would return the parent
    // instead of the inflated root, and bind needs the root itself; giving the parent still lets
    // the inflater build layout params that fit it.
    View root = inflater.inflate(R.layout.wui_fragment_font_size_preview, parent, false);
    if (attachToParent) {
      // The view is attached by hand after inflation, so passing true for attachToParent requires
      // a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WuiFragmentFontSizePreviewBinding bind(@NonNull View rootView) {
    // Views are looked up in turn; the first missing id is reported.
    int id;
    // Each break leaves the block with id still holding the view that was not found, skipping the
    // return. For example, if only tv_font_size2 is absent, the first eight lookups succeed and id
    // ends as R.id.tv_font_size2.
    missingId: {
      id = R.id.font_size_preview_titleBar;
      CommonTitleBar fontSizePreviewTitleBar = ViewBindings.findChildViewById(rootView, id);
      if (fontSizePreviewTitleBar == null) {
        break missingId;
      }

      id = R.id.font_size_view_container;
      ScrollView fontSizeViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (fontSizeViewContainer == null) {
        break missingId;
      }

      id = R.id.fsv_font_size;
      KIMSdkFontSizeView fsvFontSize = ViewBindings.findChildViewById(rootView, id);
      if (fsvFontSize == null) {
        break missingId;
      }

      id = R.id.fsv_font_size_container;
      FrameLayout fsvFontSizeContainer = ViewBindings.findChildViewById(rootView, id);
      if (fsvFontSizeContainer == null) {
        break missingId;
      }

      id = R.id.iv_font_size_left_first;
      ImageView ivFontSizeLeftFirst = ViewBindings.findChildViewById(rootView, id);
      if (ivFontSizeLeftFirst == null) {
        break missingId;
      }

      id = R.id.iv_font_size_left_second;
      ImageView ivFontSizeLeftSecond = ViewBindings.findChildViewById(rootView, id);
      if (ivFontSizeLeftSecond == null) {
        break missingId;
      }

      id = R.id.iv_font_size_right;
      ShapeableImageView ivFontSizeRight = ViewBindings.findChildViewById(rootView, id);
      if (ivFontSizeRight == null) {
        break missingId;
      }

      id = R.id.tv_font_size1;
      TextView tvFontSize1 = ViewBindings.findChildViewById(rootView, id);
      if (tvFontSize1 == null) {
        break missingId;
      }

      id = R.id.tv_font_size2;
      TextView tvFontSize2 = ViewBindings.findChildViewById(rootView, id);
      if (tvFontSize2 == null) {
        break missingId;
      }

      id = R.id.tv_font_size3;
      TextView tvFontSize3 = ViewBindings.findChildViewById(rootView, id);
      if (tvFontSize3 == null) {
        break missingId;
      }

      // Reached only when all ten lookups found a view; the cast throws ClassCastException if the
      // root is not a ConstraintLayout.
      return new WuiFragmentFontSizePreviewBinding((ConstraintLayout) rootView,
          fontSizePreviewTitleBar, fontSizeViewContainer, fsvFontSize, fsvFontSizeContainer,
          ivFontSizeLeftFirst, ivFontSizeLeftSecond, ivFontSizeRight, tvFontSize1, tvFontSize2,
          tvFontSize3);
    }
    // Turns the numeric id into its full resource name for the message; on this path, id is always
    // the last id tried.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
