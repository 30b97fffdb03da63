/*
 * Drives a hold-to-talk recording from touch events on one button. A press starts an AudioRecorder
 * writing to a new timestamped file; a release, a cancel or the timeout ends it through
 * finishRecord. The recorder and outputFile fields are non-null only while a recording runs, which
 * makes a second start or a second finish do nothing. For each recording that starts, the listener
 * hears START and then one of USER_CANCEL, TOO_SHORT or FINISH. FINISH is followed by
 * onRecordSuccess, and TIMEOUT comes just before the finish it causes.
 */
package com.velberia.kim.message.ext.p.input.audio

import android.annotation.SuppressLint
import android.content.Context
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import java.io.File

/**
 * 按住说话：按下开始录音，松开发送，手指移出按钮后松开取消。不足 1 秒的录音提示过短，满 60 秒自动结束。
 * 录音文件为 AMR-WB，写在应用缓存目录的 voice 文件夹下。
 */
class AudioRecorderPanel(private val context: Context) {

    enum class RecordState {
        START,
        USER_CANCEL,
        TOO_SHORT,
        // the recording reached its longest length and was stopped
        TIMEOUT,
        FINISH
    }

    interface OnRecordListener {
        fun onRecordStateChanged(state: RecordState)
        fun onRecordSuccess(audioFilePath: String, duration: Int)
        fun onRecordFail(failReason: String)
    }

    private var recordListener: OnRecordListener? = null
    private var rootView: View? = null
    private var button: View? = null
    private var recorder: AudioRecorder? = null
    private var outputFile: File? = null
    private var startTime = 0L
    /**
     * Posted on the button when a recording starts. It finishes as if the finger lifted inside the
     * button, so a recording that hits the limit is kept.
     */
    private val stopAtMax = Runnable {
        recordListener?.onRecordStateChanged(RecordState.TIMEOUT)
        finishRecord(false)
    }

    fun setRecordListener(listener: OnRecordListener?) {
        recordListener = listener
    }

    /**
     * @param rootView 提示浮层显示在其上
     * @param button 按住说话的按钮
     */
    @SuppressLint("ClickableViewAccessibility")
    fun attach(rootView: View, button: View) {
        this.rootView = rootView
        this.button = button
        // Returning true for every event, the down press included, keeps the rest of the gesture
        // coming to this button. Moves are ignored: only the position at release decides between
        // sending and cancelling.
        button.setOnTouchListener { v, event ->
            when (event.actionMasked) {
                MotionEvent.ACTION_DOWN -> startRecord()
                MotionEvent.ACTION_UP -> finishRecord(isOutside(v, event))
                MotionEvent.ACTION_CANCEL -> finishRecord(true)
            }
            true
        }
    }

    fun detach() {
        button?.setOnTouchListener(null)
        button = null
        rootView = null
    }

    /**
     * 取消正在进行的录音并删除文件
     */
    fun cancelRecord() {
        // When no recording runs this does nothing; otherwise the file is deleted and USER_CANCEL
        // is reported.
        if (recorder != null) {
            finishRecord(true)
        }
    }

    /**
     * Coordinates are relative to the button, so a release at x = -5, or at y = height + 1, counts
     * as outside and cancels.
     */
    private fun isOutside(v: View, event: MotionEvent): Boolean =
        event.x < 0 || event.y < 0 || event.x > v.width || event.y > v.height

    private fun startRecord() {
        if (recorder != null) return
        val dir = File(context.cacheDir, "voice").apply { mkdirs() }
        val file = File(dir, "voice_${System.currentTimeMillis()}.amr")
        val audioRecorder = AudioRecorder(context)
        // On a failed start no field is set, so the next press tries again from scratch.
        if (!audioRecorder.startRecord(file.absolutePath)) {
            recordListener?.onRecordFail("start record failed")
            return
        }
        recorder = audioRecorder
        outputFile = file
        startTime = SystemClock.elapsedRealtime()
        button?.postDelayed(stopAtMax, MAX_DURATION_MS)
        recordListener?.onRecordStateChanged(RecordState.START)
    }

    private fun finishRecord(cancel: Boolean) {
        val audioRecorder = recorder ?: return
        // The timeout is removed before anything else so it cannot fire after this finish. The
        // fields are cleared before any listener runs.
        button?.removeCallbacks(stopAtMax)
        audioRecorder.stopRecord()
        recorder = null
        val file = outputFile
        outputFile = null
        val duration = SystemClock.elapsedRealtime() - startTime
        when {
            cancel -> {
                file?.delete()
                recordListener?.onRecordStateChanged(RecordState.USER_CANCEL)
            }

            // Example: a release after 800 ms is under the 1000 ms minimum, so the file is
            // deleted. The too-short hint shows over rootView when one is attached.
            duration < MIN_DURATION_MS || file == null || !file.exists() -> {
                file?.delete()
                rootView?.let { VoiceHintPopupWindow(context).showRecordTooShortHint(it) }
                recordListener?.onRecordStateChanged(RecordState.TOO_SHORT)
            }

            else -> {
                // Example: a release at 59,999 ms reports 59 seconds, and a timeout at 60,000 ms
                // reports 60.
                recordListener?.onRecordStateChanged(RecordState.FINISH)
                // Duration is reported in whole seconds, at least 1.
                recordListener?.onRecordSuccess(file.absolutePath, maxOf(1, (duration / 1000).toInt()))
            }
        }
    }

    companion object {
        private const val MIN_DURATION_MS = 1000L
        private const val MAX_DURATION_MS = 60_000L
    }
}
