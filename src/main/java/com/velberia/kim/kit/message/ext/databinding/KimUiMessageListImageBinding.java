/*
 * Binds the image message list item layout under its ConstraintLayout root. It exposes a shaped
 * image, a loading image, a stub for a long-image tag, a progress wheel with its text, and a retry
 * text view. inflate goes through bind, which requires all six children and reports the first
 * missing id by resource name.
 */
package com.velberia.kim.kit.message.ext.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.velberia.kim.kit.message.ext.R;
import com.norvavio.woa.lib.wui.widget.ProgressWheel;

public final class KimUiMessageListImageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ShapeableImageView imageView;

  @NonNull
  public final ImageView loadingView;

  /**
   * Holds the ViewStub itself, so bind must run while the stub is still in the tree. Inflating a
   * ViewStub removes it from its parent, after which this field refers to a view no longer
   * attached to the layout.
   */
  @NonNull
  public final ViewStub longImageTag;

  @NonNull
  public final ProgressWheel progressBar;

  @NonNull
  public final AppCompatTextView progressTextView;

  @NonNull
  public final TextView retryView;

  private KimUiMessageListImageBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeableImageView imageView, @NonNull ImageView loadingView,
      @NonNull ViewStub longImageTag, @NonNull ProgressWheel progressBar,
      @NonNull AppCompatTextView progressTextView, @NonNull TextView retryView) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.loadingView = loadingView;
    this.longImageTag = longImageTag;
    this.progressBar = progressBar;
    this.progressTextView = progressTextView;
    this.retryView = retryView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KimUiMessageListImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true requires a non-null parent. Inflating detached first means the returned
   * binding wraps the new root, while the parent only supplies layout params during inflation.
   */
  @NonNull
  public static KimUiMessageListImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.kim_ui_message_list_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks views in the order imageView, loadingView, longImageTag, progressBar, progressTextView,
   * retryView. For example, if only retryView is missing, five lookups succeed and the exception
   * names retryView's id.
   */
  @NonNull
  public static KimUiMessageListImageBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.imageView;
      ShapeableImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.loadingView;
      ImageView loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.longImageTag;
      ViewStub longImageTag = ViewBindings.findChildViewById(rootView, id);
      if (longImageTag == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressWheel progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.progressTextView;
      AppCompatTextView progressTextView = ViewBindings.findChildViewById(rootView, id);
      if (progressTextView == null) {
        break missingId;
      }

      id = R.id.retryView;
      TextView retryView = ViewBindings.findChildViewById(rootView, id);
      if (retryView == null) {
        break missingId;
      }

      return new KimUiMessageListImageBinding((ConstraintLayout) rootView, imageView, loadingView,
          longImageTag, progressBar, progressTextView, retryView);
    }
    // getResourceName converts the int id left by the failed lookup into its package:id/name form
    // for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
