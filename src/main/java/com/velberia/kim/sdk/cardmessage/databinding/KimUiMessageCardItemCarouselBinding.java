/*
 * Binds the kim_ui_message_card_item_carousel layout, a ConstraintLayout root holding one
 * CarouselLayout, to a field. Either inflate overload ends in bind, which looks up carousel_layout
 * and throws if it is absent. A returned binding therefore always holds a non-null carouselLayout.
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
import com.norvavio.woa.lib.wui.widget.carousel.CarouselLayout;

public final class KimUiMessageCardItemCarouselBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CarouselLayout carouselLayout;

  private KimUiMessageCardItemCarouselBinding(@NonNull ConstraintLayout rootView,
      @NonNull CarouselLayout carouselLayout) {
    this.rootView = rootView;
    this.carouselLayout = carouselLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KimUiMessageCardItemCarouselBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KimUiMessageCardItemCarouselBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with parent but without attaching gives the root layout params from that
    // container; the addView below attaches only when asked and then requires parent to be
    // non-null.
    View root = inflater.inflate(R.layout.kim_ui_message_card_item_carousel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KimUiMessageCardItemCarouselBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the failure message can name the missing view.
    int id;
    missingId: {
      id = R.id.carousel_layout;
      CarouselLayout carouselLayout = ViewBindings.findChildViewById(rootView, id);
      if (carouselLayout == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root; any other root type throws ClassCastException.
      return new KimUiMessageCardItemCarouselBinding((ConstraintLayout) rootView, carouselLayout);
    }
    // With a single lookup, id here can only be carousel_layout, so the message always names that
    // entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
