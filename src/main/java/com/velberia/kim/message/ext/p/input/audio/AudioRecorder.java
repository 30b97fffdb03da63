/*
 * Records microphone audio to a file as AMR wideband while holding transient audio focus.
 * startRecord requests focus, using an AudioFocusRequest on API 26 and up or the listener form
 * below that, then configures and starts a MediaRecorder; on any failure it releases the recorder,
 * abandons focus and returns false. stopRecord abandons focus, then stops, resets and releases the
 * recorder, and it also runs when focus is lost for good. The recorder and focus request are
 * fields shared by these calls, so startRecord must come before stopRecord and getMaxAmplitude.
 */
package com.velberia.kim.message.ext.p.input.audio;

import android.content.Context;
import android.content.res.Resources;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.media.MediaRecorder;
import android.os.Build;

import com.norvavio.woa.lib.utils.WAppRuntime;

public class AudioRecorder implements AudioManager.OnAudioFocusChangeListener {
    public static final String FORMAT = "amr";
    public static final int SAMPLE_RATE = 16000;
    public static final int SAMPLE_BIT = 14;
    public static final int CHANNELS = 1;
    public static final String CODEC = "amr";
    private MediaRecorder mMediaRecorder;
    private Context mContext;
    private AudioManager mAudioManager;

    public interface OnRecordError {
        void onError(String errorMessage);
    }

    public AudioRecorder(Context context) {
        mContext = context;
    }

    public boolean startRecord(final String outputAudioFile) {
        mAudioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
        // 请求录音焦点
        if (Build.VERSION.SDK_INT >= 26) {
            // Focus callbacks are posted on the WAppRuntime UI handler, and
            // setWillPauseWhenDucked(true) makes the system send the duck case to
            // onAudioFocusChange instead of lowering volume itself.
            mAudioFocusRequest = new AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN_TRANSIENT)
                    .setAcceptsDelayedFocusGain(true)
                    .setWillPauseWhenDucked(true)
                    .setOnAudioFocusChangeListener(this, WAppRuntime.getUiHandler())
                    .build();
            mAudioManager.requestAudioFocus(mAudioFocusRequest);
        } else {
            mAudioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
        }
        try {
            mAudioManager.setMode(AudioManager.MODE_NORMAL);
            mMediaRecorder = new MediaRecorder();
            try {
                mMediaRecorder.setAudioSamplingRate(SAMPLE_RATE);
                mMediaRecorder.setAudioEncodingBitRate(15850);
            } catch (Resources.NotFoundException e) {
                e.printStackTrace();
            }
            mMediaRecorder.setAudioChannels(1);
            // MediaRecorder needs the source set before the output format, and the format before
            // the encoder and output file; prepare must precede start, and a wrong order throws
            // IllegalStateException into the catch below.
            mMediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mMediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_WB);
            mMediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_WB);
            mMediaRecorder.setOutputFile(outputAudioFile);
            mMediaRecorder.prepare();
            mMediaRecorder.start();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            if (mMediaRecorder != null) {
                mMediaRecorder.release();
                mMediaRecorder = null;
            }
            if (Build.VERSION.SDK_INT >= 26) {
                mAudioManager.abandonAudioFocusRequest(mAudioFocusRequest);
            } else {
                mAudioManager.abandonAudioFocus(this);
            }
        }
        return false;
    }

    public void stopRecord() {
        try {
            // 释放录音焦点
            if (Build.VERSION.SDK_INT >= 26) {
                mAudioManager.abandonAudioFocusRequest(mAudioFocusRequest);
            } else {
                mAudioManager.abandonAudioFocus(this);
            }
            try {
                // MediaRecorder.stop throws RuntimeException when no valid audio was captured,
                // such as a stop right after start; catching it here lets reset and release still
                // run.
                mMediaRecorder.stop();
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
            mMediaRecorder.reset();
            mMediaRecorder.release();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Assigned only on API 26 and up, and the same instance must be passed to
     * abandonAudioFocusRequest to give the focus back.
     */
    private AudioFocusRequest mAudioFocusRequest;

    @Override
    public void onAudioFocusChange(int focusChange) {
        switch (focusChange) {
            case AudioManager.AUDIOFOCUS_GAIN:
                // 获得了音频焦点
                break;
            case AudioManager.AUDIOFOCUS_LOSS:
                // 失去了音频焦点很长一段时间,必须停止录音
                stopRecord();
                break;
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                // 暂时失去焦点，可以在短时间内重新获得焦点
                break;
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                // 短暂失去焦点，允许以"低音量"继续
                break;
        }
    }

    public int getMaxAmplitude() {
        try {
            return mMediaRecorder.getMaxAmplitude();

        } catch (Exception e) {
            // Also covers calls when no recorder exists, so callers polling the level get 0
            // instead of an exception.
            return 0;
        }
    }
}
