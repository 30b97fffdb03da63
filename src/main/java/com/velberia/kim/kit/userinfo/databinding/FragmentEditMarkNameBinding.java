/*
 * Binds the fragment_edit_mark_name layout to three typed views: the title bar, the btnClean
 * RoundLinearLayout and the edtNickName EditText. inflate creates the views and passes the root to
 * bind. bind checks appbar, then btn_clean, then edt_nick_name, and builds the object only when
 * all three are present. If any is absent, it throws an exception naming the first one missing.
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

public final class FragmentEditMarkNameBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CommonTitleBar appbar;

  @NonNull
  public final RoundLinearLayout btnClean;

  @NonNull
  public final EditText edtNickName;

  private FragmentEditMarkNameBinding(@NonNull ConstraintLayout rootView,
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
  public static FragmentEditMarkNameBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for the three-argument form, with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEditMarkNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params for root here. Attaching happens below, and only when
    // attachToParent is true, so a null parent with true fails at addView.
    View root = inflater.inflate(R.layout.fragment_edit_mark_name, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEditMarkNameBinding bind(@NonNull View rootView) {
    // A missing required view breaks out to the exception below.
    int id;
    missingId: {
      // id is set before each lookup so that the code after the block can name the view that was
      // missing.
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

      // Reached only when all three lookups succeed. The root must be a ConstraintLayout or the
      // cast throws.
      return new FragmentEditMarkNameBinding((ConstraintLayout) rootView, appbar, btnClean,
          edtNickName);
    }
    // Example: if appbar is found but btn_clean is absent, id is R.id.btn_clean and the exception
    // text names that entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
