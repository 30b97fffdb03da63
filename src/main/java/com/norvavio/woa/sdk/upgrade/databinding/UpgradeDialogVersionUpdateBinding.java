/*
 * Binding class for the upgrade_dialog_version_update layout, exposing six views of the version
 * update dialog (two images, a button, two text views and a scroll view) as public final fields. A
 * subclass finds the views and passes them to the constructor. The static inflate and bind
 * overloads are the entry points. The overloads without a component argument fill in
 * DataBindingUtil's default component and hand off to the deprecated overloads. Those call
 * ViewDataBinding's inflateInternal or bind with the fixed layout resource.
 */
package com.norvavio.woa.sdk.upgrade.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.norvavio.woa.sdk.upgrade.R;

public abstract class UpgradeDialogVersionUpdateBinding extends ViewDataBinding {
  public final ImageView close;

  public final ImageView logo;

  public final Button upgrade;

  public final TextView version;

  public final TextView versionInfo;

  public final ScrollView versionInfoLayout;

  /**
   * Receives views that a subclass has already located, and passes the local field count through
   * to ViewDataBinding unchanged; field assignment order has no effect.
   */
  protected UpgradeDialogVersionUpdateBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView close, ImageView logo, Button upgrade, TextView version, TextView versionInfo,
      ScrollView versionInfoLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.close = close;
    this.logo = logo;
    this.upgrade = upgrade;
    this.version = version;
    this.versionInfo = versionInfo;
    this.versionInfoLayout = versionInfoLayout;
  }

  @NonNull
  public static UpgradeDialogVersionUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies DataBindingUtil's default component so callers need not pass one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static UpgradeDialogVersionUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Always inflates the one fixed layout resource; when attachToRoot is true the new view is
    // added to root, otherwise root only provides layout parameters.
    return ViewDataBinding.<UpgradeDialogVersionUpdateBinding>inflateInternal(inflater, R.layout.upgrade_dialog_version_update, root, attachToRoot, component);
  }

  @NonNull
  public static UpgradeDialogVersionUpdateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static UpgradeDialogVersionUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null root and attachToRoot false, the inflated view stays detached and its root
    // layout parameters are not resolved against any parent.
    return ViewDataBinding.<UpgradeDialogVersionUpdateBinding>inflateInternal(inflater, R.layout.upgrade_dialog_version_update, null, false, component);
  }

  public static UpgradeDialogVersionUpdateBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static UpgradeDialogVersionUpdateBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Casts the binding that ViewDataBinding returns for this layout id, so the view must come
    // from the same layout.
    return (UpgradeDialogVersionUpdateBinding)bind(component, view, R.layout.upgrade_dialog_version_update);
  }
}
