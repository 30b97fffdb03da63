/*
 * Tracks which chat row is highlighted in each chat list fragment and redraws rows when the
 * highlight moves. Events are broadcast to list pages through KIMTalkHelper. Container fragments
 * pass them on to their child pages, and each remaining fragment clears its old highlight, stores
 * the new id in a shared map keyed by the fragment's hashCodeString, and asks the fragment to
 * refresh the affected rows.
 */
package com.velberia.kim.kit.utils

import androidx.fragment.app.Fragment
import com.velberia.kim.kit.talk.KIMEvent
import com.velberia.kim.kit.talk.KIMPage
import com.velberia.kim.kit.talk.KIMTalkHelper
import com.velberia.kim.kit.ui.chat.KIMChatDefaultFragment
import com.velberia.kim.kit.ui.chat.KIMChatDocFragment
import com.velberia.kim.kit.ui.chat.KIMChatListFragment
import com.velberia.kim.kit.ui.chat.KIMChatListInBoxFragment
import com.velberia.kim.kit.ui.chat.KIMChatListInSeatFragment
import com.velberia.kim.kit.ui.chat.KIMChatMentionFragment
import com.velberia.kim.kit.ui.chat.KIMChatServiceDeskFragment
import com.velberia.kim.kit.ui.chat.KIMChatSingleFragment
import com.velberia.kim.kit.ui.chat.event.BoxHighlightEvent
import com.velberia.kim.kit.ui.chat.event.HighlightEvent
import com.velberia.kim.kit.ui.tag.KIMChatListOfTagFragment
import com.velberia.kim.kit.ui.tag.KIMChatTagListFragment
import com.norvavio.woa.lib.wui.uimode.appliers.ext.hashCodeString

object KChatSelectHighlightUtil {
    /**
     * A missing entry reads as -1, meaning no highlight for that fragment; reset empties the map
     * for every fragment at once.
     */
    private val highlightChatIdMap = mutableMapOf<String, Long>()

    private fun getHighlightChatId(fragment: Fragment): Long = highlightChatIdMap[fragment.hashCodeString()] ?: -1L
    @JvmStatic
    fun getSelectChatId(fragment: Fragment): Long = highlightChatIdMap[fragment.hashCodeString()] ?: -1L
    private fun setHighlightChatId(fragment: Fragment, chatId: Long) {
        highlightChatIdMap[fragment.hashCodeString()] = chatId
    }

    private fun notifyBoxItemChanged(fragment: Fragment, chatId: Long) {
        // Returns early for -1, so clearing a highlight that was never set causes no refresh; only
        // KIMChatDefaultFragment has box rows to refresh.
        if (chatId.toInt() == -1) {
            return
        }
        when (fragment) {
            is KIMChatDefaultFragment -> {
                fragment.notifyBoxItemChanged(chatId.toString())
            }
        }
    }

    private fun notifyItemChanged(fragment: Fragment, chatId: Long) {
        val intType = chatId.toInt()
        if (intType == -1) {
            return
        }
        when (fragment) {
            is KIMChatDefaultFragment -> {
                // For KIMChatDefaultFragment the ids 1, 2 and 4 go through the two-argument
                // notifyItemChanged with a true flag; any other id, such as 57, is passed as the
                // plain string "57".
                when (intType) {
                    1 -> fragment.notifyItemChanged(true, "1")
                    2 -> fragment.notifyItemChanged(true, "2")
                    4 -> fragment.notifyItemChanged(true, "4")
                    else -> fragment.notifyItemChanged(chatId.toString())
                }
            }
            is KIMChatSingleFragment -> fragment.notifyItemChanged(chatId.toString())
            is KIMChatDocFragment -> fragment.notifyItemChanged(chatId.toString())
            is KIMChatListOfTagFragment -> fragment.notifyItemChanged(chatId.toString())
            is KIMChatMentionFragment -> fragment.notifyItemChanged(chatId.toString())
            is KIMChatListInBoxFragment -> fragment.notifyItemChanged(chatId.toString())
            is KIMChatServiceDeskFragment -> fragment.notifyItemChanged(chatId.toString())
        }
    }

    @JvmStatic
    fun reset() {
        highlightChatIdMap.clear()
    }

    @JvmStatic
    fun onHighlightEvent(fragment: Fragment, data: Any) {
        if (data !is HighlightEvent) {
            return
        }
        // Container pages hold no rows of their own, so while added they pass the event to each
        // child that is a KIMPage and stop there.
        if ((fragment is KIMChatListFragment || fragment is KIMChatListInSeatFragment) && fragment.isAdded) {
            fragment.childFragmentManager.fragments.forEach {
                if (it is KIMPage) {
                    it.onMsgEvent(data as KIMEvent)
                }
            }
            return
        } else if (fragment is KIMChatTagListFragment) {
            // The tag list also forwards instead of highlighting, sending the same event to the
            // KIMChatListOfTagFragment page.
            KIMTalkHelper.sendEvent2Page(KIMChatListOfTagFragment::class.java, data as KIMEvent)
            return
        }
        // The stored id is reset to -1 before the refresh, so a lookup through getSelectChatId
        // during the redraw already sees no highlight; both normal and box rows are refreshed
        // because either kind may have held it.
        val oldHighlightId = getHighlightChatId(fragment)
        if (oldHighlightId.toInt() != -1) {
            setHighlightChatId(fragment, -1L)
            notifyItemChanged(fragment, oldHighlightId)
            notifyBoxItemChanged(fragment, oldHighlightId)
        }
        // This check comes after data passed the HighlightEvent test, so a BoxHighlightEvent is a
        // kind of HighlightEvent; it stores getId() and refreshes only the box row.
        if (data is BoxHighlightEvent) {
            setHighlightChatId(fragment, data.getId())
            notifyBoxItemChanged(fragment, data.getId())
            return
        }else{
            setHighlightChatId(fragment, (data as HighlightEvent).chatId)
            notifyItemChanged(fragment, data.chatId)
        }
    }

    @JvmStatic
    fun sendHighlightMessage(highlightId: Long) {
        KIMTalkHelper.sendEvent2Page(KIMChatListInSeatFragment::class.java, HighlightEvent(highlightId))
        KIMTalkHelper.sendEvent2Page(KIMChatListFragment::class.java, HighlightEvent(highlightId))
        KIMTalkHelper.sendEvent2Page(KIMChatListInBoxFragment::class.java, HighlightEvent(highlightId))
    }

    @JvmStatic
    fun sendHighlightMessage(highlightId: Long, inBox: Int) {
        KIMTalkHelper.sendEvent2Page(KIMChatListFragment::class.java, BoxHighlightEvent(highlightId,inBox))
        KIMTalkHelper.sendEvent2Page(KIMChatListInBoxFragment::class.java, BoxHighlightEvent(highlightId,inBox))
    }

}
