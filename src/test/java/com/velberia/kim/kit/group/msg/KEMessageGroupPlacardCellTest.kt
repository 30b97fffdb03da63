/*
 * Checks that a customize message carrying a notice JSON is turned by MessageCreator into a
 * GroupPlacard row. The one KEMessageGroupPlacardCell among the registered message cells must
 * create and bind a view that shows the notice name. The chat summary formatter must put the
 * notice prefix in front of that same name. KIM.init runs first, because the cell and the
 * formatter below are read from KIM's service and control.
 */
package com.velberia.kim.kit.group.msg

import android.app.Activity
import android.app.Application
import android.view.ContextThemeWrapper
import android.widget.FrameLayout
import androidx.test.core.app.ApplicationProvider
import com.velberia.kim.core.api.KIMCoreMessage
import com.velberia.kim.core.api.content.KIMCoreCustomizeMessage
import com.velberia.kim.kit.KIM
import com.velberia.kim.kit.extension.config.KIMInitConfig
import com.velberia.kim.kit.extension.msg.list.KIMExpMessageBaseCell
import com.velberia.kim.kit.ui.message.list.adapter.MessageItem
import com.velberia.kim.kit.ui.message.list.viewmodel.MessageCreator
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Group notices in the message list, as KIM.init starts the group module: a group notice message (customize type 19)
 * becomes the notice row, shown by the cell the module registers with the notice's text, and the chat list
 * summary names it as a notice.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class KEMessageGroupPlacardCellTest {

    @Test
    fun aNoticeMessageRowShowsTheNoticeText() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        KIM.init(app, "test-app", KIMInitConfig())
        // Only the name field is asserted on; the cell and the summary are both expected to show
        // exactly this text.
        val json = """{"id":31,"creator":10003,"ctime":1765800000,"top_setter":0,"name":"周五下午三点在302开班会","name_changed":true}"""
        val message = KIMCoreMessage().apply {
            msgId = "1003"
            chatId = "502"
            senderUid = "10003"
            msgType = "kim-customize"
            content = KIMCoreCustomizeMessage.create(json, "19")
        }

        // The message goes in twice, directly and inside a MessageItem; the next assertion needs
        // the creator to pick the GroupPlacard row type for it.
        val row = MessageCreator.createMessageItem(message, MessageItem(message, isMine = false, chatType = 2))
        assertTrue(row is GroupPlacard)
        // single() fails the test if the module registers no placard cell, or more than one.
        val cell = KIM.getService().getMeatsOnBone(KIMExpMessageBaseCell::class.java)
            .filterIsInstance<KEMessageGroupPlacardCell>().single()
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // The parent layout gets an AppCompat light theme over a Robolectric activity, so the
        // cell's view is inflated with a themed context.
        val view = cell.onCreateView(FrameLayout(ContextThemeWrapper(activity, androidx.appcompat.R.style.Theme_AppCompat_Light)))
        cell.onBindData(view, row as GroupPlacard, emptyList())

        assertEquals("周五下午三点在302开班会", view.binding.tvTitle.text.toString())
        // The summary is fetched blocking for the original message, so the expected value is the
        // bound name with the notice prefix in front.
        assertEquals("[群公告]周五下午三点在302开班会", KIM.getControl().customChatSummaryFormatter.blockingGetFormattedChatSummary(message))
    }
}
