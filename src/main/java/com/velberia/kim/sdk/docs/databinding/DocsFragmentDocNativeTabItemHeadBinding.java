/*
 * Binds the docs_fragment_doc_native_tab_item_head layout: a LinearLayout root holding a
 * GridLayout and seven LinearLayout items, each exposed as a final field. The inflate overloads
 * inflate the layout, optionally attach it to a parent, and hand the root to bind. bind resolves
 * all eight ids in a fixed order and stops at the first one missing. Either every field is set or
 * no binding is created and the missing id is named in a NullPointerException.
 */
package com.velberia.kim.sdk.docs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velberia.kim.sdk.docs.R;

public final class DocsFragmentDocNativeTabItemHeadBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout docsDocGridAiDocItem;

  /**
   * The only field of GridLayout type. The seven item fields are plain LinearLayouts, and bind
   * does not check whether they sit inside this grid.
   */
  @NonNull
  public final GridLayout docsDocGridCategory;

  @NonNull
  public final LinearLayout docsDocGridFileItem;

  @NonNull
  public final LinearLayout docsDocGridLabelItem;

  @NonNull
  public final LinearLayout docsDocGridMyDocumentItem;

  @NonNull
  public final LinearLayout docsDocGridShareItem;

  @NonNull
  public final LinearLayout docsDocGridStarItem;

  @NonNull
  public final LinearLayout docsDocGridStencilItem;

  private DocsFragmentDocNativeTabItemHeadBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout docsDocGridAiDocItem, @NonNull GridLayout docsDocGridCategory,
      @NonNull LinearLayout docsDocGridFileItem, @NonNull LinearLayout docsDocGridLabelItem,
      @NonNull LinearLayout docsDocGridMyDocumentItem, @NonNull LinearLayout docsDocGridShareItem,
      @NonNull LinearLayout docsDocGridStarItem, @NonNull LinearLayout docsDocGridStencilItem) {
    this.rootView = rootView;
    this.docsDocGridAiDocItem = docsDocGridAiDocItem;
    this.docsDocGridCategory = docsDocGridCategory;
    this.docsDocGridFileItem = docsDocGridFileItem;
    this.docsDocGridLabelItem = docsDocGridLabelItem;
    this.docsDocGridMyDocumentItem = docsDocGridMyDocumentItem;
    this.docsDocGridShareItem = docsDocGridShareItem;
    this.docsDocGridStarItem = docsDocGridStarItem;
    this.docsDocGridStencilItem = docsDocGridStencilItem;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DocsFragmentDocNativeTabItemHeadBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is neither attached nor given a container's layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DocsFragmentDocNativeTabItemHeadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout params here; actual attachment is the addView below, which
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.docs_fragment_doc_native_tab_item_head, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DocsFragmentDocNativeTabItemHeadBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      // Lookups run in this fixed order and the first null ends the block. Example: if the first
      // three succeed and docs_doc_grid_label_item returns null, id still holds
      // R.id.docs_doc_grid_label_item and the later lookups never run.
      id = R.id.docs_doc_grid_ai_doc_item;
      LinearLayout docsDocGridAiDocItem = ViewBindings.findChildViewById(rootView, id);
      if (docsDocGridAiDocItem == null) {
        break missingId;
      }

      id = R.id.docs_doc_grid_category;
      // The declared type drives the generic return of findChildViewById; a view with this id of
      // another type fails with ClassCastException rather than a null.
      GridLayout docsDocGridCategory = ViewBindings.findChildViewById(rootView, id);
      if (docsDocGridCategory == null) {
        break missingId;
      }

      id = R.id.docs_doc_grid_file_item;
      LinearLayout docsDocGridFileItem = ViewBindings.findChildViewById(rootView, id);
      if (docsDocGridFileItem == null) {
        break missingId;
      }

      id = R.id.docs_doc_grid_label_item;
      LinearLayout docsDocGridLabelItem = ViewBindings.findChildViewById(rootView, id);
      if (docsDocGridLabelItem == null) {
        break missingId;
      }

      id = R.id.docs_doc_grid_my_document_item;
      LinearLayout docsDocGridMyDocumentItem = ViewBindings.findChildViewById(rootView, id);
      if (docsDocGridMyDocumentItem == null) {
        break missingId;
      }

      id = R.id.docs_doc_grid_share_item;
      LinearLayout docsDocGridShareItem = ViewBindings.findChildViewById(rootView, id);
      if (docsDocGridShareItem == null) {
        break missingId;
      }

      id = R.id.docs_doc_grid_star_item;
      LinearLayout docsDocGridStarItem = ViewBindings.findChildViewById(rootView, id);
      if (docsDocGridStarItem == null) {
        break missingId;
      }

      // Last of the eight lookups. Passing it is the only way to reach the constructor.
      id = R.id.docs_doc_grid_stencil_item;
      LinearLayout docsDocGridStencilItem = ViewBindings.findChildViewById(rootView, id);
      if (docsDocGridStencilItem == null) {
        break missingId;
      }

      // Every argument has passed its null check by this point, so the @NonNull fields hold. The
      // root cast throws if the inflated root is not a LinearLayout.
      return new DocsFragmentDocNativeTabItemHeadBinding((LinearLayout) rootView,
          docsDocGridAiDocItem, docsDocGridCategory, docsDocGridFileItem, docsDocGridLabelItem,
          docsDocGridMyDocumentItem, docsDocGridShareItem, docsDocGridStarItem,
          docsDocGridStencilItem);
    }
    // Runs only after a break; id is the last one assigned, which is the first view found missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
