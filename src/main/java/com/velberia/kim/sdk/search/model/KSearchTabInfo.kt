/*
 * Combines a tab's built-in defaults with an optional config into display values that are computed
 * once in init.
 */
package com.velberia.kim.sdk.search.model

import com.velberia.kim.api.search.config.KIMSearchConfig
import com.velberia.kim.api.search.ex.KIMExpSearchTab
import com.norvavio.woa.lib.utils.WResourcesUtil

class KSearchTabInfo(val tab: KIMExpSearchTab<*>,
                     val config: KIMSearchConfig.TabConfig?) {

    val type: String       //　全局唯一
    val itemId: Long
    val enable: Boolean    //　是否可用
    val order: Int         //　全局展示排序
    val orderInMerge: Int  //  合并搜索时排序
    val title: String
    val showInMerge: Boolean

    init {
        type = tab.type()
        // Equal type strings always yield equal ids, because itemId is the type's hashCode widened
        // to Long.
        itemId = type.hashCode().toLong()
        // Config can only narrow: a tab whose own enable() is false stays disabled, otherwise
        // config.enable decides, and the default is true.
        enable = if (!tab.enable()) {
            false
        } else {
            config?.enable ?: true
        }
        order = config?.order ?: tab.order()
        orderInMerge = config?.orderInMerge ?: tab.orderInMerge()
        // A null or empty config title falls back to the tab's string resource.
        title = config?.title.takeIf {
            !it.isNullOrEmpty()
        } ?: WResourcesUtil.getString(tab.titleRes())
        showInMerge = if (!tab.showInMerge()) {
            false
        } else {
            // Only an explicit false in the config hides the tab; a null config or field keeps it
            // true.
            config?.showInMerge.takeIf { it == false }?.run { false } ?: true
        }
    }
}
