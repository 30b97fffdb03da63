/*
 * Holds typed references to the views of the item_work_status layout: a ConstraintLayout root with
 * an image, a plain View and a text view. Callers either inflate the layout, which hands the new
 * root to bind, or pass an existing root straight to bind. bind resolves every child before the
 * private constructor runs, so no instance has a null field.
 */
package com.velberia.kim.kit.userinfo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velberia.kim.kit.userinfo.R;

public final class ItemWorkStatusBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView image;

  @NonNull
  public final View splitLine;

  @NonNull
  public final TextView text;

  private ItemWorkStatusBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView image,
      @NonNull View splitLine, @NonNull TextView text) {
    this.rootView = rootView;
    this.image = image;
    this.splitLine = splitLine;
    this.text = text;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWorkStatusBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWorkStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded to the inflater. The root is inflated detached and then
    // added with addView, so passing true with a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.item_work_status, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWorkStatusBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id left in `id`.
    int id;
    // If image and split_line resolve but text does not, id still holds R.id.text and the thrown
    // message ends with that resource's name.
    missingId: {
      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.split_line;
      View splitLine = ViewBindings.findChildViewById(rootView, id);
      if (splitLine == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      // The ConstraintLayout cast comes after all three lookups, so a wrong root type surfaces as
      // ClassCastException only then.
      return new ItemWorkStatusBinding((ConstraintLayout) rootView, image, splitLine, text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
