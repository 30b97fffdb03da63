/*
 * Binds a layout with a ConstraintLayout root to six required children: four ImageViews, a
 * LinearLayout and a TextView. It is used both alone, through inflate, and as the nested title bar
 * of DocsFragmentNativeCategoryNewGroupBinding, whose bind passes it an existing view. bind checks
 * the six ids in a fixed order and throws NullPointerException naming the first missing one.
 */
package com.velberia.kim.sdk.docs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.velberia.kim.sdk.docs.R;

/**
 * Binding for docs_fragment_native_category_title_bar: a ConstraintLayout root with the views the code reads from it.
 */
public final class DocsFragmentNativeCategoryTitleBarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView docsCategoryIvSearch;

  @NonNull
  public final ImageView docsCategoryIvSetting;

  @NonNull
  public final LinearLayout docsCategoryRightContainer;

  /**
   * ivAiDoc, ivBack and tvTitle are found by ids without the docs_ prefix, unlike the first three
   * views.
   */
  @NonNull
  public final ImageView ivAiDoc;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final TextView tvTitle;

  private DocsFragmentNativeCategoryTitleBarBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView docsCategoryIvSearch,
      @NonNull ImageView docsCategoryIvSetting,
      @NonNull LinearLayout docsCategoryRightContainer,
      @NonNull ImageView ivAiDoc,
      @NonNull ImageView ivBack,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.docsCategoryIvSearch = docsCategoryIvSearch;
    this.docsCategoryIvSetting = docsCategoryIvSetting;
    this.docsCategoryRightContainer = docsCategoryRightContainer;
    this.ivAiDoc = ivAiDoc;
    this.ivBack = ivBack;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DocsFragmentNativeCategoryTitleBarBinding inflate(@NonNull LayoutInflater inflater) {
    // Gives a detached root with no container layout params; attach it later if needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DocsFragmentNativeCategoryTitleBarBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The parent, if given, only supplies layout params. attachToParent true adds the root with
    // addView and requires a non-null parent.
    View root = inflater.inflate(R.layout.docs_fragment_native_category_title_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DocsFragmentNativeCategoryTitleBarBinding bind(@NonNull View rootView) {
    int id;
    // Order of lookups is search, setting, right container, ai doc, back, title. For example, if
    // back and title are both absent, only back's id is reported.
    missingId: {
      id = R.id.docs_category_iv_search;
      ImageView docsCategoryIvSearch = ViewBindings.findChildViewById(rootView, id);
      if (docsCategoryIvSearch == null) {
        break missingId;
      }

      id = R.id.docs_category_iv_setting;
      ImageView docsCategoryIvSetting = ViewBindings.findChildViewById(rootView, id);
      if (docsCategoryIvSetting == null) {
        break missingId;
      }

      id = R.id.docs_category_right_container;
      LinearLayout docsCategoryRightContainer = ViewBindings.findChildViewById(rootView, id);
      if (docsCategoryRightContainer == null) {
        break missingId;
      }

      id = R.id.iv_ai_doc;
      ImageView ivAiDoc = ViewBindings.findChildViewById(rootView, id);
      if (ivAiDoc == null) {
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

      // Reached only when all six lookups succeeded. When called from
      // DocsFragmentNativeCategoryNewGroupBinding, rootView is the title bar view found there and
      // must be a ConstraintLayout.
      return new DocsFragmentNativeCategoryTitleBarBinding((ConstraintLayout) rootView, docsCategoryIvSearch, docsCategoryIvSetting, docsCategoryRightContainer, ivAiDoc, ivBack, tvTitle);
    }
    // The exception propagates unchanged through a nested caller, so the outer binding reports
    // this bar's missing child id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
