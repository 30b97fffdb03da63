/*
 * Answers whether this is an SDK build by reading the module info from SdkUpgradeInit on each
 * call.
 */
package com.norvavio.woa.sdk.upgrade.util

import com.norvavio.woa.sdk.upgrade.api.SdkUpgradeInit

/**
 * @des App构建变量
 */
object SdkAppBuildVariant {

    @JvmStatic
    fun isBuildSdk(): Boolean = SdkUpgradeInit.getModuleInfo().isBuildSdk()
}
