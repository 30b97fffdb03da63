/*
 * Holds typed references to the fifteen views of the fragment_add_callback layout, whose root is a
 * LinearLayout. Both inflate overloads inflate the layout and hand its root to bind, which looks
 * up each child by id in field order, from appbar to tv_safety_title, and throws naming the first
 * one absent. A binding is built only once every lookup succeeds, so each public field is non-null
 * for the life of the object. Several fields use CommonTitleBar and RoundedImageView widgets from
 * a shared UI library, and the layout must declare those views with matching types.
 */
package com.velberia.kim.kit.group.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velberia.kim.kit.group.R;
import com.norvavio.woa.lib.wui.widget.CommonTitleBar;
import com.norvavio.woa.lib.wui.widget.RoundedImageView;

public final class FragmentAddCallbackBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the layout's top-level LinearLayout, not one of the fifteen
   * children.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CommonTitleBar appbar;

  @NonNull
  public final Button btnComplete;

  @NonNull
  public final EditText etCallbackAddress;

  /**
   * gap1 and gap2 are plain Views, yet bind still fails if either is missing.
   */
  @NonNull
  public final View gap1;

  @NonNull
  public final View gap2;

  @NonNull
  public final RoundedImageView ivAvatar;

  /**
   * Typed as the framework Switch, so the view under switch_safety_setting must be that class or a
   * subclass.
   */
  @NonNull
  public final Switch switchSafetySetting;

  @NonNull
  public final TextView tvAddress;

  @NonNull
  public final TextView tvAddressTitle;

  @NonNull
  public final TextView tvCallbackAddressTitle;

  @NonNull
  public final TextView tvCopyUrl;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvSafetySubtitle;

  @NonNull
  public final TextView tvSafetyTitle;

  private FragmentAddCallbackBinding(@NonNull LinearLayout rootView,
      @NonNull CommonTitleBar appbar, @NonNull Button btnComplete,
      @NonNull EditText etCallbackAddress, @NonNull View gap1, @NonNull View gap2,
      @NonNull RoundedImageView ivAvatar, @NonNull Switch switchSafetySetting,
      @NonNull TextView tvAddress, @NonNull TextView tvAddressTitle,
      @NonNull TextView tvCallbackAddressTitle, @NonNull TextView tvCopyUrl,
      @NonNull TextView tvDesc, @NonNull TextView tvName, @NonNull TextView tvSafetySubtitle,
      @NonNull TextView tvSafetyTitle) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.btnComplete = btnComplete;
    this.etCallbackAddress = etCallbackAddress;
    this.gap1 = gap1;
    this.gap2 = gap2;
    this.ivAvatar = ivAvatar;
    this.switchSafetySetting = switchSafetySetting;
    this.tvAddress = tvAddress;
    this.tvAddressTitle = tvAddressTitle;
    this.tvCallbackAddressTitle = tvCallbackAddressTitle;
    this.tvCopyUrl = tvCopyUrl;
    this.tvDesc = tvDesc;
    this.tvName = tvName;
    this.tvSafetySubtitle = tvSafetySubtitle;
    this.tvSafetyTitle = tvSafetyTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAddCallbackBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating without a parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAddCallbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is handed to the inflater only to build layout params; attaching is done separately
    // so that bind receives the inflated root, not the parent.
    View root = inflater.inflate(R.layout.fragment_add_callback, parent, false);
    if (attachToParent) {
      // Requires parent to be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAddCallbackBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    // Lookups run in field order, so when both et_callback_address and tv_name are absent the
    // error names et_callback_address.
    missingId: {
      id = R.id.appbar;
      CommonTitleBar appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.btn_complete;
      Button btnComplete = ViewBindings.findChildViewById(rootView, id);
      if (btnComplete == null) {
        break missingId;
      }

      id = R.id.et_callback_address;
      EditText etCallbackAddress = ViewBindings.findChildViewById(rootView, id);
      if (etCallbackAddress == null) {
        break missingId;
      }

      id = R.id.gap_1;
      View gap1 = ViewBindings.findChildViewById(rootView, id);
      if (gap1 == null) {
        break missingId;
      }

      id = R.id.gap_2;
      View gap2 = ViewBindings.findChildViewById(rootView, id);
      if (gap2 == null) {
        break missingId;
      }

      id = R.id.iv_avatar;
      RoundedImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.switch_safety_setting;
      // The generic lookup is cast at assignment, so a view with this id of a different class
      // raises ClassCastException here instead of the missing-view error.
      Switch switchSafetySetting = ViewBindings.findChildViewById(rootView, id);
      if (switchSafetySetting == null) {
        break missingId;
      }

      id = R.id.tv_address;
      TextView tvAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvAddress == null) {
        break missingId;
      }

      id = R.id.tv_address_title;
      TextView tvAddressTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvAddressTitle == null) {
        break missingId;
      }

      id = R.id.tv_callback_address_title;
      TextView tvCallbackAddressTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCallbackAddressTitle == null) {
        break missingId;
      }

      id = R.id.tv_copy_url;
      TextView tvCopyUrl = ViewBindings.findChildViewById(rootView, id);
      if (tvCopyUrl == null) {
        break missingId;
      }

      id = R.id.tv_desc;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_safety_subtitle;
      TextView tvSafetySubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSafetySubtitle == null) {
        break missingId;
      }

      id = R.id.tv_safety_title;
      TextView tvSafetyTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSafetyTitle == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only now, after all fifteen lookups, so another root type
      // throws ClassCastException at this point.
      return new FragmentAddCallbackBinding((LinearLayout) rootView, appbar, btnComplete,
          etCallbackAddress, gap1, gap2, ivAvatar, switchSafetySetting, tvAddress, tvAddressTitle,
          tvCallbackAddressTitle, tvCopyUrl, tvDesc, tvName, tvSafetySubtitle, tvSafetyTitle);
    }
    // id still holds the id of the failed lookup and is turned into its resource name, for example
    // one ending in id/tv_copy_url, for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
