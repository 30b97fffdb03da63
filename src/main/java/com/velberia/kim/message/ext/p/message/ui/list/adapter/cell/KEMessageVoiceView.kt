package com.velberia.kim.message.ext.p.message.ui.list.adapter.cell

import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.lifecycle.findViewTreeLifecycleOwner
import com.velberia.kim.core.api.KIMCoreMessage
import com.velberia.kim.core.api.content.KIMCoreVoiceMessage
import com.velberia.kim.kit.extension.msg.list.KIMExpMessageDefaultItemView
import com.velberia.kim.kit.message.ext.databinding.KimUiMessageListVoiceItemBinding
import com.velberia.kim.kit.ui.message.list.adapter.KMessageListItemPayloadDiff
import com.velberia.kim.message.ext.p.message.audio.KVoiceMessagePlayer
import com.velberia.kim.message.ext.p.message.audio.KVoiceState
import com.velberia.kim.message.ext.p.message.audio.KVoiceToTextManager

/**
 * List cell for a voice message: a bar as long as the recording, tapped to play or stop it. The
 * bar animates while playing, shows a spinner while the file downloads, and shows the text once
 * the voice is turned into text.
 */
internal class KEMessageVoiceView(
    val binding: KimUiMessageListVoiceItemBinding,
    val recyclerView: ViewGroup
) : KIMExpMessageDefaultItemView<KIMCoreVoiceMessage, VoiceItem>(binding.root) {

    override fun bindContentData(data: VoiceItem, diff: KMessageListItemPayloadDiff) {
        val voice = data.item.message.content as? KIMCoreVoiceMessage ?: return
        binding.root.setVoiceDuration(voice.duration, data.item.isCheckSwitchOn, data.item.isMine)
        val msgId = data.item.message.msgId
        // The play state lives in the player, keyed by message id, so a recycled row shows the
        // state of the message it now holds.
        rebindObserver(LABEL_PLAY_STATE, KVoiceMessagePlayer.instance.getPlayState(msgId), Observer { state ->
            binding.root.setVoiceAnimation(state == KVoiceState.PLAYING)
            binding.root.showDownloading(state == KVoiceState.LOADING)
        })
        bindVoiceText(msgId)
    }

    /**
     * The voice text payload only refreshes the text under the bar.
     */
    override fun bindCustomPayloadChanged(data: VoiceItem, payloads: Any): Boolean {
        if (payloads == KEMessageVoiceCell.PAYLOAD_VOICE_TEXT) {
            bindVoiceText(data.item.message.msgId)
            return true
        }
        return false
    }

    private fun bindVoiceText(msgId: String) {
        // Voice texts are kept per page: the owner is the list's page (its view lifecycle).
        val textState = KVoiceToTextManager.get(recyclerView.findViewTreeLifecycleOwner())?.voiceTextState(msgId)
        if (textState == null) {
            binding.root.hideVoiceToText()
            removeExistObserver(LABEL_VOICE_TEXT)
            return
        }
        rebindObserver(LABEL_VOICE_TEXT, textState, Observer { state ->
            when (state.state) {
                KVoiceToTextManager.State.LOADING -> binding.root.showVoiceToTextLoadingView()
                KVoiceToTextManager.State.SUCCESS -> binding.root.setVoiceToText(state.text.orEmpty())
                else -> binding.root.hideVoiceToText()
            }
        })
    }

    override fun setDeliveryStatus(status: String) {
        super.setDeliveryStatus(status)
        binding.root.setDeliveryStatus(status)
    }

    override fun pressType(): String = "voice"

    override fun onMessageContentClick(message: KIMCoreMessage) {
        super.onMessageContentClick(message)
        val voice = message.content as? KIMCoreVoiceMessage ?: return
        binding.root.hideUnreadRedDot()
        KVoiceMessagePlayer.instance.play(context, message.msgId, voice.storeKey)
    }

    companion object {
        private const val LABEL_PLAY_STATE = "voice_play_state"
        private const val LABEL_VOICE_TEXT = "voice_text"
    }
}
