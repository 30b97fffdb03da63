/*
 * Binds the edit-confirm dialog layout docs_fragment_with_edit_confirm_dialog: it inflates the
 * layout, finds its eleven child views by ID and keeps them with the ConstraintLayout root in
 * public final fields. Inflating always goes through bind, which checks the views one at a time in
 * field order. If an ID cannot be found, bind throws a NullPointerException naming the first such
 * ID, so a returned binding has every field set. The views include a ClearableEditText, positive,
 * negative and neutral TextViews, and two plain View separators.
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
import com.norvavio.woa.lib.wui.widget.ClearableEditText;

public final class DocsFragmentWithEditConfirmDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView close;

  @NonNull
  public final TextView content;

  @NonNull
  public final ClearableEditText docsFragmentWithEditName;

  @NonNull
  public final TextView docsFragmentWithNameMaxLimitTips;

  @NonNull
  public final TextView negative;

  @NonNull
  public final TextView neutral;

  @NonNull
  public final TextView positive;

  /**
   * Typed as plain View, so any view class under the splite1 ID is accepted; only its presence is
   * checked.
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
   * Private, so bind is the only caller, and it calls this only after all eleven lookups have
   * succeeded.
   */
  private DocsFragmentWithEditConfirmDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView close, @NonNull TextView content,
      @NonNull ClearableEditText docsFragmentWithEditName,
      @NonNull TextView docsFragmentWithNameMaxLimitTips, @NonNull TextView negative,
      @NonNull TextView neutral, @NonNull TextView positive, @NonNull View splite1,
      @NonNull View splite2, @NonNull TextView title, @NonNull LinearLayout top) {
    this.rootView = rootView;
    this.close = close;
    this.content = content;
    this.docsFragmentWithEditName = docsFragmentWithEditName;
    this.docsFragmentWithNameMaxLimitTips = docsFragmentWithNameMaxLimitTips;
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
  public static DocsFragmentWithEditConfirmDialogBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Neither a parent nor an attach is given, so the root gets no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DocsFragmentWithEditConfirmDialogBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed so that the layout params match it, but the attach is left to the code
    // below; attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.docs_fragment_with_edit_confirm_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DocsFragmentWithEditConfirmDialogBinding bind(@NonNull View rootView) {
    // On a missing child view, id holds the ID that was not found.
    int id;
    // The lookup order is close, content, the name field, the limit tips, negative, neutral,
    // positive, splite1, splite2, title and top; when several views are absent, only the earliest
    // in this order is named.
    missingId: {
      id = R.id.close;
      // If the view with this ID exists but is not an ImageView, the assignment from the generic
      // lookup throws ClassCastException instead of breaking out.
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.content;
      TextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.docs_fragment_with_edit_name;
      ClearableEditText docsFragmentWithEditName = ViewBindings.findChildViewById(rootView, id);
      if (docsFragmentWithEditName == null) {
        break missingId;
      }

      id = R.id.docs_fragment_with_name_max_limit_tips;
      TextView docsFragmentWithNameMaxLimitTips = ViewBindings.findChildViewById(rootView, id);
      if (docsFragmentWithNameMaxLimitTips == null) {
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
      // The target type is View, so unlike the typed lookups this one cannot fail on the view's
      // class, only on its absence.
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

      // rootView must be a ConstraintLayout, or the cast throws ClassCastException.
      return new DocsFragmentWithEditConfirmDialogBinding((ConstraintLayout) rootView, close,
          content, docsFragmentWithEditName, docsFragmentWithNameMaxLimitTips, negative, neutral,
          positive, splite1, splite2, title, top);
    }
    // Reached only by a break, with id still holding the failed lookup's ID; e.g. a missing top
    // gives a message ending in ":id/top".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
