/*
 * Wraps the docs_native_category_group_team_filter_operate_title layout, a FrameLayout root with
 * one TextView, docsNativeCategoryGroupTeamOperateTitleName. Both inflate overloads hand the root
 * to bind. bind confirms that the TextView is present before creating the binding, so the field is
 * never null. A missing TextView throws a NullPointerException naming its id, and a root that is
 * not a FrameLayout throws ClassCastException.
 */
package com.velberia.kim.sdk.docs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.velberia.kim.sdk.docs.R;

/**
 * Binding for docs_native_category_group_team_filter_operate_title: a FrameLayout root with the views the code reads from it.
 */
public final class DocsNativeCategoryGroupTeamFilterOperateTitleBinding implements ViewBinding {
  /**
   * Returned by getRoot as a FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView docsNativeCategoryGroupTeamOperateTitleName;

  private DocsNativeCategoryGroupTeamFilterOperateTitleBinding(@NonNull FrameLayout rootView,
      @NonNull TextView docsNativeCategoryGroupTeamOperateTitleName) {
    this.rootView = rootView;
    this.docsNativeCategoryGroupTeamOperateTitleName = docsNativeCategoryGroupTeamOperateTitleName;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DocsNativeCategoryGroupTeamFilterOperateTitleBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and false, leaving the root detached and without parent
    // LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DocsNativeCategoryGroupTeamFilterOperateTitleBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Always passes false here. When attachToParent is true, the addView below does the only
    // attaching.
    View root = inflater.inflate(R.layout.docs_native_category_group_team_filter_operate_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DocsNativeCategoryGroupTeamFilterOperateTitleBinding bind(@NonNull View rootView) {
    // Only one lookup, so id can only hold docs_native_category_group_team_operate_title_name when
    // the error path runs.
    int id;
    missingId: {
      id = R.id.docs_native_category_group_team_operate_title_name;
      TextView docsNativeCategoryGroupTeamOperateTitleName = ViewBindings.findChildViewById(rootView, id);
      if (docsNativeCategoryGroupTeamOperateTitleName == null) {
        break missingId;
      }

      // Reached only when the TextView was found. The root must be a FrameLayout.
      return new DocsNativeCategoryGroupTeamFilterOperateTitleBinding((FrameLayout) rootView, docsNativeCategoryGroupTeamOperateTitleName);
    }
    // Converts the id back to its resource name so the failure message names the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
