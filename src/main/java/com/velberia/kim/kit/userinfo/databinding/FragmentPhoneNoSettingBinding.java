/*
 * Binds the fragment_phone_no_setting layout, whose root is a LinearLayout, to eleven typed views
 * held in public final fields. inflate creates the tree and always defers to bind. bind finds each
 * view by ID in the same order the fields are declared. It constructs the object only once all
 * eleven lookups have succeeded. Otherwise it stops at the first absent ID and throws a
 * NullPointerException whose message carries that ID's resource name. Callers then read the fields
 * directly.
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
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velberia.kim.kit.userinfo.R;
import com.norvavio.woa.lib.wui.widget.CommonTitleBar;
import com.norvavio.woa.lib.wui.widget.RoundLinearLayout;

public final class FragmentPhoneNoSettingBinding implements ViewBinding {
  /**
   * Typed as LinearLayout to match the layout root, and getRoot returns it with that type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CommonTitleBar appbar;

  @NonNull
  public final RoundLinearLayout btnClean;

  /**
   * cslPhoneEdit and layerPhoneEdit are both ConstraintLayout but are found under separate IDs, so
   * the layout must contain both.
   */
  @NonNull
  public final ConstraintLayout cslPhoneEdit;

  @NonNull
  public final EditText edtPhone;

  @NonNull
  public final TextView errorHint;

  @NonNull
  public final ConstraintLayout layerPhoneEdit;

  @NonNull
  public final LinearLayout layerPhoneShow;

  @NonNull
  public final LinearLayout showPhoneContainer;

  @NonNull
  public final SwitchCompat switchShowPhone;

  @NonNull
  public final TextView switchShowPhoneTips;

  @NonNull
  public final TextView tvPhoneNo;

  /**
   * Private, so only bind creates instances, and every argument has already passed its null check.
   */
  private FragmentPhoneNoSettingBinding(@NonNull LinearLayout rootView,
      @NonNull CommonTitleBar appbar, @NonNull RoundLinearLayout btnClean,
      @NonNull ConstraintLayout cslPhoneEdit, @NonNull EditText edtPhone,
      @NonNull TextView errorHint, @NonNull ConstraintLayout layerPhoneEdit,
      @NonNull LinearLayout layerPhoneShow, @NonNull LinearLayout showPhoneContainer,
      @NonNull SwitchCompat switchShowPhone, @NonNull TextView switchShowPhoneTips,
      @NonNull TextView tvPhoneNo) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.btnClean = btnClean;
    this.cslPhoneEdit = cslPhoneEdit;
    this.edtPhone = edtPhone;
    this.errorHint = errorHint;
    this.layerPhoneEdit = layerPhoneEdit;
    this.layerPhoneShow = layerPhoneShow;
    this.showPhoneContainer = showPhoneContainer;
    this.switchShowPhone = switchShowPhone;
    this.switchShowPhoneTips = switchShowPhoneTips;
    this.tvPhoneNo = tvPhoneNo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPhoneNoSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPhoneNoSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent lets the inflater build layout params for root. Attaching is left to the check
    // below, so the tree is never added twice.
    View root = inflater.inflate(R.layout.fragment_phone_no_setting, parent, false);
    // attachToParent true with a null parent throws a NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPhoneNoSettingBinding bind(@NonNull View rootView) {
    // A missing required view breaks out to the exception below.
    int id;
    missingId: {
      // id is updated before every lookup so that, after a break, it names the view that was not
      // found.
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

      id = R.id.csl_phone_edit;
      ConstraintLayout cslPhoneEdit = ViewBindings.findChildViewById(rootView, id);
      if (cslPhoneEdit == null) {
        break missingId;
      }

      id = R.id.edt_phone;
      EditText edtPhone = ViewBindings.findChildViewById(rootView, id);
      if (edtPhone == null) {
        break missingId;
      }

      id = R.id.error_hint;
      TextView errorHint = ViewBindings.findChildViewById(rootView, id);
      if (errorHint == null) {
        break missingId;
      }

      id = R.id.layer_phone_edit;
      ConstraintLayout layerPhoneEdit = ViewBindings.findChildViewById(rootView, id);
      if (layerPhoneEdit == null) {
        break missingId;
      }

      id = R.id.layer_phone_show;
      LinearLayout layerPhoneShow = ViewBindings.findChildViewById(rootView, id);
      if (layerPhoneShow == null) {
        break missingId;
      }

      id = R.id.show_phone_container;
      LinearLayout showPhoneContainer = ViewBindings.findChildViewById(rootView, id);
      if (showPhoneContainer == null) {
        break missingId;
      }

      id = R.id.switch_show_phone;
      // The lookup's result is cast to SwitchCompat on assignment, so a different view class under
      // switch_show_phone throws ClassCastException.
      SwitchCompat switchShowPhone = ViewBindings.findChildViewById(rootView, id);
      if (switchShowPhone == null) {
        break missingId;
      }

      id = R.id.switch_show_phone_tips;
      TextView switchShowPhoneTips = ViewBindings.findChildViewById(rootView, id);
      if (switchShowPhoneTips == null) {
        break missingId;
      }

      id = R.id.tv_phone_no;
      TextView tvPhoneNo = ViewBindings.findChildViewById(rootView, id);
      if (tvPhoneNo == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws.
      return new FragmentPhoneNoSettingBinding((LinearLayout) rootView, appbar, btnClean,
          cslPhoneEdit, edtPhone, errorHint, layerPhoneEdit, layerPhoneShow, showPhoneContainer,
          switchShowPhone, switchShowPhoneTips, tvPhoneNo);
    }
    // Example: if the first ten views are found but tv_phone_no is absent, id is R.id.tv_phone_no
    // and the message ends with id/tv_phone_no.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
