/*
 * Binds the label category layout: a create image inside a card, a label list, a swipe-refresh
 * view and two included layouts, the top filter and the title bar. inflate builds the view tree
 * and hands its root to bind. bind looks up each id in order and constructs the object only when
 * all six are found. The refresh and top filter use the same ids and field names as the group-team
 * screen, while the title bar here is wrapped in the label title bar binding instead of the
 * category one. A missing view makes bind throw a NullPointerException naming its id.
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
 * Created only by bind, with every field final, so an instance always refers to one complete
 * inflated label screen.
 */
public final class DocsFragmentNativeCategoryLabelBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView docsDocIvCreate;

  @NonNull
  public final CardView docsDocIvCreateContainer;

  @NonNull
  public final RecyclerView docsFragmentNativeCategoryLabelList;

  /**
   * The field name follows the group-team id docs_native_category_group_team_refresh, which this
   * layout reuses for its refresh view.
   */
  @NonNull
  public final SwipeRefreshLayout docsNativeCategoryGroupTeamRefresh;

  @NonNull
  public final DocsNativeCategoryGroupTeamTopFilterBinding docsNativeCategoryGroupTeamTopFilter;

  /**
   * Keeps the name docsNativeCategoryTitleBar, but its type is the label title bar binding, bound
   * from the docs_native_category_title_bar id.
   */
  @NonNull
  public final DocsFragmentNativeLabelTitleBarBinding docsNativeCategoryTitleBar;

  /**
   * Private, so an instance exists only once bind has found all six views.
   */
  private DocsFragmentNativeCategoryLabelBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView docsDocIvCreate, @NonNull CardView docsDocIvCreateContainer,
      @NonNull RecyclerView docsFragmentNativeCategoryLabelList,
      @NonNull SwipeRefreshLayout docsNativeCategoryGroupTeamRefresh,
      @NonNull DocsNativeCategoryGroupTeamTopFilterBinding docsNativeCategoryGroupTeamTopFilter,
      @NonNull DocsFragmentNativeLabelTitleBarBinding docsNativeCategoryTitleBar) {
    this.rootView = rootView;
    this.docsDocIvCreate = docsDocIvCreate;
    this.docsDocIvCreateContainer = docsDocIvCreateContainer;
    this.docsFragmentNativeCategoryLabelList = docsFragmentNativeCategoryLabelList;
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
  public static DocsFragmentNativeCategoryLabelBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root is returned unattached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DocsFragmentNativeCategoryLabelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach false makes inflate return the root itself. The parent, if any, only supplies layout
    // params for it.
    View root = inflater.inflate(R.layout.docs_fragment_native_category_label, parent, false);
    // A true flag needs a non-null parent, since addView is called on it without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DocsFragmentNativeCategoryLabelBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error message.
    int id;
    // Stops at the first missing view. With the image, card and label list present but
    // docs_native_category_group_team_refresh absent, id holds the refresh id when control reaches
    // the throw.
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

      id = R.id.docs_fragment_native_category_label_list;
      RecyclerView docsFragmentNativeCategoryLabelList = ViewBindings.findChildViewById(rootView, id);
      if (docsFragmentNativeCategoryLabelList == null) {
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
      // The raw top filter view is wrapped by its own binding class before the title bar lookup
      // runs.
      DocsNativeCategoryGroupTeamTopFilterBinding binding_docsNativeCategoryGroupTeamTopFilter = DocsNativeCategoryGroupTeamTopFilterBinding.bind(docsNativeCategoryGroupTeamTopFilter);

      id = R.id.docs_native_category_title_bar;
      View docsNativeCategoryTitleBar = ViewBindings.findChildViewById(rootView, id);
      if (docsNativeCategoryTitleBar == null) {
        break missingId;
      }
      // The label title bar binding is used here, even though the id is the same one other screens
      // bind with the category title bar class.
      DocsFragmentNativeLabelTitleBarBinding binding_docsNativeCategoryTitleBar = DocsFragmentNativeLabelTitleBarBinding.bind(docsNativeCategoryTitleBar);

      // The cast requires a ConstraintLayout root and fails with ClassCastException only after
      // every lookup has succeeded.
      return new DocsFragmentNativeCategoryLabelBinding((ConstraintLayout) rootView,
          docsDocIvCreate, docsDocIvCreateContainer, docsFragmentNativeCategoryLabelList,
          docsNativeCategoryGroupTeamRefresh, binding_docsNativeCategoryGroupTeamTopFilter,
          binding_docsNativeCategoryTitleBar);
    }
    // Turns the last id tried into its resource name so the message identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
