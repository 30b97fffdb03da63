/*
 * Checks which of reply and forward the long-press menu offers for a card message, through the
 * processor that KECardPressTypeProcessorFactory creates. KIM is initialised before each test.
 * replyAndForward builds a card with one text element and a given operator allow list, and can add
 * a button action to it. It then filters the processor's supported items for that message and
 * keeps only reply and forward.
 */
package com.velberia.kim.sdk.cardmessage.message

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.velberia.kim.core.api.KIMCoreMessage
import com.velberia.kim.core.api.content.KIMCoreCardMessage
import com.velberia.kim.core.service.model.CardMsg
import com.velberia.kim.kit.KIM
import com.velberia.kim.kit.extension.config.KIMInitConfig
import com.velberia.kim.kit.ui.message.menu.item.KIMForwardMenuItem
import com.velberia.kim.kit.ui.message.menu.item.KIMMessageMenuItem
import com.velberia.kim.kit.ui.message.menu.item.KIMReplyMenuItem
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Long press on a card message: which of reply and forward the menu offers.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class KECardPressTypeProcessorFactoryTest {

    /**
     * A single processor is created when the test instance is built and serves every call in that
     * test.
     */
    private val processor = KECardPressTypeProcessorFactory().newProcessor()

    @Before
    fun setUp() {
        KIM.init(ApplicationProvider.getApplicationContext<Application>(), "test-app", KIMInitConfig())
    }

    /**
     * Returns reply and forward in the order filterSupportItem leaves them, so the assertions also
     * check that order.
     */
    private fun replyAndForward(allow: List<Int>, withButton: Boolean = false): List<KIMMessageMenuItem> {
        val element = CardMsg.CardMsgElement().apply {
            tag = "text"
            // The button is added as an action of the text element, not as a separate element.
            if (withButton) action = CardMsg.CardMsgAction().apply { actions = listOf(CardMsg.CardMsgActionElement().apply { tag = "button" }) }
        }
        val message = KIMCoreMessage().apply {
            msgId = "1001"
            chatId = "2001"
            senderUid = "3001"
            content = KIMCoreCardMessage.create(null, listOf(element), null, CardMsg.CardMsgConfig().apply { operatorAllowList = allow }, null)
            setSeq(5)
        }
        // The 2 and 0 are passed to filterSupportItem unchanged, and the other menu items are
        // dropped so that only reply and forward are compared.
        return processor.filterSupportItem(processor.getSupportMenuItem(), 2, message, 0)
            .filter { it == KIMReplyMenuItem || it == KIMForwardMenuItem }
    }

    @Test
    fun theAllowListDecidesReplyAndForwardWithoutPermission2OrWhenTheCardHasButtons() {
        // Allow list [3] leaves only forward, and [4] leaves only reply. [2] on a card that has a
        // button leaves both, reply first.
        assertEquals(listOf(KIMForwardMenuItem), replyAndForward(listOf(3)))
        assertEquals(listOf(KIMReplyMenuItem), replyAndForward(listOf(4)))
        assertEquals(listOf(KIMReplyMenuItem, KIMForwardMenuItem), replyAndForward(listOf(2), withButton = true))
    }

    @Test
    fun aCardWhoseAllowListCameEmptyKeepsReplyAndForward() {
        // An empty allow list leaves both reply and forward, in that order.
        assertEquals(listOf(KIMReplyMenuItem, KIMForwardMenuItem), replyAndForward(emptyList()))
    }
}
