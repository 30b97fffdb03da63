/*
 * Starts the kit, fetches the rich-text service it binds, and feeds it rich-text JSON. One test
 * checks whether a doc element is present; the other checks which image keys come back for each
 * message type.
 */
package com.velberia.kim.sdk.richtext

import androidx.test.core.app.ApplicationProvider
import com.velberia.kim.api.richtext.KIMISdkRichTextService
import com.velberia.kim.kit.KIM
import com.velberia.kim.kit.extension.config.KIMInitConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The rich-text service as KRichTextSdkApplication binds it at KIM.init and the chat bookmark bar and the
 * in-chat media search ask it: does a rich text hold a cloud doc, which images does it show.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class KIMSdkRichTextServiceImplTest {

    /**
     * Two lines holding one text and three images with store keys img-1, img-2 and a single space;
     * no element is a doc.
     */
    private val richText = """{"elements":[
        {"type":"nl","elements":[{"type":"text","alt_text":"周报","content":{"text":"周报"}},
                                 {"type":"img","alt_text":"[图片]","content":{"store_key":"img-1","width":10,"height":10}}]},
        {"type":"nl","elements":[{"type":"img","alt_text":"[图片]","content":{"store_key":"img-2"}},
                                 {"type":"img","alt_text":"[图片]","content":{"store_key":" "}}]}]}"""

    private fun service(): KIMISdkRichTextService {
        KIM.init(ApplicationProvider.getApplicationContext(), "test-app", KIMInitConfig())
        // The !! fails the test at once if KIM.init bound no such service.
        return KIM.getService().getLinkUpService(KIMISdkRichTextService::class.java)!!
    }

    @Test
    fun aRichTextHoldsADocOnlyWhenOneOfItsElementsIsADoc() {
        val rich = service()
        assertFalse(rich.richTextContainDocs(richText))
        val withDoc = """{"elements":[{"type":"nl","elements":[{"type":"doc","alt_text":"方案","content":{"url":"https://docs.example/l/1"}}]}]}"""
        assertTrue(rich.richTextContainDocs(withDoc))
        // An empty string answers false rather than throwing.
        assertFalse(rich.richTextContainDocs(""))
    }

    @Test
    fun theImagesOfARichTextOrOfAReplyToOneComeLastFirst() {
        val rich = service()
        // Keys come back last first, img-2 before img-1, and the image whose key is only a space
        // is left out.
        assertEquals(listOf("img-2", "img-1"), rich.richTextContainImageUrl(32, richText))
        // For type 7, the same rich text sits under rich_text and gives the same keys.
        assertEquals(listOf("img-2", "img-1"), rich.richTextContainImageUrl(7, """{"rich_text":$richText}"""))
        // Type 1 yields null, not an empty list.
        assertNull(rich.richTextContainImageUrl(1, richText))
    }
}
