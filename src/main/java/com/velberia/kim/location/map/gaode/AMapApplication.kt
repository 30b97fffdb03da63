/*
 * Binds AMapService to the KIMSdkMapService type in this module's configuration; MapFactoryHolder
 * looks services up by that same type, which is how it reaches this map implementation.
 */
package com.velberia.kim.location.map.gaode

import com.velberia.kim.kit.location.service.KIMSdkMapService
import com.norvavio.woa.lib.meatframe.KConf
import com.norvavio.woa.lib.meatframe.KIMSdkApplication
import com.norvavio.woa.lib.meatframe.Meat
import com.norvavio.woa.lib.meatframe.confTo
import com.norvavio.woa.lib.meatframe.kConfOf

class AMapApplication : KIMSdkApplication() {

    override fun confMeatsOnBone(): KConf<Meat> {
        return kConfOf(
            confTo(
                KIMSdkMapService::class.java,
                AMapService::class.java
            )
        )
    }

}
