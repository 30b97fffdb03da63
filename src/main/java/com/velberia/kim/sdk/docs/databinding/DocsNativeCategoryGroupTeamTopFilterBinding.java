/*
 * Builds a holder for the docs_native_category_group_team_top_filter layout with a
 * ConstraintLayout root and five children: a filter TextView, a LinearLayout container, a filter
 * ImageView, a priority TextView and a priority ImageView. The no-parent inflate delegates to the
 * three-argument inflate, which inflates the layout detached and attaches it only on request.
 * Either way the tree reaches bind, which resolves the five IDs in a fixed order and builds the
 * holder only if all are found. Otherwise bind throws at the first gap.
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
 * Binding for docs_native_category_group_team_top_filter: a ConstraintLayout root with the views the code reads from it.
 */
public final class DocsNativeCategoryGroupTeamTopFilterBinding implements ViewBinding {
  /**
   * The root that bind received, returned unchanged by getRoot; the five public fields are all
   * found under it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView docsNativeCategoryGroupTeamFilter;

  @NonNull
  public final LinearLayout docsNativeCategoryGroupTeamFilterContainer;

  @NonNull
  public final ImageView docsNativeCategoryGroupTeamFilterIcon;

  @NonNull
  public final TextView docsNativeCategoryGroupTeamPriority;

  @NonNull
  public final ImageView docsNativeCategoryGroupTeamPriorityIcon;

  private DocsNativeCategoryGroupTeamTopFilterBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView docsNativeCategoryGroupTeamFilter,
      @NonNull LinearLayout docsNativeCategoryGroupTeamFilterContainer,
      @NonNull ImageView docsNativeCategoryGroupTeamFilterIcon,
      @NonNull TextView docsNativeCategoryGroupTeamPriority,
      @NonNull ImageView docsNativeCategoryGroupTeamPriorityIcon) {
    this.rootView = rootView;
    this.docsNativeCategoryGroupTeamFilter = docsNativeCategoryGroupTeamFilter;
    this.docsNativeCategoryGroupTeamFilterContainer = docsNativeCategoryGroupTeamFilterContainer;
    this.docsNativeCategoryGroupTeamFilterIcon = docsNativeCategoryGroupTeamFilterIcon;
    this.docsNativeCategoryGroupTeamPriority = docsNativeCategoryGroupTeamPriority;
    this.docsNativeCategoryGroupTeamPriorityIcon = docsNativeCategoryGroupTeamPriorityIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DocsNativeCategoryGroupTeamTopFilterBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, so the caller gets a free-standing root to add
    // later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DocsNativeCategoryGroupTeamTopFilterBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout's own root for bind, and it still uses
    // parent, when given, to build layout params; the later addView needs a non-null parent
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.docs_native_category_group_team_top_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DocsNativeCategoryGroupTeamTopFilterBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run filter, container, filter icon, priority, priority icon; for example, if the
    // filter icon and the priority text are both absent, id still holds the filter icon's ID at
    // the break, so that is the one reported.
    missingId: {
      id = R.id.docs_native_category_group_team_filter;
      TextView docsNativeCategoryGroupTeamFilter = ViewBindings.findChildViewById(rootView, id);
      if (docsNativeCategoryGroupTeamFilter == null) {
        break missingId;
      }

      id = R.id.docs_native_category_group_team_filter_container;
      LinearLayout docsNativeCategoryGroupTeamFilterContainer = ViewBindings.findChildViewById(rootView, id);
      if (docsNativeCategoryGroupTeamFilterContainer == null) {
        break missingId;
      }

      id = R.id.docs_native_category_group_team_filter_icon;
      ImageView docsNativeCategoryGroupTeamFilterIcon = ViewBindings.findChildViewById(rootView, id);
      if (docsNativeCategoryGroupTeamFilterIcon == null) {
        break missingId;
      }

      id = R.id.docs_native_category_group_team_priority;
      TextView docsNativeCategoryGroupTeamPriority = ViewBindings.findChildViewById(rootView, id);
      if (docsNativeCategoryGroupTeamPriority == null) {
        break missingId;
      }

      id = R.id.docs_native_category_group_team_priority_icon;
      ImageView docsNativeCategoryGroupTeamPriorityIcon = ViewBindings.findChildViewById(rootView, id);
      if (docsNativeCategoryGroupTeamPriorityIcon == null) {
        break missingId;
      }

      // Reached only after all five lookups return non-null; the cast to ConstraintLayout throws
      // ClassCastException if the root is of another type.
      return new DocsNativeCategoryGroupTeamTopFilterBinding((ConstraintLayout) rootView, docsNativeCategoryGroupTeamFilter, docsNativeCategoryGroupTeamFilterContainer, docsNativeCategoryGroupTeamFilterIcon, docsNativeCategoryGroupTeamPriority, docsNativeCategoryGroupTeamPriorityIcon);
    }
    // Converts the ID left in id into its resource name, so the message reads "Missing required
    // view with ID: " followed by that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
