package com.velberia.kim.sticker.message

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.velberia.kim.kit.KIM
import com.velberia.kim.kit.extension.config.KIMInitConfig
import com.velberia.kim.kit.ui.message.list.adapter.MessageItem
import com.velberia.kim.kit.ui.message.list.viewmodel.MessageCreator
import com.velberia.kim.sticker.menu.model.CommonMsg
import com.velberia.kim.sticker.message.cell.ExpressionItem
import com.velberia.kim.sticker.message.model.KExpressionMessage
import com.velberia.kim.sticker.util.CustomizeMessageCreator
import com.velberia.kim.sticker.util.MessageUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * A sticker (expression) message in a chat: the message the emoji panel sends, as the chat list parses it with
 * the module's bound parser, shows in the sticker cell and reads as its name in the chat summary.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class KExpressionMessageTest {

    @Test
    fun aSentExpressionShowsInItsCellAndAsItsNameInTheSummary() {
        KIM.init(ApplicationProvider.getApplicationContext(), "test-app", KIMInitConfig())
        // as KEEmojiPanelViewFactory.sendExpression builds it
        val text = MessageUtil.formatCustomerEmotion(120, 120, "点赞", "image/png", "sk-1", "th-1")
        val message = CustomizeMessageCreator.create("", 502, 2, "教务处工作群", CommonMsg().apply { setText(text) })

        MessageCreator.transformCustomMessage(message)

        val expression = message.content as KExpressionMessage
        assertEquals("sk-1", MessageUtil.getMsgImage(expression)!!.key)
        assertTrue(MessageCreator.createMessageItem(message, MessageItem(message, isMine = true, chatType = 2)) is ExpressionItem)
        assertEquals("[点赞]", KIM.control.customChatSummaryFormatter.blockingGetFormattedChatSummary(message))
    }
}
