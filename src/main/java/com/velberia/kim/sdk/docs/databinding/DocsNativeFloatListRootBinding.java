/*
 * Binds the docs_native_float_list_root layout: a ConstraintLayout holding a card, a container, a
 * title row with a cancel text, a RecyclerView and a FrameLayout field named docsDocsFloatShadow.
 * Either inflate overload passes the new root to bind, which looks up six children by id in order.
 * bind throws a NullPointerException naming the first id that is not found. The root itself is
 * also exposed as docsDocsFloatListRoot, so the binding offers two fields for the same
 * ConstraintLayout.
 */
package com.velberia.kim.sdk.docs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velberia.kim.sdk.docs.R;

public final class DocsNativeFloatListRootBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView docsDocsFloatList;

  @NonNull
  public final LinearLayout docsDocsFloatListContainer;

  @NonNull
  public final CardView docsDocsFloatListContainerCard;

  /**
   * Same object as rootView; bind takes it by cast, not by id lookup.
   */
  @NonNull
  public final ConstraintLayout docsDocsFloatListRoot;

  @NonNull
  public final FrameLayout docsDocsFloatShadow;

  @NonNull
  public final LinearLayout docsNativeFloatListTitle;

  @NonNull
  public final TextView docsNativeFloatListTitleCancel;

  private DocsNativeFloatListRootBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView docsDocsFloatList,
      @NonNull LinearLayout docsDocsFloatListContainer,
      @NonNull CardView docsDocsFloatListContainerCard,
      @NonNull ConstraintLayout docsDocsFloatListRoot, @NonNull FrameLayout docsDocsFloatShadow,
      @NonNull LinearLayout docsNativeFloatListTitle,
      @NonNull TextView docsNativeFloatListTitleCancel) {
    this.rootView = rootView;
    this.docsDocsFloatList = docsDocsFloatList;
    this.docsDocsFloatListContainer = docsDocsFloatListContainer;
    this.docsDocsFloatListContainerCard = docsDocsFloatListContainerCard;
    this.docsDocsFloatListRoot = docsDocsFloatListRoot;
    this.docsDocsFloatShadow = docsDocsFloatShadow;
    this.docsNativeFloatListTitle = docsNativeFloatListTitle;
    this.docsNativeFloatListTitleCancel = docsNativeFloatListTitleCancel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DocsNativeFloatListRootBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DocsNativeFloatListRootBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only to build LayoutParams for the root; attaching is left to the addView
    // call below, so the returned view is the layout's root rather than parent.
    View root = inflater.inflate(R.layout.docs_native_float_list_root, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DocsNativeFloatListRootBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be reported by name.
    int id;
    missingId: {
      // Lookups run in field order; if, say, the list is absent, id stays at docs_docs_float_list
      // and the remaining five are not tried.
      id = R.id.docs_docs_float_list;
      RecyclerView docsDocsFloatList = ViewBindings.findChildViewById(rootView, id);
      if (docsDocsFloatList == null) {
        break missingId;
      }

      id = R.id.docs_docs_float_list_container;
      LinearLayout docsDocsFloatListContainer = ViewBindings.findChildViewById(rootView, id);
      if (docsDocsFloatListContainer == null) {
        break missingId;
      }

      id = R.id.docs_docs_float_list_container_card;
      CardView docsDocsFloatListContainerCard = ViewBindings.findChildViewById(rootView, id);
      if (docsDocsFloatListContainerCard == null) {
        break missingId;
      }

      // ViewBindings.findChildViewById searches below rootView and not rootView itself, so the
      // root's own field is filled by casting. This step has no null check, so it never leads to
      // the throw below; a root that is not a ConstraintLayout fails with ClassCastException
      // instead.
      ConstraintLayout docsDocsFloatListRoot = (ConstraintLayout) rootView;

      id = R.id.docs_docs_float_shadow;
      FrameLayout docsDocsFloatShadow = ViewBindings.findChildViewById(rootView, id);
      if (docsDocsFloatShadow == null) {
        break missingId;
      }

      id = R.id.docs_native_float_list_title;
      LinearLayout docsNativeFloatListTitle = ViewBindings.findChildViewById(rootView, id);
      if (docsNativeFloatListTitle == null) {
        break missingId;
      }

      id = R.id.docs_native_float_list_title_cancel;
      TextView docsNativeFloatListTitleCancel = ViewBindings.findChildViewById(rootView, id);
      if (docsNativeFloatListTitleCancel == null) {
        break missingId;
      }

      return new DocsNativeFloatListRootBinding((ConstraintLayout) rootView, docsDocsFloatList,
          docsDocsFloatListContainer, docsDocsFloatListContainerCard, docsDocsFloatListRoot,
          docsDocsFloatShadow, docsNativeFloatListTitle, docsNativeFloatListTitleCancel);
    }
    // getResourceName gives the full package:type/entry name of the id left by the failed step.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
