/*
 * Binds the inner-app notification activity layout. inflate builds the view tree from its layout
 * resource and hands the root to bind, which casts the root to CoordinatorLayout and finds the
 * fragment container beneath it. The result keeps the root and the found views in final fields, so
 * callers reach them without repeating lookups. The coordinatorLayout field and the root are the
 * same object.
 */
package com.velberia.kim.kit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velberia.kim.kit.R;
import com.velberia.kim.kit.notification.innerapp.widget.KShapeableFrameLayout;

public final class ActivityInnerAppNotificationBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final KShapeableFrameLayout fragmentContainer;

  private ActivityInnerAppNotificationBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CoordinatorLayout coordinatorLayout,
      @NonNull KShapeableFrameLayout fragmentContainer) {
    this.rootView = rootView;
    this.coordinatorLayout = coordinatorLayout;
    this.fragmentContainer = fragmentContainer;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityInnerAppNotificationBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attach, so the inflated root gets no layout params from a parent and
    // is left unattached for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityInnerAppNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false makes inflate return the layout's own root rather than the
    // parent, which is the view bind expects; a given parent only supplies layout params.
    View root = inflater.inflate(R.layout.activity_inner_app_notification, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, or addView throws
      // NullPointerException; the one-argument inflate passes false, so it never gets here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityInnerAppNotificationBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // The layout's top view is itself the coordinator layout, so this cast throws
      // ClassCastException if that view is another type.
      CoordinatorLayout coordinatorLayout = (CoordinatorLayout) rootView;

      id = R.id.id_fragment_container;
      // ViewBindings.findChildViewById searches below the root, so only a descendant with
      // id_fragment_container can satisfy it.
      KShapeableFrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      return new ActivityInnerAppNotificationBinding((CoordinatorLayout) rootView, coordinatorLayout,
          fragmentContainer);
    }
    // getResourceName turns the failing int id into its full resource name, one ending in
    // id/id_fragment_container here, so the message names the view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
