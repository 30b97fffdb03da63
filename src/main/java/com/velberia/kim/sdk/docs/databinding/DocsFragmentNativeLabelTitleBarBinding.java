/*
 * Gives typed, non-null access to a docs_fragment_native_label_title_bar view tree: two ImageViews
 * and a TextView under a ConstraintLayout root. Besides inflating on its own, its bind is called
 * by DocsFragmentNativeLabelBinding and DocsFragmentNativeLabelFileListBinding on the view they
 * find under docs_native_label_title_bar. A failure here therefore also stops those two bindings
 * from being built.
 */
package com.velberia.kim.sdk.docs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.velberia.kim.sdk.docs.R;

/**
 * Binding for docs_fragment_native_label_title_bar: a ConstraintLayout root with the views the code reads from it.
 */
public final class DocsFragmentNativeLabelTitleBarBinding implements ViewBinding {
  /**
   * When this binding is nested, this is the same view the outer binding found by
   * docs_native_label_title_bar.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView docsLabelIvSearch;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final TextView tvTitle;

  private DocsFragmentNativeLabelTitleBarBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView docsLabelIvSearch,
      @NonNull ImageView ivBack,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.docsLabelIvSearch = docsLabelIvSearch;
    this.ivBack = ivBack;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DocsFragmentNativeLabelTitleBarBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached root; the caller must add it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DocsFragmentNativeLabelTitleBarBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false so that bind receives the title bar's own root.
    View root = inflater.inflate(R.layout.docs_fragment_native_label_title_bar, parent, false);
    if (attachToParent) {
      // parent must be non-null here, or addView throws.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * When called from an outer binding, rootView is a view inside that layout, so it must be a
   * ConstraintLayout that holds these three ids.
   */
  @NonNull
  public static DocsFragmentNativeLabelTitleBarBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Checked first, so if it is absent the message names docs_label_iv_search even when iv_back
      // and tv_title are missing too.
      id = R.id.docs_label_iv_search;
      ImageView docsLabelIvSearch = ViewBindings.findChildViewById(rootView, id);
      if (docsLabelIvSearch == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // A non-ConstraintLayout root throws ClassCastException here; inside an outer bind that
      // exception propagates to its caller.
      return new DocsFragmentNativeLabelTitleBarBinding((ConstraintLayout) rootView, docsLabelIvSearch, ivBack, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The id in the message belongs to this title bar, not to the outer layout that requested it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
