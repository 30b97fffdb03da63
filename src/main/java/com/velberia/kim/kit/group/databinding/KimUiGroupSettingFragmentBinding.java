/*
 * Binds the kim_ui_group_setting_fragment layout, a LinearLayout root holding a
 * KCommonTitleBarView and a KGroupSettingsView. inflate creates the tree and calls bind. bind
 * finds both children by id, settings view first and title bar second, and throws a
 * NullPointerException naming the first one missing.
 */
package com.velberia.kim.kit.group.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velberia.kim.kit.group.R;
import com.velberia.kim.kit.group.ui.settings.KGroupSettingsView;
import com.velberia.kim.widgets.titlebar.KCommonTitleBarView;

public final class KimUiGroupSettingFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final KGroupSettingsView groupSettingsView;

  @NonNull
  public final KCommonTitleBarView kChatSettingTitleBarView;

  private KimUiGroupSettingFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull KGroupSettingsView groupSettingsView,
      @NonNull KCommonTitleBarView kChatSettingTitleBarView) {
    this.rootView = rootView;
    this.groupSettingsView = groupSettingsView;
    this.kChatSettingTitleBarView = kChatSettingTitleBarView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KimUiGroupSettingFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root detached and without layout params derived from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KimUiGroupSettingFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.kim_ui_group_setting_fragment, parent, false);
    // addView on parent requires a non-null parent whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KimUiGroupSettingFragmentBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    missingId: {
      id = R.id.groupSettingsView;
      KGroupSettingsView groupSettingsView = ViewBindings.findChildViewById(rootView, id);
      if (groupSettingsView == null) {
        break missingId;
      }

      id = R.id.kChatSettingTitleBarView;
      KCommonTitleBarView kChatSettingTitleBarView = ViewBindings.findChildViewById(rootView, id);
      if (kChatSettingTitleBarView == null) {
        break missingId;
      }

      return new KimUiGroupSettingFragmentBinding((LinearLayout) rootView, groupSettingsView,
          kChatSettingTitleBarView);
    }
    // Reached only through break; id is whichever of the two lookups returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
