/*
 * Binds docs_fragment_confirm_dialog, a ConstraintLayout with nine bound children, to typed
 * fields: an ImageView, a CustomFitTextView, four TextViews, two plain Views and a LinearLayout.
 * inflate creates the tree and always ends in bind, which can also take a tree inflated elsewhere.
 * bind looks up the nine ids one after another and throws on the first miss. A returned binding
 * therefore holds no null field, and any layout edit that drops or renames one of these ids fails
 * at bind time.
 */
package com.velberia.kim.sdk.docs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velberia.kim.sdk.docs.R;
import com.velberia.kim.sdk.docs.widget.CustomFitTextView;

public final class DocsFragmentConfirmDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView close;

  /**
   * Declared as CustomFitTextView, so the view with this id must be that widget; any other type
   * fails with ClassCastException in bind.
   */
  @NonNull
  public final CustomFitTextView content;

  @NonNull
  public final TextView negative;

  @NonNull
  public final TextView neutral;

  @NonNull
  public final TextView positive;

  /**
   * splite1 and splite2 are plain Views, so bind accepts any view type for these ids.
   */
  @NonNull
  public final View splite1;

  @NonNull
  public final View splite2;

  @NonNull
  public final TextView title;

  @NonNull
  public final LinearLayout top;

  /**
   * Private, so instances come only from bind, after every lookup has succeeded.
   */
  private DocsFragmentConfirmDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView close, @NonNull CustomFitTextView content, @NonNull TextView negative,
      @NonNull TextView neutral, @NonNull TextView positive, @NonNull View splite1,
      @NonNull View splite2, @NonNull TextView title, @NonNull LinearLayout top) {
    this.rootView = rootView;
    this.close = close;
    this.content = content;
    this.negative = negative;
    this.neutral = neutral;
    this.positive = positive;
    this.splite1 = splite1;
    this.splite2 = splite2;
    this.title = title;
    this.top = top;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DocsFragmentConfirmDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DocsFragmentConfirmDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.docs_fragment_confirm_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DocsFragmentConfirmDialogBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which is then reported.
    int id;
    missingId: {
      // Lookup order follows the field order. For example, a layout missing both neutral and title
      // reports neutral, because neutral is checked first.
      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.content;
      CustomFitTextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.negative;
      TextView negative = ViewBindings.findChildViewById(rootView, id);
      if (negative == null) {
        break missingId;
      }

      id = R.id.neutral;
      TextView neutral = ViewBindings.findChildViewById(rootView, id);
      if (neutral == null) {
        break missingId;
      }

      id = R.id.positive;
      TextView positive = ViewBindings.findChildViewById(rootView, id);
      if (positive == null) {
        break missingId;
      }

      id = R.id.splite1;
      View splite1 = ViewBindings.findChildViewById(rootView, id);
      if (splite1 == null) {
        break missingId;
      }

      id = R.id.splite2;
      View splite2 = ViewBindings.findChildViewById(rootView, id);
      if (splite2 == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.top;
      LinearLayout top = ViewBindings.findChildViewById(rootView, id);
      if (top == null) {
        break missingId;
      }

      // The arguments must stay in the constructor's parameter order. Several share the type
      // TextView or View, so a swap would still compile but bind the wrong views.
      return new DocsFragmentConfirmDialogBinding((ConstraintLayout) rootView, close, content,
          negative, neutral, positive, splite1, splite2, title, top);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
