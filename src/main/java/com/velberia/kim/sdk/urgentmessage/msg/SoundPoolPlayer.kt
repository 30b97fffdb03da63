/*
 * Plays short sounds on the notification stream through one lazily created SoundPool, shared as a
 * singleton. Each sound type maps to a raw resource in soundResMap. The pool's sample id is cached
 * in soundIdMap only after loading finishes. So the first play of a type loads the resource and
 * plays it from the load-complete callback, while later plays reuse the cached id.
 */
package com.velberia.kim.sdk.urgentmessage.msg

import android.media.AudioAttributes
import android.media.AudioManager
import android.media.SoundPool
import com.velberia.kim.sdk.urgentmessage.R
import com.norvavio.woa.lib.utils.WAppRuntime

class SoundPoolPlayer private constructor() {
    companion object {
        val instance: SoundPoolPlayer by lazy { SoundPoolPlayer() }
        const val URGENT_MESSAGE = 1
    }

    annotation class SoundType

    private val soundPool: SoundPool
    private val soundResMap = HashMap<Int, Int>()
    /**
     * Filled only from the load-complete callback, so a type is absent here until its first load
     * has finished.
     */
    private val soundIdMap = HashMap<Int, Int>()

    init {
        soundResMap[URGENT_MESSAGE] = R.raw.urgent_msg

        val attributes = AudioAttributes.Builder()
            .setLegacyStreamType(AudioManager.STREAM_NOTIFICATION)
            .build()

        soundPool = SoundPool.Builder()
            .setMaxStreams(5) // 设置播放串流数量
            .setAudioAttributes(attributes)
            .build()
    }

    fun play(@SoundType sound: Int) {

        val integer = soundIdMap[sound]
        if (integer == null) {
            loadAndPlay(sound)
        } else {
            // Full volume on both channels, priority 0, no loop, normal rate.
            val playId = soundPool.play(integer, 1f, 1f, 0, 0, 1f)
            if (playId == 0) {
                // 有可能播放失败，此时需要重新load，然后再播放
                soundIdMap.remove(sound)
                loadAndPlay(sound)
            }
        }
    }

    private fun loadAndPlay(@SoundType sound: Int) {
        // A sound type with no registered resource is ignored without playing anything.
        val resId = soundResMap[sound] ?: return

        // The returned id can be played only after the listener below fires, which is why playback
        // happens inside the callback and not here.
        val load = soundPool.load(WAppRuntime.getApplication(), resId, 1)
        soundPool.setOnLoadCompleteListener { soundPool, _, _ ->
            soundPool.play(load, 1f, 1f, 0, 0, 1f)
            soundIdMap[sound] = load
        }
    }
}
