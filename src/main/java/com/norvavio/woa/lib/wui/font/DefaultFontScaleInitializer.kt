/*
 * Works out the starting font scale from the configFile preferences, using the system display
 * density when no scale is stored.
 */
package com.norvavio.woa.lib.wui.font

import android.content.res.Resources
import com.norvavio.woa.lib.utils.WAppRuntime
import com.norvavio.woa.lib.utils.WSharedPreferences

internal object DefaultFontScaleInitializer : () -> Float {
    override fun invoke(): Float {
        var fontScale =
            WSharedPreferences.get("configFile")
                .getFloat("fontScale", Resources.getSystem().displayMetrics.density)
        // No stored scale yet: derive it from a stored font size if there is one
        if (fontScale == Resources.getSystem().displayMetrics.density) {
            val fontSize = WSharedPreferences.get("configFile")
                .getFloat("fontSize", 0f)
            if (fontSize > 0f) {
                // Scale is screen width divided by stored size, so a 1080-pixel-wide screen with
                // fontSize 360 gives 3.0.
                fontScale = WAppRuntime.getApplication().resources.displayMetrics.widthPixels / fontSize
                WSharedPreferences.get("configFile").edit()
                    .putFloat("fontScale", fontScale)
            } else {
                // A missing or non-positive size keeps the density default and avoids dividing by
                // zero.
                fontScale = Resources.getSystem().displayMetrics.density
            }
        }
        return fontScale
    }
}
