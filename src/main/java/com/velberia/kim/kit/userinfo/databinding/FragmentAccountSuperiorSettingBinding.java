/*
 * View binding for the account superior setting layout: a LinearLayout root with a title bar, a
 * rounded avatar image, a clean button image, an edit field, a contact icon and a field layer.
 * bind finds the six children by id in that order. It aborts with a NullPointerException naming
 * the first missing id, so a returned binding has every field set. Both inflate overloads create
 * the root unattached and then call bind.
 */
package com.velberia.kim.kit.userinfo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velberia.kim.kit.userinfo.R;
import com.norvavio.woa.lib.wui.widget.CommonTitleBar;
import com.norvavio.woa.lib.wui.widget.RoundedImageView;

public final class FragmentAccountSuperiorSettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CommonTitleBar appbar;

  @NonNull
  public final RoundedImageView avatar;

  @NonNull
  public final ImageView btnClean;

  @NonNull
  public final EditText edtField;

  @NonNull
  public final ImageView ivContact;

  @NonNull
  public final ConstraintLayout layerField;

  private FragmentAccountSuperiorSettingBinding(@NonNull LinearLayout rootView,
      @NonNull CommonTitleBar appbar, @NonNull RoundedImageView avatar, @NonNull ImageView btnClean,
      @NonNull EditText edtField, @NonNull ImageView ivContact,
      @NonNull ConstraintLayout layerField) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.avatar = avatar;
    this.btnClean = btnClean;
    this.edtField = edtField;
    this.ivContact = ivContact;
    this.layerField = layerField;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAccountSuperiorSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no layout params from a container and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAccountSuperiorSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is always passed to the inflater; the manual addView below needs a non-null parent
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_account_superior_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAccountSuperiorSettingBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup, so after a break it names the view not found. For
    // example, if iv_contact is missing, the first four lookups pass and id ends at
    // R.id.iv_contact.
    missingId: {
      id = R.id.appbar;
      CommonTitleBar appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.avatar;
      RoundedImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.btn_clean;
      // Here btn_clean must be an ImageView, whereas the same id in the field setting layout is
      // bound as a RoundLinearLayout.
      ImageView btnClean = ViewBindings.findChildViewById(rootView, id);
      if (btnClean == null) {
        break missingId;
      }

      id = R.id.edt_field;
      EditText edtField = ViewBindings.findChildViewById(rootView, id);
      if (edtField == null) {
        break missingId;
      }

      id = R.id.iv_contact;
      ImageView ivContact = ViewBindings.findChildViewById(rootView, id);
      if (ivContact == null) {
        break missingId;
      }

      id = R.id.layer_field;
      ConstraintLayout layerField = ViewBindings.findChildViewById(rootView, id);
      if (layerField == null) {
        break missingId;
      }

      // The root cast requires the layout's top element to be a LinearLayout, or it throws a
      // ClassCastException.
      return new FragmentAccountSuperiorSettingBinding((LinearLayout) rootView, appbar, avatar,
          btnClean, edtField, ivContact, layerField);
    }
    // The failed id is turned into its resource name so the exception message shows which element
    // is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
