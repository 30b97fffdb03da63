package com.velberia.kim.message.ext.p.message

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.velberia.kim.kit.extension.msg.list.KIMExpMessageDetail
import com.velberia.kim.message.ext.p.message.audio.AudioRouteReceiver
import com.velberia.kim.message.ext.p.message.audio.KVoiceMessagePlayer
import com.norvavio.woa.lib.wlog.WLog

/**
 *    desc   : 消息详情（合并转发、置顶、收藏的消息详情页）
 */
class KEMessageExtDetail : KIMExpMessageDetail() {

    /**
     * As on the message list: on ON_CREATE an audio route listener is registered for the page, and
     * when the headset goes away (state 3) the playing voice is stopped.
     */
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        WLog.debugLog("[KEMessageExtDetail], onStateChanged, event = $event")
        if (event == Lifecycle.Event.ON_CREATE) {
            AudioRouteReceiver.registerFor(source) { _, state, _ ->
                if (state == AudioRouteReceiver.STATE_BECOMING_NOISY) {
                    KVoiceMessagePlayer.instance.stop()
                }
            }
        }
    }
}
