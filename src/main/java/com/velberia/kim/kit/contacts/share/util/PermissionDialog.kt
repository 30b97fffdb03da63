/*
 * Wraps a ConfirmDialog with permission defaults and a chainable builder. Each setter forwards to
 * the wrapped dialog and returns this, so calls chain and end with show(). On selection, a stored
 * action runs if one was set; otherwise the permission settings page opens.
 */
package com.velberia.kim.kit.contacts.share.util

import android.app.Activity
import com.velberia.kim.kit.contacts.R
import com.norvavio.woa.lib.wui.dialog.ConfirmDialog

class PermissionDialog(private val activity: Activity, ) {

    private val confirmDialog: ConfirmDialog = ConfirmDialog(activity)

    private var doOnPositiveClick: (() -> Unit)? = null

    init {
        // The action is read when the user answers, so it may be set after construction. invoke()
        // returns Unit, which is non-null, so the settings fallback runs only when no action is
        // stored.
        confirmDialog.setOnSelectedListener {
            doOnPositiveClick?.run {
                invoke()
            } ?: AppUtil.toPermissionSetting(activity)
        }
        // These are defaults; setPositiveText can replace the positive label later.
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

    /**
     * Any stored action, even an empty one, replaces the jump to settings.
     */
    fun doOnPositiveClick(doOnPositiveClick: () -> Unit): PermissionDialog {
        this.doOnPositiveClick = doOnPositiveClick
        return this
    }


    companion object {

        /**
         * 弹窗提示用户开启被拒绝的权限，点击确认跳转到权限设置页
         *
         * @param activity Activity
         * @param formatStringResId Int
         */
        @JvmStatic
        fun requireDeniedPermission(
            activity: Activity,
            formatStringResId: Int,
        ) {
            // No action is stored, so confirming opens permission settings.
            PermissionDialog(activity)
                .setTitle(R.string.Permissions_permission_required)
                .setMessage(AppUtil.getFormatStringWithAppName(formatStringResId))
                .show()
        }

        /**
         * 弹窗说明申请权限的原因，点击确认回调 callback
         *
         * @param formatStringResId Int
         * @param callback Function0<Unit>?
         */
        @JvmStatic
        fun requestPermissionRationale(
            activity: Activity,
            formatStringResId: Int,
            callback:(() -> Unit)?,
        ) {
            // The wrapper lambda is stored even when callback is null, so confirming here never
            // opens settings; with a null callback it does nothing.
            PermissionDialog(activity)
                .setTitle(R.string.Permissions_permission_required)
                .setPositiveText(R.string.ok)
                .doOnPositiveClick { callback?.invoke() }
                .setMessage(AppUtil.getFormatStringWithAppName(formatStringResId))
                .show()
        }
    }

}
