/*
 * Binds the item_todo layout, whose ConstraintLayout root is also exposed as linear, to an arrow
 * image, three text views and a bar view. inflate creates the tree and hands the root to bind.
 * bind looks up iv_go, casts the root for linear, then looks up tv_assignTime, tv_entryId,
 * tv_title and view_bar. It returns the binding, or throws naming the first id that was absent.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.edu.elvevel.taskcenter.R;

public final class ItemTodoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivGo;

  /**
   * Refers to the same object as rootView.
   */
  @NonNull
  public final ConstraintLayout linear;

  @NonNull
  public final TextView tvAssignTime;

  @NonNull
  public final TextView tvEntryId;

  @NonNull
  public final TextView tvTitle;

  /**
   * Typed as plain View, so any view class under view_bar is accepted.
   */
  @NonNull
  public final View viewBar;

  /**
   * Private; bind passes the root as both rootView and linear.
   */
  private ItemTodoBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivGo,
      @NonNull ConstraintLayout linear, @NonNull TextView tvAssignTime,
      @NonNull TextView tvEntryId, @NonNull TextView tvTitle, @NonNull View viewBar) {
    this.rootView = rootView;
    this.ivGo = ivGo;
    this.linear = linear;
    this.tvAssignTime = tvAssignTime;
    this.tvEntryId = tvEntryId;
    this.tvTitle = tvTitle;
    this.viewBar = viewBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTodoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTodoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflates with attach false, then adds the view to parent only when attachToParent is true. A
    // null parent in that case throws a NullPointerException on addView.
    View root = inflater.inflate(R.layout.item_todo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTodoBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be named in the exception.
    int id;
    // A failed lookup exits to the throw with id set to that lookup's id. Reaching the return
    // means every lookup succeeded.
    missingId: {
      id = R.id.iv_go;
      ImageView ivGo = ViewBindings.findChildViewById(rootView, id);
      if (ivGo == null) {
        break missingId;
      }

      // Sits between lookups. If iv_go is missing, the missing-view error is thrown before this
      // cast. If iv_go is found and the root is not a ConstraintLayout, this line throws
      // ClassCastException instead.
      ConstraintLayout linear = (ConstraintLayout) rootView;

      id = R.id.tv_assignTime;
      TextView tvAssignTime = ViewBindings.findChildViewById(rootView, id);
      if (tvAssignTime == null) {
        break missingId;
      }

      id = R.id.tv_entryId;
      TextView tvEntryId = ViewBindings.findChildViewById(rootView, id);
      if (tvEntryId == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.view_bar;
      // The lookup still returns null when view_bar is absent, so the bar is required even though
      // its type is loose.
      View viewBar = ViewBindings.findChildViewById(rootView, id);
      if (viewBar == null) {
        break missingId;
      }

      return new ItemTodoBinding((ConstraintLayout) rootView, ivGo, linear, tvAssignTime, tvEntryId,
          tvTitle, viewBar);
    }
    // Builds the message from the resource name of the id that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
