/*
 * Keeps one lazily created instance that reads and writes a shared-preferences flag for allowing
 * file downloads over mobile networks.
 */
package com.velberia.kim.sdk.docs.autocloud

import com.norvavio.woa.lib.utils.WSharedPreferences

class KDocsConfig private constructor() {

    /**
     * 文件移动网络下载开关
     */
    fun isMobileNetworkAllowDownload(): Boolean {
        // Returns false until the flag has been set.
        return WSharedPreferences.get(DOCUMENT_SP_NAME)
            .getBoolean(KEY_MOBILE_NETWORK_FILE_SWITCH, false)
    }

    fun setMobileNetworkAllowDownload(enable: Boolean) {
        // apply() writes the flag asynchronously.
        WSharedPreferences.get(DOCUMENT_SP_NAME)
            .edit()
            .putBoolean(KEY_MOBILE_NETWORK_FILE_SWITCH, enable)
            .apply()
    }

    companion object {

        const val TAG = "KDocsConfig"

        private val sInstance: KDocsConfig by lazy { KDocsConfig() }

        private const val DOCUMENT_SP_NAME = "mobile_network_switch"
        private const val KEY_MOBILE_NETWORK_FILE_SWITCH = "key_mobile_network_file_switch"

        fun getInstance(): KDocsConfig {
            return sInstance
        }
    }

}
