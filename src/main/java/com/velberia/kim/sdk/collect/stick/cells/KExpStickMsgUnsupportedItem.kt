package com.velberia.kim.sdk.collect.stick.cells

import com.velberia.kim.kit.ui.message.list.adapter.MessageTypes
import com.velberia.kim.sdk.collect.stick.cells.ext.KIMExpStickItem
import com.velberia.kim.sdk.collect.stick.cells.ext.KStickData

/**
 * A starred message of a type no stick cell shows.
 */
class KExpStickMsgUnsupportedItem(item: KStickData) :
    KIMExpStickItem(MessageTypes.getViewType("kim-unsupported"), item)
