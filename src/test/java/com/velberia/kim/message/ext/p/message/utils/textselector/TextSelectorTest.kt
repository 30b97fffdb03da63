/*
 * Lays out a 1000 px wide TextView holding 40 'a's with 20 px padding on every side. It wraps the
 * view as SelectableText and shows a TextSelector whose visibility checker accepts every position.
 * The selector adds its handles as separate windows, which the test finds through Robolectric's
 * shadow window manager. Each handle gets one ACTION_DOWN at its own top-left corner with no move,
 * and the selection must stay 0..40. Native graphics mode gives real text measurement, so the
 * handles get real positions.
 */
package com.velberia.kim.message.ext.p.message.utils.textselector

import android.app.Activity
import android.app.Application
import android.os.Looper
import android.view.MotionEvent
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.TextView
import com.norvavio.woa.lib.wui.widget.textview.SelectableText
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowWindowManagerImpl

/**
 * Selecting text of a message with the two handles of the text selector.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class TextSelectorTest {

    @Test
    fun touchingTheHandlesOfAPaddedTextWithoutMovingKeepsTheWholeTextSelected() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val textView = TextView(activity).apply {
            text = "a".repeat(40)
            setPadding(20, 20, 20, 20)
        }
        activity.setContentView(FrameLayout(activity).apply {
            addView(textView, FrameLayout.LayoutParams(1000, FrameLayout.LayoutParams.WRAP_CONTENT))
        })
        shadowOf(Looper.getMainLooper()).idle()
        val selectable = object : SelectableText {
            override fun getTextView(): TextView = textView
            // Both ends start at 0, so the asserted range of 0..40 can only come from the selector
            // itself.
            override var selectTextStart = 0
            override var selectTextEnd = 0
            override var cursorColor = 0
            override var isSelectTextEnable = false
        }
        val visible = object : TextSelectorCursorVisibleChecker {
            // Accepting every position keeps any handle from being hidden for being off screen.
            override fun checkVisible(x: Int, y: Int, width: Int, height: Int) = true
        }
        val listener = object : TextSelectorListener {
            override fun onSelectStart(textSelector: TextSelector) {}
            override fun onSelectEnd(textSelector: TextSelector) {}
        }
        TextSelector(listOf(selectable), visible, listener).show()

        // Each added root is a ViewGroup whose first child should be a HandleView, and mapNotNull
        // drops the other windows.
        val handles = Shadow.extract<ShadowWindowManagerImpl>(activity.windowManager).views
            .mapNotNull { (it as? ViewGroup)?.getChildAt(0) as? TextSelector.Handle.HandleView }
        // One handle for the start of the selection and one for its end.
        assertEquals(2, handles.size)
        handles.forEach { handle ->
            // the finger goes down on the handle's top-left corner
            val at = handle.rootView.layoutParams as WindowManager.LayoutParams
            // The event is created at the handle's window position and then offset by the negative
            // of that position. getX and getY become 0,0 inside the handle, while getRawX and
            // getRawY keep the position on screen, because offsetLocation leaves raw coordinates
            // unchanged.
            val event = MotionEvent.obtain(0L, 0L, MotionEvent.ACTION_DOWN, at.x.toFloat(), at.y.toFloat(), 0)
            event.offsetLocation(-at.x.toFloat(), -at.y.toFloat())
            handle.dispatchTouchEvent(event)
        }

        // Touching without moving must leave both ends where show() put them, at 0 and at the text
        // length of 40.
        assertEquals(0, selectable.selectTextStart)
        assertEquals(40, selectable.selectTextEnd)
    }
}
