/*
 * Binds the rich-text customize type key to the KIMRichTextMsg model class through the base
 * custom-message item's constructor.
 */
package com.velberia.kim.sdk.richtext.message.ext

import com.velberia.kim.kit.ui.message.list.adapter.KIMExpCustomMessageItem
import com.velberia.kim.sdk.richtext.KMsgRTConstants
import com.velberia.kim.sdk.richtext.message.model.KIMRichTextMsg

class MsgRichTextItem :
    KIMExpCustomMessageItem<KIMRichTextMsg>(KMsgRTConstants.KIM_RICH_TEXT_TYPE, KIMRichTextMsg::class.java)
