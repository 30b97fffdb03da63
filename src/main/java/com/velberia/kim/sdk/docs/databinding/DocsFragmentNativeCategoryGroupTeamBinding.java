/*
 * Turns the group-team layout resource into an object of typed, non-null view references. inflate
 * builds the view tree and hands its root to bind. bind looks up each required child by id under
 * that root and passes them to the private constructor. The two included layouts, the top filter
 * and the title bar, are wrapped in their own binding objects rather than kept as plain views. If
 * any required id is missing, bind throws instead of returning a partly filled object.
 */
package com.velberia.kim.sdk.docs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velberia.kim.sdk.docs.R;

/**
 * Instances come only from bind, called directly or through inflate. Every field is final and set
 * once, so a binding keeps the same views for as long as it lives.
 */
public final class DocsFragmentNativeCategoryGroupTeamBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView docsDocIvCreate;

  @NonNull
  public final CardView docsDocIvCreateContainer;

  @NonNull
  public final RecyclerView docsFragmentNativeCategoryGroupTeamList;

  @NonNull
  public final SwipeRefreshLayout docsNativeCategoryGroupTeamRefresh;

  /**
   * Holds the binding of the included top filter layout, not the raw view, so callers reach the
   * filter's inner views through this object.
   */
  @NonNull
  public final DocsNativeCategoryGroupTeamTopFilterBinding docsNativeCategoryGroupTeamTopFilter;

  @NonNull
  public final DocsFragmentNativeCategoryTitleBarBinding docsNativeCategoryTitleBar;

  /**
   * Kept private so that only bind can create an instance, and only after all six lookups have
   * succeeded.
   */
  private DocsFragmentNativeCategoryGroupTeamBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView docsDocIvCreate, @NonNull CardView docsDocIvCreateContainer,
      @NonNull RecyclerView docsFragmentNativeCategoryGroupTeamList,
      @NonNull SwipeRefreshLayout docsNativeCategoryGroupTeamRefresh,
      @NonNull DocsNativeCategoryGroupTeamTopFilterBinding docsNativeCategoryGroupTeamTopFilter,
      @NonNull DocsFragmentNativeCategoryTitleBarBinding docsNativeCategoryTitleBar) {
    this.rootView = rootView;
    this.docsDocIvCreate = docsDocIvCreate;
    this.docsDocIvCreateContainer = docsDocIvCreateContainer;
    this.docsFragmentNativeCategoryGroupTeamList = docsFragmentNativeCategoryGroupTeamList;
    this.docsNativeCategoryGroupTeamRefresh = docsNativeCategoryGroupTeamRefresh;
    this.docsNativeCategoryGroupTeamTopFilter = docsNativeCategoryGroupTeamTopFilter;
    this.docsNativeCategoryTitleBar = docsNativeCategoryTitleBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DocsFragmentNativeCategoryGroupTeamBinding inflate(
      @NonNull LayoutInflater inflater) {
    // A null parent means the root is neither attached nor given layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DocsFragmentNativeCategoryGroupTeamBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach set to false gives the root the parent's layout params while
    // still returning the root itself, not the parent.
    View root = inflater.inflate(R.layout.docs_fragment_native_category_group_team, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DocsFragmentNativeCategoryGroupTeamBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error message.
    int id;
    // The lookups run in a fixed order and stop at the first miss. For example, if the image view
    // exists but docs_doc_iv_create_container does not, id still holds the container id when the
    // break jumps to the throw.
    missingId: {
      id = R.id.docs_doc_iv_create;
      ImageView docsDocIvCreate = ViewBindings.findChildViewById(rootView, id);
      if (docsDocIvCreate == null) {
        break missingId;
      }

      id = R.id.docs_doc_iv_create_container;
      CardView docsDocIvCreateContainer = ViewBindings.findChildViewById(rootView, id);
      if (docsDocIvCreateContainer == null) {
        break missingId;
      }

      id = R.id.docs_fragment_native_category_group_team_list;
      RecyclerView docsFragmentNativeCategoryGroupTeamList = ViewBindings.findChildViewById(rootView, id);
      if (docsFragmentNativeCategoryGroupTeamList == null) {
        break missingId;
      }

      id = R.id.docs_native_category_group_team_refresh;
      SwipeRefreshLayout docsNativeCategoryGroupTeamRefresh = ViewBindings.findChildViewById(rootView, id);
      if (docsNativeCategoryGroupTeamRefresh == null) {
        break missingId;
      }

      id = R.id.docs_native_category_group_team_top_filter;
      View docsNativeCategoryGroupTeamTopFilter = ViewBindings.findChildViewById(rootView, id);
      if (docsNativeCategoryGroupTeamTopFilter == null) {
        break missingId;
      }
      // The found view is wrapped by the top filter's own binding class before the next lookup.
      DocsNativeCategoryGroupTeamTopFilterBinding binding_docsNativeCategoryGroupTeamTopFilter = DocsNativeCategoryGroupTeamTopFilterBinding.bind(docsNativeCategoryGroupTeamTopFilter);

      id = R.id.docs_native_category_title_bar;
      View docsNativeCategoryTitleBar = ViewBindings.findChildViewById(rootView, id);
      if (docsNativeCategoryTitleBar == null) {
        break missingId;
      }
      DocsFragmentNativeCategoryTitleBarBinding binding_docsNativeCategoryTitleBar = DocsFragmentNativeCategoryTitleBarBinding.bind(docsNativeCategoryTitleBar);

      // The cast requires the layout's root to be a ConstraintLayout. Any other root type fails
      // with ClassCastException, but only after every child lookup has passed.
      return new DocsFragmentNativeCategoryGroupTeamBinding((ConstraintLayout) rootView,
          docsDocIvCreate, docsDocIvCreateContainer, docsFragmentNativeCategoryGroupTeamList,
          docsNativeCategoryGroupTeamRefresh, binding_docsNativeCategoryGroupTeamTopFilter,
          binding_docsNativeCategoryTitleBar);
    }
    // getResourceName turns the numeric id into a name of the form package:id/entry, so the
    // message names the missing view instead of giving a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
