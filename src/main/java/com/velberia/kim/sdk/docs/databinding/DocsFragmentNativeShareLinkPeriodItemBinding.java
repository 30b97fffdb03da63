/*
 * Wraps the docs_fragment_native_share_link_period_item layout. It exposes the ImageView
 * ivDocNativeShareLinkItemSelectedView and the TextView tvDocNativeLinkPeriodItemName. inflate
 * builds the view tree and passes it to bind. bind resolves both children and creates the instance
 * only if both exist, so the two public fields never hold null. The root must be a
 * ConstraintLayout.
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
 * Binding for docs_fragment_native_share_link_period_item: a ConstraintLayout root with the views the code reads from it.
 */
public final class DocsFragmentNativeShareLinkPeriodItemBinding implements ViewBinding {
  /**
   * The view passed to bind, returned unchanged by getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Found by id iv_doc_native_share_link_item_selected_view. It is public and final, so callers
   * read it directly with no getter.
   */
  @NonNull
  public final ImageView ivDocNativeShareLinkItemSelectedView;

  @NonNull
  public final TextView tvDocNativeLinkPeriodItemName;

  private DocsFragmentNativeShareLinkPeriodItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivDocNativeShareLinkItemSelectedView,
      @NonNull TextView tvDocNativeLinkPeriodItemName) {
    this.rootView = rootView;
    this.ivDocNativeShareLinkItemSelectedView = ivDocNativeShareLinkItemSelectedView;
    this.tvDocNativeLinkPeriodItemName = tvDocNativeLinkPeriodItemName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DocsFragmentNativeShareLinkPeriodItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Short form for callers with no parent at hand. The root's layout_ attributes get no parent
    // to be resolved against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DocsFragmentNativeShareLinkPeriodItemBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The parent, when given, is used only to build LayoutParams during inflation. Attaching
    // happens separately and only when attachToParent is true.
    View root = inflater.inflate(R.layout.docs_fragment_native_share_link_period_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DocsFragmentNativeShareLinkPeriodItemBinding bind(@NonNull View rootView) {
    // Lookups run in field order, icon first, then name. The labelled block lets any failed lookup
    // jump straight to the shared error path.
    int id;
    missingId: {
      id = R.id.iv_doc_native_share_link_item_selected_view;
      ImageView ivDocNativeShareLinkItemSelectedView = ViewBindings.findChildViewById(rootView, id);
      if (ivDocNativeShareLinkItemSelectedView == null) {
        break missingId;
      }

      // id is overwritten before each lookup, so the error names the name view only when the icon
      // was already found.
      id = R.id.tv_doc_native_link_period_item_name;
      TextView tvDocNativeLinkPeriodItemName = ViewBindings.findChildViewById(rootView, id);
      if (tvDocNativeLinkPeriodItemName == null) {
        break missingId;
      }

      // By this point both lookups have returned non-null views, which is what the @NonNull
      // constructor parameters rely on.
      return new DocsFragmentNativeShareLinkPeriodItemBinding((ConstraintLayout) rootView, ivDocNativeShareLinkItemSelectedView, tvDocNativeLinkPeriodItemName);
    }
    // For example, if the name view is absent, the message ends with
    // id/tv_doc_native_link_period_item_name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
