/*
 * Checks, under Robolectric with native graphics, that an AutoAdjustTextView built directly from
 * code shrinks its text to fit a fixed 60-pixel width when given long text, and returns to its
 * starting size when short text follows. Each text change is followed by an explicit measure pass
 * before the size is read.
 */
package com.norvavio.woa.sdk.login.widget

import android.app.Application
import android.view.View.MeasureSpec
import android.view.ViewGroup
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AutoAdjustTextViewTest {

    @Test
    fun aViewBuiltInCodeGetsItsSizeBackForShortTextAfterLongText() {
        val view = AutoAdjustTextView(ApplicationProvider.getApplicationContext())
        view.layoutParams = ViewGroup.LayoutParams(60, ViewGroup.LayoutParams.WRAP_CONTENT)
        // Read before any text is set, this is the baseline that the final assertion must match
        // exactly, with a delta of 0.
        val defaultSize = view.textSize
        // Width is exactly 60 px and height is unconstrained, so only the width can make the text
        // shrink.
        fun measure() = view.measure(
            MeasureSpec.makeMeasureSpec(60, MeasureSpec.EXACTLY),
            MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED))

        view.text = "a b c d e f g h i j k l m n o p q r s t"
        measure()
        assertTrue(view.textSize < defaultSize)
        view.text = "a"
        measure()

        assertEquals(defaultSize, view.textSize, 0f)
    }
}
