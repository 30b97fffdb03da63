/*
 * Drives the group name editor from login through the hall, the chat and its settings on the local
 * server. It then hands KIMService a personal event saying chat 502 was dismissed, as if it had
 * arrived over the connection. Finally it waits for a dialog shown on the editor activity. The
 * local server is switched on once for the class before any test runs.
 */
package com.velberia.kim.kit.group.ui.edit

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.widget.TextView
import cn.edu.elvevel.taskcenter.LocalServer.Companion.waitFor
import cn.edu.elvevel.taskcenter.ProgramStart
import cn.edu.elvevel.taskcenter.home.ChatSuitePages
import com.google.protobuf.Any
import com.velberia.kim.core.service.KIMService
import com.velberia.kim.core.service.ws.event.KIMEvent
import com.velberia.kim.kit.group.R
import com.velberia.kim.proto.event.v3.Event
import com.velberia.kim.proto.event.v3.EventRecentChatOperation
import com.velberia.kim.proto.event.v3.EventType
import com.velberia.kim.proto.event.v3.OpType
import com.velberia.kim.proto.event.v3.PersonalEvent
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/** The group name editor that zhangsan opens from the settings of his group 教务处工作群 (chat 502). */
@RunWith(RobolectricTestRunner::class)
class KIMSimpleEditFragmentTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun runWithTheLocalServer() = ProgramStart.useLocalServer()
    }

    @Test
    fun theOpenNameEditorTellsTheUserThatTheGroupWasDisbanded() {
        ProgramStart.logIn("zhangsan", "zs123456")
        val settings = ChatSuitePages.chatSettings(ChatSuitePages.openChat(ChatSuitePages.chatSuiteFromTheHall(), "教务处工作群"))
        // Waiting for the loaded group name before tapping makes sure the settings page has its
        // data when the editor opens.
        waitFor { settings.findViewById<TextView>(R.id.tvGroupName).text.toString() == "教务处工作群" }
        ChatSuitePages.tap(settings.findViewById(R.id.groupNameLayout))
        val editor = ChatSuitePages.started(settings)

        // the core's event that chat 502 was disbanded
        val disband = PersonalEvent.newBuilder().setOpType(OpType.OP_TYPE_USER_CHAT_DISMISS)
            .setOpData(Any.pack(EventRecentChatOperation.newBuilder().setChatId(502).setAction("dismiss").build())).build()
        // The dismiss operation is packed into a PersonalEvent, which is packed into an Event of
        // personal type, each level inside a protobuf Any.
        KIMService.getInstance().dispatchPrimaryEvents(listOf(KIMEvent(Event.newBuilder()
            .setEventType(EventType.EVENT_TYPE_PERSONAL).setOpData(Any.pack(disband)).build(), null)))

        // Dialog contexts can be wrappers around the activity; page unwraps base contexts until it
        // reaches an Activity or a context that is not a wrapper.
        fun Context.page(): Context = if (this is ContextWrapper && this !is Activity) baseContext.page() else this
        // Passes only when a showing dialog belongs to the editor itself, not to the settings page
        // or any other screen.
        waitFor { ShadowDialog.getShownDialogs().any { it.isShowing && it.context.page() === editor } }
    }
}
