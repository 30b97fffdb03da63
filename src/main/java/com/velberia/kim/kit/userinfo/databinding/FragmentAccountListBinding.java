/*
 * View binding for the account list layout: a ConstraintLayout root with a title bar, an included
 * error hint, a loading bar and a RecyclerView for accounts. bind checks the four ids in that
 * order and wraps the included error hint in a nested CommonErrorHintBinding. It throws a
 * NullPointerException naming the first missing id, so a returned binding has every field set.
 */
package com.velberia.kim.kit.userinfo.databinding;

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

import com.velberia.kim.kit.userinfo.R;
import com.norvavio.woa.lib.wui.databinding.CommonErrorHintBinding;
import com.norvavio.woa.lib.wui.widget.CommonTitleBar;

public final class FragmentAccountListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CommonTitleBar appbar;

  @NonNull
  public final CommonErrorHintBinding errorView;

  @NonNull
  public final ProgressBar loadingBar;

  @NonNull
  public final RecyclerView rvAccounts;

  private FragmentAccountListBinding(@NonNull ConstraintLayout rootView,
      @NonNull CommonTitleBar appbar, @NonNull CommonErrorHintBinding errorView,
      @NonNull ProgressBar loadingBar, @NonNull RecyclerView rvAccounts) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.errorView = errorView;
    this.loadingBar = loadingBar;
    this.rvAccounts = rvAccounts;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAccountListBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is created detached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAccountListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is created unattached; when attachToParent is true it is added by hand, so parent
    // must be non-null then.
    View root = inflater.inflate(R.layout.fragment_account_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAccountListBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: a failed lookup breaks out with id holding the missing view's id, and later
    // lookups are skipped.
    missingId: {
      id = R.id.appbar;
      CommonTitleBar appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.errorView;
      // Found as a plain View because the id belongs to an included layout's root, not to a single
      // widget.
      View errorView = ViewBindings.findChildViewById(rootView, id);
      if (errorView == null) {
        break missingId;
      }
      // The nested binding is built before the loading bar and list are checked; if either is
      // missing, it is dropped when the method throws.
      CommonErrorHintBinding binding_errorView = CommonErrorHintBinding.bind(errorView);

      id = R.id.loading_bar;
      ProgressBar loadingBar = ViewBindings.findChildViewById(rootView, id);
      if (loadingBar == null) {
        break missingId;
      }

      id = R.id.rv_accounts;
      // The element with this id must be a RecyclerView or a subclass, or the assignment throws a
      // ClassCastException.
      RecyclerView rvAccounts = ViewBindings.findChildViewById(rootView, id);
      if (rvAccounts == null) {
        break missingId;
      }

      // The root cast assumes the layout's top element is a ConstraintLayout.
      return new FragmentAccountListBinding((ConstraintLayout) rootView, appbar, binding_errorView,
          loadingBar, rvAccounts);
    }
    // The missing id's resource name, in package:type/entry form, goes into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
