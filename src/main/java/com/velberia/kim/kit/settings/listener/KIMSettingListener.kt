/*
 * Callback for receiving a KIMSetting after that setting has been updated.
 */
package com.velberia.kim.kit.settings.listener

import com.velberia.kim.kit.settings.KIMSetting

interface KIMSettingListener {
    fun didUpdateSetting(setting: KIMSetting)
}
