/*
 * Binds the fragment_contact_external layout, rooted in a ConstraintLayout, to a holder for its
 * title bar, search bar and divider, loading indicator, list and two included layouts. bind finds
 * each view by id in a fixed order. The two includes are first found as plain Views and then
 * handed to their own binding classes, so their fields hold nested bindings rather than views. Any
 * missing view ends the lookup with a NullPointerException naming its id.
 */
package com.velberia.kim.kit.contacts.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velberia.kim.kit.contacts.R;
import com.norvavio.woa.lib.wui.widget.CommonTitleBar;
import com.norvavio.woa.lib.wui.widget.SearchBarView;

public final class FragmentContactExternalBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CommonTitleBar appbar;

  /**
   * A nested binding over the included view with id emptyHintLayout; the included views are
   * reached through it.
   */
  @NonNull
  public final ViewContactEmptyBinding emptyHintLayout;

  /**
   * Nested ContactCommonErrorHintBinding, whose own errorView field is the root of the included
   * layout.
   */
  @NonNull
  public final ContactCommonErrorHintBinding errorView;

  @NonNull
  public final ProgressBar loading;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SearchBarView searchBar;

  /**
   * Typed as a plain View, so only generic View methods are available on it.
   */
  @NonNull
  public final View searchBarDiv;

  private FragmentContactExternalBinding(@NonNull ConstraintLayout rootView,
      @NonNull CommonTitleBar appbar, @NonNull ViewContactEmptyBinding emptyHintLayout,
      @NonNull ContactCommonErrorHintBinding errorView, @NonNull ProgressBar loading,
      @NonNull RecyclerView recyclerView, @NonNull SearchBarView searchBar,
      @NonNull View searchBarDiv) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.emptyHintLayout = emptyHintLayout;
    this.errorView = errorView;
    this.loading = loading;
    this.recyclerView = recyclerView;
    this.searchBar = searchBar;
    this.searchBarDiv = searchBarDiv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentContactExternalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentContactExternalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_contact_external, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentContactExternalBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.appbar;
      CommonTitleBar appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.emptyHintLayout;
      // Looked up as a plain View; its null check has to come before the nested bind, which is
      // given this view as its root.
      View emptyHintLayout = ViewBindings.findChildViewById(rootView, id);
      if (emptyHintLayout == null) {
        break missingId;
      }
      ViewContactEmptyBinding binding_emptyHintLayout = ViewContactEmptyBinding.bind(emptyHintLayout);

      id = R.id.errorView;
      View errorView = ViewBindings.findChildViewById(rootView, id);
      if (errorView == null) {
        break missingId;
      }
      // ContactCommonErrorHintBinding.bind casts this view to LinearLayout and requires
      // error_view_retry inside it; if that child is missing it throws its own
      // NullPointerException, which leaves this method directly without passing through missingId.
      ContactCommonErrorHintBinding binding_errorView = ContactCommonErrorHintBinding.bind(errorView);

      id = R.id.loading;
      ProgressBar loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.search_bar;
      SearchBarView searchBar = ViewBindings.findChildViewById(rootView, id);
      if (searchBar == null) {
        break missingId;
      }

      id = R.id.search_bar_div;
      View searchBarDiv = ViewBindings.findChildViewById(rootView, id);
      if (searchBarDiv == null) {
        break missingId;
      }

      // Argument order follows the positional constructor; the root is cast to ConstraintLayout
      // and throws ClassCastException if bind was given another type.
      return new FragmentContactExternalBinding((ConstraintLayout) rootView, appbar,
          binding_emptyHintLayout, binding_errorView, loading, recyclerView, searchBar,
          searchBarDiv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
