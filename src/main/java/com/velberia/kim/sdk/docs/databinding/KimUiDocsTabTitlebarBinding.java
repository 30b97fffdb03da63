/*
 * Binds the views of kim_ui_docs_tab_titlebar, whose content is inflated straight into a
 * caller-supplied parent and has no root of its own. inflate adds the layout's children to the
 * parent and then binds against that parent. As a result, getRoot returns the parent itself and
 * the seven references are its descendants. bind can also be called on any view that already
 * contains these ids, and it throws naming the first id not found.
 */
package com.velberia.kim.sdk.docs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velberia.kim.sdk.docs.R;
import com.velberia.kim.sdk.docs.widget.FixedTabLayout;

public final class KimUiDocsTabTitlebarBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivBackSub;

  @NonNull
  public final AppCompatImageView ivSearchNote;

  @NonNull
  public final LinearLayout llAddTitle;

  @NonNull
  public final LinearLayout lnFunctionAreaContainer;

  @NonNull
  public final FixedTabLayout tabLayout;

  @NonNull
  public final TextView tvTitle;

  private KimUiDocsTabTitlebarBinding(@NonNull View rootView, @NonNull ImageView ivBack,
      @NonNull ImageView ivBackSub, @NonNull AppCompatImageView ivSearchNote,
      @NonNull LinearLayout llAddTitle, @NonNull LinearLayout lnFunctionAreaContainer,
      @NonNull FixedTabLayout tabLayout, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.ivBackSub = ivBackSub;
    this.ivSearchNote = ivSearchNote;
    this.llAddTitle = llAddTitle;
    this.lnFunctionAreaContainer = lnFunctionAreaContainer;
    this.tabLayout = tabLayout;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * A parent is mandatory because the content is added directly to it. There is no detached form
   * and no attach flag.
   */
  @NonNull
  public static KimUiDocsTabTitlebarBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The annotation alone does not stop a null at runtime, so this check fails fast with a clear
    // message before inflation.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated content to parent, so after this line the
    // titlebar views are children of parent.
    inflater.inflate(R.layout.kim_ui_docs_tab_titlebar, parent);
    // Because bind receives the parent, the lookups run over all of the parent's children, not
    // only those just inflated.
    return bind(parent);
  }

  @NonNull
  public static KimUiDocsTabTitlebarBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view to report it.
    int id;
    missingId: {
      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_back_sub;
      ImageView ivBackSub = ViewBindings.findChildViewById(rootView, id);
      if (ivBackSub == null) {
        break missingId;
      }

      id = R.id.iv_search_note;
      AppCompatImageView ivSearchNote = ViewBindings.findChildViewById(rootView, id);
      if (ivSearchNote == null) {
        break missingId;
      }

      id = R.id.ll_add_title;
      LinearLayout llAddTitle = ViewBindings.findChildViewById(rootView, id);
      if (llAddTitle == null) {
        break missingId;
      }

      id = R.id.ln_function_area_container;
      LinearLayout lnFunctionAreaContainer = ViewBindings.findChildViewById(rootView, id);
      if (lnFunctionAreaContainer == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      FixedTabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // No cast is applied here, so rootView may be any View type.
      return new KimUiDocsTabTitlebarBinding(rootView, ivBack, ivBackSub, ivSearchNote, llAddTitle,
          lnFunctionAreaContainer, tabLayout, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
