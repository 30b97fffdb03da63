/*
 * Checks that starting the preview from a plain AppCompatActivity opens KPreviewActivity on the
 * chosen image. startActivity gets three images and start index 1, and the intent that Robolectric
 * records is then used to build the preview activity. Its pager must hold all three images and
 * open on index 1, whose item is message 12.
 */
package com.velberia.kim.kit.media.preview

import android.app.Application
import androidx.appcompat.app.AppCompatActivity
import androidx.test.core.app.ApplicationProvider
import androidx.viewpager.widget.ViewPager
import com.velberia.kim.kit.KIM
import com.velberia.kim.kit.extension.config.KIMInitConfig
import com.velberia.kim.kit.ui.preview.item.MediaBean
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * Opening a chat's images: the preview page pages through the handed-over images, starting at the
 * tapped one.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class KPreviewActivityTest {

    @Test
    fun previewPagesThroughTheChatImagesFromTheTappedOne() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        // The kit is initialised before anything else, with an empty KIMInitConfig.
        KIM.init(app, "test-app", KIMInitConfig())
        val images = arrayListOf(
            MediaBean(chatId = "2001", msgId = "11", key = "store-key-11", type = MediaBean.TYPE_IMAGE),
            MediaBean(chatId = "2001", msgId = "12", key = "store-key-12", type = MediaBean.TYPE_IMAGE),
            MediaBean(chatId = "2001", msgId = "13", key = "store-key-13", type = MediaBean.TYPE_IMAGE)
        )
        val chatPage = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // Position 1 is the second bean in the list, the one with msgId 12.
        KPreviewActivity.startActivity(chatPage, images, 1, null, "", false)

        // startActivity only records the intent on the shadow. The preview below is built from
        // that intent, so its extras must carry the list and the position.
        val intent = shadowOf(chatPage).nextStartedActivity
        assertEquals(KPreviewActivity::class.java.name, intent.component?.className)

        val activity = Robolectric.buildActivity(KPreviewActivity::class.java, intent).setup().get()
        val pager = activity.findViewById<ViewPager>(R.id.pager)
        assertEquals(3, pager.adapter?.count)
        assertEquals(1, pager.currentItem)
        // Reading msgId from the current page checks that position 1 maps to the right bean, not
        // just to a page number.
        assertEquals("12", (pager.adapter as MultiItemPagerAdapter).getItemData(pager.currentItem)?.msgId)
    }
}
