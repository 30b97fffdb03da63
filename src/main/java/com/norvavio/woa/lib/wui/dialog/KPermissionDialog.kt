/*
 * Builds and shows confirmation dialogs that ask the user for app permissions, through a fluent
 * wrapper around KConfirmDialog. The static helpers choose a title and a message, and fill the
 * app's display name into the message's format resource. That name is WuiConfig.productName when
 * it is non-blank, and otherwise the app_name resource. If the positive button has no action set,
 * it opens the system permission settings for the activity. A callback set with doOnPositiveClick
 * runs instead.
 */
package com.norvavio.woa.lib.wui.dialog

import android.Manifest
import android.app.Activity
import com.norvavio.woa.lib.utils.WAppRuntime
import com.norvavio.woa.lib.wui.R
import com.norvavio.woa.lib.wui.WuiConfig
import com.norvavio.woa.lib.wui.util.SystemSettingNavigationUtils
import com.norvavio.woa.lib.wui.widget.KConfirmDialog

class KPermissionDialog(private val activity: Activity) {

    companion object {
        /**
         * If tips is null, the message is chosen from the permission that was denied; the positive
         * button keeps its default action of opening settings.
         */
        @JvmStatic
        fun requireDeniedPermission(activity: Activity, permission: String, tips: String? = null) {
            KPermissionDialog(activity)
                .setTitle(R.string.wui_permissions_permission_required)
                .setMessage(tips ?: getPermissionDeniedContent(permission))
                .show()
        }

        @JvmStatic
        fun requireDeniedPermission(activity: Activity, formatStringResId: Int) {
            // Returns without showing anything when the activity is already finishing.
            if (activity.isFinishing) {
                return
            }
            KPermissionDialog(activity)
                .setTitle(R.string.wui_permissions_permission_required)
                .setMessage(getFormatStringWithAppName(formatStringResId))
                .show()
        }

        @JvmStatic
        fun requestPermissionRationale(
            activity: Activity,
            formatStringResId: Int,
            callback: (() -> Unit)?
        ) {
            // Passing a null callback still sets a positive action, so in that case the OK button
            // only closes the dialog and never opens the settings.
            KPermissionDialog(activity)
                .setTitle(R.string.wui_permissions_permission_required)
                .setPositiveText(R.string.ok)
                .doOnPositiveClick {
                    callback?.invoke()
                }.setMessage(getFormatStringWithAppName(formatStringResId))
                .show()
        }

        private fun getPermissionDeniedContent(permission: String): String {
            // Both storage permissions share one message; any permission not listed here gets the
            // generic message.
            return when (permission) {
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE -> getFormatStringWithAppName(
                    R.string.wui_request_write_permission_save_picture
                )

                Manifest.permission.CAMERA -> {
                    getFormatStringWithAppName(R.string.wui_request_camera_permission)
                }

                Manifest.permission.RECORD_AUDIO -> {
                    getFormatStringWithAppName(R.string.wui_request_micro_permission)
                }

                else -> {
                    getFormatStringWithAppName(R.string.wui_request_permission)
                }
            }
        }

        /**
         * For example, with productName set to "Foo", a format such as "%s needs access" becomes
         * "Foo needs access"; a null or blank productName falls back to app_name.
         */
        fun getFormatStringWithAppName(resFormat: Int): String {
            val applicationName =
                WAppRuntime.getApplication().getString(R.string.app_name)
            val appName = WuiConfig.productName.takeIf {
                !it.isNullOrBlank()
            } ?: applicationName
            return String.format(WAppRuntime.getApplication().getString(resFormat), appName)
        }
    }

    /**
     * Stays null unless doOnPositiveClick is called, and that null is what selects the settings
     * navigation in the listener below.
     */
    private var doOnPositiveClick: (() -> Unit)? = null

    private val mKConfirmDialog = KConfirmDialog(activity).apply {
        setOnSelectedListener(object : KConfirmDialog.OnSelectedListener {
            override fun onPositive() {
                if (doOnPositiveClick != null) {
                    doOnPositiveClick?.invoke()
                } else {
                    SystemSettingNavigationUtils.toPermissionSetting(activity)
                }
            }
        })
        // These are the default button labels; setPositiveText replaces the positive label
        // afterwards.
        setPositiveText(R.string.Permissions_continue)
        setNegativeText(R.string.wui_common_dialog_btn_cancel)
    }

    fun setMessage(stringRes: Int): KPermissionDialog {
        mKConfirmDialog.setMessage(stringRes)
        return this
    }

    fun setMessage(message: CharSequence): KPermissionDialog {
        mKConfirmDialog.setMessage(message)
        return this
    }

    fun setTitle(stringRes: Int): KPermissionDialog {
        mKConfirmDialog.setTitle(stringRes)
        return this
    }

    fun setTitle(title: CharSequence): KPermissionDialog {
        mKConfirmDialog.setTitle(title)
        return this
    }

    fun setPositiveText(stringRes: Int): KPermissionDialog {
        mKConfirmDialog.setPositiveText(stringRes)
        return this
    }

    fun show() {
        mKConfirmDialog.show()
    }


    fun doOnPositiveClick(doOnPositiveClick: () -> Unit): KPermissionDialog {
        this.doOnPositiveClick = doOnPositiveClick
        return this
    }
}
