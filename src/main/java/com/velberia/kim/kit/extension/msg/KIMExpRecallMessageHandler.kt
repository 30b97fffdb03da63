/*
 * Base Meat for recalled messages. transform turns a customize message into optional text, and two
 * onReEditClick overloads, with and without assumerId, each return a Boolean for a re-edit tap.
 */
package com.velberia.kim.kit.extension.msg

import android.content.Context
import com.velberia.kim.core.api.content.KIMCoreAppCustomizeMessage
import com.velberia.kim.kit.db.entity.RecallMsgEntity
import com.norvavio.woa.lib.meatframe.Meat

abstract class KIMExpRecallMessageHandler : Meat {
    abstract fun transform(source: KIMCoreAppCustomizeMessage): String?
    abstract fun onReEditClick(context: Context, recallMsg: RecallMsgEntity): Boolean
    abstract fun onReEditClick(
        context: Context,
        assumerId: String,
        recallMsg: RecallMsgEntity
    ): Boolean
}
