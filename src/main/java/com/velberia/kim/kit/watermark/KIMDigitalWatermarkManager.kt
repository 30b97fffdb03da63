/*
 * Places one shared watermark drawable in the overlay of each resumed activity's decor view. init
 * registers lifecycle callbacks once; they record resumed activities in a weak map, show the
 * watermark there, and drop activities when they are destroyed. applyConfig decodes the image on
 * the calling thread, then on the main thread clears, keeps, updates or creates the drawable and
 * reapplies it to every recorded activity. One layout listener, shared by all decor views, resizes
 * the drawable to whichever decor view last laid out. Without init no activity is recorded, so
 * applyConfig shows nothing.
 */
package com.velberia.kim.kit.watermark

import android.app.Activity
import android.app.Application
import android.graphics.BitmapFactory
import android.os.Bundle
import android.view.View
import com.norvavio.woa.lib.utils.ThreadManager
import com.norvavio.woa.lib.utils.WAppRuntime
import com.norvavio.woa.lib.wlog.WLog
import java.io.File
import java.util.WeakHashMap

/**
 * Lays the company's digital watermark image (KDigitalWatermarkDrawable) over every activity of
 * this process. applyConfig sets the image (a local file and its signature); a null or missing
 * file takes the watermark away.
 */
object KIMDigitalWatermarkManager {

    private const val TAG = "KIMDigitalWatermarkManager"

    /**
     * Weak keys let an activity be collected even if it is never removed. The Boolean values are
     * never read.
     */
    private val activities = WeakHashMap<Activity, Boolean>()
    private var drawable: KDigitalWatermarkDrawable? = null
    private var signature: String? = null
    private var inited = false

    /**
     * Gives the single drawable the size of the view that just laid out, then redraws that view.
     */
    private val layoutListener = View.OnLayoutChangeListener { v, left, top, right, bottom, _, _, _, _ ->
        drawable?.setBounds(0, 0, right - left, bottom - top)
        v.invalidate()
    }

    @JvmStatic
    fun init() {
        // A second call returns here, so the callbacks are registered only once.
        if (inited) return
        inited = true
        WAppRuntime.getApplication().registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
            override fun onActivityStarted(activity: Activity) {}
            override fun onActivityResumed(activity: Activity) {
                // Recording on resume lets a later applyConfig reach this activity. show removes
                // the drawable before adding it, so repeated resumes do not stack it.
                activities[activity] = true
                show(activity)
            }

            override fun onActivityPaused(activity: Activity) {}
            override fun onActivityStopped(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
            override fun onActivityDestroyed(activity: Activity) {
                activities.remove(activity)
            }
        })
    }

    /**
     * path is the downloaded watermark image, signatureKey tells one image from another: the same
     * key again keeps the shown image.
     */
    @JvmStatic
    fun applyConfig(path: String?, signatureKey: String?) {
        // An empty path, a missing file or a failed decode all give null, and null clears the
        // watermark below.
        val bitmap = if (!path.isNullOrEmpty() && File(path).exists()) BitmapFactory.decodeFile(path) else null
        ThreadManager.getInstance().mainThread().execute {
            // The old drawable is captured so that hide can still remove it from overlays after
            // the field is nulled.
            val old = drawable
            if (bitmap == null) {
                WLog.log(TAG, "no watermark image, clear")
                drawable = null
                signature = null
                activities.keys.forEach { hide(it, old) }
                return@execute
            }
            // The same key with a drawable already shown is a no-op, and the newly decoded bitmap
            // is simply dropped. Two null keys also count as the same.
            if (old != null && signature == signatureKey) {
                return@execute
            }
            signature = signatureKey
            if (old != null) {
                // The existing instance is updated in place, so overlays that already hold it show
                // the new image. show still runs below to reapply bounds.
                old.update(bitmap)
            } else {
                drawable = KDigitalWatermarkDrawable(bitmap)
            }
            activities.keys.forEach { show(it) }
        }
    }

    private fun show(activity: Activity) {
        val d = drawable ?: return
        val decor = activity.window?.decorView ?: return
        // Removing before adding keeps the drawable in each overlay only once. The listener is
        // handled the same way.
        decor.overlay.remove(d)
        // The decor size may still be 0 before the first layout. The layout listener then sets the
        // real size.
        d.setBounds(0, 0, decor.width, decor.height)
        decor.overlay.add(d)
        decor.removeOnLayoutChangeListener(layoutListener)
        decor.addOnLayoutChangeListener(layoutListener)
    }

    private fun hide(activity: Activity, old: KDigitalWatermarkDrawable?) {
        val decor = activity.window?.decorView ?: return
        old?.let { decor.overlay.remove(it) }
        decor.removeOnLayoutChangeListener(layoutListener)
    }
}
