/*
 * Gives typed access to the six views of merge_robot_detail_app under its ConstraintLayout root.
 * inflate creates the layout and passes the root to bind, and bind may also be called directly on
 * an existing root. It finds each view by id in a fixed order and constructs the binding only when
 * all are present, throwing with the first missing id's resource name otherwise.
 */
package com.velberia.kim.kit.group.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velberia.kim.kit.group.R;

/**
 * Binding for merge_robot_detail_app, the robot detail section inflated into the detail page's content area.
 */
public final class MergeRobotDetailAppBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A ConstraintLayout Group: setting its visibility applies to every view it references, so
   * callers show or hide those views together through it.
   */
  @NonNull
  public final Group groupOrg;

  @NonNull
  public final TextView tvCreator;

  @NonNull
  public final TextView tvCreatorTitle;

  @NonNull
  public final TextView tvDeveloper;

  @NonNull
  public final TextView tvOpenApp;

  @NonNull
  public final TextView tvOrg;

  private MergeRobotDetailAppBinding(@NonNull ConstraintLayout rootView, @NonNull Group groupOrg, @NonNull TextView tvCreator, @NonNull TextView tvCreatorTitle, @NonNull TextView tvDeveloper, @NonNull TextView tvOpenApp, @NonNull TextView tvOrg) {
    this.rootView = rootView;
    this.groupOrg = groupOrg;
    this.tvCreator = tvCreator;
    this.tvCreatorTitle = tvCreatorTitle;
    this.tvDeveloper = tvDeveloper;
    this.tvOpenApp = tvOpenApp;
    this.tvOrg = tvOrg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MergeRobotDetailAppBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root is returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MergeRobotDetailAppBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated unattached; attachToParent true adds the root to parent below and so needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.merge_robot_detail_app, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MergeRobotDetailAppBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump straight to the error code with id set to that
    // lookup's id.
    missingId: {
      id = R.id.group_org;
      Group groupOrg = ViewBindings.findChildViewById(rootView, id);
      if (groupOrg == null) {
        break missingId;
      }

      id = R.id.tv_creator;
      TextView tvCreator = ViewBindings.findChildViewById(rootView, id);
      if (tvCreator == null) {
        break missingId;
      }

      id = R.id.tv_creator_title;
      TextView tvCreatorTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCreatorTitle == null) {
        break missingId;
      }

      id = R.id.tv_developer;
      TextView tvDeveloper = ViewBindings.findChildViewById(rootView, id);
      if (tvDeveloper == null) {
        break missingId;
      }

      id = R.id.tv_open_app;
      TextView tvOpenApp = ViewBindings.findChildViewById(rootView, id);
      if (tvOpenApp == null) {
        break missingId;
      }

      id = R.id.tv_org;
      TextView tvOrg = ViewBindings.findChildViewById(rootView, id);
      if (tvOrg == null) {
        break missingId;
      }

      // The cast assumes the layout's root view is a ConstraintLayout.
      return new MergeRobotDetailAppBinding((ConstraintLayout) rootView, groupOrg, tvCreator, tvCreatorTitle, tvDeveloper, tvOpenApp, tvOrg);
    }
    // Example: if tv_developer is absent, the first three lookups succeed and the exception names
    // tv_developer's resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
