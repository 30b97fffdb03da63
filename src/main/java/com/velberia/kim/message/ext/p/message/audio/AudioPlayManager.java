/*
 * Plays one voice at a time through a single process-wide instance whose public methods are
 * synchronized. startPlay first stops any current playback. It then saves the audio manager's mode
 * and speakerphone state and routes output to the earpiece or the speaker, following a flag kept
 * in SharedPreferences. Finally it prepares and starts a MediaPlayer synchronously. stopPlay, a
 * completion and a playback error all pass through release, which clears the player, uri and
 * listener and restores the saved audio state; the player is then released and the listener hears
 * onStop or onComplete.
 */
package com.velberia.kim.message.ext.p.message.audio;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;

/**
 * 语音消息播放：同一时间只播放一条，可选听筒或扬声器播放
 */
public class AudioPlayManager {

    private static final String SP_NAME = "kim_voice_play";
    private static final String KEY_RECEIVER = "receiver_play";

    private static final AudioPlayManager INSTANCE = new AudioPlayManager();

    private MediaPlayer mediaPlayer;
    private Uri playingUri;
    private IAudioPlayListener listener;
    private AudioManager audioManager;
    private int previousMode;
    private boolean previousSpeakerOn;

    public static AudioPlayManager getInstance() {
        return INSTANCE;
    }

    /**
     * 保存是否用听筒播放
     */
    public static void saveReceiverFlagToSP(Context context, boolean receiver) {
        sp(context).edit().putBoolean(KEY_RECEIVER, receiver).apply();
    }

    /**
     * 是否用听筒播放，默认扬声器
     */
    public static boolean getReceiverFlagToSP(Context context) {
        return sp(context).getBoolean(KEY_RECEIVER, false);
    }

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public synchronized boolean isPlaying() {
        return mediaPlayer != null;
    }

    /**
     * 播放 uri；正在播放的语音先停止（回调 onStop）
     */
    public synchronized void startPlay(Context context, Uri uri, IAudioPlayListener playListener) {
        // Stopping first restores the audio state that the earlier playback saved, so previousMode
        // below records the state from before any playback, not that playback's own routing.
        stopPlay();
        boolean receiver = getReceiverFlagToSP(context);
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (audioManager != null) {
            previousMode = audioManager.getMode();
            previousSpeakerOn = audioManager.isSpeakerphoneOn();
            this.audioManager = audioManager;
            audioManager.setMode(receiver ? AudioManager.MODE_IN_COMMUNICATION : AudioManager.MODE_NORMAL);
            audioManager.setSpeakerphoneOn(!receiver);
        }
        MediaPlayer player = new MediaPlayer();
        // The usage follows the route: voice communication for the earpiece, media for the
        // speaker.
        player.setAudioAttributes(new AudioAttributes.Builder()
                .setUsage(receiver ? AudioAttributes.USAGE_VOICE_COMMUNICATION : AudioAttributes.USAGE_MEDIA)
                .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
                .build());
        player.setOnCompletionListener(mp -> complete(mp));
        player.setOnErrorListener((mp, what, extra) -> {
            stopPlay();
            return true;
        });
        // Fields are set before the data source is read, so the stopPlay in the catch below, or a
        // later error callback, finds this player and restores the audio state.
        mediaPlayer = player;
        playingUri = uri;
        listener = playListener;
        try {
            player.setDataSource(context, uri);
            // prepare blocks the calling thread until the source is ready.
            player.prepare();
            player.start();
        } catch (Exception e) {
            e.printStackTrace();
            // After a failed start the listener hears onStop but never onStart.
            stopPlay();
            return;
        }
        if (playListener != null) {
            playListener.onStart(uri);
        }
    }

    /**
     * 停止当前播放并回调 onStop
     */
    public synchronized void stopPlay() {
        MediaPlayer player = mediaPlayer;
        if (player == null) {
            return;
        }
        Uri uri = playingUri;
        IAudioPlayListener playListener = listener;
        // State is cleared before the player is stopped and before the callback runs, so a
        // listener that calls startPlay from onStop finds an idle manager.
        release();
        try {
            // stop throws IllegalStateException when the player never reached a prepared or
            // started state, for example after a failed prepare. The exception is ignored so the
            // release below still runs.
            player.stop();
        } catch (IllegalStateException ignored) {
        }
        player.release();
        if (playListener != null) {
            playListener.onStop(uri);
        }
    }

    private synchronized void complete(MediaPlayer player) {
        // A completion from a player that stopPlay has already replaced or released is dropped, so
        // it cannot end the newer playback.
        if (player != mediaPlayer) {
            return;
        }
        Uri uri = playingUri;
        IAudioPlayListener playListener = listener;
        release();
        player.release();
        if (playListener != null) {
            playListener.onComplete(uri);
        }
    }

    private void release() {
        mediaPlayer = null;
        playingUri = null;
        listener = null;
        // audioManager is set only when the system service was found, so the saved state is
        // restored only when it was actually changed.
        if (audioManager != null) {
            audioManager.setMode(previousMode);
            audioManager.setSpeakerphoneOn(previousSpeakerOn);
            audioManager = null;
        }
    }
}
