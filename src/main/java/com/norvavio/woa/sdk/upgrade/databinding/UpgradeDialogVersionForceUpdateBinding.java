/*
 * Abstract data-binding base for the force-update dialog. It exposes the dialog's views as final
 * fields, and holds seven bindable variables: two download-state flags, the progress value, and
 * four texts. Each setter is abstract, and the generated implementation records a change and
 * schedules a rebind. The getters return the last value stored. The static inflate and bind
 * methods pass this dialog's layout id to the data-binding library, which creates the concrete
 * binding class for that layout.
 */
package com.norvavio.woa.sdk.upgrade.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.norvavio.woa.sdk.upgrade.R;

public abstract class UpgradeDialogVersionForceUpdateBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatButton btnCancelUpgrade;

  @NonNull
  public final AppCompatButton btnUpgrade;

  @NonNull
  public final AppCompatImageView logo;

  @NonNull
  public final ProgressBar pbDownload;

  @NonNull
  public final AppCompatTextView tvCancelExit;

  @NonNull
  public final AppCompatTextView tvDownloadDesc;

  @NonNull
  public final AppCompatTextView tvDownloadFailDesc;

  @NonNull
  public final AppCompatTextView version;

  @NonNull
  public final AppCompatTextView versionInfo;

  @NonNull
  public final ScrollView versionInfoLayout;

  /**
   * The bindable variables are boxed and may be null. The implementation unboxes a null Boolean as
   * false and a null Integer as 0 when it binds.
   */
  @Bindable
  protected Boolean mIsDownloadFailed;

  @Bindable
  protected Boolean mIsDownloading;

  @Bindable
  protected Integer mProgress;

  @Bindable
  protected String mProgressDesc;

  @Bindable
  protected String mUpgradeBtnText;

  @Bindable
  protected String mVersionChangeInfo;

  @Bindable
  protected String mVersionName;

  /**
   * _localFieldCount is the number of observable fields the base class tracks for this binding.
   * The implementation passes 0.
   */
  protected UpgradeDialogVersionForceUpdateBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppCompatButton btnCancelUpgrade, AppCompatButton btnUpgrade,
      AppCompatImageView logo, ProgressBar pbDownload, AppCompatTextView tvCancelExit,
      AppCompatTextView tvDownloadDesc, AppCompatTextView tvDownloadFailDesc,
      AppCompatTextView version, AppCompatTextView versionInfo, ScrollView versionInfoLayout) {
    // The base class must be set up before the view fields are assigned, because it holds the root
    // and binding component used for rebinding.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnCancelUpgrade = btnCancelUpgrade;
    this.btnUpgrade = btnUpgrade;
    this.logo = logo;
    this.pbDownload = pbDownload;
    this.tvCancelExit = tvCancelExit;
    this.tvDownloadDesc = tvDownloadDesc;
    this.tvDownloadFailDesc = tvDownloadFailDesc;
    this.version = version;
    this.versionInfo = versionInfo;
    this.versionInfoLayout = versionInfoLayout;
  }

  public abstract void setIsDownloadFailed(@Nullable Boolean isDownloadFailed);

  @Nullable
  public Boolean getIsDownloadFailed() {
    return mIsDownloadFailed;
  }

  public abstract void setIsDownloading(@Nullable Boolean isDownloading);

  @Nullable
  public Boolean getIsDownloading() {
    return mIsDownloading;
  }

  public abstract void setProgress(@Nullable Integer progress);

  @Nullable
  public Integer getProgress() {
    return mProgress;
  }

  public abstract void setProgressDesc(@Nullable String progressDesc);

  @Nullable
  public String getProgressDesc() {
    return mProgressDesc;
  }

  public abstract void setUpgradeBtnText(@Nullable String upgradeBtnText);

  @Nullable
  public String getUpgradeBtnText() {
    return mUpgradeBtnText;
  }

  public abstract void setVersionChangeInfo(@Nullable String versionChangeInfo);

  @Nullable
  public String getVersionChangeInfo() {
    return mVersionChangeInfo;
  }

  public abstract void setVersionName(@Nullable String versionName);

  @Nullable
  public String getVersionName() {
    return mVersionName;
  }

  /**
   * Uses the default binding component. The returned binding is attached to root only when
   * attachToRoot is true.
   */
  @NonNull
  public static UpgradeDialogVersionForceUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static UpgradeDialogVersionForceUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout by its id and returns the binding the library maps to
    // that layout, cast to this type.
    return ViewDataBinding.<UpgradeDialogVersionForceUpdateBinding>inflateInternal(inflater, R.layout.upgrade_dialog_version_force_update, root, attachToRoot, component);
  }

  @NonNull
  public static UpgradeDialogVersionForceUpdateBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the layout is neither attached nor given parent layout parameters.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static UpgradeDialogVersionForceUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<UpgradeDialogVersionForceUpdateBinding>inflateInternal(inflater, R.layout.upgrade_dialog_version_force_update, null, false, component);
  }

  /**
   * The view must come from this dialog's layout. The layout id passed below lets the library
   * choose the matching binding class.
   */
  public static UpgradeDialogVersionForceUpdateBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static UpgradeDialogVersionForceUpdateBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds only if the library's mapper returns this type for the layout id.
    return (UpgradeDialogVersionForceUpdateBinding)bind(component, view, R.layout.upgrade_dialog_version_force_update);
  }
}
