/*
 * Checks that listeners added through KIMCoreEventDelegate under a sub process name still hear
 * chat events dispatched in the main process. The companion object keeps one local server and a
 * per-event counter map across tests. connect signs in and opens the long connection. On the first
 * run only, it also binds the event bus and subscribes the delegate's observers, followed by one
 * counting observer per event. addInASubProcess runs an add under the sub process name and waits
 * for the counter to move. dispatch then feeds a protobuf chat event straight into KIMService.
 */
package com.velberia.kim.kit.remote.delegate

import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import com.google.protobuf.Any
import androidx.lifecycle.Observer
import com.velberia.kim.core.KIMDependencies
import com.velberia.kim.core.KIMDependencyProvider
import com.velberia.kim.core.KIMLoginDataCache
import com.velberia.kim.core.api.KIMCore
import com.velberia.kim.core.api.event.KIMCoreChatGroupAction
import com.velberia.kim.core.api.event.KIMCoreChatGroupActionListener
import com.velberia.kim.core.api.event.KIMCoreChatGroupActionResult
import com.velberia.kim.core.api.event.KIMCoreGroupMemberSendStatusListener
import com.velberia.kim.core.api.event.KIMCoreGroupMemberSendStatusResult
import com.velberia.kim.core.service.KIMService
import com.velberia.kim.core.service.ws.event.KIMEvent
import com.velberia.kim.proto.event.v3.ChatEvent
import com.velberia.kim.proto.event.v3.Event
import com.velberia.kim.proto.event.v3.EventActionMsg
import com.velberia.kim.proto.event.v3.EventChatMemberSendStatus
import com.velberia.kim.proto.event.v3.EventType
import com.velberia.kim.proto.event.v3.MsgGroupAction
import com.velberia.kim.proto.event.v3.OpType
import com.velberia.kim.kit.remote.event.KRemoteEventsService
import com.velberia.kim.kit.remote.event.KRemoteEventsServiceClient
import com.norvavio.woa.lib.utils.WAppRuntime
import com.norvavio.woa.sdk.entry.EntryConfig
import com.norvavio.woa.sdk.entry.WpsServiceEntry
import com.norvavio.woa.sdk.login.internal.LoginDataCache
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicInteger
import localserver.TaskCenterServer
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.AfterClass
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowApplication

/**
 * Listeners a sub process adds through KIMCoreEventDelegate: the add goes over the kit's event bus to the main
 * process's observers, which register them with KIMCore (signed in as wangwu, owner of chat 502 on the local server).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class KIMCoreEventDelegateTest {
    companion object {
        /**
         * There is one server for the whole class.
         */
        private val server = TaskCenterServer()

        /** The add events the main process's observers have been handed so far, by event name. */
        private val handedOn = ConcurrentHashMap<String, AtomicInteger>()

        /**
         * Runs once after the last test: it stops the shared server and clears the woa.server
         * system property.
         */
        @AfterClass
        @JvmStatic
        fun stop() {
            server.stop()
            System.clearProperty("woa.server")
        }
    }

    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun connect() {
        // The runtime, local server, entry, dependencies and core are set up before every test.
        // Only the event bus wiring further down happens once.
        WAppRuntime.init(app)
        server.use(app)
        WpsServiceEntry.init(app, EntryConfig())
        KIMDependencies.init2(app, KIMDependencyProvider(app))
        KIMCore.instance().init("ak-test")
        val form = FormBody.Builder().add("account", "wangwu").add("password", "ww123456").build()
        // Redirects are off so the login response's own Set-Cookie header can be read. Only the
        // wps_sid=… pair before the first semicolon is kept.
        val sid = OkHttpClient.Builder().followRedirects(false).build()
            .newCall(Request.Builder().url(WpsServiceEntry.account().baseUrl() + "/accountlogin").post(form).build()).execute()
            .use { a -> a.headers("Set-Cookie").first { it.startsWith("wps_sid=") }.substringBefore(';') }
        LoginDataCache.setCookie(sid)
        // The core takes the session id without the wps_sid= prefix, while LoginDataCache keeps
        // the whole cookie pair.
        KIMCore.instance().connectWithKimSid(sid.removePrefix("wps_sid="), null)
        // The wait ends once the server lists the account as online and the core holds an auth
        // session, so the events dispatched later reach a signed-in core.
        waitFor { server.longConnection.online().contains("wangwu") && KIMLoginDataCache.getAuthSessionId().isNotEmpty() }
        // handedOn is filled only inside this block, so an empty map marks the first test. The bus
        // is bound and the observers are subscribed once per class.
        if (handedOn.isEmpty()) {
            // the kit's event bus is a bound service, which Robolectric binds only to a binder it is given
            val events = Robolectric.buildService(KRemoteEventsService::class.java).create().get().onBind(Intent())
            shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, KRemoteEventsService::class.java), events)
            // The client is restarted after the binder is registered, and the main looper is idled
            // so that work queued by the start runs.
            KRemoteEventsServiceClient.stop()
            KRemoteEventsServiceClient.start()
            shadowOf(Looper.getMainLooper()).idle()
            // This subscribes the delegate's main-process observers. The loop then waits for each
            // event name to have at least one observer before adding the counter.
            KIMCoreEventDelegate.subscribeOnMain(null)
            for (event in listOf("addChatGroupActionEventListener", "addChatGroupMemberSendStatusEventListener")) {
                waitFor { KRemoteEventsServiceClient.mObservers[event]?.isNotEmpty() == true }
                // subscribed after the delegate's observer, so it is handed each add event after that observer
                val count = AtomicInteger().also { handedOn[event] = it }
                KRemoteEventsServiceClient.subscribe(event, Observer<Bundle?> { count.incrementAndGet() })
            }
        }
    }

    /**
     * Polls done and idles the main looper between checks, so posted work and observer callbacks
     * can run. It fails after 40 seconds. For example, a condition that turns true on the third
     * poll returns after about two 20 ms sleeps.
     */
    private fun waitFor(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 40_000
        while (!done()) {
            if (System.currentTimeMillis() > end) fail("timed out")
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    /** Runs [add] as a sub process would, and waits until the main process has handled its add event. */
    private fun addInASubProcess(event: String, add: () -> Unit) {
        // Reading the count before the add means the wait below needs a new add event, not one
        // left over from an earlier test.
        val before = handedOn[event]!!.get()
        // The process name gets a :sub suffix only while add runs. finally restores it even if add
        // throws, so everything after runs under the main name.
        ShadowApplication.setProcessName(app.packageName + ":sub")
        try {
            add()
        } finally {
            ShadowApplication.setProcessName(app.packageName)
        }
        waitFor { handedOn[event]!!.get() > before }
        // One more idle after the counter moves lets work posted by the observers run before the
        // test dispatches its event.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Hands the core a chat event as its event stream does when the server sends one. */
    private fun dispatch(event: ChatEvent) = KIMService.getInstance().dispatchPrimaryEvents(listOf(KIMEvent(
        Event.newBuilder().setEventType(EventType.EVENT_TYPE_CHAT).setOpData(Any.pack(event)).build(), null)))

    @Test
    fun aGroupActionListenerAddedInASubProcessHearsTheOwnerSetAnAdmin() {
        // A CopyOnWriteArrayList lets waitFor read heard while the listener appends to it.
        val heard = CopyOnWriteArrayList<KIMCoreChatGroupActionResult>()
        addInASubProcess("addChatGroupActionEventListener") {
            KIMCoreEventDelegate.addChatGroupActionListener(null, object : KIMCoreChatGroupActionListener {
                override fun onReceivedChatGroupAction(result: KIMCoreChatGroupActionResult) {
                    heard += result
                }
            })
        }
        // Operator 10003 sets 10001 as an admin in chat 502. The listener must then hear SET_ADMIN
        // for chat 502 with 10001 among its targets.
        val setAdmin = EventActionMsg.newBuilder().setChatId(502)
            .setContent(MsgGroupAction.newBuilder().setBizOperator("10003").addBizTargets("10001")).build()
        dispatch(ChatEvent.newBuilder().setChatId(502).setOpType(OpType.OP_TYPE_SET_ADMIN).setOpData(Any.pack(setAdmin)).build())
        waitFor { heard.any { it.chatId == "502" && it.action == KIMCoreChatGroupAction.SET_ADMIN && "10001" in it.targets } }
    }

    @Test
    fun aMemberSendStatusListenerAddedInASubProcessHearsTheOwnerMuteAMember() {
        val heard = CopyOnWriteArrayList<KIMCoreGroupMemberSendStatusResult>()
        addInASubProcess("addChatGroupMemberSendStatusEventListener") {
            KIMCoreEventDelegate.addChatGroupMemberSendStatusListener(null, object : KIMCoreGroupMemberSendStatusListener {
                override fun onReceivedChatMemberSendStatus(result: KIMCoreGroupMemberSendStatusResult) {
                    heard += result
                }
            })
        }
        // Member 10002 is put on chat 502's disabled list. The listener must then find 10002 in
        // disableUserList.
        val mute = EventChatMemberSendStatus.newBuilder().setChatId(502).addDisableUid("10002").build()
        dispatch(ChatEvent.newBuilder().setChatId(502).setOpType(OpType.OP_TYPE_CHAT_MEMBER_SEND_STATUS).setOpData(Any.pack(mute)).build())
        waitFor { heard.any { it.chatId == "502" && "10002" in it.disableUserList } }
    }
}
