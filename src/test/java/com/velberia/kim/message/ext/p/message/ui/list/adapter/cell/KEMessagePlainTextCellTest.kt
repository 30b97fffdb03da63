/*
 * Creates the plain text cell through reflection and gives it an AppCompat-themed FrameLayout as
 * parent for its view. It binds a KPlainTextItem that wraps a text message and checks that the
 * messageText view shows the message's text.
 */
package com.velberia.kim.message.ext.p.message.ui.list.adapter.cell

import android.app.Application
import android.view.ContextThemeWrapper
import android.widget.FrameLayout
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.velberia.kim.core.api.KIMCoreMessage
import com.velberia.kim.core.api.content.KIMCoreTextMessage
import com.velberia.kim.kit.KIM
import com.velberia.kim.kit.extension.config.KIMInitConfig
import com.velberia.kim.kit.extension.msg.list.KIMExpMessageBaseCell
import com.velberia.kim.kit.extension.msg.list.KIMExpMessageBaseItemView
import com.velberia.kim.kit.message.ext.R
import com.velberia.kim.kit.ui.message.list.adapter.MessageItem
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The chat's message list shows a text message through the text cell the message module registers.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class KEMessagePlainTextCellTest {

    @Test
    fun aTextMessageRowShowsTheMessageText() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        KIM.init(app, "test-app", KIMInitConfig())
        val message = KIMCoreMessage().apply {
            msgId = "1001"
            chatId = "2001"
            senderUid = "3001"
            content = KIMCoreTextMessage.create("明天上午十点在三楼开会")
        }
        val row = KPlainTextItem().apply { item = MessageItem(message, isMine = false, chatType = 2) }
        val parent = FrameLayout(ContextThemeWrapper(app, androidx.appcompat.R.style.Theme_AppCompat_Light))

        // the kit creates its registered cells by class name, as here
        @Suppress("UNCHECKED_CAST")
        val cell = Class.forName("com.velberia.kim.message.ext.p.message.ui.list.adapter.cell.KEMessagePlainTextCell")
            .getDeclaredConstructor().apply { isAccessible = true }
            .newInstance() as KIMExpMessageBaseCell<KIMExpMessageBaseItemView<KPlainTextItem>, KPlainTextItem>
        val view = cell.onCreateView(parent)
        // An empty payload list asks for a full bind.
        cell.onBindData(view, row, emptyList())

        val text = view.itemView.findViewById<TextView>(R.id.messageText)
        assertEquals("明天上午十点在三楼开会", text.text.toString())
    }
}
