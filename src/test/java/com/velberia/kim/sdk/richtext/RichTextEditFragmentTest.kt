/*
 * Logs in against the local server, opens the chat with 李四 and builds that chat page. It then
 * triggers the rich-text entry on the chat's message fragment and types into the editor dialog
 * before and after a tap on the bold button. Each step that adds fragments is followed by idling
 * the main looper, because fragments and the dialog only appear once those posted transactions
 * run.
 */
package com.velberia.kim.sdk.richtext

import android.os.Looper
import android.view.View
import android.widget.EditText
import cn.edu.elvevel.taskcenter.ProgramStart
import com.velberia.kim.kit.KitNavigator
import com.velberia.kim.kit.ui.message.KIMMessageListActivity
import com.velberia.kim.kit.ui.message.KIMMessageListFragment
import com.velberia.kim.sdk.richtext.message.ext.KRichTextEditExt
import com.velberia.kim.sdk.richtext.ui.RichTextEditFragment
import com.norvavio.woa.lib.wui.richtext.spans.RTBoldSpan
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The chat input's rich-text entry (KRichTextEditExt) opens RichTextEditFragment over a chat's page, where
 * what is typed after the bold button is tapped is bold. The page has no send action (see the report).
 */
@RunWith(RobolectricTestRunner::class)
class RichTextEditFragmentTest {
    companion object {
        /**
         * Started once for the class, before any test logs in.
         */
        @BeforeClass
        @JvmStatic
        fun runWithTheLocalServer() = ProgramStart.useLocalServer()
    }

    @Test
    fun theChatsRichTextEntryOpensTheEditorWhereTheBoldButtonBoldsWhatIsTypedNext() {
        val app = RuntimeEnvironment.getApplication()
        ProgramStart.logIn("zhangsan", "zs123456")
        KitNavigator.openMessageList(app, "501", "李四", null, null)
        // The message list was started from the application, so its intent is read from the
        // application's shadow.
        val activity = Robolectric.buildActivity(KIMMessageListActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val chat = activity.supportFragmentManager.fragments.filterIsInstance<KIMMessageListFragment>().single()

        KRichTextEditExt().onClicked(chat)
        shadowOf(Looper.getMainLooper()).idle()
        // The editor is a dialog fragment added to the chat fragment's child fragment manager, not
        // to the activity's.
        val editor = chat.childFragmentManager.fragments.filterIsInstance<RichTextEditFragment>().single()
        assertTrue(editor.dialog?.isShowing == true)
        val edit = editor.requireView().findViewById<EditText>(R.id.edit_rich_text)
        edit.append("周五前交")
        editor.requireView().findViewById<View>(R.id.jiacu).performClick()
        edit.append("期末成绩")

        assertEquals("周五前交期末成绩", edit.text.toString())
        val bold = edit.text.getSpans(0, edit.text.length, RTBoldSpan::class.java)
        // Only the text typed after the tap is bold: 周五前交 fills offsets 0 to 4, so the single span
        // runs from 4 to 8 over 期末成绩.
        assertEquals(listOf(4 to 8), bold.map { edit.text.getSpanStart(it) to edit.text.getSpanEnd(it) })
    }
}
