/*
 * Wraps the fragment_edit_department_title layout so callers reach its views through typed fields
 * instead of repeated ID lookups. The inflate methods build the view tree and always hand the root
 * to bind. bind finds the title bar, the error hint, the progress bar and the page list by ID,
 * then stores them in final fields. The error hint is held as its own nested binding, so its inner
 * views are reached through errorHintView rather than through this class.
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
import com.norvavio.woa.lib.wui.databinding.CommonErrorHintBinding;
import com.norvavio.woa.lib.wui.widget.CommonTitleBar;
import com.norvavio.woa.lib.wui.widget.multitype.page.PageRecyclerView;

/**
 * Instances exist only after bind has found every view, so each public field is non-null for the
 * life of the object.
 */
public final class FragmentEditDepartmentTitleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CommonTitleBar appbar;

  /**
   * Holds a nested binding rather than a raw View. It is built from the view found under
   * R.id.error_hint_view.
   */
  @NonNull
  public final CommonErrorHintBinding errorHintView;

  @NonNull
  public final ProgressBar loadingView;

  @NonNull
  public final PageRecyclerView titleList;

  private FragmentEditDepartmentTitleBinding(@NonNull ConstraintLayout rootView,
      @NonNull CommonTitleBar appbar, @NonNull CommonErrorHintBinding errorHintView,
      @NonNull ProgressBar loadingView, @NonNull PageRecyclerView titleList) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.errorHintView = errorHintView;
    this.loadingView = loadingView;
    this.titleList = titleList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEditDepartmentTitleBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so nothing is attached and the inflater has no parent from which to
    // build layout params for the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEditDepartmentTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can create matching layout params for root.
    // Attaching is always false in this call and is done by hand below when requested.
    View root = inflater.inflate(R.layout.fragment_edit_department_title, parent, false);
    // If attachToParent is true while parent is null, parent.addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEditDepartmentTitleBinding bind(@NonNull View rootView) {
    // A missing required view breaks out to the exception below.
    int id;
    missingId: {
      id = R.id.appbar;
      CommonTitleBar appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.error_hint_view;
      View errorHintView = ViewBindings.findChildViewById(rootView, id);
      if (errorHintView == null) {
        break missingId;
      }
      // The nested binding is created only after the null check, so it is always built from a view
      // that was found.
      CommonErrorHintBinding binding_errorHintView = CommonErrorHintBinding.bind(errorHintView);

      id = R.id.loading_view;
      ProgressBar loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.title_list;
      PageRecyclerView titleList = ViewBindings.findChildViewById(rootView, id);
      if (titleList == null) {
        break missingId;
      }

      // The layout root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new FragmentEditDepartmentTitleBinding((ConstraintLayout) rootView, appbar,
          binding_errorHintView, loadingView, titleList);
    }
    // id still holds the lookup that failed. For example, if appbar is found but error_hint_view
    // is absent, id is R.id.error_hint_view and the message ends with id/error_hint_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
