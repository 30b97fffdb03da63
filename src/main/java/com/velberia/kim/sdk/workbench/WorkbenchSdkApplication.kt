/*
 * Registers the workbench SDK with the host framework through three overrides of
 * KIMSdkApplication. init starts WRNCore with a native-module config and an environment built from
 * the private-deployment flags and the current locale. confMeatsOnBone binds the
 * KIMISdkWorkbenchService interface to KIMSdkWorkbenchServiceImpl. confInterceptor adds two URL
 * interceptors.
 */
package com.velberia.kim.sdk.workbench

import android.app.Application
import com.velberia.kim.api.workbench.KIMISdkWorkbenchService
import com.velberia.kim.kit.extension.router.KUrlInterceptor
import com.velberia.kim.kit.utils.PrivateUtil
import com.velberia.kim.sdk.workbench.app.interceptor.KWorkspaceInterceptor
import com.velberia.kim.sdk.workbench.app.ui.KIMSdkWorkbenchServiceImpl
import com.velberia.kim.sdk.workbench.app.ui.RNNativeModuleConfigImpl
import com.velberia.kim.sdk.workbench.page.debug.KWorkspaceDebugInterceptor
import com.norvavio.woa.lib.meatframe.KConf
import com.norvavio.woa.lib.meatframe.KIMInterceptor
import com.norvavio.woa.lib.meatframe.KIMSdkApplication
import com.norvavio.woa.lib.meatframe.Meat
import com.norvavio.woa.lib.meatframe.confTo
import com.norvavio.woa.lib.meatframe.kConfOf
import com.norvavio.woa.lib.utils.WAppRuntime
import com.norvavio.woa.lib.utils.WLanguageUtil
import com.norvavio.woa.sdk.rncore.WRNCore
import com.norvavio.woa.sdk.rncore.config.EnvironmentConfig

/**
 * 工作台SDK
 */
class WorkbenchSdkApplication : KIMSdkApplication() {
    override fun init(application: Application) {
        // The locale comes from WAppRuntime's application, not the application argument.
        // toLanguageTag turns it into a tag such as en-US.
        WRNCore.init(
            RNNativeModuleConfigImpl(),
            EnvironmentConfig(
                PrivateUtil.isPrivate(),
                PrivateUtil.isV7,
                WLanguageUtil.getCurrentLocale(WAppRuntime.getApplication()).toLanguageTag()
            )
        )
    }

    override fun confMeatsOnBone(): KConf<Meat> {
        return kConfOf(
            confTo(KIMISdkWorkbenchService::class.java, KIMSdkWorkbenchServiceImpl::class.java)
        )
    }

    /**
     * Both interceptors are registered under the same KUrlInterceptor key. The list holds the
     * workspace interceptor first and the debug interceptor second.
     */
    override fun confInterceptor(): KConf<KIMInterceptor<out KIMInterceptor.ChainData>> {
        return kConfOf(
            confTo(KUrlInterceptor::class.java, KWorkspaceInterceptor::class.java),
            confTo(KUrlInterceptor::class.java, KWorkspaceDebugInterceptor::class.java),
        )
    }
}
