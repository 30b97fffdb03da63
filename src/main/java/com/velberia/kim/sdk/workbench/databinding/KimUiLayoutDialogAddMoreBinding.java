/*
 * Wraps the view tree of the kim_ui_layout_dialog_add_more layout and exposes its ConstraintLayout
 * root and one FragmentContainerView as typed, non-null fields. Both inflate overloads only build
 * the tree and hand it to bind. All lookups and checks happen in bind, so inflating and binding an
 * existing view give the same result or the same exception.
 */
package com.velberia.kim.sdk.workbench.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velberia.kim.sdk.workbench.R;

public final class KimUiLayoutDialogAddMoreBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FragmentContainerView addMore;

  /**
   * Not a child view: bind stores the root itself here, so this is the same object that getRoot
   * returns.
   */
  @NonNull
  public final ConstraintLayout container;

  private KimUiLayoutDialogAddMoreBinding(@NonNull ConstraintLayout rootView,
      @NonNull FragmentContainerView addMore, @NonNull ConstraintLayout container) {
    this.rootView = rootView;
    this.addMore = addMore;
    this.container = container;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KimUiLayoutDialogAddMoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KimUiLayoutDialogAddMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so it can supply layout params, but attaching is done as a separate
    // step. Calling with attachToParent true and a null parent fails at addView with a
    // NullPointerException.
    View root = inflater.inflate(R.layout.kim_ui_layout_dialog_add_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KimUiLayoutDialogAddMoreBinding bind(@NonNull View rootView) {
    // The id being looked up is kept so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.add_more;
      FragmentContainerView addMore = ViewBindings.findChildViewById(rootView, id);
      if (addMore == null) {
        break missingId;
      }

      // The root is cast only after add_more is found, so a missing add_more is reported before a
      // wrong root type would be.
      ConstraintLayout container = (ConstraintLayout) rootView;

      return new KimUiLayoutDialogAddMoreBinding((ConstraintLayout) rootView, addMore, container);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
