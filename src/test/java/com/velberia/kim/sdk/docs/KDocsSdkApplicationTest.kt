package com.velberia.kim.sdk.docs

import android.app.Application
import android.view.ContextThemeWrapper
import android.widget.FrameLayout
import androidx.test.core.app.ApplicationProvider
import com.velberia.kim.api.docs.KIMISdkDocsService
import com.velberia.kim.core.api.KIMCoreMessage
import com.velberia.kim.core.api.content.KIMCoreCustomizeMessage
import com.velberia.kim.core.api.content.KIMCoreFileMessage
import com.velberia.kim.kit.KIM
import com.velberia.kim.kit.extension.config.KIMInitConfig
import com.velberia.kim.kit.extension.msg.list.KIMExpMessageBaseCell
import com.velberia.kim.kit.ui.message.list.adapter.MessageItem
import com.velberia.kim.kit.ui.message.list.viewmodel.MessageCreator
import com.velberia.kim.sdk.docs.kit.message.DocFileItem
import com.velberia.kim.sdk.docs.kit.message.KDocsCardItem
import com.velberia.kim.sdk.docs.kit.message.KEMessageDocFileCell
import com.velberia.kim.sdk.docs.kit.message.KEMessageDocsCardCell
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The docs module as KIM.init starts it (D19/D21 doc messages in chat, D26 docs service for other modules).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class KDocsSdkApplicationTest {

    private lateinit var app: Application

    @Before
    fun startTheKit() {
        app = ApplicationProvider.getApplicationContext()
        KIM.init(app, "test-app", KIMInitConfig())
    }

    private fun parent() = FrameLayout(ContextThemeWrapper(app, androidx.appcompat.R.style.Theme_AppCompat_Light))

    private inline fun <reified T> cell(): T =
        KIM.getService().getMeatsOnBone(KIMExpMessageBaseCell::class.java).filterIsInstance<T>().single()

    @Test
    fun aFileMessageBecomesADocFileRowWithItsNameAndSize() {
        val message = KIMCoreMessage().apply {
            msgId = "1002"
            chatId = "2001"
            senderUid = "3001"
            msgType = "kim-file"
            content = KIMCoreFileMessage.create(false, "store-key-1", 2560L, "期末考试安排.docx")
        }
        val row = MessageCreator.createMessageItem(message, MessageItem(message, isMine = false, chatType = 2))
        assertTrue(row is DocFileItem)
        val cell = cell<KEMessageDocFileCell>()
        val view = cell.onCreateView(parent())
        cell.onBindData(view, row as DocFileItem, emptyList())

        assertEquals("期末考试安排", view.binding.docTitleView.text.toString())
        assertEquals("2.5KB", view.binding.docSizeView.text.toString())
    }

    @Test
    fun aSharedCloudDocumentBecomesADocsCard() {
        val json = """{"fileid":7001,"file_name":"课程表.xlsx","file_size":4096,"link_url":"","status":"normal"}"""
        val message = KIMCoreMessage().apply {
            msgId = "1003"
            chatId = "2001"
            senderUid = "3001"
            msgType = "kim-customize"
            content = KIMCoreCustomizeMessage.create(json, "6")
        }
        val row = MessageCreator.createMessageItem(message, MessageItem(message, isMine = false, chatType = 2))
        assertTrue(row is KDocsCardItem)
        val cell = cell<KEMessageDocsCardCell>()
        val view = cell.onCreateView(parent())
        cell.onBindData(view, row as KDocsCardItem, emptyList())

        assertEquals("课程表", view.binding.tvTitle.text.toString())
    }

    @Test
    fun otherModulesReachTheDocsServiceThroughTheKit() {
        val service = KIM.getService().getLinkUpService(KIMISdkDocsService::class.java)!!
        service.updateChatDocAssistant("501", true)

        assertTrue(service.isDocAssistantChat("501"))
        assertFalse(service.isDocAssistantChat("502"))
    }
}
