/*
 * List item carrying a voice message, registered under the view type that MessageTypes returns for
 * "kim-voice".
 */
package com.velberia.kim.message.ext.p.message.ui.list.adapter.cell

import com.velberia.kim.core.api.content.KIMCoreVoiceMessage
import com.velberia.kim.kit.ui.message.list.adapter.KIMExpBaseMessageItem
import com.velberia.kim.kit.ui.message.list.adapter.MessageTypes

class VoiceItem : KIMExpBaseMessageItem<KIMCoreVoiceMessage>(MessageTypes.getViewType("kim-voice"))
