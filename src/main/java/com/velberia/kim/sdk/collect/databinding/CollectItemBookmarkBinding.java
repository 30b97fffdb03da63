/*
 * Binds a one-child layout rooted at a LinearLayout, exposing its text view. inflate builds the
 * tree, attaches it to a parent only on request, and calls bind, which returns the binding or
 * throws naming the missing id.
 */
package com.velberia.kim.sdk.collect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velberia.kim.sdk.collect.R;

public final class CollectItemBookmarkBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView tvBookMark;

  private CollectItemBookmarkBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView tvBookMark) {
    this.rootView = rootView;
    this.tvBookMark = tvBookMark;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CollectItemBookmarkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CollectItemBookmarkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the returned view is this layout's root. The addView below needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.collect_item_bookmark, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CollectItemBookmarkBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tv_bookMark;
      AppCompatTextView tvBookMark = ViewBindings.findChildViewById(rootView, id);
      if (tvBookMark == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after tv_bookMark is found. Any other root type
      // throws ClassCastException.
      return new CollectItemBookmarkBinding((LinearLayout) rootView, tvBookMark);
    }
    // Reached only when tv_bookMark is absent, so the message always names that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
