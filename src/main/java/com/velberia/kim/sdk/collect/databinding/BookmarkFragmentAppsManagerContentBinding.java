/*
 * Binds the app-manager layout to typed fields over a ConstraintLayout root: a LinearLayout
 * container, a title bar and a list. bind resolves the three children in the order appEmptyLl,
 * appbar, recyclerView. It either returns a binding holding only those references or throws,
 * naming the first one absent.
 */
package com.velberia.kim.sdk.collect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velberia.kim.sdk.collect.R;
import com.norvavio.woa.lib.wui.widget.CommonTitleBar;

public final class BookmarkFragmentAppsManagerContentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout appEmptyLl;

  @NonNull
  public final CommonTitleBar appbar;

  @NonNull
  public final RecyclerView recyclerView;

  private BookmarkFragmentAppsManagerContentBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout appEmptyLl, @NonNull CommonTitleBar appbar,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.appEmptyLl = appEmptyLl;
    this.appbar = appbar;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BookmarkFragmentAppsManagerContentBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the returned root is detached and has no container layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BookmarkFragmentAppsManagerContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater returns the layout root itself here because attaching is deferred to the next
    // step.
    View root = inflater.inflate(R.layout.bookmark_fragment_apps_manager_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BookmarkFragmentAppsManagerContentBinding bind(@NonNull View rootView) {
    // A missing child view leaves the block and is reported by its resource name.
    int id;
    missingId: {
      id = R.id.appEmptyLl;
      LinearLayout appEmptyLl = ViewBindings.findChildViewById(rootView, id);
      // Checked first, so a layout lacking every child reports appEmptyLl.
      if (appEmptyLl == null) {
        break missingId;
      }

      id = R.id.appbar;
      // The same id is used by the add-group layout's title bar; each lookup searches only below
      // its own root, so the two layouts do not clash.
      CommonTitleBar appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The binding stores references only; the views' visibility and content are left to callers.
      return new BookmarkFragmentAppsManagerContentBinding((ConstraintLayout) rootView, appEmptyLl,
          appbar, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // An unchecked exception, so both inflate overloads propagate it without a throws clause.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
