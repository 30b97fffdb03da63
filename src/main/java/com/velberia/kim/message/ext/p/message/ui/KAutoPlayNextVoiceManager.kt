package com.velberia.kim.message.ext.p.message.ui

import com.velberia.kim.message.ext.p.message.audio.KVoiceMessagePlayer

/**
 * Playing voice messages one after another. An interrupt (for example a voice-to-text request on the
 * playing voice) stops the voice now playing and keeps the next one from starting until it is cleared.
 */
class KAutoPlayNextVoiceManager private constructor() {

    @Volatile
    private var interrupt = false

    fun setInterrupt(interrupt: Boolean) {
        this.interrupt = interrupt
        if (interrupt) {
            KVoiceMessagePlayer.instance.stop()
        }
    }

    fun isInterrupt(): Boolean = interrupt

    companion object {
        private val sInstance by lazy { KAutoPlayNextVoiceManager() }

        @JvmStatic
        fun getInstance(): KAutoPlayNextVoiceManager = sInstance
    }
}
