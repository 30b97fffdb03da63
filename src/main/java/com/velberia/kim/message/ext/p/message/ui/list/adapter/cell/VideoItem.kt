/*
 * List item carrying a video message, registered under the view type that MessageTypes returns for
 * "kim-video".
 */
package com.velberia.kim.message.ext.p.message.ui.list.adapter.cell

import com.velberia.kim.core.api.content.KIMCoreVideoMessage
import com.velberia.kim.kit.ui.message.list.adapter.KIMExpBaseMessageItem
import com.velberia.kim.kit.ui.message.list.adapter.MessageTypes

class VideoItem : KIMExpBaseMessageItem<KIMCoreVideoMessage>(MessageTypes.getViewType("kim-video"))
