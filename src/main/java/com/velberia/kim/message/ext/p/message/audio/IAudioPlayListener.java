/*
 * AudioPlayManager reports playback start, stop and natural end through these.
 */
package com.velberia.kim.message.ext.p.message.audio;

import android.net.Uri;

/**
 * 语音播放状态回调，uri 为所播放的音频
 */
public interface IAudioPlayListener {
    void onStart(Uri uri);

    void onStop(Uri uri);

    void onComplete(Uri uri);
}
