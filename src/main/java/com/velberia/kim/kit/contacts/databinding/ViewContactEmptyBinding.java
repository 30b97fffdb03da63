/*
 * Binds the view_contact_empty layout, whose LinearLayoutCompat root contains a hint TextView and
 * an ImageView. The inflate overloads inflate the layout and pass the root to bind. bind looks up
 * emptyHint and emptyImage and uses the root itself as emptyHintLayout. It throws a
 * NullPointerException naming the first id not found.
 */
package com.velberia.kim.kit.contacts.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velberia.kim.kit.contacts.R;

public final class ViewContactEmptyBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final TextView emptyHint;

  /**
   * Same object as rootView and getRoot(); bind takes it from the root rather than by lookup.
   */
  @NonNull
  public final LinearLayoutCompat emptyHintLayout;

  @NonNull
  public final ImageView emptyImage;

  private ViewContactEmptyBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull TextView emptyHint, @NonNull LinearLayoutCompat emptyHintLayout,
      @NonNull ImageView emptyImage) {
    this.rootView = rootView;
    this.emptyHint = emptyHint;
    this.emptyHintLayout = emptyHintLayout;
    this.emptyImage = emptyImage;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewContactEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewContactEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the call return the inflated root rather than parent; when
    // attachToParent is true, parent must be non-null for the addView below.
    View root = inflater.inflate(R.layout.view_contact_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewContactEmptyBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a failure can report which view is missing.
    int id;
    missingId: {
      id = R.id.emptyHint;
      TextView emptyHint = ViewBindings.findChildViewById(rootView, id);
      if (emptyHint == null) {
        break missingId;
      }

      // This step has no lookup, so it cannot break and leaves id as R.id.emptyHint. A root of
      // another type throws ClassCastException here, before emptyImage is searched.
      LinearLayoutCompat emptyHintLayout = (LinearLayoutCompat) rootView;

      id = R.id.emptyImage;
      ImageView emptyImage = ViewBindings.findChildViewById(rootView, id);
      if (emptyImage == null) {
        break missingId;
      }

      return new ViewContactEmptyBinding((LinearLayoutCompat) rootView, emptyHint, emptyHintLayout,
          emptyImage);
    }
    // For example, a layout without emptyImage produces a message ending in id/emptyImage.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
