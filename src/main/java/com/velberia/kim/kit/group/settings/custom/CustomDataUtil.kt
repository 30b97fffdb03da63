/*
 * Turns core event results or raw JSON strings into ChatCustomData.
 */
package com.velberia.kim.kit.group.settings.custom

import com.velberia.kim.core.api.event.KIMCoreChatCustomDataResult
import com.velberia.kim.core.api.event.KIMCoreEventResult
import com.norvavio.woa.lib.utils.WJsonUtil

object CustomDataUtil {

    @JvmStatic
    fun parseCustomData(data: KIMCoreEventResult): ChatCustomData? {
        // Only a KIMCoreChatCustomDataResult carries custom data; any other result type yields
        // null.
        return when (data) {
            is KIMCoreChatCustomDataResult -> {
                parseCustomData(data.customData)
            }
            else -> {
                null
            }
        }
    }


    @JvmStatic
    fun parseCustomData(customData: String?): ChatCustomData? {
        // A null string yields null without calling the JSON helper.
        return customData?.let { WJsonUtil.fromJson(customData, ChatCustomData::class.java) }
    }
}
