/*
 * Wraps a ConfirmDialog for permission prompts, configured through chained setters and shown with
 * show. The positive click runs the callback passed to doOnPositiveClick, or opens the system
 * permission settings through DocsUtils when none was set. Two companion presets build the common
 * cases, one running a caller's callback and one leading to the settings page.
 */
package com.velberia.kim.sdk.docs.ui

import android.app.Activity
import androidx.annotation.StringRes
import com.velberia.kim.sdk.docs.R
import com.velberia.kim.sdk.docs.util.DocsUtils
import com.norvavio.woa.lib.wui.dialog.ConfirmDialog

/**
 * docs-sdk
 * 权限相关弹窗，封装跳转系统权限页面
 */
class DocsPermissionDialog(private val activity: Activity) {

    private val confirmDialog : ConfirmDialog = ConfirmDialog(activity)

    init {
        // The listener reads doOnPositiveClick at click time, so a callback set after construction
        // still takes effect.
        confirmDialog.setOnSelectedListener {
            doOnPositiveClick?.invoke() ?: DocsUtils.toPermissionSetting(activity)
        }
        // These are defaults; a later setPositiveText call replaces the positive label.
        confirmDialog.setPositiveText(R.string.Permissions_continue)
        confirmDialog.setNegativeText(android.R.string.cancel)
    }

    /**
     * Declared after init, which is harmless because init's lambda reads it only when clicked.
     */
    private var doOnPositiveClick: (() -> Unit)? = null

    fun setMessage(@StringRes stringRes: Int): DocsPermissionDialog {
        confirmDialog.setMessage(stringRes)
        return this
    }

    fun setMessage(message: CharSequence): DocsPermissionDialog {
        confirmDialog.setMessage(message)
        return this
    }

    fun setTitle(@StringRes stringRes: Int): DocsPermissionDialog {
        confirmDialog.setTitle(stringRes)
        return this
    }

    fun setTitle(title: CharSequence): DocsPermissionDialog {
        confirmDialog.setTitle(title)
        return this
    }

    fun setPositiveText(@StringRes stringRes: Int): DocsPermissionDialog {
        confirmDialog.setPositiveText(stringRes)
        return this
    }

    fun show() {
        confirmDialog.show()
    }

    fun doOnPositiveClick(doOnPositiveClick: () -> Unit) : DocsPermissionDialog {
        this.doOnPositiveClick = doOnPositiveClick
        return this
    }

    companion object {
        /**
         * 正向提供引导弹窗，支持回调
         * 在回调中请求权限，如果用户拒绝，该弹窗永远不会消失（系统代码没法修改）
         */
        @JvmStatic
        fun requestPermissionRationale(activity: Activity, @StringRes formatStringResId: Int, callback: (() -> Unit)?) {
            // A callback is always registered here, even when callback is null, so the settings
            // fallback never runs and a null callback makes the positive click do nothing extra.
            DocsPermissionDialog(activity)
                .setTitle(R.string.Permissions_permission_required)
                .setPositiveText(R.string.ok)
                .doOnPositiveClick {
                    callback?.invoke()
                }
                .setMessage(DocsUtils.getFormatStringWithAppName(formatStringResId))
                .show()
        }

        /**
         * 反向提供跳转到系统权限配置页面的弹窗
         */
        @JvmStatic
        fun requireDeniedPermission(activity: Activity, @StringRes formatStringResId: Int) {
            // No callback is set, so the positive click falls back to opening system settings,
            // using the label set in init.
            DocsPermissionDialog(activity)
                .setTitle(R.string.Permissions_permission_required)
                .setMessage(DocsUtils.getFormatStringWithAppName(formatStringResId))
                .show()
        }
    }
}
