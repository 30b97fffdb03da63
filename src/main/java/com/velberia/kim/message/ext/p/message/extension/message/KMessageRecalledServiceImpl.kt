/*
 * Releases voice-message resources when a message is recalled, and ignores messages with null or
 * non-voice content. If the audio player is active and the recalled message's id matches the first
 * element of the player's current voice pair, playback is stopped on the main thread. Separately,
 * a non-empty storeKey is used to look up the downloaded audio file and delete it from the cache.
 */
package com.velberia.kim.message.ext.p.message.extension.message

import com.velberia.kim.core.api.KIMCoreMessage
import com.velberia.kim.core.api.content.KIMCoreVoiceMessage
import com.velberia.kim.kit.api.KIMKitLinkupService
import com.velberia.kim.message.ext.p.message.audio.AudioPlayManager
import com.velberia.kim.message.ext.p.message.audio.KVoiceDownloader
import com.velberia.kim.message.ext.p.message.audio.KVoiceMessagePlayer
import com.norvavio.woa.lib.utils.ThreadManager

class KMessageRecalledServiceImpl : KIMKitLinkupService.MessageRecalledService {
    override fun onMessageRecalled(message: KIMCoreMessage) {
        val content = message.content
        if (content != null) {
            val coreMessageContent = content as? KIMCoreVoiceMessage
            if (coreMessageContent != null) {
                //如果撤回的消息正在播放，立即停止播放
                val audioPlayManager = AudioPlayManager.getInstance()
                if (audioPlayManager.isPlaying) {
                    val playingVoice = KVoiceMessagePlayer.instance.playingVoice
                    val playingMsgId = playingVoice?.first
                    if (message.msgId == playingMsgId) {
                        ThreadManager.getInstance().mainThread()
                            .execute { audioPlayManager.stopPlay() }
                    }
                }
                //删除缓存
                if (!coreMessageContent.storeKey.isNullOrEmpty()) {
                    // Cache deletion runs whether or not the message was playing. A null or empty
                    // storeKey skips it.
                    val findDownloadedMp3File =
                        KVoiceDownloader.instance.findDownloadedFile(coreMessageContent.storeKey)
                    KVoiceDownloader.instance.deleteCache(findDownloadedMp3File)
                }
            }
        }
    }
}
