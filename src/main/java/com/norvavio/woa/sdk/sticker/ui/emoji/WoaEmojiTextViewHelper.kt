/*
 * Turns emoji tokens in text into image spans on a TextView, and keeps animated ones moving by
 * periodic redraws. setText sizes the emoji and parses the text: each token matched by
 * SpannableMaker.EMOTION_PATTERN that EmojiManager maps to a resource gets a CenterImageSpan. That
 * span holds an APNG drawable from ApngDrawableManager, or a static drawable if none is returned.
 * If any APNG was placed, a shared scheduled executor invalidates the view every 50 ms. Attach and
 * detach callbacks restart and cancel that timer.
 */
package com.norvavio.woa.sdk.sticker.ui.emoji

import android.graphics.drawable.Drawable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.view.View
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.norvavio.woa.lib.utils.ThreadManager
import com.norvavio.woa.lib.utils.WAppRuntime
import com.norvavio.woa.sdk.sticker.R
import com.norvavio.woa.sdk.sticker.manager.EmojiManager
import com.norvavio.woa.sdk.sticker.ui.apng.ApngDrawableManager

import java.lang.ref.WeakReference
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.TimeUnit
import java.util.regex.Matcher

class WoaEmojiTextViewHelper constructor(view:TextView):IEmojiHelper {

    /**
     * Default emoji edge in pixels, used whenever a caller passes a non-positive size.
     */
    private val DEFAULT_EMOJISIZE =
        WAppRuntime.getApplication().resources.getDimensionPixelSize(R.dimen.emoji_size_in_msg)

    companion object {
        private const val APNG_REFRESH_PERIOD_MS = 50

        private val scheduledExecutorService: ScheduledExecutorService
            get() = ThreadManager.getInstance().scheduledThreadPoolExecutor() as ScheduledExecutorService
    }

    /**
     * Handle of the current repeating redraw, replaced by startTimer and cancelled by stopTimer.
     */
    private var scheduledFuture: ScheduledFuture<*>? = null
    private var mEmojiTargetSize = DEFAULT_EMOJISIZE
    /**
     * Weak, so the helper does not keep the TextView alive; each method re-reads it and does
     * nothing once it is gone.
     */
    private var mHost:WeakReference<TextView>? = null
    /**
     * Recomputed on every parse; the attach listener reads it so reattaching restarts redraws only
     * when the last text had APNG.
     */
    private var hasApng = false
    /**
     * Runs on an executor thread, hence postInvalidate; a view that is not shown is not redrawn.
     */
    private val task = Runnable {
        mHost?.get()?.apply {
            if (isShown) {
                postInvalidate()
            }
        }
    }

    init {
        mHost = WeakReference(view)
        view.addOnAttachStateChangeListener(object:View.OnAttachStateChangeListener{
            override fun onViewAttachedToWindow(v: View) {
                if (hasApng) {
                    startTimer()
                }
            }

            override fun onViewDetachedFromWindow(v: View) {
                stopTimer()
            }

        })
    }

    override fun setText(
        content: CharSequence?,
        emojiTargetSize: Int
    ) {
        val view = mHost?.get() ?: return
        setEmojiTargetSize(emojiTargetSize)
        view.text = handleTextWithEmoji(content)
    }

    /**
     * 解析EmojiText中的表情
     */
    private fun handleTextWithEmoji(text: CharSequence?): CharSequence?{
        val view = mHost?.get()
        if (view == null || TextUtils.isEmpty(text)){
            return text
        }
        val spannable = SpannableStringBuilder(text)
        //匹配表情[***]
        val matcher: Matcher = SpannableMaker.EMOTION_PATTERN.matcher(text)
        // Reset before scanning so text without animated emoji stops the timer below.
        hasApng = false
        while (matcher.find()) {
            //当前的表情转义
            val group = matcher.group()
            //根据表情[***],获取表情资源文件
            val apngId = EmojiManager.getAnimatedImgByName(group)
            // Names without a resource stay plain text.
            if (apngId == -1){
                continue
            }
            val startIndex = matcher.start()
            var drawable:Drawable? = null
            val manager = ApngDrawableManager.getInstance(view.context)
            if (manager != null) {
                drawable = manager.getApngDrawable(apngId, mEmojiTargetSize, mEmojiTargetSize)
            }
            if (drawable != null) {
                hasApng = true
            } else {
                // Fallback static drawable from the same resource id, given square bounds by hand.
                drawable = ContextCompat.getDrawable(view.context, apngId)!!
                drawable.setBounds(0, 0, mEmojiTargetSize, mEmojiTargetSize)
            }

            // The span covers exactly the token: a 5-character match at index 3 spans 3 until 8,
            // and exclusive flags keep text typed at either edge outside it.
            spannable.setSpan(CenterImageSpan(drawable), startIndex, startIndex + group.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        if (hasApng) {
            startTimer()
        } else {
            stopTimer()
        }

        if (hasApng && view.isTextSelectable) {
            view.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
        } else {
            view.setLayerType(View.LAYER_TYPE_NONE, null)
        }
        return spannable
    }

    fun stopTimer() {
        scheduledFuture?.cancel(true)
    }

    private fun startTimer() {
        try {
            stopTimer()
            // No initial delay, then one redraw every 50 ms, about 20 per second.
            scheduledFuture = scheduledExecutorService.scheduleAtFixedRate(task, 0, APNG_REFRESH_PERIOD_MS.toLong(), TimeUnit.MILLISECONDS)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun isAvailable(): Boolean {
        return mHost?.get() != null
    }

    private fun setEmojiTargetSize(emojiTargetSize: Int) {
        // For example, 0 or -1 falls back to the default dimension.
        this.mEmojiTargetSize = if (emojiTargetSize > 0) emojiTargetSize else DEFAULT_EMOJISIZE
    }

}
