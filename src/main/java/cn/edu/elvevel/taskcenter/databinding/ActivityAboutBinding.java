/*
 * Ties the about screen's layout to typed final fields so callers reach its views without repeated
 * id lookups. Both inflate overloads create the layout and pass its root to bind. bind resolves
 * each required child by id, wraps the toolbar child in its own binding, and builds the instance
 * through the private constructor. A missing child stops bind with a NullPointerException that
 * names that child's resource.
 */
package cn.edu.elvevel.taskcenter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.edu.elvevel.taskcenter.R;

public final class ActivityAboutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Holds a nested binding rather than the bare View, so the toolbar's own children are reached
   * through this field.
   */
  @NonNull
  public final LayoutToolbarBinding includedToolbar;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final TextView tvAppName;

  @NonNull
  public final TextView tvCheckUpdate;

  @NonNull
  public final TextView tvPrivacy;

  @NonNull
  public final RelativeLayout versionDetail;

  private ActivityAboutBinding(@NonNull ConstraintLayout rootView,
      @NonNull LayoutToolbarBinding includedToolbar, @NonNull ImageView ivLogo,
      @NonNull TextView tvAppName, @NonNull TextView tvCheckUpdate, @NonNull TextView tvPrivacy,
      @NonNull RelativeLayout versionDetail) {
    this.rootView = rootView;
    this.includedToolbar = includedToolbar;
    this.ivLogo = ivLogo;
    this.tvAppName = tvAppName;
    this.tvCheckUpdate = tvCheckUpdate;
    this.tvPrivacy = tvPrivacy;
    this.versionDetail = versionDetail;
  }

  /**
   * Returns the stored root typed as ConstraintLayout, which is narrower than the View the
   * interface declares, so callers need no cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent, so the root gets no layout params from a container and stays detached.
   */
  @NonNull
  public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params for the root, while false keeps it
    // detached. The value returned is therefore the layout's own root, not parent.
    View root = inflater.inflate(R.layout.activity_about, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAboutBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out
    // with its id left in "id" for the error below.
    int id;
    missingId: {
      id = R.id.includedToolbar;
      View includedToolbar = ViewBindings.findChildViewById(rootView, id);
      if (includedToolbar == null) {
        break missingId;
      }
      // The toolbar's own binding is built here, so any exception it throws comes before iv_logo
      // is looked up.
      LayoutToolbarBinding binding_includedToolbar = LayoutToolbarBinding.bind(includedToolbar);

      id = R.id.iv_logo;
      ImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.tvAppName;
      TextView tvAppName = ViewBindings.findChildViewById(rootView, id);
      if (tvAppName == null) {
        break missingId;
      }

      id = R.id.tvCheckUpdate;
      TextView tvCheckUpdate = ViewBindings.findChildViewById(rootView, id);
      if (tvCheckUpdate == null) {
        break missingId;
      }

      id = R.id.tv_privacy;
      TextView tvPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (tvPrivacy == null) {
        break missingId;
      }

      id = R.id.versionDetail;
      RelativeLayout versionDetail = ViewBindings.findChildViewById(rootView, id);
      if (versionDetail == null) {
        break missingId;
      }

      // The cast requires the bound root to be a ConstraintLayout; any other root type throws
      // ClassCastException here, even though every child was found.
      return new ActivityAboutBinding((ConstraintLayout) rootView, binding_includedToolbar, ivLogo,
          tvAppName, tvCheckUpdate, tvPrivacy, versionDetail);
    }
    // Only a break reaches this point, and id then holds the first missing id. For example, with
    // tvCheckUpdate absent, tv_privacy and versionDetail are never looked up, and the message ends
    // with a resource name of the form package:id/tvCheckUpdate.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
