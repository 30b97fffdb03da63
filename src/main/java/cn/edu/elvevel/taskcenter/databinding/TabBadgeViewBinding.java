/*
 * Binds a tab badge layout with a ConstraintLayout root and two TextViews, one for a badge and one
 * for a dot. The inflate overloads create the tree and pass it to bind. bind looks up both text
 * views and casts the root when it builds the instance. A missing view ends in an exception that
 * names its resource id.
 */
package cn.edu.elvevel.taskcenter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.edu.elvevel.taskcenter.R;

public final class TabBadgeViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvBadge;

  @NonNull
  public final TextView tvDot;

  private TabBadgeViewBinding(@NonNull ConstraintLayout rootView, @NonNull TextView tvBadge,
      @NonNull TextView tvDot) {
    this.rootView = rootView;
    this.tvBadge = tvBadge;
    this.tvDot = tvDot;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TabBadgeViewBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent creates the root detached and without container layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TabBadgeViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout parameters here. Attaching happens below and needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.tab_badge_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TabBadgeViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is assigned before each search, so after a break it names the view that was not found.
      id = R.id.tv_badge;
      TextView tvBadge = ViewBindings.findChildViewById(rootView, id);
      if (tvBadge == null) {
        break missingId;
      }

      id = R.id.tv_dot;
      TextView tvDot = ViewBindings.findChildViewById(rootView, id);
      if (tvDot == null) {
        break missingId;
      }

      // The ConstraintLayout cast happens only after both lookups succeed, so a wrongly typed root
      // passes the lookups and then throws ClassCastException.
      return new TabBadgeViewBinding((ConstraintLayout) rootView, tvBadge, tvDot);
    }
    // Example: if tv_badge is found but tv_dot is not, id holds R.id.tv_dot, and the message names
    // that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
