/*
 * Wraps the view tree of R.layout.kim_ui_emotion_layout_panel_delete_icon, which is a FrameLayout
 * root holding one AppCompatImageView found by id. inflate builds the tree and passes it to bind.
 * bind finds the image or throws, so the binding is only created when the icon exists.
 */
package com.velberia.kim.sticker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velberia.kim.sticker.R;

public final class KimUiEmotionLayoutPanelDeleteIconBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatImageView ivDeleteIcon;

  private KimUiEmotionLayoutPanelDeleteIconBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatImageView ivDeleteIcon) {
    this.rootView = rootView;
    this.ivDeleteIcon = ivDeleteIcon;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KimUiEmotionLayoutPanelDeleteIconBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KimUiEmotionLayoutPanelDeleteIconBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the new root is returned while the parent supplies LayoutParams. A
    // true attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.kim_ui_emotion_layout_panel_delete_icon, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KimUiEmotionLayoutPanelDeleteIconBinding bind(@NonNull View rootView) {
    int id;
    // With a single lookup, the only id that can reach the throw below is R.id.iv_delete_icon.
    missingId: {
      id = R.id.iv_delete_icon;
      AppCompatImageView ivDeleteIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivDeleteIcon == null) {
        break missingId;
      }

      // The root is cast to FrameLayout, so another root type throws ClassCastException after the
      // icon has been found.
      return new KimUiEmotionLayoutPanelDeleteIconBinding((FrameLayout) rootView, ivDeleteIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
