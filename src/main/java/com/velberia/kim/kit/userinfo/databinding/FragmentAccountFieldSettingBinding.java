/*
 * View binding for the account field setting layout: a LinearLayout root with a title bar, a clean
 * button, an edit field, an error hint, a container layer and a statistic text view. bind finds
 * the six children by id in that order. The first missing one aborts with a NullPointerException
 * naming its resource, so a returned binding always has every field set. Both inflate overloads
 * end in bind, and the one-argument form passes no parent.
 */
package com.velberia.kim.kit.userinfo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velberia.kim.kit.userinfo.R;
import com.norvavio.woa.lib.wui.widget.CommonTitleBar;
import com.norvavio.woa.lib.wui.widget.RoundLinearLayout;

public final class FragmentAccountFieldSettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CommonTitleBar appbar;

  @NonNull
  public final RoundLinearLayout btnClean;

  @NonNull
  public final EditText edtField;

  @NonNull
  public final TextView errorHint;

  @NonNull
  public final ConstraintLayout layerUrlTitle;

  @NonNull
  public final TextView tvStatistic;

  private FragmentAccountFieldSettingBinding(@NonNull LinearLayout rootView,
      @NonNull CommonTitleBar appbar, @NonNull RoundLinearLayout btnClean,
      @NonNull EditText edtField, @NonNull TextView errorHint,
      @NonNull ConstraintLayout layerUrlTitle, @NonNull TextView tvStatistic) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.btnClean = btnClean;
    this.edtField = edtField;
    this.errorHint = errorHint;
    this.layerUrlTitle = layerUrlTitle;
    this.tvStatistic = tvStatistic;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAccountFieldSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with attachToParent false means the root is built without container layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAccountFieldSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching; the manual addView below needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_account_field_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAccountFieldSettingBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the lookup under way, so breaking out of the block leaves it at the view that was
    // not found, for example R.id.edt_field when only that child is absent.
    missingId: {
      id = R.id.appbar;
      CommonTitleBar appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.btn_clean;
      // btnClean is typed as RoundLinearLayout, so the layout element with this id must be that
      // class or a subclass, or the assignment throws a ClassCastException.
      RoundLinearLayout btnClean = ViewBindings.findChildViewById(rootView, id);
      if (btnClean == null) {
        break missingId;
      }

      id = R.id.edt_field;
      EditText edtField = ViewBindings.findChildViewById(rootView, id);
      if (edtField == null) {
        break missingId;
      }

      id = R.id.error_hint;
      TextView errorHint = ViewBindings.findChildViewById(rootView, id);
      if (errorHint == null) {
        break missingId;
      }

      id = R.id.layer_url_title;
      ConstraintLayout layerUrlTitle = ViewBindings.findChildViewById(rootView, id);
      if (layerUrlTitle == null) {
        break missingId;
      }

      id = R.id.tv_statistic;
      TextView tvStatistic = ViewBindings.findChildViewById(rootView, id);
      if (tvStatistic == null) {
        break missingId;
      }

      // Reached only when all six lookups succeed; the root is cast to LinearLayout, and a
      // different root type throws a ClassCastException.
      return new FragmentAccountFieldSettingBinding((LinearLayout) rootView, appbar, btnClean,
          edtField, errorHint, layerUrlTitle, tvStatistic);
    }
    // Converts the failed id into its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
