/*
 * Base long-press menu logic for messages. getSupportMenuItem builds a default item list, and
 * filterSupportItem prunes and extends it for the message, chat type and role, asking canRecall
 * whether Recall stays. filterSupportItem edits the list it is given in place and returns a copy,
 * so the caller's list changes too. Text selection and click handling default to off and
 * unhandled, for subclasses to override.
 */
package com.velberia.kim.kit.extension.msg.menu

import android.view.View

import com.velberia.kim.core.api.KIMCoreMessage
import com.velberia.kim.kit.KIM
import com.velberia.kim.kit.extension.msg.list.KIMExpMessageList
import com.velberia.kim.kit.ui.message.list.models.isLocalMsg
import com.velberia.kim.kit.ui.message.list.models.isMine
import com.velberia.kim.kit.ui.message.menu.item.KIMCopyMenuItem
import com.velberia.kim.kit.ui.message.menu.item.KIMDebugMenuItem
import com.velberia.kim.kit.ui.message.menu.item.KIMDeleteMenuItem
import com.velberia.kim.kit.ui.message.menu.item.KIMForwardMenuItem
import com.velberia.kim.kit.ui.message.menu.item.KIMMessageMenuItem
import com.velberia.kim.kit.ui.message.menu.item.KIMMultiSelectMenuItem
import com.velberia.kim.kit.ui.message.menu.item.KIMQuickReplyMenuItem
import com.velberia.kim.kit.ui.message.menu.item.KIMRecallMenuItem
import com.velberia.kim.kit.ui.message.menu.item.KIMReplyMenuItem
import com.norvavio.woa.lib.utils.WAppRuntime

abstract class KIMMessageMenuProcessor {

    /**
     * 是否支持文本选择
     */
    open fun supportTextSelection(message: KIMCoreMessage): Boolean {
        // Text selection is off for every message unless a subclass overrides this.
        return false
    }

    /**
     * 卡片菜单Item
     */
    open fun getSupportMenuItem(): MutableList<KIMMessageMenuItem> {
        // A new list is built on each call, so callers may mutate it freely. Copy is not in this
        // default set, and Delete is only added later by filterSupportItem for local messages.
        val list = arrayListOf<KIMMessageMenuItem>(
            KIMReplyMenuItem,
            KIMForwardMenuItem,
            KIMMultiSelectMenuItem,
            KIMRecallMenuItem
        )
        // The Debug item is appended only when the app runtime is debuggable.
        if (WAppRuntime.isDebugable()) {
            list.add(KIMDebugMenuItem)
        }
        return list
    }

    /**
     * 过滤卡片菜单Item
     */
    open fun filterSupportItem(
        source: MutableList<KIMMessageMenuItem>,
        chatType: Int,
        message: KIMCoreMessage,
        myRole: Int
    ): List<KIMMessageMenuItem> {
        // list is the same object as source, so every remove and add below changes the caller's
        // list; only the returned value is a copy.
        val list = source
        // Copy is dropped only for local messages that are not text.
        if (message.isLocalMsg() && !message.isText()) {
            list.remove(KIMCopyMenuItem)
        }
        // Recall stays only if canRecall approves it for this message and role.
        if (!canRecall(message, myRole)) {
            list.remove(KIMRecallMenuItem)
        }
        // When isLocal() holds, reply, multi-select and forward are removed and Delete is added.
        // add does not check for an existing entry, so Delete appears twice if source already held
        // it.
        if (message.isLocal()) {
            list.remove(KIMReplyMenuItem)
            list.remove(KIMMultiSelectMenuItem)
            list.remove(KIMForwardMenuItem)
            list.add(KIMDeleteMenuItem)
        }
        if (chatType == 3) {
            // 公告不支持回复
            list.remove(KIMReplyMenuItem)
        }
        // When this control flag is off, any quick-reply entry in the list is left exactly as it
        // came in.
        if (KIM.getControl().enableQuickReply) {
            var supportQuickReplyContainer = false
            // Every registered KIMExpMessageList is asked, and the results are OR-ed, so one
            // supporting container is enough. Because `or` does not short-circuit, each container
            // is still called after one returns true. With no containers registered the flag stays
            // false and the item is removed.
            KIM.getService().getMeatsOnBone(KIMExpMessageList::class.java).forEach {
                supportQuickReplyContainer = supportQuickReplyContainer or it.supportQuickReply(message)
            }
            // Quick reply is added only for non-local messages, again without checking whether it
            // is already present.
            if (supportQuickReplyContainer && !message.isLocalMsg()) {
                list.add(KIMQuickReplyMenuItem)
            } else {
                list.remove(KIMQuickReplyMenuItem)
            }
        }
        // toList copies the list, so later edits to source do not change the returned list.
        return list.toList()
    }

    /**
     * 是否允许撤回
     */
    open fun canRecall(message: KIMCoreMessage, myRole: Int): Boolean {
        // Local messages can never be recalled, not even by admin roles.
        if (message.isLocalMsg()) {
            return false
        }

        // Roles 1 and 10 count as admin here. For them, ownership and the time limit are skipped
        // while canAdminRecall, which defaults to true, is set.
        val isAdminRole = (myRole == 1 || myRole == 10)
        // The cast expects the cached setting to be a Boolean; a value of another type throws
        // ClassCastException.
        val canAdminRecall = KIM.getControl().getCacheCropSetting("canAdminRecall", true) as Boolean
        if (isAdminRole && canAdminRecall) {
            return true
        }

        val myMsg = message.isMine()
        // The cached limit may be any Number and is widened to Long, falling back to
        // KIMMessageMenuConfig.RECALL_LIMIT_TIME.
        val recallLimitTime = (KIM.getControl().getCacheCropSetting("kim_recall_limit_time_ms", KIMMessageMenuConfig.RECALL_LIMIT_TIME) as Number).toLong()

        // sendTime is divided by 1,000,000 before it is compared with the millisecond clock. For
        // example, with sendTime 50,000,000,000,000 and now 100,000,000 ms, the age is 50,000,000
        // ms, which is under the one-day limit of 86,400,000, so only the sender's own message
        // passes.
        return myMsg && System.currentTimeMillis() - message.sendTime / 1000000 < recallLimitTime
    }

    /**
     * 菜单处理
     */
    open fun onMenuItemClick(
        menuItem: KIMMessageMenuItem,
        message: KIMCoreMessage,
        view: View,
        extData: Any? = null
    ) : Boolean {
        // Returns false, meaning the click is not handled, unless a subclass overrides it.
        return false
    }


}
