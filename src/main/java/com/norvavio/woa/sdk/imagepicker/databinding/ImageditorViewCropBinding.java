/*
 * Binds the imageditor_view_crop layout, a ConstraintLayout root with four TextViews named
 * btnBack, btnOk, btnRevert and btnRotate. inflate builds the tree and calls bind, which resolves
 * the four views in that order and returns a holder keeping them with the root. If any of them is
 * absent, bind throws a NullPointerException naming the first missing id.
 */
package com.norvavio.woa.sdk.imagepicker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norvavio.woa.sdk.imagepicker.R;

public final class ImageditorViewCropBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnBack;

  @NonNull
  public final TextView btnOk;

  @NonNull
  public final TextView btnRevert;

  @NonNull
  public final TextView btnRotate;

  private ImageditorViewCropBinding(@NonNull ConstraintLayout rootView, @NonNull TextView btnBack,
      @NonNull TextView btnOk, @NonNull TextView btnRevert, @NonNull TextView btnRotate) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnOk = btnOk;
    this.btnRevert = btnRevert;
    this.btnRotate = btnRotate;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImageditorViewCropBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImageditorViewCropBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the returned view is the layout root. A non-null parent is needed only
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.imageditor_view_crop, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImageditorViewCropBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first missing child view.
    int id;
    missingId: {
      // id tracks the view currently being looked up, and that is the id the error message reports
      // after a break.
      id = R.id.btnBack;
      TextView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnOk;
      TextView btnOk = ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.btnRevert;
      TextView btnRevert = ViewBindings.findChildViewById(rootView, id);
      if (btnRevert == null) {
        break missingId;
      }

      id = R.id.btnRotate;
      TextView btnRotate = ViewBindings.findChildViewById(rootView, id);
      if (btnRotate == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, otherwise the cast throws ClassCastException.
      return new ImageditorViewCropBinding((ConstraintLayout) rootView, btnBack, btnOk, btnRevert,
          btnRotate);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // getResourceName turns the numeric id into its full resource name for the message.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
