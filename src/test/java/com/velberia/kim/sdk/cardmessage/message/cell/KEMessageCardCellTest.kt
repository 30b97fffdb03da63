/*
 * Renders a card message through KEMessageCardCell, in an Activity under Robolectric, and reads
 * back every text the card view shows. The test builds a message with a header title and one text
 * element, wraps it in a CardItem, creates the cell's view and binds the data. It then attaches
 * the view to a parent and drains the main looper. texts walks the rendered view tree, so the
 * assertions do not depend on which view holds each string.
 */
package com.velberia.kim.sdk.cardmessage.message.cell

import android.app.Activity
import android.app.Application
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.velberia.kim.core.api.KIMCoreMessage
import com.velberia.kim.core.api.content.KIMCoreCardMessage
import com.velberia.kim.core.service.model.CardMsg
import com.velberia.kim.kit.KIM
import com.velberia.kim.kit.extension.config.KIMInitConfig
import com.velberia.kim.kit.ui.message.list.adapter.MessageItem
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * An interactive card message in the chat's message list: the card cell the card module registers renders
 * the card's header and its text element.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class KEMessageCardCellTest {

    /**
     * Depth-first collection of the text of every TextView under the view; other leaf views add
     * nothing.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun text(value: String) = CardMsg.CardMsgText().apply {
        content = CardMsg.CardMsgTextContent().apply { text = value; type = "plainText" }
    }

    @Test
    fun aCardMessageRowShowsItsHeaderAndText() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        KIM.init(app, "test-app", KIMInitConfig())
        // An activity that is set up provides the context and window the card views are created
        // in.
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // Gives the activity an AppCompat theme so that views created from it can resolve
        // AppCompat attributes.
        activity.setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light)
        val header = CardMsg.CardMsgHeader().apply { title = text("报销审批") }
        val body = CardMsg.CardMsgElement().apply { tag = "text"; text = text("请审批张三的差旅报销单") }
        val message = KIMCoreMessage().apply {
            msgId = "1001"
            chatId = "2001"
            senderUid = "3001"
            content = KIMCoreCardMessage.create(header, listOf(body), null, null, null)
        }
        // chatType 2 and isMine false are passed into MessageItem as given.
        val row = CardItem().apply { item = MessageItem(message, isMine = false, chatType = 2) }
        val parent = FrameLayout(activity)
        activity.setContentView(parent)

        val cell = KEMessageCardCell()
        val view = cell.onCreateView(parent)
        // Binding happens before the view is attached to the parent. The looper is drained
        // afterwards so that work posted during binding runs before the texts are read.
        cell.onBindData(view, row, emptyList())
        parent.addView(view.itemView)
        shadowOf(Looper.getMainLooper()).idle()

        // Only the kCardMessageView part of the binding is searched. The assertion message prints
        // every text found, to help when a check fails.
        val shown = texts(view.binding.kCardMessageView)
        assertTrue(shown.toString(), shown.any { it.contains("报销审批") })
        assertTrue(shown.toString(), shown.any { it.contains("请审批张三的差旅报销单") })
    }
}
