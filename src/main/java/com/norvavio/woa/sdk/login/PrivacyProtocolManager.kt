/*
 * Stores in the sp_protocol shared preferences whether the user agreed to the app agreement, along
 * with the cached license and privacy versions. It also holds back work until that agreement
 * exists. runOnAppAgreementHasAgree runs a Runnable at once in private mode or when the flag is
 * already set, and otherwise queues it. A later saveAppAgreementHasAgreeFlag(true) runs the queue
 * and then empties it. The single instance comes from a nested holder class.
 */
package com.norvavio.woa.sdk.login

import com.norvavio.woa.lib.utils.WResourcesUtil
import com.norvavio.woa.lib.utils.WSharedPreferences
import com.norvavio.woa.sdk.login.utils.PrivateUtil

class PrivacyProtocolManager private constructor() {

    companion object {
        const val AGREEMENT_SHARTNAME_PREFIX = "agreement_shortname_"
        const val SP_KEY_USER_LICENSE_AGREE = "sp_key_user_license_agree"
        const val SP_KEY_APP_LICENSE_AGREE = "sp_key_app_license_agree"
        /**
         * 应用隐私政策版本
         */
        const val SP_KEY_APP_PRIVACY = "sp_key_app_privacy"
        const val SP_KEY_APP_AGREEMENT_HAS_AGREE_FLAG = "sp_key_app_agreement_has_agree_flag"
        const val SP_PROTOCOL = "sp_protocol"

        /**
         * Read from the holder's companion, so the instance is created when the holder is first
         * used.
         */
        @JvmField
        val INSTANCE: PrivacyProtocolManager = InstanceHolder.INSTANCE

        /**
         * 退出应用的延迟时间（毫秒）
         */
        @JvmField
        var EXIT_APP_DELAY_MS = 3000L
    }

    /**
     * Work waiting for agreement; runOnAppAgreementHasAgree adds to it while holding a lock on
     * this list.
     */
    private val appAgreementHasAgreeCallbacks: MutableList<Runnable> by lazy {
        ArrayList()
    }



    /**
     * 缓存用户是否同意应用协议，同意时执行等待中的回调
     */
    fun saveAppAgreementHasAgreeFlag(agree: Boolean) {
        WSharedPreferences.get(SP_PROTOCOL)
            .edit().putBoolean(SP_KEY_APP_AGREEMENT_HAS_AGREE_FLAG, agree)
            .apply()
        // Saving false leaves any queued callbacks in place for a later true.
        if(agree) {
            for (runnable in appAgreementHasAgreeCallbacks) {
                runnable.run()
            }
            // Cleared after the loop, so each queued runnable runs once.
            appAgreementHasAgreeCallbacks.clear()
        }
    }

    /**
     * 获得用户是否同意
     */
    fun getAppAgreementHasAgreeFlag(): Boolean {
        return WSharedPreferences.get(SP_PROTOCOL)
            .getBoolean(SP_KEY_APP_AGREEMENT_HAS_AGREE_FLAG, false)
    }


    /**
     * 获得用户本地缓存的应用协议版本
     */
    fun getLocalCacheAppLicenseAgreeVersion(): Int {
        // -1 means no version was ever stored.
        return WSharedPreferences.get(SP_PROTOCOL).getInt(SP_KEY_APP_LICENSE_AGREE, -1)
    }

    /**
     * 获得用户本地缓存的应用隐私政策版本
     */
    fun getLocalCacheAppPrivacyVersion(): Int {
        return WSharedPreferences.get(SP_PROTOCOL).getInt(SP_KEY_APP_PRIVACY, -1)
    }

    /**
     * 兼容新旧逻辑：旧的用户协议版本为1时重置协议版本缓存
     */
    private fun compatHandle() {
        val userCachedLicenseVersion =
            WSharedPreferences.get(SP_PROTOCOL).getInt(SP_KEY_USER_LICENSE_AGREE, -1)
        // An old user license version of exactly 1 resets all three version keys to 0. For
        // example, user 1, app 3 and privacy 2 become 0, 0 and 0.
        if (userCachedLicenseVersion == 1) {
            WSharedPreferences.get(SP_PROTOCOL)
                .edit()
                .putInt(SP_KEY_USER_LICENSE_AGREE, 0)
                .putInt(SP_KEY_APP_LICENSE_AGREE, 0)
                .putInt(SP_KEY_APP_PRIVACY, 0)
                .apply()
        }
    }

    /**
     * 判断是否存在最终的隐私协议版本记录
     */
    fun existFinalAppAgreementVersionRecord(): Boolean {
        compatHandle()
        val appLicenseAgreeVersion = getLocalCacheAppLicenseAgreeVersion()
        val appPrivacyPolicyVersion = getLocalCacheAppPrivacyVersion()
        // The record counts as final only when the app license is 0 and privacy is positive. App 0
        // with privacy 2 gives true. Right after the compat reset, privacy is 0, so the result is
        // false.
        return appLicenseAgreeVersion == 0 && appPrivacyPolicyVersion > 0
    }

    /**
     * 清除应用协议的缓存
     */
    fun clearAppAgreementVersionSPCache() {
        // With the keys removed, both version getters fall back to -1.
        WSharedPreferences.get(SP_PROTOCOL)
            .edit()
            .remove(SP_KEY_APP_LICENSE_AGREE).remove(SP_KEY_APP_PRIVACY)
            .remove(PrivacyProtocolManager.SP_KEY_USER_LICENSE_AGREE).apply()
    }

    /**
     * 获取协议文件展示的名字
     */
    fun getDisplayName(agreementName: String): String {
        // Looks up the string resource whose name is the prefix followed by agreementName.
        val string = WResourcesUtil.getString(AGREEMENT_SHARTNAME_PREFIX + agreementName)
        return string
    }

    /**
     * 应用协议或隐私政策是否同意签署
     */
    fun runOnAppAgreementHasAgree(runnable: Runnable){
        // Private mode skips the agreement check and never touches the queue.
        if (PrivateUtil.isPrivate){
           runnable.run()
            return
        }
        //只要一点击同意按钮  runnable 就开始执行
        if (getAppAgreementHasAgreeFlag()) {
            runnable.run()
        } else {
            synchronized(appAgreementHasAgreeCallbacks) {
                appAgreementHasAgreeCallbacks.add(runnable)
            }
        }
    }

    class InstanceHolder private constructor() {
        companion object {
            val INSTANCE = PrivacyProtocolManager()
        }
    }

}
