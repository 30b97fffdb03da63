/*
 * Gives typed access to the creator Group, tv_creator and tv_duty_list under the ConstraintLayout
 * root of merge_robot_detail_duty. inflate creates the layout and defers to bind, which finds the
 * three views by id and builds the binding only when all exist.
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
 * Binding for merge_robot_detail_duty, the robot detail section inflated into the detail page's content area.
 */
public final class MergeRobotDetailDutyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * ConstraintLayout Group; its visibility is applied to all views it references, so one call
   * shows or hides them together.
   */
  @NonNull
  public final Group groupCreator;

  @NonNull
  public final TextView tvCreator;

  @NonNull
  public final TextView tvDutyList;

  private MergeRobotDetailDutyBinding(@NonNull ConstraintLayout rootView, @NonNull Group groupCreator, @NonNull TextView tvCreator, @NonNull TextView tvDutyList) {
    this.rootView = rootView;
    this.groupCreator = groupCreator;
    this.tvCreator = tvCreator;
    this.tvDutyList = tvDutyList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MergeRobotDetailDutyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MergeRobotDetailDutyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is never attached during inflation; it is added to parent below only when
    // attachToParent is true, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.merge_robot_detail_duty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MergeRobotDetailDutyBinding bind(@NonNull View rootView) {
    int id;
    // A missing view breaks out of this block with id naming it, skipping the constructor.
    missingId: {
      id = R.id.group_creator;
      Group groupCreator = ViewBindings.findChildViewById(rootView, id);
      if (groupCreator == null) {
        break missingId;
      }

      id = R.id.tv_creator;
      TextView tvCreator = ViewBindings.findChildViewById(rootView, id);
      if (tvCreator == null) {
        break missingId;
      }

      id = R.id.tv_duty_list;
      TextView tvDutyList = ViewBindings.findChildViewById(rootView, id);
      if (tvDutyList == null) {
        break missingId;
      }

      return new MergeRobotDetailDutyBinding((ConstraintLayout) rootView, groupCreator, tvCreator, tvDutyList);
    }
    // getResourceName gives the full name of the missing id for the exception message, e.g. the
    // tv_duty_list id when only that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
