/*
 * Binds the imageditor_view_color_selector layout, whose root is a RadioGroup holding seven
 * RadioButtons. inflate creates the tree and calls bind. bind finds the buttons one by one in a
 * fixed order (black, blue, green, purple, red, white, yellow) and stops at the first missing one,
 * throwing with its resource name. The holder keeps the buttons plus the root, which is exposed
 * both through getRoot and through the colors field.
 */
package com.norvavio.woa.sdk.imagepicker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norvavio.woa.sdk.imagepicker.R;

public final class ImageditorViewColorSelectorBinding implements ViewBinding {
  @NonNull
  private final RadioGroup rootView;

  @NonNull
  public final RadioButton btnBlack;

  @NonNull
  public final RadioButton btnBlue;

  @NonNull
  public final RadioButton btnGreen;

  @NonNull
  public final RadioButton btnPurple;

  @NonNull
  public final RadioButton btnRed;

  @NonNull
  public final RadioButton btnWhite;

  @NonNull
  public final RadioButton btnYellow;

  /**
   * Holds the same RadioGroup object as rootView; it is not a separate child group.
   */
  @NonNull
  public final RadioGroup colors;

  private ImageditorViewColorSelectorBinding(@NonNull RadioGroup rootView,
      @NonNull RadioButton btnBlack, @NonNull RadioButton btnBlue, @NonNull RadioButton btnGreen,
      @NonNull RadioButton btnPurple, @NonNull RadioButton btnRed, @NonNull RadioButton btnWhite,
      @NonNull RadioButton btnYellow, @NonNull RadioGroup colors) {
    this.rootView = rootView;
    this.btnBlack = btnBlack;
    this.btnBlue = btnBlue;
    this.btnGreen = btnGreen;
    this.btnPurple = btnPurple;
    this.btnRed = btnRed;
    this.btnWhite = btnWhite;
    this.btnYellow = btnYellow;
    this.colors = colors;
  }

  @Override
  @NonNull
  public RadioGroup getRoot() {
    return rootView;
  }

  @NonNull
  public static ImageditorViewColorSelectorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImageditorViewColorSelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only contributes layout params here. Attaching happens below if attachToParent is
    // true, and then parent must not be null.
    View root = inflater.inflate(R.layout.imageditor_view_color_selector, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImageditorViewColorSelectorBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first missing child view.
    int id;
    missingId: {
      // Lookups run in declaration order, so if several buttons are missing, the exception reports
      // the first of them, for example btnBlack before btnYellow.
      id = R.id.btnBlack;
      RadioButton btnBlack = ViewBindings.findChildViewById(rootView, id);
      if (btnBlack == null) {
        break missingId;
      }

      id = R.id.btnBlue;
      RadioButton btnBlue = ViewBindings.findChildViewById(rootView, id);
      if (btnBlue == null) {
        break missingId;
      }

      id = R.id.btnGreen;
      RadioButton btnGreen = ViewBindings.findChildViewById(rootView, id);
      if (btnGreen == null) {
        break missingId;
      }

      id = R.id.btnPurple;
      RadioButton btnPurple = ViewBindings.findChildViewById(rootView, id);
      if (btnPurple == null) {
        break missingId;
      }

      id = R.id.btnRed;
      RadioButton btnRed = ViewBindings.findChildViewById(rootView, id);
      if (btnRed == null) {
        break missingId;
      }

      id = R.id.btnWhite;
      RadioButton btnWhite = ViewBindings.findChildViewById(rootView, id);
      if (btnWhite == null) {
        break missingId;
      }

      id = R.id.btnYellow;
      RadioButton btnYellow = ViewBindings.findChildViewById(rootView, id);
      if (btnYellow == null) {
        break missingId;
      }

      // Taken by casting the root rather than by a child lookup, so this step cannot fail with a
      // missing id. A root that is not a RadioGroup raises ClassCastException.
      RadioGroup colors = (RadioGroup) rootView;

      return new ImageditorViewColorSelectorBinding((RadioGroup) rootView, btnBlack, btnBlue,
          btnGreen, btnPurple, btnRed, btnWhite, btnYellow, colors);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Reached only through a break, when id names a button that was not found.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
