/*
 * Turns a failed server request into a KIMISdkLinkupService.Error with a code and a localized
 * message, or returns null when it does not recognize the failure. Both methods check transport
 * problems first: an HttpException or no network always yields NetworkError, whatever the server
 * reported. The two methods differ only in how they find the server code.
 */
package com.velberia.kim.sdk.webapp.util

import com.velberia.kim.sdk.workbench.R
import com.norvavio.woa.lib.meatframe.linkup.KIMISdkLinkupService
import com.norvavio.woa.lib.utils.WNetworkUtil
import com.norvavio.woa.lib.utils.WResourcesUtil
import com.norvavio.woa.sdk.net.WCommonError
import retrofit2.HttpException

object ErrorHandler {
    private const val SERVER_ERROR_VERSION_NOT_EXIST = "ErrPackageVersionNotExist"

    /**
     * Server codes are checked through isError; anything other than the two known codes returns
     * null.
     */
    fun parseCommonError(wCommonError: WCommonError): KIMISdkLinkupService.Error? {
        if (wCommonError.exception is HttpException || !WNetworkUtil.isNetworkAvailable()) {
            val msg = WResourcesUtil.getString(R.string.kim_ui_common_network_error)
            return KIMISdkLinkupService.Error(
                "NetworkError",
                msg
            )
        } else {
            if (wCommonError.isError("appIDNotExists")) {
                val msg = WResourcesUtil.getString(R.string.kim_ui_error_msg_app_not_exist)
                return KIMISdkLinkupService.Error("AppNotExist", msg)
            } else if (wCommonError.isError(SERVER_ERROR_VERSION_NOT_EXIST)) {
                val msg = WResourcesUtil.getString(R.string.kim_ui_error_msg_version_not_exist)
                return KIMISdkLinkupService.Error(
                    "VersionNotExist",
                    msg
                )
            }
        }
        return null
    }

    fun parseCommonError365(wCommonError: WCommonError): KIMISdkLinkupService.Error? {
        if (wCommonError.exception is HttpException || !WNetworkUtil.isNetworkAvailable()) {
            val msg = WResourcesUtil.getString(R.string.kim_ui_common_network_error)
            return KIMISdkLinkupService.Error(
                "NetworkError",
                msg
            )
        } else {
            // Expects msg in the form code:detail and compares only the part before the first
            // colon. For example, appIDNotExists:abc gives AppNotExist, but appIDNotExists with no
            // colon splits into one part and returns null.
            val array = wCommonError.msg.split(":")
            if (array.size >= 2) {
                if ("appIDNotExists" == (array[0])) {
                    val msg = WResourcesUtil.getString(R.string.kim_ui_error_msg_app_not_exist)
                    return KIMISdkLinkupService.Error("AppNotExist", msg)
                } else if (SERVER_ERROR_VERSION_NOT_EXIST == array[0]) {
                    val msg = WResourcesUtil.getString(R.string.kim_ui_error_msg_version_not_exist)
                    return KIMISdkLinkupService.Error(
                        "VersionNotExist",
                        msg
                    )
                }
            }
        }
        return null
    }
}
