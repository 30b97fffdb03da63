/*
 * Builds environment values from the global config on each call and logs the flag it read: the
 * cluster header is empty when isClusterAEnv is set, otherwise a fixed name.
 */
package com.velberia.kim.core.service.env

import com.velberia.kim.core.api.KIMCoreGlobalConfig
import com.norvavio.woa.lib.wlog.WLog

object GrayCookieUtil {

    @JvmStatic
    fun getClusterEnvHeader(): String {
        val isClusterA = KIMCoreGlobalConfig.instance.isClusterAEnv
        WLog.log("GrayCookieUtil", "getClusterEnvHeader isClusterA:$isClusterA")
        if (isClusterA) {
            return ""
        }
        return "hw_cluster"
    }

    @JvmStatic
    fun getGrayCookie(): String {
        val isGray = KIMCoreGlobalConfig.instance.isGrayScaleEnv
        WLog.log("GrayCookieUtil", "getGrayCookie isGray:$isGray")
        // Gray mode puts the configured request env into the cookie; otherwise request_env stays
        // empty and the other attributes are the same.
        if (isGray) {
            return "request_env=${KIMCoreGlobalConfig.instance.grayScaleEnvRequestEnv};domain=.office.example;path=/;httponly;"
        }
        return "request_env=;domain=.office.example;path=/;httponly;"
    }
}
