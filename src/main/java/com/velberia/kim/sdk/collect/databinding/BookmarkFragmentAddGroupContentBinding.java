/*
 * Binds the title bar and the list of the add-group layout to typed fields over a ConstraintLayout
 * root. Inflation always passes through bind. bind checks the two children in order, appbar then
 * recyclerView, and either returns a binding or throws, naming the first one absent. Nothing is
 * cached or shared between instances.
 */
package com.velberia.kim.sdk.collect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velberia.kim.sdk.collect.R;
import com.norvavio.woa.lib.wui.widget.CommonTitleBar;

public final class BookmarkFragmentAddGroupContentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CommonTitleBar appbar;

  @NonNull
  public final RecyclerView recyclerView;

  private BookmarkFragmentAddGroupContentBinding(@NonNull ConstraintLayout rootView,
      @NonNull CommonTitleBar appbar, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BookmarkFragmentAddGroupContentBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Suited to callers that attach the root themselves; the root then carries no layout
    // parameters derived from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BookmarkFragmentAddGroupContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.bookmark_fragment_add_group_content, parent, false);
    // Attaching here, instead of letting the inflater do it, keeps the value passed to bind equal
    // to the layout root.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BookmarkFragmentAddGroupContentBinding bind(@NonNull View rootView) {
    // A missing child view leaves the block and is reported by its resource name.
    int id;
    missingId: {
      id = R.id.appbar;
      // If the view with this id is not a CommonTitleBar, the assignment fails with
      // ClassCastException rather than giving null.
      CommonTitleBar appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      // Example: a layout with appbar but no recyclerView reaches this break with id set to
      // R.id.recyclerView, so the message names recyclerView.
      if (recyclerView == null) {
        break missingId;
      }

      return new BookmarkFragmentAddGroupContentBinding((ConstraintLayout) rootView, appbar,
          recyclerView);
    }
    // getResourceName gives the full package, type and entry name of the id, and throws if the id
    // is not a known resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
