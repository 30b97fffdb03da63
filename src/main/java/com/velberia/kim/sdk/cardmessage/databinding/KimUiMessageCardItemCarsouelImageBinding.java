/*
 * Binds the kim_ui_message_card_item_carsouel_image layout, a FrameLayout root with two
 * AppCompatImageView children: one for the image and one for a status indicator. The inflate
 * overloads hand the inflated root to bind, which resolves image_view and then status_view. It
 * constructs the binding only when both exist, and any failed lookup ends in a
 * NullPointerException naming the first missing id.
 */
package com.velberia.kim.sdk.cardmessage.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velberia.kim.sdk.cardmessage.R;

public final class KimUiMessageCardItemCarsouelImageBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatImageView imageView;

  @NonNull
  public final AppCompatImageView statusView;

  private KimUiMessageCardItemCarsouelImageBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatImageView imageView, @NonNull AppCompatImageView statusView) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.statusView = statusView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KimUiMessageCardItemCarsouelImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KimUiMessageCardItemCarsouelImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only shapes the root's layout params during inflation; attaching is the separate
    // addView step, which needs a non-null parent.
    View root = inflater.inflate(R.layout.kim_ui_message_card_item_carsouel_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KimUiMessageCardItemCarsouelImageBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the failure message can name the missing view.
    int id;
    missingId: {
      id = R.id.image_view;
      AppCompatImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.status_view;
      AppCompatImageView statusView = ViewBindings.findChildViewById(rootView, id);
      if (statusView == null) {
        break missingId;
      }

      // The root must be a FrameLayout for this cast; other root types throw ClassCastException.
      return new KimUiMessageCardItemCarsouelImageBinding((FrameLayout) rootView, imageView,
          statusView);
    }
    // If both image views are missing, the break at image_view stops the search, so status_view is
    // never checked and only image_view is named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
