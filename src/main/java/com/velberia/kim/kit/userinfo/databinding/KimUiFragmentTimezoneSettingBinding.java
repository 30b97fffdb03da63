/*
 * Holds the ten child views of the kim_ui_fragment_timezone_setting layout under a LinearLayout
 * root: a title bar, three LinearLayouts, three images, a switch and two text views. inflate
 * produces the root and passes it to bind. bind looks up every child in a fixed order and only
 * then builds the holder, so all public fields are set together and none is null.
 */
package com.velberia.kim.kit.userinfo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velberia.kim.kit.userinfo.R;
import com.norvavio.woa.lib.wui.widget.CommonTitleBar;

/**
 * Instances come only from bind, since the constructor is private. Each field points at a view
 * inside rootView's hierarchy.
 */
public final class KimUiFragmentTimezoneSettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CommonTitleBar appbar;

  @NonNull
  public final AppCompatImageView ivCustomArrow;

  @NonNull
  public final ImageView ivTimezoneCustomSelect;

  @NonNull
  public final ImageView ivTimezoneDeviceSelect;

  @NonNull
  public final LinearLayout layoutTimezoneCustom;

  @NonNull
  public final LinearLayout layoutTimezoneDevice;

  @NonNull
  public final LinearLayout layoutTimezoneType;

  @NonNull
  public final SwitchCompat switchShowTimezone;

  @NonNull
  public final TextView tvCustomTimezone;

  @NonNull
  public final TextView tvDeviceTimezone;

  private KimUiFragmentTimezoneSettingBinding(@NonNull LinearLayout rootView,
      @NonNull CommonTitleBar appbar, @NonNull AppCompatImageView ivCustomArrow,
      @NonNull ImageView ivTimezoneCustomSelect, @NonNull ImageView ivTimezoneDeviceSelect,
      @NonNull LinearLayout layoutTimezoneCustom, @NonNull LinearLayout layoutTimezoneDevice,
      @NonNull LinearLayout layoutTimezoneType, @NonNull SwitchCompat switchShowTimezone,
      @NonNull TextView tvCustomTimezone, @NonNull TextView tvDeviceTimezone) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.ivCustomArrow = ivCustomArrow;
    this.ivTimezoneCustomSelect = ivTimezoneCustomSelect;
    this.ivTimezoneDeviceSelect = ivTimezoneDeviceSelect;
    this.layoutTimezoneCustom = layoutTimezoneCustom;
    this.layoutTimezoneDevice = layoutTimezoneDevice;
    this.layoutTimezoneType = layoutTimezoneType;
    this.switchShowTimezone = switchShowTimezone;
    this.tvCustomTimezone = tvCustomTimezone;
    this.tvDeviceTimezone = tvDeviceTimezone;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KimUiFragmentTimezoneSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent means the inflater has no container to build layout params for the
    // root, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KimUiFragmentTimezoneSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded to the inflater. The root takes layout params from parent
    // when one is given, is added with addView only on request, and goes through bind either way.
    View root = inflater.inflate(R.layout.kim_ui_fragment_timezone_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KimUiFragmentTimezoneSettingBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id left in `id`.
    int id;
    // The ten lookups run from appbar to tv_device_timezone, and the first null breaks out with id
    // still set to that view. A layout missing both switch_show_timezone and tv_custom_timezone
    // therefore reports only switch_show_timezone.
    missingId: {
      id = R.id.appbar;
      CommonTitleBar appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.iv_custom_arrow;
      // findChildViewById is generic, so the declared variable type sets the expected class. A
      // view with this id but a different type fails with ClassCastException rather than the
      // missing-view error.
      AppCompatImageView ivCustomArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivCustomArrow == null) {
        break missingId;
      }

      id = R.id.iv_timezone_custom_select;
      ImageView ivTimezoneCustomSelect = ViewBindings.findChildViewById(rootView, id);
      if (ivTimezoneCustomSelect == null) {
        break missingId;
      }

      id = R.id.iv_timezone_device_select;
      ImageView ivTimezoneDeviceSelect = ViewBindings.findChildViewById(rootView, id);
      if (ivTimezoneDeviceSelect == null) {
        break missingId;
      }

      id = R.id.layout_timezone_custom;
      LinearLayout layoutTimezoneCustom = ViewBindings.findChildViewById(rootView, id);
      if (layoutTimezoneCustom == null) {
        break missingId;
      }

      id = R.id.layout_timezone_device;
      LinearLayout layoutTimezoneDevice = ViewBindings.findChildViewById(rootView, id);
      if (layoutTimezoneDevice == null) {
        break missingId;
      }

      id = R.id.layout_timezone_type;
      LinearLayout layoutTimezoneType = ViewBindings.findChildViewById(rootView, id);
      if (layoutTimezoneType == null) {
        break missingId;
      }

      id = R.id.switch_show_timezone;
      SwitchCompat switchShowTimezone = ViewBindings.findChildViewById(rootView, id);
      if (switchShowTimezone == null) {
        break missingId;
      }

      id = R.id.tv_custom_timezone;
      TextView tvCustomTimezone = ViewBindings.findChildViewById(rootView, id);
      if (tvCustomTimezone == null) {
        break missingId;
      }

      id = R.id.tv_device_timezone;
      TextView tvDeviceTimezone = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceTimezone == null) {
        break missingId;
      }

      // The root cast to LinearLayout comes last, so a wrong root type surfaces only after all ten
      // children resolve.
      return new KimUiFragmentTimezoneSettingBinding((LinearLayout) rootView, appbar, ivCustomArrow,
          ivTimezoneCustomSelect, ivTimezoneDeviceSelect, layoutTimezoneCustom,
          layoutTimezoneDevice, layoutTimezoneType, switchShowTimezone, tvCustomTimezone,
          tvDeviceTimezone);
    }
    // getResourceName turns the int id into its full resource name for the message, which is
    // thrown as a NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
