package com.velberia.kim.kit.media.preview.widget

import android.view.View
import android.view.Window

/**
 * Shows or hides the system bars of the preview window.
 */
object SystemUiHelper {

    @Suppress("DEPRECATION")
    @JvmStatic
    fun showSystemUI(window: Window) {
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
    }

    /**
     * Full screen with the bars hidden; a swipe from the edge shows them for a moment.
     */
    @Suppress("DEPRECATION")
    @JvmStatic
    fun immersiveFullScreen(window: Window) {
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
            View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
            View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
            View.SYSTEM_UI_FLAG_FULLSCREEN or
            View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
    }
}
