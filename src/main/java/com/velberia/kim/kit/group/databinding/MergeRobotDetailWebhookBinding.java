/*
 * Gives typed access to the two Groups and three TextViews of merge_robot_detail_webhook under its
 * ConstraintLayout root. inflate creates the layout and passes it to bind, which finds each view
 * by id in field order and builds the binding only when all five exist; any absent view ends in a
 * NullPointerException naming its resource id.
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
 * Binding for merge_robot_detail_webhook, the robot detail section inflated into the detail page's content area.
 */
public final class MergeRobotDetailWebhookBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Group for the address views; its visibility is copied to every view it references.
   */
  @NonNull
  public final Group groupAddress;

  /**
   * Same for the callback address views, so the two address blocks can be shown or hidden
   * independently.
   */
  @NonNull
  public final Group groupCallbackAddress;

  @NonNull
  public final TextView tvAddress;

  @NonNull
  public final TextView tvCallbackAddress;

  @NonNull
  public final TextView tvDeveloper;

  private MergeRobotDetailWebhookBinding(@NonNull ConstraintLayout rootView, @NonNull Group groupAddress, @NonNull Group groupCallbackAddress, @NonNull TextView tvAddress, @NonNull TextView tvCallbackAddress, @NonNull TextView tvDeveloper) {
    this.rootView = rootView;
    this.groupAddress = groupAddress;
    this.groupCallbackAddress = groupCallbackAddress;
    this.tvAddress = tvAddress;
    this.tvCallbackAddress = tvCallbackAddress;
    this.tvDeveloper = tvDeveloper;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MergeRobotDetailWebhookBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root is inflated without parent layout params and left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MergeRobotDetailWebhookBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching; the root is added to parent below only on request, and that path
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.merge_robot_detail_webhook, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MergeRobotDetailWebhookBinding bind(@NonNull View rootView) {
    int id;
    // On the first failed lookup the block is left with id set to that view's id.
    missingId: {
      id = R.id.group_address;
      Group groupAddress = ViewBindings.findChildViewById(rootView, id);
      if (groupAddress == null) {
        break missingId;
      }

      id = R.id.group_callback_address;
      Group groupCallbackAddress = ViewBindings.findChildViewById(rootView, id);
      if (groupCallbackAddress == null) {
        break missingId;
      }

      id = R.id.tv_address;
      TextView tvAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvAddress == null) {
        break missingId;
      }

      id = R.id.tv_callback_address;
      TextView tvCallbackAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvCallbackAddress == null) {
        break missingId;
      }

      id = R.id.tv_developer;
      TextView tvDeveloper = ViewBindings.findChildViewById(rootView, id);
      if (tvDeveloper == null) {
        break missingId;
      }

      // Reached only after all five lookups succeed; the cast requires a ConstraintLayout root.
      return new MergeRobotDetailWebhookBinding((ConstraintLayout) rootView, groupAddress, groupCallbackAddress, tvAddress, tvCallbackAddress, tvDeveloper);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
