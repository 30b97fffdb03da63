package com.velberia.kim.sdk.collect.stick.cells

import com.velberia.kim.core.api.KIMCoreMessage
import com.velberia.kim.kit.ui.message.list.adapter.MessageTypes
import com.velberia.kim.sdk.collect.db.entity.StickEntity
import com.velberia.kim.sdk.collect.stick.cells.ext.KIMExpStickItem
import com.velberia.kim.sdk.collect.stick.cells.ext.KStickData

/**
 * The tip row appended below a full star list; it stands for no message, so it carries an empty
 * stick.
 */
internal class KEStickMsgBottomTipItem :
    KIMExpStickItem(MessageTypes.getViewType("kim-stick-bottom-tip"), KStickData("", StickEntity(), KIMCoreMessage()))
