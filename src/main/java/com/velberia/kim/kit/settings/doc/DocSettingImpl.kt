/*
 * Guards the auto convert-to-cloud-docs preference with the corp switch
 * kim_file_control_switch_allow_auto_cloud, which reads as true when unset. If the switch allows
 * it, the value is posted to KSettingUpdateUtil.convertToCloudDocsAuto and the callback gets true.
 * Otherwise the callback gets a PERMISSION_DENIED error.
 */
package com.velberia.kim.kit.settings.doc

import com.velberia.kim.core.api.ErrorCode
import com.velberia.kim.kit.KIM
import com.velberia.kim.kit.KIMOperateCallback
import com.velberia.kim.kit.settings.KSettingUpdateUtil

internal class DocSettingImpl : IDocSetting {

    companion object{

        const val PERMISSION_DENIED = "uploadDocPermissionDenied"
    }

    override fun updateConvertToCloudDocsAutoSetting(enable: Boolean, callback: KIMOperateCallback<Boolean>?) {
        if (KIM.getControl().getCacheCropSetting("kim_file_control_switch_allow_auto_cloud", true)) {
            KSettingUpdateUtil.convertToCloudDocsAuto.postValue(enable)
            callback?.onSuccess(true)
        } else {
            callback?.onError(ErrorCode(PERMISSION_DENIED))
        }
    }

    /**
     * Inverts the same check, so this is true exactly when the update above would be refused.
     */
    override fun isForbidSettingFileAutoCloudSwitch(): Boolean {
        return !KIM.getControl().getCacheCropSetting("kim_file_control_switch_allow_auto_cloud", true)
    }
}
