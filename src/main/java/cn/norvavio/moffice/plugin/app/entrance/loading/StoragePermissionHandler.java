/*
 * Drives the storage-permission flow for an Activity, which must forward its
 * onRequestPermissionsResult and onActivityResult calls here. Below Android R it requests the
 * runtime read and write permissions. From R on it first shows an explanation dialog whose button
 * opens the all-files-access settings screen. Any denial shows PermissionDialog, and dismissing
 * that dialog while permission is still missing finishes the Activity. Optional Runnables report
 * grant, denial and dismissal, while the read, write and rejected flags carry state between the
 * permission check, the result handlers and the choice of dialog text.
 */
package cn.norvavio.moffice.plugin.app.entrance.loading;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import cn.norvavio.builder.StringBuilders;
import cn.norvavio.moffice.common.klayout.util.InflaterHelper;
import cn.norvavio.moffice.common.view.ExposeConfigChangeFrameLayout;
import cn.norvavio.moffice.plugin.app.R;
import cn.norvavio.moffice.plugin.flavor.CustomAppConfig;
import cn.norvavio.moffice.util.DisplayUtil;
import cn.norvavio.moffice.util.UIUtil;

public class StoragePermissionHandler implements IPermissionHandler {

    //专用以申请存储读写权限
    public static final int STORAGE_REQUEST_CODE = 1010;
    public static final int ALL_FILE_ACCESS_REQUEST_CODE = 1012;//全部应用所有文件访问权限请求码
    public static final int APP_SETTING_REQUEST_CODE = 1014;//跳转设置授权请求码

    private final Activity activity;

    /**
     * The dialog now on screen, if any: replaced on each denial and cleared on grant.
     * PermissionDialog.bindViews looks up its views through this field, so it must point at the
     * dialog being created before that dialog is shown.
     */
    protected PermissionDialog explanationDialog;

    /**
     * Results of the last check below R: isPermissionGranted refreshes them, and
     * onPermissionDenied reads writePermission. On R and later they keep their old values.
     */
    protected boolean readPermission;
    protected boolean writePermission;
    /**
     * Set from the first grant result of a denied request below R, outside the Oppo browser
     * config; when true, onPermissionDenied also calls show(false).
     */
    protected boolean userRejectPermission;

    protected Runnable dismissCallback;
    protected Runnable permissionDeniedCallback;
    protected Runnable permissionGrantedCallback;

    /**
     * All callbacks start null, and each call site checks for null, so the setters may supply them
     * later.
     */
    public StoragePermissionHandler(Activity activity) {
        this(activity, null, null, null);
    }

    public StoragePermissionHandler(Activity activity, Runnable permissionDeniedCallback,
                                    Runnable permissionGrantedCallback,
                                    Runnable dismissCallback) {
        this.activity = activity;
        this.permissionGrantedCallback = permissionGrantedCallback;
        this.permissionDeniedCallback = permissionDeniedCallback;
        this.dismissCallback = dismissCallback;
    }

    /**
     * Opens this app's system details page. Its result arrives as APP_SETTING_REQUEST_CODE, on
     * which onActivityResult finishes the Activity. A null activity makes this do nothing.
     */
    protected void goToAppSetting() {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", activity.getPackageName(), null);
        intent.setData(uri);
        activity.startActivityForResult(intent, APP_SETTING_REQUEST_CODE);
    }

    protected boolean isLowAndroidR() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.R;
    }

    /**
     * True only on API 29 or lower with either permission missing; on R and later it is false even
     * without all-files access.
     */
    @Override
    public boolean isNeedStoragePermission() {
        return Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q && !isPermissionGranted();
    }

    @Override
    public boolean isPermissionGranted() {
        // From R on, all-files access alone decides the answer.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            return Environment.isExternalStorageManager();
        }
        readPermission = activity.checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
        writePermission = activity.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
        return readPermission && writePermission;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The state is rechecked instead of reading resultCode. A grant closes any open
        // explanation dialog before the granted callback runs.
        if (requestCode == ALL_FILE_ACCESS_REQUEST_CODE) {
            if (isPermissionGranted()) {
                if (explanationDialog != null) {
                    explanationDialog.dismiss();
                }
                onPermissionGranted();
            } else {
                onPermissionDenied();
            }
        }
        // Returning from the app details page finishes the Activity whether or not permission was
        // granted there.
        if (requestCode == APP_SETTING_REQUEST_CODE) {
            if (activity != null) {
                activity.finish();
            }
        }
    }

    protected void onPermissionDenied() {
        // open steers which text the dialog shows. On R and later it is always true. Below R it is
        // the write rationale when write is missing, else false.
        boolean open;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            open = true;
        } else {
            if (!writePermission) {
                open = activity.shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            } else {
                open = false;
            }
        }
        // The old dialog's dismiss listener is removed first, so dismissing it neither runs
        // dismissCallback nor finishes the Activity.
        if (explanationDialog != null) {
            explanationDialog.setOnDismissListener(null);
            explanationDialog.dismiss();
        }

        // A new dialog is built each time, because its text is chosen only once, in onCreate.
        explanationDialog = new PermissionDialog(activity, CustomAppConfig.isBrowserOppoInter() ? R.layout.browser_oppo_permission_dialog : R.layout.wps_lite_permission_define_dialog);
        // Below R, outside Oppo: write missing and no rationale gives open false, so the settings
        // text shows. With a rationale, open is true and nothing shows unless userRejectPermission
        // is set. Elsewhere show(open) is used directly.
        if (isLowAndroidR() && !CustomAppConfig.isBrowserOppoInter()) {
            if (!open) {
                explanationDialog.show(true);
            }
            if (userRejectPermission) {
                explanationDialog.show(false);
            }
        } else {
            explanationDialog.show(open);
        }

        // The denied callback runs on every denial, after the dialog has been shown.
        if (permissionDeniedCallback != null) {
            permissionDeniedCallback.run();
        }
    }

    protected void onPermissionGranted() {
        // Dismissing runs the dialog's listener, which calls dismissCallback but does not finish
        // the Activity now that permission is granted.
        if (explanationDialog != null) {
            explanationDialog.dismiss();
            explanationDialog = null;
        }

        if (permissionGrantedCallback != null) {
            permissionGrantedCallback.run();
        }
    }

    /**
     * Starts the real request. From R on it opens the all-files-access page for this package,
     * answered in onActivityResult. Below R it asks for both runtime permissions, answered in
     * onRequestPermissionsResult.
     */
    protected void onRequestPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
            intent.setData(Uri.parse(StringBuilders.newBuilder("package:").append(activity.getPackageName()).toString()));
            activity.startActivityForResult(intent, ALL_FILE_ACCESS_REQUEST_CODE);
        } else {
            activity.requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, STORAGE_REQUEST_CODE);
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == STORAGE_REQUEST_CODE) {
            if (isPermissionGranted()) {
                onPermissionGranted();
            } else {
                // grantResults[0] is the read result, since read is listed first in
                // onRequestPermission; an empty array leaves the flag unchanged.
                if (!CustomAppConfig.isBrowserOppoInter() && isLowAndroidR() && grantResults.length > 0) {
                    userRejectPermission = grantResults[0] == PackageManager.PERMISSION_DENIED;
                }
                onPermissionDenied();
            }
        }
    }

    @Override
    public boolean requestPermission() {
        if (isPermissionGranted()) {
            return false;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            onPermissionDenied();
        } else {
            onRequestPermission();
        }
        return true;
    }

    @Override
    public void setOnDismissRequestCallback(Runnable dismissRequestCallback) {
        this.dismissCallback = dismissRequestCallback;
    }

    @Override
    public void setOnPermissionDeniedCallback(Runnable permissionDeniedCallback) {
        this.permissionDeniedCallback = permissionDeniedCallback;
    }

    @Override
    public void setOnPermissionGrantedCallback(Runnable permissionGrantedCallback) {
        this.permissionGrantedCallback = permissionGrantedCallback;
    }

    /**
     * Explanation dialog that cannot be cancelled. Before the first display, show sets toSetting,
     * which picks between the settings text and the re-request text when onCreate binds the views.
     */
    class PermissionDialog extends Dialog {

        View view;
        int layoutId;
        boolean toSetting;

        TextView titleView;
        TextView messageView;
        TextView sureView;
        TextView closeView;

        public PermissionDialog(Context context, int layoutId) {
            super(context, R.style.wps_lite_custom_dialog);
            this.layoutId = layoutId;
        }

        private void bindViews() {
            view = explanationDialog.findViewById(R.id.config_dialog_layout);
            titleView = explanationDialog.findViewById(R.id.config_dialog_title);
            messageView = explanationDialog.findViewById(R.id.config_dialog_content);
            sureView = explanationDialog.findViewById(R.id.config_dialog_sure);
            closeView = explanationDialog.findViewById(R.id.config_dialog_cancel);
            // Re-applies the theme on each configuration change reported by the root layout.
            if (view instanceof ExposeConfigChangeFrameLayout) {
                ((ExposeConfigChangeFrameLayout) view).setOnConfigurationChangedListener(new ExposeConfigChangeFrameLayout.OnConfigurationChangedListener() {
                    @Override
                    public void onConfigurationChanged(Configuration newConfig) {
                        updateUiTheme();
                    }
                });
            }
            // The Oppo layout gets light or dark colours. Other layouts get a white rounded
            // background, with button alignment mirrored for right-to-left.
            if (CustomAppConfig.isBrowserOppoInter()) {
                updateUiTheme();
            }
            if (!CustomAppConfig.isBrowserOppoInter()) {
                UIUtil.setBackground(view, new GradientDrawable() {
                    {
                        setCornerRadius(UIUtil.dip2px(activity, 3.0f));
                        setColor(activity.getResources().getColor(android.R.color.white));
                    }
                });
                if (DisplayUtil.isRTL()) {
                    sureView.setGravity(Gravity.LEFT);
                    closeView.setGravity(Gravity.RIGHT);
                } else {
                    sureView.setGravity(Gravity.RIGHT);
                    closeView.setGravity(Gravity.LEFT);
                }
            }
            sureView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onSure();
                }
            });
            closeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onClose();
                }
            });
            if (toSetting) {
                setGotoSettingPageContents();
            } else {
                setReRequestContents();
            }
        }

        private void onClose() {
            // Closing without permission ends the Activity. With permission it only dismisses,
            // which runs dismissCallback through the listener set in show.
            if (!isPermissionGranted()) {
                activity.finish();
            }
            dismiss();
        }

        private void onSure() {
            if (!isPermissionGranted()) {
                // Below R, outside Oppo, a false write rationale sends the user to app settings
                // and dismisses the dialog, and the listener then finishes the Activity because
                // permission is still missing. Otherwise the request is made again and the dialog
                // stays open.
                if (!activity.shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE) && isLowAndroidR() && !CustomAppConfig.isBrowserOppoInter()) {
                    goToAppSetting();
                    dismiss();
                } else {
                    onRequestPermission();
                }
            } else {
                dismiss();
            }
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(layoutId);
            bindViews();
            // Back press and outside touches cannot dismiss the dialog; only the buttons or code
            // can.
            setCancelable(false);
            setCanceledOnTouchOutside(false);
        }

        void setGotoSettingPageContents() {
            titleView.setText(InflaterHelper.parseString("public_refuse_jurisdiction"));
            messageView.setText(InflaterHelper.parseString("public_permission_request"));
            closeView.setText(InflaterHelper.parseString("public_close"));
            sureView.setText(InflaterHelper.parseString("documentmanager_phone_setting"));
        }

        void setReRequestContents() {
            titleView.setText(InflaterHelper.parseString("public_refuse_jurisdiction"));
            messageView.setText(InflaterHelper.parseString("public_permission_storage_disallow_msg"));
            closeView.setText(InflaterHelper.parseString("public_close"));
            sureView.setText(InflaterHelper.parseString("public_re_licensing"));
        }

        /**
         * The dismiss listener is set here, so any dismissal of a dialog shown this way finishes
         * the Activity while permission is missing.
         */
        public void show(boolean shouldOpenSetting) {
            this.toSetting = shouldOpenSetting;
            setOnDismissListener(new OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    if (dismissCallback != null) {
                        dismissCallback.run();
                    }
                    if (!isPermissionGranted()) {
                        activity.finish();
                    }
                }
            });
            show();
        }

        void updateUiTheme() {
            // Refreshes night-mode state from this dialog's context before choosing white or black
            // text and the matching dark or light backgrounds.
            DisplayUtil.updateUiMode(getContext());
            if (DisplayUtil.isInNightUiMode()) {
                titleView.setTextColor(Color.WHITE);
                messageView.setTextColor(Color.WHITE);
                view.setBackground(InflaterHelper.parseDrawable("browser_oppo_permission_dialog_background_dark"));
                sureView.setBackgroundResource(R.drawable.browser_oppo_ripple_dark);
                closeView.setBackgroundResource(R.drawable.browser_oppo_ripple_dark);
            } else {
                titleView.setTextColor(Color.BLACK);
                messageView.setTextColor(Color.BLACK);
                view.setBackground(InflaterHelper.parseDrawable("browser_oppo_permission_dialog_background_light"));
                sureView.setBackgroundResource(R.drawable.browser_oppo_ripple_light);
                closeView.setBackgroundResource(R.drawable.browser_oppo_ripple_light);
            }
        }
    }
}
