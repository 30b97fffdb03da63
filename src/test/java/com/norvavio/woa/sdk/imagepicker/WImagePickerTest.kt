/*
 * Opens the picker preview with one preselected item through WImagePicker, builds the started
 * picker activity from the captured intent, and taps its apply button. It then reads the result
 * back through WImagePicker's three readers: the item ids, their URIs, and the original-image
 * flag, which must stay false.
 */
package com.norvavio.woa.sdk.imagepicker

import android.app.Activity
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.zhihu.matisse.internal.entity.Item
import com.zhihu.matisse.ui.MatisseActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Picking photos: the picker's preview confirms the given picks, and the kit reads them back from its result. */
@RunWith(RobolectricTestRunner::class)
class WImagePickerTest {

    @Test
    fun confirmedPreviewPicksComeBackThroughTheKitsResultReader() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // Only the id 42 and this item's uri are checked later; the other constructor values are
        // passed as they are.
        val picked = Item(42L, "image/png", 100L, 0L)

        WImagePicker.choose(activity).addSelectedMedias(listOf(picked)).previewForResult(7)

        val started = shadowOf(activity).nextStartedActivityForResult
        assertEquals(7, started.requestCode)
        val picker = Robolectric.buildActivity(MatisseActivity::class.java, started.intent).setup().get()
        // The apply button is found by position: the content root's first child, then its first
        // child, then the third child of that row. A change to the picker's layout would move it.
        val top = (picker.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as LinearLayout).getChildAt(0) as LinearLayout
        // the apply button closes the picker with the confirmed picks
        (top.getChildAt(2) as TextView).performClick()
        assertEquals(Activity.RESULT_OK, shadowOf(picker).resultCode)
        val result = shadowOf(picker).resultIntent
        assertEquals(listOf(42L), WImagePicker.obtainPreviewItemsResult(result)!!.map { it.id })
        assertEquals(listOf(picked.uri), WImagePicker.obtainUriResult(result))
        assertFalse(WImagePicker.obtainPreviewOriginalState(result))
    }
}
