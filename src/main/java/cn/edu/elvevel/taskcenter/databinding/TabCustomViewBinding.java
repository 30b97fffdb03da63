/*
 * Binds a custom tab view, a ConstraintLayout root holding a label TextView and a badge TextView.
 * The inflate overloads create the tree and pass it to bind. bind finds both children by id, in
 * order, before casting the root and building the instance. If either child is missing, bind
 * throws NullPointerException naming the first missing resource.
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

public final class TabCustomViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView text1;

  @NonNull
  public final TextView tvTabBadge;

  private TabCustomViewBinding(@NonNull ConstraintLayout rootView, @NonNull TextView text1,
      @NonNull TextView tvTabBadge) {
    this.rootView = rootView;
    this.text1 = text1;
    this.tvTabBadge = tvTabBadge;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TabCustomViewBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root is created detached and gets no layout parameters from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TabCustomViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is handled by the check below rather than by the inflater. A true attachToParent
    // therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.tab_custom_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TabCustomViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Storing the id before each search lets the code after the block report exactly which view
      // was missing.
      id = R.id.text1;
      TextView text1 = ViewBindings.findChildViewById(rootView, id);
      if (text1 == null) {
        break missingId;
      }

      id = R.id.tv_tab_badge;
      TextView tvTabBadge = ViewBindings.findChildViewById(rootView, id);
      if (tvTabBadge == null) {
        break missingId;
      }

      // The cast to ConstraintLayout happens only after both lookups, so a root of another type
      // throws ClassCastException only once both children are found.
      return new TabCustomViewBinding((ConstraintLayout) rootView, text1, tvTabBadge);
    }
    // Example: with text1 present but tv_tab_badge absent, id is R.id.tv_tab_badge.
    // getResourceName expands it into the full name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
