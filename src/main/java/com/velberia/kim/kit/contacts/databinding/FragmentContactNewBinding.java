/*
 * Turns the fragment_contact_new layout into a typed object. inflate builds the view tree from
 * that layout and hands its root to bind, which resolves five required children by id and passes
 * them to the private constructor. The empty-hint and error children are wrapped in their own
 * binding objects, so callers reach their inner views through those nested bindings. If any child
 * is absent, bind throws instead of returning, so every binding that exists has all its fields
 * set.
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

public final class FragmentContactNewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CommonTitleBar appbar;

  @NonNull
  public final ViewContactEmptyBinding emptyHintLayout;

  @NonNull
  public final ContactCommonErrorHintBinding errorView;

  @NonNull
  public final ProgressBar loading;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Private and does no checks of its own, so bind is the only caller, and bind reaches it only
   * after every lookup has returned a view.
   */
  private FragmentContactNewBinding(@NonNull ConstraintLayout rootView,
      @NonNull CommonTitleBar appbar, @NonNull ViewContactEmptyBinding emptyHintLayout,
      @NonNull ContactCommonErrorHintBinding errorView, @NonNull ProgressBar loading,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.emptyHintLayout = emptyHintLayout;
    this.errorView = errorView;
    this.loading = loading;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Narrows the View that ViewBinding.getRoot declares to ConstraintLayout, the type bind cast
    // the root to.
    return rootView;
  }

  @NonNull
  public static FragmentContactNewBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is not attached and gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentContactNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving the parent with attach set to false lets the inflater build the root's layout params
    // from it. The real attach, when requested, is the addView call below.
    View root = inflater.inflate(R.layout.fragment_contact_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentContactNewBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error below.
    int id;
    missingId: {
      id = R.id.appbar;
      CommonTitleBar appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.emptyHintLayout;
      View emptyHintLayout = ViewBindings.findChildViewById(rootView, id);
      if (emptyHintLayout == null) {
        break missingId;
      }
      // The field keeps this nested binding, not the raw view. If its bind throws, the lookups
      // after it never run.
      ViewContactEmptyBinding binding_emptyHintLayout = ViewContactEmptyBinding.bind(emptyHintLayout);

      id = R.id.errorView;
      View errorView = ViewBindings.findChildViewById(rootView, id);
      if (errorView == null) {
        break missingId;
      }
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

      // The cast requires the layout's top view to be a ConstraintLayout. Any other root type
      // throws ClassCastException here even when all five children were found.
      return new FragmentContactNewBinding((ConstraintLayout) rootView, appbar,
          binding_emptyHintLayout, binding_errorView, loading, recyclerView);
    }
    // Only a break reaches this line, so id still holds the lookup that failed. For example, if
    // only the progress bar were absent, the message would end with the resource name of
    // R.id.loading.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
