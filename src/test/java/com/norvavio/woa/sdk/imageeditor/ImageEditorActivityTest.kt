/*
 * Exercises the image editor through its real screen under native graphics. Each test writes a
 * 300x400 solid blue PNG to the cache and starts the editor through
 * WImageEditor.startEditorForResult on a host activity. It then builds ImageEditorActivity from
 * the captured intent. The tests draw with the pen and confirm, open and cancel a crop, or drag
 * the picture, checking the returned bitmap, the view's undo stack size, or the canvas matrix
 * translation.
 */
package com.norvavio.woa.sdk.imageeditor

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.Matrix
import android.net.Uri
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import com.norvavio.woa.lib.utils.WAppRuntime
import com.norvavio.woa.sdk.imagepicker.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

/** A picture opened in the editor, drawn on and confirmed comes back as a new image. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ImageEditorActivityTest {

    private lateinit var source: File

    @Before
    fun setUp() {
        val app = RuntimeEnvironment.getApplication()
        WAppRuntime.init(app)
        source = File(app.cacheDir, "source.png")
        // Solid blue lets the pixel checks tell the stroke apart: the centre must turn
        // red-dominant, while a pixel far above the stroke must stay blue.
        val bmp = Bitmap.createBitmap(300, 400, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.BLUE) }
        source.outputStream().use { bmp.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    private fun openEditor(): ImageEditorActivity {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        // Request code 7 and the FROM_ALBUM source are passed through; only the target class of
        // the started intent is checked.
        WImageEditor.startEditorForResult(host, Uri.fromFile(source), 7, WImageEditor.FromType.FROM_ALBUM, null, true, "")
        val started = shadowOf(host).nextStartedActivityForResult
        assertEquals(ImageEditorActivity::class.java.name, started.intent.component!!.className)
        return Robolectric.buildActivity(ImageEditorActivity::class.java, started.intent).setup().get()
    }

    /** Draws a horizontal pen stroke across the middle of the editor view. */
    private fun stroke(view: View) {
        val y = view.height / 2f
        val t = SystemClock.uptimeMillis()
        // Five x positions run from 10 px inside the left edge to 10 px inside the right, all at
        // half height. For a 600 px wide view they are 10, 200, 300, 400 and 590.
        val xs = listOf(10f, view.width / 3f, view.width / 2f, view.width * 2 / 3f, view.width - 10f)
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, xs[0], y, 0))
        // Each move is stamped 20 ms after the one before, so event times run t+20, t+40, t+60,
        // t+80, and the up event at t+200 ends the gesture.
        xs.drop(1).forEachIndexed { i, x ->
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20L * (i + 1), MotionEvent.ACTION_MOVE, x, y, 0))
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, xs.last(), y, 0))
        // Idling the main looper runs whatever the view posted while handling the touches, before
        // the caller asserts.
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun penStrokeIsSavedIntoTheReturnedImage() {
        val editor = openEditor()
        val view = editor.findViewById<ImageEditorView>(R.id.image_editor_view)
        editor.findViewById<View>(R.id.pen).performClick()
        stroke(view)
        assertEquals(1, view.undoStackSize())

        editor.findViewById<View>(R.id.btnOk).performClick()

        val shadow = shadowOf(editor)
        assertEquals(Activity.RESULT_OK, shadow.resultCode)
        val edited = WImageEditor.obtainEditResult(shadow.resultIntent)
        assertNotNull(edited)
        val out = BitmapFactory.decodeFile(edited.path)
        assertEquals(300, out.width)
        assertEquals(400, out.height)
        // (150, 200) is the centre of the 300x400 output, on the stroke drawn through the middle.
        // (150, 20) lies well above it.
        val mid = out.getPixel(150, 200)
        assertTrue("stroke colour expected, got ${Integer.toHexString(mid)}", Color.red(mid) > 200 && Color.blue(mid) < 100)
        val top = out.getPixel(150, 20)
        assertTrue("picture kept away from the stroke", Color.blue(top) > 200 && Color.red(top) < 60)
    }

    @Test
    fun cancellingACropKeepsTheEarlierStroke() {
        val editor = openEditor()
        val view = editor.findViewById<ImageEditorView>(R.id.image_editor_view)
        editor.findViewById<View>(R.id.pen).performClick()
        stroke(view)

        editor.findViewById<View>(R.id.crop).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Opening the crop adds a second undo entry on top of the stroke. Pressing back in the
        // crop panel must remove only that entry.
        assertEquals(2, view.undoStackSize())
        editor.findViewById<View>(R.id.uiCrop).findViewById<View>(R.id.btnBack).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(1, view.undoStackSize())
    }

    @Test
    fun draggingThePictureMovesItWithTheFinger() {
        val editor = openEditor()
        val view = editor.findViewById<ImageEditorView>(R.id.image_editor_view)
        val values = FloatArray(9)
        view.canvasMatrix.getValues(values)
        val startX = values[Matrix.MTRANS_X]
        val y = view.height / 2f
        val t = SystemClock.uptimeMillis()
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100f, y, 0))
        // The expected shift of 60 equals 180 - 120, the distance from the first move to the last.
        // It is not the 80 px measured from the down point at 100.
        listOf(120f, 150f, 180f).forEachIndexed { i, x ->
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20L * (i + 1), MotionEvent.ACTION_MOVE, x, y, 0))
        }

        view.canvasMatrix.getValues(values)
        assertEquals(60f, values[Matrix.MTRANS_X] - startX, 0.01f)
    }
}
