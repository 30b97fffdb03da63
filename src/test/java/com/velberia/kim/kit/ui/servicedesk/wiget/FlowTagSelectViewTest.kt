/*
 * Draws a FlowTagSelectView that has no background into a bitmap and checks that its border still
 * shows. The view is hosted in a 200x100 FrameLayout, measured and laid out exactly, and drawn
 * onto an ARGB_8888 bitmap, which starts fully transparent, so a non-zero alpha at the top centre
 * can only come from the view's stroke.
 */
package com.velberia.kim.kit.ui.servicedesk.wiget

import android.app.Application
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.view.View.MeasureSpec
import android.widget.FrameLayout
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * Native graphics mode makes Canvas drawing write real pixels, which the pixel check at the end
 * needs.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class FlowTagSelectViewTest {

    @Test
    fun aTagBoxWithoutBackgroundDrawsItsBorder() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        val parent = FrameLayout(app).apply { addView(FlowTagSelectView(app), 200, 100) }
        // Measure and layout must run before draw; a view that has never been laid out has zero
        // width and height.
        parent.measure(MeasureSpec.makeMeasureSpec(200, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(100, MeasureSpec.EXACTLY))
        parent.layout(0, 0, 200, 100)
        val shot = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888).also { parent.draw(Canvas(it)) }
        // the middle of the top edge lies under the 2dp stroke
        assertNotEquals(0, Color.alpha(shot.getPixel(100, 0)))
    }
}
