/*
 * Shows a brief full-width hint popup over an anchor view and dismisses it after two seconds. A
 * companion-level flag, shared by every instance, lets only one hint show at a time: show sets it,
 * and the dismiss listener or a failed show clears it. When the anchor has a live lifecycle owner,
 * an observer dismisses the popup and drops pending callbacks on destroy. The dismiss listener
 * then unregisters that observer.
 */
package com.velberia.kim.message.ext.p.input.audio

import android.content.Context
import android.view.View
import android.view.WindowManager
import android.widget.PopupWindow
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.findViewTreeLifecycleOwner
import com.velberia.kim.kit.message.ext.R
import com.norvavio.woa.lib.utils.WHandler

class VoiceReceiverPlayPopupWindow(context: Context) {

    companion object {

        /**
         * It is static so that separate instances cannot stack hints, and volatile so each thread
         * reads the latest value.
         */
        @Volatile
        private var isShowing = false
    }

    private val handler = WHandler()
    private val popup: PopupWindow
    private var lifecycleObserver: Pair<Lifecycle, LifecycleEventObserver>? = null

    init {
        val contentView = View.inflate(context, R.layout.kim_ui_message_voice_receiver_play_hint, null)
        // Zero specs are unspecified, so the content gets a natural size before the popup is
        // built.
        contentView.measure(0, 0)
        popup = PopupWindow(contentView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
        popup.isFocusable = false
        popup.isOutsideTouchable = false
        popup.isTouchable = true
        popup.setOnDismissListener {
            isShowing = false
            lifecycleObserver?.let { (lifecycle, observer) -> lifecycle.removeObserver(observer) }
            lifecycleObserver = null
        }
    }

    fun show(view: View) {

        if (isShowing) return

        if (!view.isAttachedToWindow) return
        isShowing = true
        try {
            val location = IntArray(2)
            view.getLocationInWindow(location)
            val showWidth = view.width
            popup.width = showWidth
            // Gravity 0 with window coordinates puts the popup's top-left on the anchor's
            // top-left.
            popup.showAtLocation(view, 0, location[0], location[1])
            handler.postDelayed({
                popup.dismiss()
            }, 2 * 1000L)

            autoRemove(view)
        } catch (e: Exception) {
            isShowing = false
        }
    }

    private fun autoRemove(anchor: View) {
        val lifecychleOwmer = anchor.findViewTreeLifecycleOwner()
        lifecychleOwmer?.let { lifecycleOwner ->

            if (lifecycleOwner.lifecycle.currentState != Lifecycle.State.DESTROYED) {
                val observer = object : LifecycleEventObserver {
                    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                        if (event == Lifecycle.Event.ON_DESTROY) {
                            if (popup.isShowing) {
                                popup.dismiss()
                            }

                            handler.removeCallbacksAndMessages(null)
                        }
                    }
                }
                lifecycleOwner.lifecycle.addObserver(observer)
                // Kept so the dismiss listener can unregister the observer once the popup closes.
                lifecycleObserver = lifecycleOwner.lifecycle to observer
            }
        }
    }
}
