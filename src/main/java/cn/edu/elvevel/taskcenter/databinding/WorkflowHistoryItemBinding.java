/*
 * Binds one row of a workflow history list. The row has a ConstraintLayout root with a guideline,
 * two dash-line views above and below a status icon, and four text views. The inflate overloads
 * create the tree and pass it to bind. bind finds the eight children in a fixed order and builds
 * the instance only when all are present. The three-argument inflate with attachToParent false
 * suits list adapters, which need layout parameters from the parent without attaching the row.
 */
package cn.edu.elvevel.taskcenter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.edu.elvevel.taskcenter.R;

public final class WorkflowHistoryItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Guideline guideline;

  /**
   * Typed as plain View, so only View methods are available without a cast.
   */
  @NonNull
  public final View ivDashLineBottom;

  @NonNull
  public final View ivDashLineTop;

  @NonNull
  public final ImageView ivStatus;

  @NonNull
  public final TextView textActionName;

  @NonNull
  public final TextView textTaskName;

  @NonNull
  public final TextView textTime;

  @NonNull
  public final TextView textUser;

  /**
   * Called only from bind after all eight lookups succeed. Each field then holds a view found
   * under the same root.
   */
  private WorkflowHistoryItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline guideline, @NonNull View ivDashLineBottom, @NonNull View ivDashLineTop,
      @NonNull ImageView ivStatus, @NonNull TextView textActionName, @NonNull TextView textTaskName,
      @NonNull TextView textTime, @NonNull TextView textUser) {
    this.rootView = rootView;
    this.guideline = guideline;
    this.ivDashLineBottom = ivDashLineBottom;
    this.ivDashLineTop = ivDashLineTop;
    this.ivStatus = ivStatus;
    this.textActionName = textActionName;
    this.textTaskName = textTaskName;
    this.textTime = textTime;
    this.textUser = textUser;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WorkflowHistoryItemBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the row detached and without layout parameters from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WorkflowHistoryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only to resolve layout parameters. When attachToParent is true, the row is
    // added below, and parent must then be non-null.
    View root = inflater.inflate(R.layout.workflow_history_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WorkflowHistoryItemBinding bind(@NonNull View rootView) {
    int id;
    // All eight lookups sit in this labelled block. Success returns from inside it, so the lines
    // after the block run only after a break.
    missingId: {
      // Each id is stored before its search, so at a break id names the first view that was not
      // found, and the later searches never run.
      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.iv_dash_line_bottom;
      View ivDashLineBottom = ViewBindings.findChildViewById(rootView, id);
      if (ivDashLineBottom == null) {
        break missingId;
      }

      id = R.id.iv_dash_line_top;
      View ivDashLineTop = ViewBindings.findChildViewById(rootView, id);
      if (ivDashLineTop == null) {
        break missingId;
      }

      id = R.id.iv_status;
      ImageView ivStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivStatus == null) {
        break missingId;
      }

      id = R.id.text_actionName;
      TextView textActionName = ViewBindings.findChildViewById(rootView, id);
      if (textActionName == null) {
        break missingId;
      }

      id = R.id.text_taskName;
      TextView textTaskName = ViewBindings.findChildViewById(rootView, id);
      if (textTaskName == null) {
        break missingId;
      }

      id = R.id.text_time;
      TextView textTime = ViewBindings.findChildViewById(rootView, id);
      if (textTime == null) {
        break missingId;
      }

      id = R.id.text_user;
      TextView textUser = ViewBindings.findChildViewById(rootView, id);
      if (textUser == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only here. A root of another type throws
      // ClassCastException after all eight lookups have passed.
      return new WorkflowHistoryItemBinding((ConstraintLayout) rootView, guideline,
          ivDashLineBottom, ivDashLineTop, ivStatus, textActionName, textTaskName, textTime,
          textUser);
    }
    // Example: if guideline, both dash lines and iv_status are found but text_actionName is
    // missing, id is R.id.text_actionName, and the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
