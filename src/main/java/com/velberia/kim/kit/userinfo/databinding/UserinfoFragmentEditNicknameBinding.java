/*
 * Binds the userinfo_fragment_edit_nickname layout: a ConstraintLayout root with a title bar, a
 * RoundLinearLayout and an EditText. Callers inflate it, optionally attaching it to a parent, or
 * bind an existing root. bind requires all three children and otherwise throws
 * NullPointerException naming the first one it could not find.
 */
package com.velberia.kim.kit.userinfo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velberia.kim.kit.userinfo.R;
import com.norvavio.woa.lib.wui.widget.CommonTitleBar;
import com.norvavio.woa.lib.wui.widget.RoundLinearLayout;

public final class UserinfoFragmentEditNicknameBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CommonTitleBar appbar;

  @NonNull
  public final RoundLinearLayout btnClean;

  @NonNull
  public final EditText edtNickName;

  private UserinfoFragmentEditNicknameBinding(@NonNull ConstraintLayout rootView,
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
  public static UserinfoFragmentEditNicknameBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and false, so the root is neither attached nor given layout
    // params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserinfoFragmentEditNicknameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.userinfo_fragment_edit_nickname, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserinfoFragmentEditNicknameBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id left in `id`.
    int id;
    // The order is appbar, btn_clean, edt_nick_name. For example, a root with appbar but no
    // btn_clean breaks at the second step, and the message ends with the resource name of
    // R.id.btn_clean.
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

      return new UserinfoFragmentEditNicknameBinding((ConstraintLayout) rootView, appbar, btnClean,
          edtNickName);
    }
    // id always holds an assigned resource id here, since every break follows an assignment to it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
