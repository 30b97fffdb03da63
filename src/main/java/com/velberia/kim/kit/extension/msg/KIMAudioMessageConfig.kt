/*
 * Mutable singleton settings for audio messages.
 */
package com.velberia.kim.kit.extension.msg

object KIMAudioMessageConfig {

    var ENABLE_FUNCTION_VOICE_TO_TEXT = true
    /**
     * 2 * 60 * 1000 = 120000 ms, two minutes.
     */
    var OTHER_AUDIO_CONTINUOUS_PLAY_SPACE_MS = 2 * 60L * 1000
    var VOICE_TO_TEXT_TIMEOUT_MS = 15000L
    var VOICE_TO_TEXT_LATEST_CACHE_COUNT = 500
}
