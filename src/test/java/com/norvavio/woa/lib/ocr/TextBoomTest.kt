/*
 * Tests text recognition end to end through the image preview. The test draws three black bars on
 * a white picture, saves it as a PNG in the cache and shows it in an ImagePreviewFragment. It then
 * opens the more sheet, picks the recognition item and polls until the BoomView appears. Words are
 * selected first by a drag and then by select-all, and each copy is checked on the system
 * clipboard. Robolectric keeps the main looper paused, so idle() runs after every step that posts
 * work.
 */
package com.norvavio.woa.lib.ocr

import android.app.Application
import android.content.ClipboardManager
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.test.core.app.ApplicationProvider
import com.velberia.kim.kit.media.preview.item.image.ImagePreviewFragment
import com.velberia.kim.kit.ui.preview.item.MediaBean
import com.norvavio.woa.lib.ocr.ui.textboom.BoomView
import com.norvavio.woa.lib.ocr.ui.textboom.SwipeSelectView
import com.norvavio.woa.lib.utils.WDisplayUtil
import com.norvavio.woa.lib.wui.dialog.WBottomSheetDialogFragment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File
import com.velberia.kim.kit.media.preview.R as PreviewR

/**
 * A chat picture's text recognition from the image preview's more sheet (BoomHelper ->
 * WImageOcrHelper -> WImageOcrProvider over the stand-in engine) opens the text boom page, whose
 * words are picked by dragging or select-all and copied.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class TextBoomTest {

    @Test
    fun aPicturesTextIsRecognisedAndItsWordsSelectedAndCopied() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        // Two lines of ink close together, then one after a wide gap: two paragraphs.
        val picture = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888).apply {
            val canvas = Canvas(this)
            canvas.drawColor(Color.WHITE)
            val ink = Paint().apply { color = Color.BLACK }
            // Bars at 20, 45 and 130, each 15 px tall, leave a 10 px gap between the first two and
            // a 70 px gap before the third. That is what makes the first two one paragraph and the
            // third another.
            listOf(20f, 45f, 130f).forEach { canvas.drawRect(10f, it, 190f, it + 15f, ink) }
        }
        val file = File(app.cacheDir, "chat_pic.png").apply { outputStream().use { picture.compress(Bitmap.CompressFormat.PNG, 100, it) } }
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // The chat and message ids only identify the media bean; the picture itself comes from
        // localPath.
        val preview = ImagePreviewFragment.newInstance(MediaBean(chatId = "1001", msgId = "2001", localPath = file.absolutePath, type = MediaBean.TYPE_IMAGE))
        // commitNow attaches the fragment at once, so its view exists before the controls are
        // looked up.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, preview).commitNow()
        idle()

        // The preview's more button, then the sheet's text recognition item.
        val controls = preview.requireView().findViewById<ViewGroup>(PreviewR.id.control_container).getChildAt(0) as ViewGroup
        // The more button is found by position, as the first child of the container's first child.
        // A change in that layout order breaks this lookup.
        controls.getChildAt(0).performClick()
        idle()
        val sheet = preview.childFragmentManager.fragments.filterIsInstance<WBottomSheetDialogFragment>().single()
        // The item is matched by its displayed text, so this string resource must be the one the
        // sheet shows.
        val item = sheet.items.single { it.text == activity.getString(PreviewR.string.kim_ui_common_character_recognition) }
        // The listener is called directly with the item's which value, as a tap on that row would
        // do.
        item.onClickListener.onClick(sheet, item.which)
        val boom = preview.requireView().findViewById<BoomView>(PreviewR.id.boom_view)
        for (i in 0 until 400) { // recognition runs on a worker thread: up to 20 s on a loaded machine
            idle()
            if (boom.visibility == View.VISIBLE) break
            Thread.sleep(50)
        }
        assertEquals(View.VISIBLE, boom.visibility)

        // Drag from the first word of the first paragraph to the first word of the second one.
        val words = boom.findViewById<SwipeSelectView>(R.id.boom_content)
        // The move point lies 36 dp plus 8 dp plus 2 px down, and the test relies on it hitting
        // the first word of the second paragraph. If the word row height or gap changes, this
        // offset must change too.
        val secondRow = WDisplayUtil.dip2px(36f) + WDisplayUtil.dip2px(8f) + 2f
        val t = SystemClock.uptimeMillis()
        // All three events share the down time t, so they form one gesture that starts on the
        // first word at (2, 2).
        words.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 2f, 2f, 0))
        words.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_MOVE, 2f, secondRow, 0))
        words.dispatchTouchEvent(MotionEvent.obtain(t, t + 300, MotionEvent.ACTION_UP, 2f, secondRow, 0))
        idle()
        boom.findViewById<View>(R.id.copy).performClick()
        val clipboard = app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // The drag copies both lines of the first paragraph, a line break, and then only the first
        // word of the second paragraph.
        assertEquals("第1行第2行\n第", clipboard.primaryClip!!.getItemAt(0).text.toString())

        boom.findViewById<View>(R.id.select_all).performClick()
        // After select-all, the button label switches to its cancel form.
        assertEquals("取消全选", boom.findViewById<TextView>(R.id.select_all_tv).text.toString())
        boom.findViewById<View>(R.id.copy).performClick()
        // With everything selected, the copy holds all three lines, including the paragraph break.
        assertEquals("第1行第2行\n第3行", clipboard.primaryClip!!.getItemAt(0).text.toString())
    }

    /**
     * Runs every task queued on the paused main looper.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()
}
