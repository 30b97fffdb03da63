/*
 * Holds typed references to the views of the kim_fragment_docs_native_layout layout, so callers
 * can reach them without repeated lookups. Either inflate overload inflates that layout and passes
 * the root to bind. bind can also be called directly on a tree that was inflated elsewhere. bind
 * looks up each required child by ID, builds a nested header binding from one of them, and returns
 * a binding whose fields stay fixed. A missing child stops construction with an exception that
 * names the missing ID, so a returned binding never has a null field.
 */
package com.velberia.kim.sdk.docs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.velberia.kim.sdk.docs.R;

public final class KimFragmentDocsNativeLayoutBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the passed view to SwipeRefreshLayout, so the layout's root
   * must be of that type.
   */
  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final AppBarLayout appbarLayout;

  @NonNull
  public final DocsFragmentDocNativeTabItemHeadBinding docsDocGridCategoryView;

  @NonNull
  public final AppCompatImageView docsDocIvCreate;

  @NonNull
  public final CardView docsDocIvCreateContainer;

  /**
   * This is the same object as rootView: bind assigns the cast root here instead of searching for
   * it.
   */
  @NonNull
  public final SwipeRefreshLayout docsDocRefreshRoot;

  @NonNull
  public final CoordinatorLayout docsDocRootView;

  @NonNull
  public final RecyclerView docsDocRvList;

  @NonNull
  public final FrameLayout docsDocRvListContainer;

  @NonNull
  public final TextView docsDocTvRecent;

  private KimFragmentDocsNativeLayoutBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull AppBarLayout appbarLayout,
      @NonNull DocsFragmentDocNativeTabItemHeadBinding docsDocGridCategoryView,
      @NonNull AppCompatImageView docsDocIvCreate, @NonNull CardView docsDocIvCreateContainer,
      @NonNull SwipeRefreshLayout docsDocRefreshRoot, @NonNull CoordinatorLayout docsDocRootView,
      @NonNull RecyclerView docsDocRvList, @NonNull FrameLayout docsDocRvListContainer,
      @NonNull TextView docsDocTvRecent) {
    this.rootView = rootView;
    this.appbarLayout = appbarLayout;
    this.docsDocGridCategoryView = docsDocGridCategoryView;
    this.docsDocIvCreate = docsDocIvCreate;
    this.docsDocIvCreateContainer = docsDocIvCreateContainer;
    this.docsDocRefreshRoot = docsDocRefreshRoot;
    this.docsDocRootView = docsDocRootView;
    this.docsDocRvList = docsDocRvList;
    this.docsDocRvListContainer = docsDocRvListContainer;
    this.docsDocTvRecent = docsDocTvRecent;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KimFragmentDocsNativeLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container until someone
    // adds it to one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KimFragmentDocsNativeLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent here lets the inflater build layout params from it. attachToRoot is always
    // false, so the returned view is the layout's own root and not the parent. Attaching, if
    // requested, is done on the next lines.
    View root = inflater.inflate(R.layout.kim_fragment_docs_native_layout, parent, false);
    // parent must be non-null when attachToParent is true, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KimFragmentDocsNativeLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id holds the ID being looked up when a check fails. Every break leaves this block with id
    // still set, so the code after the block reports the first missing view in lookup order. For
    // example, if the create image is absent, id equals R.id.docs_doc_iv_create when the break
    // runs, and its resource name ends the exception message.
    missingId: {
      id = R.id.appbar_layout;
      // findChildViewById searches the children of rootView and not rootView itself, so the root
      // can never be found this way.
      AppBarLayout appbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appbarLayout == null) {
        break missingId;
      }

      id = R.id.docs_doc_grid_category_view;
      View docsDocGridCategoryView = ViewBindings.findChildViewById(rootView, id);
      if (docsDocGridCategoryView == null) {
        break missingId;
      }
      // Delegates to the nested binding's bind, which builds that binding from the views inside
      // the included subtree.
      DocsFragmentDocNativeTabItemHeadBinding binding_docsDocGridCategoryView = DocsFragmentDocNativeTabItemHeadBinding.bind(docsDocGridCategoryView);

      id = R.id.docs_doc_iv_create;
      AppCompatImageView docsDocIvCreate = ViewBindings.findChildViewById(rootView, id);
      if (docsDocIvCreate == null) {
        break missingId;
      }

      id = R.id.docs_doc_iv_create_container;
      CardView docsDocIvCreateContainer = ViewBindings.findChildViewById(rootView, id);
      if (docsDocIvCreateContainer == null) {
        break missingId;
      }

      // The root is cast rather than looked up, because the child search skips the root. A root of
      // any other type throws ClassCastException here.
      SwipeRefreshLayout docsDocRefreshRoot = (SwipeRefreshLayout) rootView;

      id = R.id.docs_doc_root_view;
      CoordinatorLayout docsDocRootView = ViewBindings.findChildViewById(rootView, id);
      if (docsDocRootView == null) {
        break missingId;
      }

      id = R.id.docs_doc_rv_list;
      RecyclerView docsDocRvList = ViewBindings.findChildViewById(rootView, id);
      if (docsDocRvList == null) {
        break missingId;
      }

      id = R.id.docs_doc_rv_list_container;
      FrameLayout docsDocRvListContainer = ViewBindings.findChildViewById(rootView, id);
      if (docsDocRvListContainer == null) {
        break missingId;
      }

      id = R.id.docs_doc_tv_recent;
      TextView docsDocTvRecent = ViewBindings.findChildViewById(rootView, id);
      if (docsDocTvRecent == null) {
        break missingId;
      }

      return new KimFragmentDocsNativeLayoutBinding((SwipeRefreshLayout) rootView, appbarLayout,
          binding_docsDocGridCategoryView, docsDocIvCreate, docsDocIvCreateContainer,
          docsDocRefreshRoot, docsDocRootView, docsDocRvList, docsDocRvListContainer,
          docsDocTvRecent);
    }
    // Reached only through a break. getResourceName turns the numeric ID into its resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
