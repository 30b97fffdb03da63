/*
 * Binds a card item that combines a picture and text: a FrameLayout root with imageView, kTextview
 * and statusView. The inflate overloads create the tree and pass it to bind. bind looks up the
 * three children in a fixed order, stops at the first one absent and throws with its resource
 * name. The binding is built only when all three are found.
 */
package com.velberia.kim.sdk.cardmessage.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velberia.kim.sdk.cardmessage.R;
import com.norvavio.woa.lib.wui.widget.KMaxTextSizeTextView;

public final class KimUiMessageCardItemPicTextBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final KMaxTextSizeTextView kTextview;

  @NonNull
  public final ImageView statusView;

  private KimUiMessageCardItemPicTextBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView imageView, @NonNull KMaxTextSizeTextView kTextview,
      @NonNull ImageView statusView) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.kTextview = kTextview;
    this.statusView = statusView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KimUiMessageCardItemPicTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KimUiMessageCardItemPicTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the root gets the parent's layout params without being added
    // twice; addView below needs a non-null parent.
    View root = inflater.inflate(R.layout.kim_ui_message_card_item_pic_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KimUiMessageCardItemPicTextBinding bind(@NonNull View rootView) {
    // Records the id of the first required view that is missing.
    int id;
    // Breaking out of this label skips the return and falls through to the throw, with id holding
    // whichever lookup failed. For example, if image_view is present and k_textview is absent, id
    // is left as R.id.k_textview.
    missingId: {
      ImageView imageView = ViewBindings.findChildViewById(rootView, R.id.image_view);
      if (imageView == null) {
        id = R.id.image_view;
        break missingId;
      }

      KMaxTextSizeTextView kTextview = ViewBindings.findChildViewById(rootView, R.id.k_textview);
      if (kTextview == null) {
        id = R.id.k_textview;
        break missingId;
      }

      ImageView statusView = ViewBindings.findChildViewById(rootView, R.id.status_view);
      if (statusView == null) {
        id = R.id.status_view;
        break missingId;
      }

      // The root must be a FrameLayout; any other root type throws ClassCastException here.
      return new KimUiMessageCardItemPicTextBinding((FrameLayout) rootView, imageView, kTextview,
          statusView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
