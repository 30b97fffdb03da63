/*
 * Keeps the account-silenced flag in KSettingPrefs and tells KIMSetting listeners about it. A
 * given value is stored directly. A null value starts a server request instead, and the request
 * callback stores the returned flag, or false on failure, before notifying again.
 */
package com.velberia.kim.kit.settings.disable

import com.velberia.kim.kit.api.MappingService
import com.velberia.kim.kit.api.model.UserDisableSettingResp
import com.velberia.kim.kit.settings.KIMSetting
import com.velberia.kim.kit.settings.KSettingPrefs
import com.norvavio.woa.lib.wlog.WLog
import com.norvavio.woa.sdk.net.WCommonError
import com.norvavio.woa.sdk.net.WResult
import com.norvavio.woa.sdk.net.WWebServiceManager

class IUserSilentSettingImpl : IUserSilentSetting {

    companion object {
        val TAG = "IUserDisabledSetting"
        /**
         * Shared instance, so callers need not create their own.
         */
        val userSilentSetting = IUserSilentSettingImpl()
    }

    override fun updateUserSilentSetting(isSilent: Boolean?) {
        if (isSilent != null) {
            KSettingPrefs.setCorpUserSilentSetting(isSilent)
        } else {
            fetchUserSilentSetting()
        }
        // This runs on both branches. On the fetch path, listeners are notified once here with
        // whatever is already stored, and again from the request callback.
        notifyUserSilentSetting()
    }

    private fun fetchUserSilentSetting() {
        WWebServiceManager.getService(MappingService::class.java).getCorpForbidState().subscribe(object :
            WResult.Callback<UserDisableSettingResp> {
            override fun onFailure(error: WCommonError) {
                WLog.debugLog(TAG, "GET USER DISABLED SETTING FAILD")
                // A failed request counts as not silenced.
                KSettingPrefs.setCorpUserSilentSetting(false)
                this@IUserSilentSettingImpl.notifyUserSilentSetting()
            }

            override fun onSuccess(result: UserDisableSettingResp) {
                WLog.debugLog(TAG, "GET THE RESULT IS $result")
                val disable = result.isDisableMsg
                // A null isDisableMsg also maps to false, matching the failure case.
                KSettingPrefs.setCorpUserSilentSetting(disable ?: false)
                this@IUserSilentSettingImpl.notifyUserSilentSetting()
            }
        })
    }


    override fun notifyUserSilentSetting() {
        KIMSetting.Instance.getInstance().notifyDataChange()
    }
}
