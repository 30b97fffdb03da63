/*
 * Registers the scan ability. confMeatsOnBone pairs the KIMScanService interface with
 * KIMScanServiceImpl through confTo inside kConfOf, and init adds nothing beyond the base
 * KIMSdkApplication.
 */
package com.velberia.kim.sdk.abilitypool

import android.app.Application

import com.velberia.kim.abilitypool.p.scan.KIMScanServiceImpl
import com.velberia.kim.api.abilitypool.KIMISdkAbilityPoolService
import com.norvavio.woa.lib.meatframe.KConf
import com.norvavio.woa.lib.meatframe.KIMSdkApplication
import com.norvavio.woa.lib.meatframe.Meat
import com.norvavio.woa.lib.meatframe.confTo
import com.norvavio.woa.lib.meatframe.kConfOf

/**
 * 注册能力服务
 */
class KIMISdkAbilityPoolApplication : KIMSdkApplication() {
    override fun init(application: Application) {
        super.init(application)
    }

    /**
     * Each confTo pair names an interface class, then its implementation class; add further pairs
     * to kConfOf to register more services.
     */
    override fun confMeatsOnBone(): KConf<Meat> = kConfOf(
        confTo(
            KIMISdkAbilityPoolService.KIMScanService::class.java,
            KIMScanServiceImpl::class.java
        )
    )
}
