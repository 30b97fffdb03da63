/*
 * View binding for the add-account fragment layout: a ConstraintLayout root holding a title bar,
 * an included error hint, a loading bar and an AddAccountQingLoginNativeView. bind finds the four
 * children by id in declaration order and stops at the first missing one, throwing a
 * NullPointerException named after that id. The included error hint is wrapped in its own
 * CommonErrorHintBinding, so callers reach its inner views through errorView, not through this
 * class.
 */
package com.velberia.kim.kit.userinfo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velberia.kim.kit.userinfo.R;
import com.velberia.kim.kit.userinfo.ui.multiaccount.AddAccountQingLoginNativeView;
import com.norvavio.woa.lib.wui.databinding.CommonErrorHintBinding;
import com.norvavio.woa.lib.wui.widget.CommonTitleBar;

public final class FragmentAccountAddBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CommonTitleBar appbar;

  @NonNull
  public final CommonErrorHintBinding errorView;

  @NonNull
  public final ProgressBar loadingBar;

  @NonNull
  public final AddAccountQingLoginNativeView loginMainPage;

  private FragmentAccountAddBinding(@NonNull ConstraintLayout rootView,
      @NonNull CommonTitleBar appbar, @NonNull CommonErrorHintBinding errorView,
      @NonNull ProgressBar loadingBar, @NonNull AddAccountQingLoginNativeView loginMainPage) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.errorView = errorView;
    this.loadingBar = loadingBar;
    this.loginMainPage = loginMainPage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAccountAddBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAccountAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; when attachToParent is true the root is added afterwards, which
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_account_add, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAccountAddBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup leaves id at the missing view's id and breaks out; the checks run in
    // order, so only the first missing view is reported.
    missingId: {
      id = R.id.appbar;
      CommonTitleBar appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.errorView;
      // Looked up as a plain View because this id is the root of an included layout; it is then
      // handed to CommonErrorHintBinding.bind to get a nested binding.
      View errorView = ViewBindings.findChildViewById(rootView, id);
      if (errorView == null) {
        break missingId;
      }
      CommonErrorHintBinding binding_errorView = CommonErrorHintBinding.bind(errorView);

      id = R.id.loading_bar;
      ProgressBar loadingBar = ViewBindings.findChildViewById(rootView, id);
      if (loadingBar == null) {
        break missingId;
      }

      id = R.id.login_main_page;
      AddAccountQingLoginNativeView loginMainPage = ViewBindings.findChildViewById(rootView, id);
      if (loginMainPage == null) {
        break missingId;
      }

      // The cast assumes the layout's top element is a ConstraintLayout; any other type throws a
      // ClassCastException.
      return new FragmentAccountAddBinding((ConstraintLayout) rootView, appbar, binding_errorView,
          loadingBar, loginMainPage);
    }
    // The missing id's resource name, in package:type/entry form, goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
