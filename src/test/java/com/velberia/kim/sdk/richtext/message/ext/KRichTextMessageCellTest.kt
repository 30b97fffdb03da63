package com.velberia.kim.sdk.richtext.message.ext

import android.app.Application
import android.view.ContextThemeWrapper
import android.widget.FrameLayout
import androidx.test.core.app.ApplicationProvider
import com.velberia.kim.core.api.KIMCoreMessage
import com.velberia.kim.kit.KIM
import com.velberia.kim.kit.extension.config.KIMInitConfig
import com.velberia.kim.kit.extension.msg.list.KIMExpMessageBaseCell
import com.velberia.kim.kit.extension.msg.list.KIMExpMessageBaseItemView
import com.velberia.kim.kit.ui.message.list.adapter.MessageItem
import com.velberia.kim.sdk.richtext.message.model.KIMRichTextMsg
import com.velberia.kim.sdk.richtext.message.model.KRichTextElement
import com.velberia.kim.sdk.richtext.message.model.KRichTextSection
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * A rich-text message (RT1) in the chat's message list: the rich-text cell shows the text of its sections.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class KRichTextMessageCellTest {

    @Test
    fun aRichTextRowShowsItsText() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        KIM.init(app, "test-app", KIMInitConfig())
        val section = KRichTextSection(
            listOf(KRichTextElement(KRichTextElement.RichTextElementType.TEXT, null, """{"text":"下周一上午九点全员例会"}""")),
            KRichTextSection.SectionType.NL_SECTION
        )
        val message = KIMCoreMessage().apply {
            msgId = "1001"
            chatId = "2001"
            senderUid = "3001"
            content = KIMRichTextMsg(listOf(section))
        }
        val row = MsgRichTextItem().apply { item = MessageItem(message, isMine = false, chatType = 2) }
        val parent = FrameLayout(ContextThemeWrapper(app, androidx.appcompat.R.style.Theme_AppCompat_Light))

        // the kit creates its registered cells by class name, as here (the cell is internal)
        @Suppress("UNCHECKED_CAST")
        val cell = Class.forName("com.velberia.kim.sdk.richtext.message.ext.KRichTextMessageCell")
            .getDeclaredConstructor().apply { isAccessible = true }
            .newInstance() as KIMExpMessageBaseCell<KIMExpMessageBaseItemView<MsgRichTextItem>, MsgRichTextItem>
        val view = cell.onCreateView(parent) as MsgRichTextMessageItemView
        cell.onBindData(view, row, emptyList())

        assertEquals("下周一上午九点全员例会", view.mBinding.kimMessageListRichText.text.toString().trim())
    }
}
