/*
 * Contract for checking and changing whether files are automatically converted to cloud documents.
 */
package com.velberia.kim.kit.settings.doc

import com.velberia.kim.kit.KIMOperateCallback

interface IDocSetting {

    fun isForbidSettingFileAutoCloudSwitch() : Boolean

    fun updateConvertToCloudDocsAutoSetting(enable: Boolean, callback: KIMOperateCallback<Boolean>?)
}
