/*
 * Extends Markwon's AsyncDrawable so an animated result survives having its callback removed and
 * set again, and so drawing can re-register the drawable with its TextView. setCallback2 records
 * whether the Animatable result was running just before the callback is cleared, and restarts it
 * once a non-null callback arrives. draw checks the base class's private callback field by
 * reflection; when it is gone, it asks AsyncDrawableScheduler to schedule the held TextView again.
 * The TextView must be supplied through setTextViewWeakReference, otherwise draw never
 * reschedules.
 */
package com.norvavio.woa.lib.wmarkdown.glide

import android.graphics.Canvas
import android.graphics.drawable.Animatable
import android.graphics.drawable.Drawable
import android.widget.TextView
import io.noties.markwon.image.AsyncDrawable
import io.noties.markwon.image.AsyncDrawableLoader
import io.noties.markwon.image.AsyncDrawableScheduler
import io.noties.markwon.image.ImageSize
import io.noties.markwon.image.ImageSizeResolver
import java.lang.ref.WeakReference

/**
 * Markdown gif 支持
 *
 */
internal class AnimatedAsyncDrawable(destination: String,
                                     loader: AsyncDrawableLoader,
                                     imageSizeResolver: ImageSizeResolver,
                                     imageSize: ImageSize?) : AsyncDrawable(destination,
    loader,
    imageSizeResolver,
    imageSize) {

    private var mTextViewWeakReference: WeakReference<TextView>? = null
    /**
     * Running state captured when the callback was removed; it is read when a non-null callback is
     * set again.
     */
    private var mWasRunning: Boolean = false

    override fun setCallback2(cb: Drawable.Callback?) {
        // Captured only on the change from a set callback to null, so a second null call does not
        // overwrite the saved state.
        if (result is Animatable && cb == null && !callbackIsNull()) {
            mWasRunning = (result as Animatable).isRunning
        }
        // The state must be read before this call, because super replaces the callback.
        super.setCallback2(cb)
        if (cb != null && mWasRunning && result is Animatable) {
            (result as Animatable).start()
        }
    }

    override fun draw(canvas: Canvas) {
        // A drawable drawn without a callback cannot request redraws, so the TextView's async
        // drawables are scheduled again.
        if (mTextViewWeakReference?.get() != null && callbackIsNull()) {
            AsyncDrawableScheduler.schedule(mTextViewWeakReference!!.get()!!)
        }
        super.draw(canvas)
    }

    /**
     * Looks the field up on every call. Any reflection failure is printed and reported as false
     * ("callback present"), so draw then skips rescheduling.
     */
    private fun callbackIsNull(): Boolean {
        try {
            val field = Class.forName("io.noties.markwon.image.AsyncDrawable").getDeclaredField("callback")
            field.isAccessible = true
            return field[this] == null
        } catch (e: NoSuchFieldException) {
            e.printStackTrace()
        } catch (e: ClassNotFoundException) {
            e.printStackTrace()
        } catch (e: IllegalAccessException) {
            e.printStackTrace()
        }
        return false
    }

    /**
     * 方式内存泄漏
     */
    fun setTextViewWeakReference(textViewWeakReference: WeakReference<TextView>?) {
        // Held weakly so the drawable does not keep the TextView alive.
        this.mTextViewWeakReference = textViewWeakReference
    }
}
