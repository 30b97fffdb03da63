/*
 * Reports show and click analytics events for the upgrade dialog through StatManager. Each method
 * builds an attribute map. The update type comes from isSilence. The window attribute is chosen by
 * comparing the button text with the localized install-now and update-now strings. Callers must
 * therefore pass the exact text the button displays.
 */
package com.norvavio.woa.sdk.upgrade.util.stat

import android.content.Context
import android.util.ArrayMap
import com.norvavio.stat.StatManager
import com.norvavio.woa.sdk.upgrade.R

/**
 * @des 版本升级点击事件上报
 */
object StatVersionUpgrade {

    /**
     * 点击或者展示上报事件名
     */
    const val EVENT_NAME_PUBLIC_CLICK = "public_click"
    const val EVENT_NAME_PUBLIC_SHOW = "public_show"

    /**
     * 手动点击更新提示
     */
    const val ATTR_NAME_UPDATE_TYPE = "updatetype"
    const val ATTR_NAME_VERSION_WINDOW = "versionwindow"

    const val ATTR_NAME_UPDATE_WINDOW = "updatewindow"
    const val ATTR_NAME_INSTALL_WINDOW = "installwindow"

    /**
     * 静默更新升级提示
     */
    const val VALUE_SILENT_UPDATE = "silentupdate"
    const val VALUE_UPDATE_NOW = "updatenow"
    const val VALUE_INSTALL_NOW = "installnow"

    /**
     * 手动更新升级提示
     */
    const val VALUE_MANUAL_UPDATE = "manualupdate"

    const val VALUE_CLOSE_WINDOW = "closewindow"

    /**
     * 升级更新弹窗展示事件
     */
    fun setDialogShowStatEvent(context: Context, isSilence: Boolean, text: String) {
        val attr = ArrayMap<String, String>()
        if (isSilence) {
            attr[ATTR_NAME_UPDATE_TYPE] = VALUE_SILENT_UPDATE
        } else {
            attr[ATTR_NAME_UPDATE_TYPE] = VALUE_MANUAL_UPDATE
        }

        // Any text other than the install-now string, including unrelated text, is reported as
        // update-now.
        if (text == context.getString(R.string.upgrade_install_immediately)) {
            attr[ATTR_NAME_VERSION_WINDOW] = VALUE_INSTALL_NOW
        } else {
            attr[ATTR_NAME_VERSION_WINDOW] = VALUE_UPDATE_NOW
        }
        StatManager.instance().event(EVENT_NAME_PUBLIC_SHOW, attr)
    }

    /**
     * 升级更新弹窗点击立即更新按钮或者关闭按钮事件
     */
    fun setDialogClickStatEvent(context: Context, isSilence: Boolean, text: String, isClose: Boolean) {
        val attr = HashMap<String, String>()
        if (isSilence) {
            attr[ATTR_NAME_UPDATE_TYPE] = VALUE_SILENT_UPDATE
        } else {
            attr[ATTR_NAME_UPDATE_TYPE] = VALUE_MANUAL_UPDATE
        }
        // A close click is filed under the window key that matches the text. For example, closing
        // while the button reads install-now sends installwindow=closewindow, and any other text
        // sends updatewindow=closewindow.
        if (isClose) {
            if (text == context.getString(R.string.upgrade_install_immediately)) {
                attr[ATTR_NAME_INSTALL_WINDOW] = VALUE_CLOSE_WINDOW
            } else {
                attr[ATTR_NAME_UPDATE_WINDOW] = VALUE_CLOSE_WINDOW
            }
        } else {
            // A button click maps install-now text to installwindow=installnow and upgrade-now
            // text to updatewindow=updatenow. Any other text adds no window attribute, so the
            // event carries only updatetype.
            if (text == context.getString(R.string.upgrade_install_immediately)) {
                attr[ATTR_NAME_INSTALL_WINDOW] = VALUE_INSTALL_NOW
            } else if (text == context.getString(R.string.upgrade_immediately)) {
                attr[ATTR_NAME_UPDATE_WINDOW] = VALUE_UPDATE_NOW
            }
        }
        StatManager.instance().event(EVENT_NAME_PUBLIC_CLICK, attr)
    }
}
