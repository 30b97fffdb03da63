/*
 * Binds the app search screen's view tree to typed fields: the root and two inner panels, an edit
 * field, three image views, a result list and three text views. inflate builds the
 * activity_search_app layout and always hands its root to bind, while bind can also be called on
 * an existing view from that layout. bind casts the root, looks up ten children in a fixed order
 * and builds the object only if all are found; otherwise it throws with the first missing id.
 */
package cn.edu.elvevel.taskcenter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.edu.elvevel.taskcenter.R;

/**
 * The type Activity search app binding.
 */
public final class ActivitySearchAppBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Holds the root itself, so cl and getRoot() return the same object.
   */
  @NonNull
  public final ConstraintLayout cl;

  @NonNull
  public final ConstraintLayout clEmpty;

  @NonNull
  public final ConstraintLayout clHistory;

  @NonNull
  public final EditText editSearch;

  @NonNull
  public final ImageView ivClear;

  @NonNull
  public final ImageView ivDelete;

  @NonNull
  public final ImageView ivEmpty;

  @NonNull
  public final RecyclerView rvResult;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvEmpty;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private and called only from bind after every lookup succeeded, so no public field is null.
   */
  private ActivitySearchAppBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout cl,
      @NonNull ConstraintLayout clEmpty, @NonNull ConstraintLayout clHistory,
      @NonNull EditText editSearch, @NonNull ImageView ivClear, @NonNull ImageView ivDelete,
      @NonNull ImageView ivEmpty, @NonNull RecyclerView rvResult, @NonNull TextView tvCancel,
      @NonNull TextView tvEmpty, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.cl = cl;
    this.clEmpty = clEmpty;
    this.clHistory = clHistory;
    this.editSearch = editSearch;
    this.ivClear = ivClear;
    this.ivDelete = ivDelete;
    this.ivEmpty = ivEmpty;
    this.rvResult = rvResult;
    this.tvCancel = tvCancel;
    this.tvEmpty = tvEmpty;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflate activity search app binding.
   *
   * @param inflater the inflater
   * @return the activity search app binding
   */
  @NonNull
  public static ActivitySearchAppBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root is neither attached nor given parent-derived layout
    // params.
    return inflate(inflater, null, false);
  }

  /**
   * Inflate activity search app binding.
   *
   * @param inflater the inflater
   * @param parent the parent
   * @param attachToParent the attach to parent
   * @return the activity search app binding
   */
  @NonNull
  public static ActivitySearchAppBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here; when attachToParent is set, the root is added below
    // instead, which needs a non-null parent and keeps the returned view as the layout's own root.
    View root = inflater.inflate(R.layout.activity_search_app, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Bind activity search app binding.
   *
   * @param rootView the root view
   * @return the activity search app binding
   */
  @NonNull
  public static ActivitySearchAppBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id left for the error below.
    int id;
    missingId: {
      // cl is taken by casting rootView, not by a lookup, so it is the root itself;
      // findChildViewById only searches below the root. A root of another type fails here with
      // ClassCastException before any child is looked up.
      ConstraintLayout cl = (ConstraintLayout) rootView;

      // Lookups stop at the first miss, so if clEmpty and tvTitle were both absent, the error
      // would name only clEmpty.
      id = R.id.clEmpty;
      ConstraintLayout clEmpty = ViewBindings.findChildViewById(rootView, id);
      if (clEmpty == null) {
        break missingId;
      }

      id = R.id.clHistory;
      ConstraintLayout clHistory = ViewBindings.findChildViewById(rootView, id);
      if (clHistory == null) {
        break missingId;
      }

      id = R.id.editSearch;
      EditText editSearch = ViewBindings.findChildViewById(rootView, id);
      if (editSearch == null) {
        break missingId;
      }

      id = R.id.ivClear;
      ImageView ivClear = ViewBindings.findChildViewById(rootView, id);
      if (ivClear == null) {
        break missingId;
      }

      id = R.id.ivDelete;
      ImageView ivDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivDelete == null) {
        break missingId;
      }

      id = R.id.iv_empty;
      ImageView ivEmpty = ViewBindings.findChildViewById(rootView, id);
      if (ivEmpty == null) {
        break missingId;
      }

      id = R.id.rvResult;
      RecyclerView rvResult = ViewBindings.findChildViewById(rootView, id);
      if (rvResult == null) {
        break missingId;
      }

      id = R.id.tvCancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_empty;
      TextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvEmpty == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeeded; rootView is cast again for the private root
      // field.
      return new ActivitySearchAppBinding((ConstraintLayout) rootView, cl, clEmpty, clHistory,
          editSearch, ivClear, ivDelete, ivEmpty, rvResult, tvCancel, tvEmpty, tvTitle);
    }
    // getResourceName turns the id left by the break into a name of the form package:id/entry,
    // e.g. ...:id/rvResult, which the message below carries.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
