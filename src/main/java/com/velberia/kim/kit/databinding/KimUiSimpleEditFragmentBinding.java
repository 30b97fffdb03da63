/*
 * Binds the simple edit screen: a LinearLayout root that must contain an ImageView ivCleanEdit, a
 * KCommonTitleBarView kSimpleEditTitleBarView and an EditText simpleEditView. inflate builds the
 * tree and passes it to bind, which checks the three IDs in that order and throws
 * NullPointerException naming the first absent one. The binding exposes only the root, through
 * getRoot.
 */
package com.velberia.kim.kit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velberia.kim.kit.R;
import com.velberia.kim.widgets.titlebar.KCommonTitleBarView;

public final class KimUiSimpleEditFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private KimUiSimpleEditFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivCleanEdit, @NonNull KCommonTitleBarView kSimpleEditTitleBarView,
      @NonNull EditText simpleEditView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KimUiSimpleEditFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent supplies layout params during inflation, but attachment happens only through addView
    // below, so attachToParent set to true requires a non-null parent.
    View root = inflater.inflate(R.layout.kim_ui_simple_edit_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KimUiSimpleEditFragmentBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view ID so a failure can report it.
    int id;
    missingId: {
      id = R.id.ivCleanEdit;
      ImageView ivCleanEdit = ViewBindings.findChildViewById(rootView, id);
      if (ivCleanEdit == null) {
        break missingId;
      }

      id = R.id.kSimpleEditTitleBarView;
      KCommonTitleBarView kSimpleEditTitleBarView = ViewBindings.findChildViewById(rootView, id);
      if (kSimpleEditTitleBarView == null) {
        break missingId;
      }

      id = R.id.simpleEditView;
      // simpleEditView must be an EditText or a subclass; another view type under this ID throws
      // ClassCastException on assignment.
      EditText simpleEditView = ViewBindings.findChildViewById(rootView, id);
      if (simpleEditView == null) {
        break missingId;
      }

      // The root cast requires a LinearLayout, matching the return type of getRoot.
      return new KimUiSimpleEditFragmentBinding((LinearLayout) rootView, ivCleanEdit,
          kSimpleEditTitleBarView, simpleEditView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
