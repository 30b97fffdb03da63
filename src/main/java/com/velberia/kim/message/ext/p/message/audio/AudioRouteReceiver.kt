package com.velberia.kim.message.ext.p.message.audio

import android.bluetooth.BluetoothProfile
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.media.AudioManager
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.norvavio.woa.lib.utils.WAppRuntime

/**
 * Reports changes of the audio output route while a page is alive: [STATE_HEADSET_ON] a wired
 * headset was plugged in, [STATE_BLUETOOTH_ON] a bluetooth headset connected,
 * [STATE_BECOMING_NOISY] the headset went away and sound would now come out of the speaker.
 */
class AudioRouteReceiver private constructor(
    private val listener: (context: Context, state: Int, intent: Intent) -> Unit
) : BroadcastReceiver() {

    companion object {
        const val STATE_HEADSET_ON = 1
        const val STATE_BLUETOOTH_ON = 2
        const val STATE_BECOMING_NOISY = 3

        /**
         * Registers a receiver for the owner's lifetime: from now until the owner is destroyed.
         */
        fun registerFor(
            owner: LifecycleOwner,
            listener: (context: Context, state: Int, intent: Intent) -> Unit
        ) {
            val context = WAppRuntime.getApplication()
            val receiver = AudioRouteReceiver(listener)
            val filter = IntentFilter().apply {
                addAction(AudioManager.ACTION_AUDIO_BECOMING_NOISY)
                addAction(AudioManager.ACTION_HEADSET_PLUG)
                addAction("android.bluetooth.headset.profile.action.CONNECTION_STATE_CHANGED")
            }
            context.registerReceiver(receiver, filter)
            owner.lifecycle.addObserver(object : DefaultLifecycleObserver {
                override fun onDestroy(owner: LifecycleOwner) {
                    owner.lifecycle.removeObserver(this)
                    context.unregisterReceiver(receiver)
                }
            })
        }
    }

    override fun onReceive(context: Context, intent: Intent) {
        when (intent.action) {
            AudioManager.ACTION_AUDIO_BECOMING_NOISY -> listener(context, STATE_BECOMING_NOISY, intent)
            AudioManager.ACTION_HEADSET_PLUG -> if (intent.getIntExtra("state", 0) == 1) {
                listener(context, STATE_HEADSET_ON, intent)
            }
            "android.bluetooth.headset.profile.action.CONNECTION_STATE_CHANGED" ->
                if (intent.getIntExtra(BluetoothProfile.EXTRA_STATE, -1) == BluetoothProfile.STATE_CONNECTED) {
                    listener(context, STATE_BLUETOOTH_ON, intent)
                }
        }
    }
}
