/*
 * Checks the chat-list summary that KCardChatSummaryFormatter builds for a card message, through
 * its blocking call. The helpers build text objects and wrap a header, elements and an optional
 * config into a KIMCoreMessage. The cases cover a header with and without a subtitle, no header
 * with and without a text element, and an empty abstract in the message's ext. Expected strings
 * come from the module's own resources, so they follow the test locale.
 */
package com.velberia.kim.sdk.cardmessage.message

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.velberia.kim.core.api.KIMCoreMessage
import com.velberia.kim.core.api.content.KIMCoreCardMessage
import com.velberia.kim.core.service.model.CardMsg
import com.velberia.kim.sdk.cardmessage.R
import com.norvavio.woa.lib.utils.WAppRuntime
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * How a card message reads in the chat list: its header, else its first text, else the
 * plain card word.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class KCardChatSummaryFormatterTest {

    /**
     * Set in setUp before each test, because the expected strings are read from the application's
     * resources.
     */
    private lateinit var app: Application
    private val formatter = KCardChatSummaryFormatter()

    @Before
    fun setUp() {
        app = ApplicationProvider.getApplicationContext()
        // WAppRuntime is initialised with the application before any formatting runs.
        WAppRuntime.init(app)
    }

    /**
     * Only type "plainText" is used in these cases; the parameter lets a caller change it.
     */
    private fun text(value: String, type: String = "plainText") = CardMsg.CardMsgText().apply {
        content = CardMsg.CardMsgTextContent().apply { text = value; this.type = type }
    }

    /**
     * Elements arrive as a vararg and are turned into a list. The null arguments, and config when
     * it is not given, leave the other card parts unset.
     */
    private fun card(header: CardMsg.CardMsgHeader?, vararg elements: CardMsg.CardMsgElement, config: CardMsg.CardMsgConfig? = null) =
        KIMCoreMessage().apply { content = KIMCoreCardMessage.create(header, elements.toList(), null, config, null) }

    @Test
    fun theHeaderGivesTitleAndSubtitle() {
        val header = CardMsg.CardMsgHeader().apply { title = text("周报"); subTitle = text("第3周") }
        // With a title and a subtitle, the summary is the kim_ui_card_colon_1 string formatted
        // with "周报" and "第3周".
        assertEquals(app.getString(R.string.kim_ui_card_colon_1, "周报", "第3周"), formatter.blockingGetFormattedChatSummary(card(header)))
        // The same header object is changed and then wrapped again, so the second summary sees no
        // subtitle and gives the title alone.
        header.subTitle = null
        assertEquals("周报", formatter.blockingGetFormattedChatSummary(card(header)))
    }

    @Test
    fun withoutAHeaderTheFirstPlainTextIsUsedElseTheCardWord() {
        val line = CardMsg.CardMsgElement().apply { tag = "hr" }
        val body = CardMsg.CardMsgElement().apply { tag = "text"; text = text("请审批报销单") }
        // The "hr" element comes first and has no text, so the summary skips it and uses the later
        // text element.
        assertEquals("请审批报销单", formatter.blockingGetFormattedChatSummary(card(null, line, body)))
        // With only the "hr" element there is no text to use, and the summary falls back to the
        // plain card word.
        assertEquals(app.getString(R.string.kim_ui_card_messgae_summary), formatter.blockingGetFormattedChatSummary(card(null, line)))
    }

    @Test
    fun anEmptyAbstractFallsBackToTheHeader() {
        // ext carries an abstract that is empty, and the summary still comes from the header's
        // title.
        val message = card(CardMsg.CardMsgHeader().apply { title = text("周报") }).apply { ext = """{"abstract":""}""" }
        assertEquals("周报", formatter.blockingGetFormattedChatSummary(message))
    }
}
