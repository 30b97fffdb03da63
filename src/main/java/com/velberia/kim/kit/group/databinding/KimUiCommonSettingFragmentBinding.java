/*
 * Binds kim_ui_common_setting_fragment, a LinearLayout that holds a settings view and a title bar.
 * The inflate overloads inflate this layout and pass the root to bind, which can also be called on
 * an existing view. bind resolves commonSettingsView and then kChatSettingTitleBarView by id. It
 * throws naming the first id it cannot find; otherwise it returns a binding whose fields are all
 * non-null.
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
import com.velberia.kim.kit.group.ui.settings.KCommonSettingsView;
import com.velberia.kim.widgets.titlebar.KCommonTitleBarView;

public final class KimUiCommonSettingFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final KCommonSettingsView commonSettingsView;

  /**
   * This is looked up second, so it is checked only after commonSettingsView has been found.
   */
  @NonNull
  public final KCommonTitleBarView kChatSettingTitleBarView;

  private KimUiCommonSettingFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull KCommonSettingsView commonSettingsView,
      @NonNull KCommonTitleBarView kChatSettingTitleBarView) {
    this.rootView = rootView;
    this.commonSettingsView = commonSettingsView;
    this.kChatSettingTitleBarView = kChatSettingTitleBarView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KimUiCommonSettingFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KimUiCommonSettingFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false gives the root layout params derived from the parent
    // without attaching it. The attachToParent branch then adds it explicitly, so parent must be
    // non-null in that case.
    View root = inflater.inflate(R.layout.kim_ui_common_setting_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KimUiCommonSettingFragmentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.commonSettingsView;
      KCommonSettingsView commonSettingsView = ViewBindings.findChildViewById(rootView, id);
      if (commonSettingsView == null) {
        break missingId;
      }

      id = R.id.kChatSettingTitleBarView;
      KCommonTitleBarView kChatSettingTitleBarView = ViewBindings.findChildViewById(rootView, id);
      if (kChatSettingTitleBarView == null) {
        break missingId;
      }

      // The LinearLayout cast comes after both lookups. A root of another type that has both
      // children throws ClassCastException here.
      return new KimUiCommonSettingFragmentBinding((LinearLayout) rootView, commonSettingsView,
          kChatSettingTitleBarView);
    }
    // The message uses the full resource name, "package:id/name". For example, if the settings
    // view is missing, it names commonSettingsView, whatever the state of the title bar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
