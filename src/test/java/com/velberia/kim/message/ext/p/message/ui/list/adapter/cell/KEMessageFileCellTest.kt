/*
 * Wraps a file message in a FileItem holding a MessageItem and creates the KEMessageFileCell's
 * view under a themed parent. It binds the view with no payloads and checks the name and size
 * views. The size of 2560 bytes must read "2.5KB", since 2560 / 1024 = 2.5.
 */
package com.velberia.kim.message.ext.p.message.ui.list.adapter.cell

import android.app.Application
import android.view.ContextThemeWrapper
import android.widget.FrameLayout
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.velberia.kim.core.api.KIMCoreMessage
import com.velberia.kim.core.api.content.KIMCoreFileMessage
import com.velberia.kim.kit.KIM
import com.velberia.kim.kit.extension.config.KIMInitConfig
import com.velberia.kim.kit.message.ext.R
import com.velberia.kim.kit.ui.message.list.adapter.MessageItem
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The chat's message list shows a file message through the file cell: its name and size.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class KEMessageFileCellTest {

    @Test
    fun aFileMessageRowShowsTheFileNameAndSize() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        KIM.init(app, "test-app", KIMInitConfig())
        val message = KIMCoreMessage().apply {
            msgId = "1002"
            chatId = "2001"
            senderUid = "3001"
            // The arguments are false, the store key, the size in bytes (2560) and the file name.
            content = KIMCoreFileMessage.create(false, "store-key-1", 2560L, "期末考试安排.pdf")
        }
        val row = FileItem().apply { item = MessageItem(message, isMine = false, chatType = 2) }
        // Wrapping the application context gives the inflated views an AppCompat light theme.
        val parent = FrameLayout(ContextThemeWrapper(app, androidx.appcompat.R.style.Theme_AppCompat_Light))

        val cell = KEMessageFileCell()
        val view = cell.onCreateView(parent)
        // An empty payload list asks for a full bind.
        cell.onBindData(view, row, emptyList())

        assertEquals("期末考试安排.pdf", view.itemView.findViewById<TextView>(R.id.docTitleView).text.toString())
        // 2560 bytes divided by 1024 gives 2.5, shown with a "KB" suffix.
        assertEquals("2.5KB", view.itemView.findViewById<TextView>(R.id.docSizeView).text.toString())
    }
}
