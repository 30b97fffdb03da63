/*
 * Gives a typed, non-null handle on the FragmentContainerView of a
 * docs_fragment_native_main_category_group_team view tree, rooted in a ConstraintLayout. Both
 * inflate overloads end in bind, which resolves the one required id and throws if it is absent.
 */
package com.velberia.kim.sdk.docs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.velberia.kim.sdk.docs.R;

/**
 * Binding for docs_fragment_native_main_category_group_team: a ConstraintLayout root with the views the code reads from it.
 */
public final class DocsFragmentNativeMainCategoryGroupTeamBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The sole child reference this binding exposes; any other view in the layout has to be reached
   * through getRoot.
   */
  @NonNull
  public final FragmentContainerView docsActivityCategoryGroupTeamTagFragment;

  private DocsFragmentNativeMainCategoryGroupTeamBinding(@NonNull ConstraintLayout rootView,
      @NonNull FragmentContainerView docsActivityCategoryGroupTeamTagFragment) {
    this.rootView = rootView;
    this.docsActivityCategoryGroupTeamTagFragment = docsActivityCategoryGroupTeamTagFragment;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same root instance that was cast and stored in bind.
    return rootView;
  }

  @NonNull
  public static DocsFragmentNativeMainCategoryGroupTeamBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent, so no container is involved and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DocsFragmentNativeMainCategoryGroupTeamBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot false keeps the inflated root as the return value; parent only supplies layout
    // params.
    View root = inflater.inflate(R.layout.docs_fragment_native_main_category_group_team, parent, false);
    // parent must be non-null when this is true, or addView fails.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DocsFragmentNativeMainCategoryGroupTeamBinding bind(@NonNull View rootView) {
    int id;
    // One check only: if docs_activity_category_group_team_tag_fragment is found, the return runs;
    // if not, control falls to the throw.
    missingId: {
      id = R.id.docs_activity_category_group_team_tag_fragment;
      // The result is typed by the declaration; a view of another class under this id fails in the
      // assignment rather than returning null.
      FragmentContainerView docsActivityCategoryGroupTeamTagFragment = ViewBindings.findChildViewById(rootView, id);
      if (docsActivityCategoryGroupTeamTagFragment == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException here.
      return new DocsFragmentNativeMainCategoryGroupTeamBinding((ConstraintLayout) rootView, docsActivityCategoryGroupTeamTagFragment);
    }
    // Uses the root's resources to turn the int into a name such as
    // package:id/docs_activity_category_group_team_tag_fragment.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
