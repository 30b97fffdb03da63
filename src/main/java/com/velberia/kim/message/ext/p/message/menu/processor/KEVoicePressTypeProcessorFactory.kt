/*
 * Supplies the long-press menu for messages of the "voice" press type. The factory returns a new
 * processor on each call, and that processor lists speaker-play, receiver-play, multi-select and
 * recall items. It then removes whichever play item matches the current receiver flag from
 * AudioPlayManager, so only one play item is offered. Clicks on either play item switch the
 * player's output route and then click the message view; all other items go to the base processor.
 */
package com.velberia.kim.message.ext.p.message.menu.processor

import android.view.View

import com.velberia.kim.core.api.KIMCoreMessage
import com.velberia.kim.kit.extension.msg.menu.KIMExpMessageMenuFactory
import com.velberia.kim.kit.extension.msg.menu.KIMMessageMenuProcessor
import com.velberia.kim.kit.ui.message.menu.item.KIMMessageMenuItem
import com.velberia.kim.kit.ui.message.menu.item.KIMMultiSelectMenuItem
import com.velberia.kim.kit.ui.message.menu.item.KIMRecallMenuItem
import com.velberia.kim.message.ext.p.message.audio.AudioPlayManager
import com.velberia.kim.message.ext.p.message.audio.KVoiceMessagePlayer
import com.velberia.kim.message.ext.p.message.menu.item.VoiceReceiverPlayMenuItem
import com.velberia.kim.message.ext.p.message.menu.item.VoiceSpeakerPlayMenuItem
import com.velberia.kim.message.ext.p.message.stat.MessageExtStat
import com.norvavio.woa.lib.utils.WAppRuntime

/**
 * 语音消息菜单处理逻辑
 */
class KEVoicePressTypeProcessorFactory : KIMExpMessageMenuFactory() {

    override fun pressType(): String = "voice"

    /**
     * Each call builds a fresh processor, so processors share no state through this factory.
     */
    override fun newProcessor(): KIMMessageMenuProcessor {
        return KVoicePressTypeProcessor()
    }

    /**
     * 语音消息长按菜单处理
     */
    class KVoicePressTypeProcessor : KIMMessageMenuProcessor() {

        /**
         * The play items are constructed anew on every call, while the multi-select and recall
         * items are added as referenced, not constructed; filterSupportItem later trims this list.
         */
        override fun getSupportMenuItem(): MutableList<KIMMessageMenuItem> {
            val menuList = mutableListOf<KIMMessageMenuItem>().apply {
                add(VoiceSpeakerPlayMenuItem())
                add(VoiceReceiverPlayMenuItem())
                add(KIMMultiSelectMenuItem)
                add(KIMRecallMenuItem)
            }
            return menuList
        }

        override fun filterSupportItem(
            source: MutableList<KIMMessageMenuItem>,
            chatType: Int,
            message: KIMCoreMessage,
            myRole: Int
        ): List<KIMMessageMenuItem> {
            // The base filter runs first on the same list; only its in-place changes to source
            // carry into the returned list.
            super.filterSupportItem(source, chatType, message, myRole)
            // With the flag true the receiver item is dropped and with it false the speaker item
            // is dropped, so exactly one play item can remain.
            if (AudioPlayManager.getReceiverFlagToSP(WAppRuntime.getApplication().getApplicationContext())) {
                source.removeAll { it is VoiceReceiverPlayMenuItem }
            }
            if (!AudioPlayManager.getReceiverFlagToSP(WAppRuntime.getApplication().getApplicationContext())) {
                source.removeAll { it is VoiceSpeakerPlayMenuItem }
            }
            // A copy is returned, so later changes to source do not alter the result.
            return source.toList()
        }

        override fun onMenuItemClick(menuItem: KIMMessageMenuItem, message: KIMCoreMessage, view: View, extData: Any?): Boolean {
            // Every click is recorded, including clicks that fall through to the base handler.
            MessageExtStat.statMenuClick(menuItem)
            if (menuItem is VoiceReceiverPlayMenuItem) {
                KVoiceMessagePlayer.instance.switchToVoiceReceiverPlay(WAppRuntime.getApplication().getApplicationContext())
                // After switching the route, a tap is replayed on the pressed view so its own
                // click handling runs; returning true marks the click as consumed.
                view.performClick()
                return true
            } else if (menuItem is VoiceSpeakerPlayMenuItem) {
                KVoiceMessagePlayer.instance.switchToSpeakerPlay(WAppRuntime.getApplication().getApplicationContext())
                view.performClick()
                return true
            }
            return super.onMenuItemClick(menuItem, message, view, extData)

        }

    }
}
