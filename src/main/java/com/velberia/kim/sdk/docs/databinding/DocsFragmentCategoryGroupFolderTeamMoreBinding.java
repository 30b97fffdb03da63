/*
 * Binds docs_fragment_category_group_folder_team_more, a ConstraintLayout whose only bound child
 * is a RecyclerView, to a typed field. inflate hands the newly inflated root to bind, and bind
 * throws a NullPointerException naming the id if the RecyclerView is absent.
 */
package com.velberia.kim.sdk.docs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velberia.kim.sdk.docs.R;

public final class DocsFragmentCategoryGroupFolderTeamMoreBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The only child field, so the binding exposes nothing else from the layout besides the root.
   */
  @NonNull
  public final RecyclerView docsFragmentNativeCategoryGroupTeamMoreList;

  private DocsFragmentCategoryGroupFolderTeamMoreBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView docsFragmentNativeCategoryGroupTeamMoreList) {
    this.rootView = rootView;
    this.docsFragmentNativeCategoryGroupTeamMoreList = docsFragmentNativeCategoryGroupTeamMoreList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Without a parent, the root is left detached and gets no container layout params.
   */
  @NonNull
  public static DocsFragmentCategoryGroupFolderTeamMoreBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DocsFragmentCategoryGroupFolderTeamMoreBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the root take layout params from it, while the call
    // still returns the root itself.
    View root = inflater.inflate(R.layout.docs_fragment_category_group_folder_team_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DocsFragmentCategoryGroupFolderTeamMoreBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which is then reported.
    int id;
    missingId: {
      id = R.id.docs_fragment_native_category_group_team_more_list;
      RecyclerView docsFragmentNativeCategoryGroupTeamMoreList = ViewBindings.findChildViewById(rootView, id);
      if (docsFragmentNativeCategoryGroupTeamMoreList == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root; any other root type throws ClassCastException.
      return new DocsFragmentCategoryGroupFolderTeamMoreBinding((ConstraintLayout) rootView,
          docsFragmentNativeCategoryGroupTeamMoreList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
