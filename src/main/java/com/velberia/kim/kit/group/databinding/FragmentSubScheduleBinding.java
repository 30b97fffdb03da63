/*
 * Holds typed references to the views of the fragment_sub_schedule layout: a schedule
 * RecyclerView, an add-schedule TextView, and an empty-state group made of a ConstraintLayout, an
 * image and a text. Both inflate overloads build the layout and hand its root to bind. bind looks
 * up each child by id and constructs the holder, and it can also be called on a root that is
 * already inflated. A missing child stops binding with a NullPointerException that names its id.
 */
package com.velberia.kim.kit.group.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velberia.kim.kit.group.R;

public final class FragmentSubScheduleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clNullScheduleContent;

  @NonNull
  public final AppCompatImageView ivScheduleNull;

  @NonNull
  public final RecyclerView rvSchedule;

  @NonNull
  public final TextView tvAddSchedule;

  @NonNull
  public final TextView tvScheduleNull;

  /**
   * Only bind calls this constructor, and only after every lookup has returned a non-null view, so
   * no public field is ever null.
   */
  private FragmentSubScheduleBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clNullScheduleContent, @NonNull AppCompatImageView ivScheduleNull,
      @NonNull RecyclerView rvSchedule, @NonNull TextView tvAddSchedule,
      @NonNull TextView tvScheduleNull) {
    this.rootView = rootView;
    this.clNullScheduleContent = clNullScheduleContent;
    this.ivScheduleNull = ivScheduleNull;
    this.rvSchedule = rvSchedule;
    this.tvAddSchedule = tvAddSchedule;
    this.tvScheduleNull = tvScheduleNull;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSubScheduleBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no layout params from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSubScheduleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false, here parent only supplies layout params, then adds
    // the root by hand when asked; bind thus sees the same detached-or-added root either way. With
    // attachToParent true, parent must be non-null.
    View root = inflater.inflate(R.layout.fragment_sub_schedule, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSubScheduleBinding bind(@NonNull View rootView) {
    // On the first missing view, leaves the block with its id to report it.
    int id;
    missingId: {
      // Lookups run in a fixed order and id is assigned before each one, so after a break id holds
      // the first view not found.
      id = R.id.cl_null_schedule_content;
      ConstraintLayout clNullScheduleContent = ViewBindings.findChildViewById(rootView, id);
      if (clNullScheduleContent == null) {
        break missingId;
      }

      id = R.id.iv_schedule_null;
      AppCompatImageView ivScheduleNull = ViewBindings.findChildViewById(rootView, id);
      if (ivScheduleNull == null) {
        break missingId;
      }

      id = R.id.rv_schedule;
      RecyclerView rvSchedule = ViewBindings.findChildViewById(rootView, id);
      if (rvSchedule == null) {
        break missingId;
      }

      id = R.id.tv_add_schedule;
      TextView tvAddSchedule = ViewBindings.findChildViewById(rootView, id);
      if (tvAddSchedule == null) {
        break missingId;
      }

      id = R.id.tv_schedule_null;
      TextView tvScheduleNull = ViewBindings.findChildViewById(rootView, id);
      if (tvScheduleNull == null) {
        break missingId;
      }

      // The cast makes bind throw ClassCastException when the given root is not a
      // ConstraintLayout.
      return new FragmentSubScheduleBinding((ConstraintLayout) rootView, clNullScheduleContent,
          ivScheduleNull, rvSchedule, tvAddSchedule, tvScheduleNull);
    }
    // Example: if rv_schedule is absent, id still holds R.id.rv_schedule, getResourceName turns it
    // into the full resource name ending in id/rv_schedule, and the message is the fixed prefix
    // followed by that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
