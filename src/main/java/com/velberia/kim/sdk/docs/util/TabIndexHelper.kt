/*
 * Finds which multiscreen tab the docs feature sits in by mapping the docs config's docIndex to a
 * TabIndex. The config comes from KIM.kFun.configMaps, else from a reflectively created
 * KIMDocsFunConfig, else from KDefaultDocsConfig.
 */
package com.velberia.kim.sdk.docs.util

import androidx.collection.SparseArrayCompat
import com.velberia.kim.api.docs.config.KIMDocsFunConfig
import com.velberia.kim.kit.KIM
import com.velberia.kim.sdk.docs.kit.KDefaultDocsConfig
import com.norvavio.koa.multiscreen.annotation.TabIndex
import com.norvavio.koa.multiscreen.annotation.TabIndex.*

object TabIndexHelper {

    // Keyed by each constant's ordinal, so docIndex is expected to hold one of these seven
    // ordinals.
    private val tabIndexCompatMap = SparseArrayCompat<TabIndex>().apply {
        put(TAB_0.ordinal, TAB_0)
        put(TAB_1.ordinal, TAB_1)
        put(TAB_2.ordinal, TAB_2)
        put(TAB_3.ordinal, TAB_3)
        put(TAB_4.ordinal, TAB_4)
        put(TAB_5.ordinal, TAB_5)
        put(TAB_6.ordinal, TAB_6)
    }

    @JvmStatic
    fun docIndex(): TabIndex {
        // Its return value is discarded; it runs before the config lookup.
        KIM.getService()
        // 取文档功能配置：已注册的配置，否则尝试新建实例，再否则用默认配置
        val registeredConfig = KIM.kFun.configMaps[KIMDocsFunConfig::class.java]
        val docsConfig = (registeredConfig as? KIMDocsFunConfig)
            ?: if (!KIMDocsFunConfig::class.isAbstract) KIMDocsFunConfig::class.java.newInstance() else null
        val config = docsConfig ?: KDefaultDocsConfig
        // A docIndex matching none of the seven stored ordinals yields TAB_NONE.
        return tabIndexCompatMap[config.docIndex] ?: TAB_NONE
    }
}
