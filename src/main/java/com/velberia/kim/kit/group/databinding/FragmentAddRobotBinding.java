/*
 * Holds a typed reference to the single RecyclerView in the fragment_add_robot layout, under a
 * ConstraintLayout root. Both inflate overloads inflate the layout and pass its root to bind,
 * which requires rv_robot to be present and otherwise throws naming it.
 */
package com.velberia.kim.kit.group.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velberia.kim.kit.group.R;

public final class FragmentAddRobotBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView rvRobot;

  private FragmentAddRobotBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView rvRobot) {
    this.rootView = rootView;
    this.rvRobot = rvRobot;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAddRobotBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAddRobotBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done below rather than by the inflater so that bind always receives the layout
    // root; a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_add_robot, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAddRobotBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.rv_robot;
      RecyclerView rvRobot = ViewBindings.findChildViewById(rootView, id);
      if (rvRobot == null) {
        break missingId;
      }

      // The root cast fails with ClassCastException if the layout root is not a ConstraintLayout.
      return new FragmentAddRobotBinding((ConstraintLayout) rootView, rvRobot);
    }
    // Only rv_robot can be missing here, so the message always names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
