/*
 * Wraps an inflated docs_fragment_native_more_category layout so callers reach its root
 * LinearLayout and nine child views through final fields instead of repeated lookups. Both inflate
 * overloads end in bind, and callers can also call bind directly on a view they already hold. bind
 * looks up every child by id and builds the single instance only when all nine are found. The
 * fields never change after construction, so one binding can be kept for as long as the view tree
 * it wraps.
 */
package com.velberia.kim.sdk.docs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.velberia.kim.sdk.docs.R;

/**
 * Binding for docs_fragment_native_more_category: a LinearLayout root with the views the code reads from it.
 */
public final class DocsFragmentNativeMoreCategoryBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which returns it already typed as LinearLayout
   * so callers need no cast.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Set once from bind's lookup, and bind throws rather than construct the binding if any child is
   * absent, so a built instance never holds null here or in the fields below.
   */
  @NonNull
  public final ImageView ivDocNativeMoreCategoryCopy;

  @NonNull
  public final ImageView ivDocNativeMoreCategoryHistory;

  @NonNull
  public final ImageView ivDocNativeMoreCategoryShare;

  @NonNull
  public final ImageView ivDocNativeMoreCategoryStar;

  /**
   * The only child held as a LinearLayout rather than an image or text view; bind checks it fifth,
   * after the four image views.
   */
  @NonNull
  public final LinearLayout lnDocMoreCategoryHistory;

  @NonNull
  public final TextView tvDocNativeMoreCategoryCopy;

  @NonNull
  public final TextView tvDocNativeMoreCategoryHistory;

  @NonNull
  public final TextView tvDocNativeMoreCategoryShare;

  @NonNull
  public final TextView tvDocNativeMoreCategoryStar;

  /**
   * Private, so bind is the only way to create an instance and every argument has already passed
   * its null check there.
   */
  private DocsFragmentNativeMoreCategoryBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivDocNativeMoreCategoryCopy,
      @NonNull ImageView ivDocNativeMoreCategoryHistory,
      @NonNull ImageView ivDocNativeMoreCategoryShare,
      @NonNull ImageView ivDocNativeMoreCategoryStar,
      @NonNull LinearLayout lnDocMoreCategoryHistory,
      @NonNull TextView tvDocNativeMoreCategoryCopy,
      @NonNull TextView tvDocNativeMoreCategoryHistory,
      @NonNull TextView tvDocNativeMoreCategoryShare,
      @NonNull TextView tvDocNativeMoreCategoryStar) {
    this.rootView = rootView;
    this.ivDocNativeMoreCategoryCopy = ivDocNativeMoreCategoryCopy;
    this.ivDocNativeMoreCategoryHistory = ivDocNativeMoreCategoryHistory;
    this.ivDocNativeMoreCategoryShare = ivDocNativeMoreCategoryShare;
    this.ivDocNativeMoreCategoryStar = ivDocNativeMoreCategoryStar;
    this.lnDocMoreCategoryHistory = lnDocMoreCategoryHistory;
    this.tvDocNativeMoreCategoryCopy = tvDocNativeMoreCategoryCopy;
    this.tvDocNativeMoreCategoryHistory = tvDocNativeMoreCategoryHistory;
    this.tvDocNativeMoreCategoryShare = tvDocNativeMoreCategoryShare;
    this.tvDocNativeMoreCategoryStar = tvDocNativeMoreCategoryStar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout_ attributes have no parent to build layout
   * params from, and the view is left unattached.
   */
  @NonNull
  public static DocsFragmentNativeMoreCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DocsFragmentNativeMoreCategoryBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Attaching is always off here, so LayoutInflater returns the inflated root rather than
    // parent; the parent is still passed so the root gets layout params from its layout_
    // attributes.
    View root = inflater.inflate(R.layout.docs_fragment_native_more_category, parent, false);
    // With attachToParent true and a null parent, the addView call throws NullPointerException
    // after inflation has already happened.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DocsFragmentNativeMoreCategoryBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so after a break it names the first view that
    // failed, in the order checked below.
    int id;
    // Any break jumps past the return to the error path. For example, if the copy icon is found
    // but the history icon is not, id is left on the history icon and that id is reported.
    missingId: {
      id = R.id.iv_doc_native_more_category_copy;
      ImageView ivDocNativeMoreCategoryCopy = ViewBindings.findChildViewById(rootView, id);
      if (ivDocNativeMoreCategoryCopy == null) {
        break missingId;
      }

      id = R.id.iv_doc_native_more_category_history;
      ImageView ivDocNativeMoreCategoryHistory = ViewBindings.findChildViewById(rootView, id);
      if (ivDocNativeMoreCategoryHistory == null) {
        break missingId;
      }

      id = R.id.iv_doc_native_more_category_share;
      ImageView ivDocNativeMoreCategoryShare = ViewBindings.findChildViewById(rootView, id);
      if (ivDocNativeMoreCategoryShare == null) {
        break missingId;
      }

      id = R.id.iv_doc_native_more_category_star;
      ImageView ivDocNativeMoreCategoryStar = ViewBindings.findChildViewById(rootView, id);
      if (ivDocNativeMoreCategoryStar == null) {
        break missingId;
      }

      id = R.id.ln_doc_more_category_history;
      LinearLayout lnDocMoreCategoryHistory = ViewBindings.findChildViewById(rootView, id);
      if (lnDocMoreCategoryHistory == null) {
        break missingId;
      }

      id = R.id.tv_doc_native_more_category_copy;
      TextView tvDocNativeMoreCategoryCopy = ViewBindings.findChildViewById(rootView, id);
      if (tvDocNativeMoreCategoryCopy == null) {
        break missingId;
      }

      id = R.id.tv_doc_native_more_category_history;
      TextView tvDocNativeMoreCategoryHistory = ViewBindings.findChildViewById(rootView, id);
      if (tvDocNativeMoreCategoryHistory == null) {
        break missingId;
      }

      id = R.id.tv_doc_native_more_category_share;
      TextView tvDocNativeMoreCategoryShare = ViewBindings.findChildViewById(rootView, id);
      if (tvDocNativeMoreCategoryShare == null) {
        break missingId;
      }

      id = R.id.tv_doc_native_more_category_star;
      TextView tvDocNativeMoreCategoryStar = ViewBindings.findChildViewById(rootView, id);
      if (tvDocNativeMoreCategoryStar == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a LinearLayout; this happens only after all
      // nine lookups have succeeded.
      return new DocsFragmentNativeMoreCategoryBinding((LinearLayout) rootView, ivDocNativeMoreCategoryCopy, ivDocNativeMoreCategoryHistory, ivDocNativeMoreCategoryShare, ivDocNativeMoreCategoryStar, lnDocMoreCategoryHistory, tvDocNativeMoreCategoryCopy, tvDocNativeMoreCategoryHistory, tvDocNativeMoreCategoryShare, tvDocNativeMoreCategoryStar);
    }
    // Turns the numeric id into its full resource name, in package:id/entry form, for the error
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    // A layout mismatch surfaces as NullPointerException rather than a dedicated type, so any code
    // that handles it must catch that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
