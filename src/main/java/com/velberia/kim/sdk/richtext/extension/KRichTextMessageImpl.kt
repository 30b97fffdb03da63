/*
 * Returns true only when the content is a KIMCoreCustomizeMessage whose customizeType equals the
 * rich-text constant. Any other or null content gives false.
 */
package com.velberia.kim.sdk.richtext.extension

import com.velberia.kim.core.api.KIMCoreMessage
import com.velberia.kim.core.api.content.KIMCoreCustomizeMessage
import com.velberia.kim.sdk.richtext.KMsgRTConstants

fun KIMCoreMessage.isNewRichText():Boolean{
    return  (content as? KIMCoreCustomizeMessage)?.run {
        customizeType == KMsgRTConstants.KIM_RICH_TEXT_TYPE
    }?:false
}
