/*
 * Answers whether a headset is connected by scanning the system's audio output devices for wired,
 * USB or bluetooth headset types. It returns false when the audio service is unavailable.
 */
package com.velberia.kim.message.ext.p.message.audio;

import android.content.Context;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;

/**
 * 音频输出设备工具
 */
public class AudioUtils {

    /**
     * 是否连接了有线或蓝牙耳机
     */
    public static boolean isWireOrBluetoothHeadsetOn(Context context) {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (audioManager == null) {
            return false;
        }
        // One matching output device is enough; if none matches, the loop falls through to false.
        for (AudioDeviceInfo device : audioManager.getDevices(AudioManager.GET_DEVICES_OUTPUTS)) {
            int type = device.getType();
            if (type == AudioDeviceInfo.TYPE_WIRED_HEADSET
                    || type == AudioDeviceInfo.TYPE_WIRED_HEADPHONES
                    || type == AudioDeviceInfo.TYPE_USB_HEADSET
                    || type == AudioDeviceInfo.TYPE_BLUETOOTH_A2DP
                    || type == AudioDeviceInfo.TYPE_BLUETOOTH_SCO) {
                return true;
            }
        }
        return false;
    }
}
