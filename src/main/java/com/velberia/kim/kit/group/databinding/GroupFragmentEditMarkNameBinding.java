/*
 * Inflates group_fragment_edit_mark_name and binds its ConstraintLayout root together with a title
 * bar, a RoundLinearLayout and an EditText. Callers either pass a LayoutInflater to one of the
 * inflate overloads or hand an existing root to bind. Both paths end in bind, which throws instead
 * of returning a partly filled binding.
 */
package com.velberia.kim.kit.group.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velberia.kim.kit.group.R;
import com.norvavio.woa.lib.wui.widget.CommonTitleBar;
import com.norvavio.woa.lib.wui.widget.RoundLinearLayout;

public final class GroupFragmentEditMarkNameBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CommonTitleBar appbar;

  @NonNull
  public final RoundLinearLayout btnClean;

  @NonNull
  public final EditText edtNickName;

  private GroupFragmentEditMarkNameBinding(@NonNull ConstraintLayout rootView,
      @NonNull CommonTitleBar appbar, @NonNull RoundLinearLayout btnClean,
      @NonNull EditText edtNickName) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.btnClean = btnClean;
    this.edtNickName = edtNickName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GroupFragmentEditMarkNameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GroupFragmentEditMarkNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach. When attachToParent is true the root is added to parent
    // explicitly, so parent must then be non-null.
    View root = inflater.inflate(R.layout.group_fragment_edit_mark_name, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GroupFragmentEditMarkNameBinding bind(@NonNull View rootView) {
    int id;
    // Lookups go appbar, btn_clean, edt_nick_name. If btn_clean and edt_nick_name were both
    // missing, the break occurs at btn_clean and the message names that id.
    missingId: {
      id = R.id.appbar;
      CommonTitleBar appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.btn_clean;
      RoundLinearLayout btnClean = ViewBindings.findChildViewById(rootView, id);
      if (btnClean == null) {
        break missingId;
      }

      id = R.id.edt_nick_name;
      EditText edtNickName = ViewBindings.findChildViewById(rootView, id);
      if (edtNickName == null) {
        break missingId;
      }

      // The ConstraintLayout cast fails with ClassCastException when bind is given a root of
      // another type.
      return new GroupFragmentEditMarkNameBinding((ConstraintLayout) rootView, appbar, btnClean,
          edtNickName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
