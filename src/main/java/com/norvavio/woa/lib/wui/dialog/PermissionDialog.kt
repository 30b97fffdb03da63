/*
 * Wraps a ConfirmDialog in a chainable builder for permission prompts. Each setter forwards to the
 * wrapped dialog and returns this, so show() comes last. When the dialog's selected listener
 * fires, a callback stored through doOnPositiveClick runs if there is one; otherwise the
 * permission settings page opens. The companion builds two ready-made prompts whose messages are
 * formatted around the app or product name.
 */
package com.norvavio.woa.lib.wui.dialog

import android.app.Activity
import android.content.Context
import androidx.annotation.StringRes
import com.norvavio.woa.lib.wui.R
import com.norvavio.woa.lib.wui.WuiConfig
import com.norvavio.woa.lib.wui.util.SystemSettingNavigationUtils

class PermissionDialog(private val activity: Activity) {

    private val confirmDialog = ConfirmDialog(activity)
    private var doOnPositiveClick: (() -> Unit)? = null

    init {
        confirmDialog.setOnSelectedListener {
            // invoke() returns Unit, which is never null, so the settings fallback runs only while
            // no callback has been stored.
            doOnPositiveClick?.invoke() ?: SystemSettingNavigationUtils.toPermissionSetting(activity)
        }
        // These are default button texts. setPositiveText can replace the positive one later
        // because it calls the same setter.
        confirmDialog.setPositiveText(R.string.Permissions_continue)
        confirmDialog.setNegativeText(android.R.string.cancel)
    }

    fun setMessage(stringRes: Int): PermissionDialog {
        confirmDialog.setMessage(stringRes)
        return this
    }

    fun setMessage(message: CharSequence): PermissionDialog {
        confirmDialog.setMessage(message)
        return this
    }

    fun setTitle(stringRes: Int): PermissionDialog {
        confirmDialog.setTitle(stringRes)
        return this
    }

    fun setTitle(title: CharSequence): PermissionDialog {
        confirmDialog.setTitle(title)
        return this
    }

    fun setPositiveText(stringRes: Int): PermissionDialog {
        confirmDialog.setPositiveText(stringRes)
        return this
    }

    fun show() {
        confirmDialog.show()
    }

    fun doOnPositiveClick(doOnPositiveClick: () -> Unit): PermissionDialog {
        this.doOnPositiveClick = doOnPositiveClick
        return this
    }

    companion object {

        @JvmStatic
        fun requireDeniedPermission(activity: Activity, @StringRes formatStringResId: Int) {
            PermissionDialog(activity)
                .setTitle(R.string.Permissions_permission_required)
                .setMessage(
                    getFormatStringWithAppName(activity, activity.getString(formatStringResId))
                )
                .show()
        }

        /**
         * A wrapper lambda is always stored here, even when callback is null. As a result,
         * confirming this prompt never falls through to the settings page.
         */
        @JvmStatic
        fun requestPermissionRationale(activity: Activity, @StringRes formatStringResId: Int,
                                       callback: (() -> (Unit))?) {
            PermissionDialog(activity)
                .setTitle(R.string.Permissions_permission_required)
                .setPositiveText(R.string.ok)
                .doOnPositiveClick { callback?.invoke() }
                .setMessage(
                    getFormatStringWithAppName(activity, activity.getString(formatStringResId))
                )
                .show()
        }

        /**
         * The product name from WuiConfig is used when it is non-null and not blank, otherwise
         * app_name. For example, the format "%s needs access" with the name "Demo" gives "Demo
         * needs access". Formatting uses the default locale.
         */
        fun getFormatStringWithAppName(context: Context, resFormat: String): String {
            var appName = context.getString(R.string.app_name)
            if (!WuiConfig.productName.isNullOrBlank()) {
                appName = WuiConfig.productName!!
            }

            return String.format(resFormat, appName)
        }
    }
}
