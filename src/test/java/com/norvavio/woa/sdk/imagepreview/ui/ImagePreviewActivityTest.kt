/*
 * Stores a cookie for an image URL in CookieManager and calls ImageUtil.preview from a page
 * activity. The started intent must carry one PreviewMediaItem with that URL and a Cookie header
 * equal to the stored value. The preview activity built from the intent must stay open and show
 * one pager page.
 */
package com.norvavio.woa.sdk.imagepreview.ui

import android.webkit.CookieManager
import androidx.fragment.app.FragmentActivity
import androidx.viewpager.widget.ViewPager
import com.norvavio.woa.sdk.browser.util.ImageUtil
import com.norvavio.woa.sdk.imagepicker.R
import com.norvavio.woa.sdk.imagepreview.PreviewMediaItem
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Image preview as the browser opens it: the page's image, with the page's cookie, on the preview pager. */
@RunWith(RobolectricTestRunner::class)
class ImagePreviewActivityTest {

    @Test
    fun aPagesImageOpensInThePreviewWithThePagesCookie() {
        val page = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val url = "http://localhost:9/files/a.png"
        // The cookie is stored for the exact image URL, so the header check shows that preview
        // reads CookieManager for that address.
        CookieManager.getInstance().setCookie(url, "wps_sid=abc")

        ImageUtil.preview(page, page.lifecycle, url)

        val started = shadowOf(page).nextStartedActivity
        val item = started.getParcelableArrayListExtra<PreviewMediaItem>("image_item")!!.single()
        assertEquals(url, item.source)
        assertEquals("wps_sid=abc", item.headers["Cookie"])
        val preview = Robolectric.buildActivity(ImagePreviewActivity::class.java, started).setup().get()
        assertFalse(preview.isFinishing)
        assertEquals(1, preview.findViewById<ViewPager>(R.id.view_pager).adapter!!.count)
    }
}
