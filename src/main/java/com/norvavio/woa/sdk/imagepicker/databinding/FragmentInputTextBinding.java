/*
 * Binds the text-input layout to typed fields: an edit field, back and OK texts, a reverse toggle,
 * a bottom mask view, and an included color selector wrapped in its own binding. inflate delegates
 * to bind, which checks the six ids in order and throws naming the first one absent. The color
 * selector's nested binding is created as soon as its root is found.
 */
package com.norvavio.woa.sdk.imagepicker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norvavio.woa.sdk.imagepicker.R;

public final class FragmentInputTextBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as a plain View, so any view class at R.id.bottomMask satisfies bind.
   */
  @NonNull
  public final View bottomMask;

  @NonNull
  public final TextView btnBack;

  @NonNull
  public final TextView btnOk;

  @NonNull
  public final ToggleButton btnReverse;

  /**
   * A separate binding over the included selector; its children are reached through it, not from
   * here.
   */
  @NonNull
  public final ImageditorViewColorSelectorBinding colorSelector;

  @NonNull
  public final EditText editText;

  /**
   * Private; only bind creates instances, with every reference non-null.
   */
  private FragmentInputTextBinding(@NonNull ConstraintLayout rootView, @NonNull View bottomMask,
      @NonNull TextView btnBack, @NonNull TextView btnOk, @NonNull ToggleButton btnReverse,
      @NonNull ImageditorViewColorSelectorBinding colorSelector, @NonNull EditText editText) {
    this.rootView = rootView;
    this.bottomMask = bottomMask;
    this.btnBack = btnBack;
    this.btnOk = btnOk;
    this.btnReverse = btnReverse;
    this.colorSelector = colorSelector;
    this.editText = editText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentInputTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentInputTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params; when attachToParent is true, parent must be non-null for
    // addView.
    View root = inflater.inflate(R.layout.fragment_input_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentInputTextBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.bottomMask;
      View bottomMask = ViewBindings.findChildViewById(rootView, id);
      if (bottomMask == null) {
        break missingId;
      }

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

      id = R.id.btnReverse;
      ToggleButton btnReverse = ViewBindings.findChildViewById(rootView, id);
      if (btnReverse == null) {
        break missingId;
      }

      id = R.id.colorSelector;
      View colorSelector = ViewBindings.findChildViewById(rootView, id);
      if (colorSelector == null) {
        break missingId;
      }
      // Bound before editText is looked up, so this nested bind runs even if editText later turns
      // out to be missing.
      ImageditorViewColorSelectorBinding binding_colorSelector = ImageditorViewColorSelectorBinding.bind(colorSelector);

      id = R.id.editText;
      EditText editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout last; a root of another type passes every id check
      // and then throws ClassCastException.
      return new FragmentInputTextBinding((ConstraintLayout) rootView, bottomMask, btnBack, btnOk,
          btnReverse, binding_colorSelector, editText);
    }
    // Example: a missing btnReverse stops the checks at the fourth id, so colorSelector and
    // editText are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
