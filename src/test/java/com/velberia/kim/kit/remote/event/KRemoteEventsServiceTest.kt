/*
 * Checks KRemoteEventsService's AIDL protocol and its client. The first test binds the service
 * directly: publish must reach only receivers subscribed to that event name, and must stop
 * reaching them after unsubscribe. The second checks that the binder no longer answers ping once
 * the service is destroyed. The third goes through KRemoteEventsServiceClient, with the bus binder
 * registered for bindService. An observer that removes itself during delivery must not keep the
 * next observer from hearing the same event.
 */
package com.velberia.kim.kit.remote.event

import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import androidx.lifecycle.Observer
import androidx.test.core.app.ApplicationProvider
import com.velberia.kim.kit.remote.IOpEventProtocol
import com.velberia.kim.kit.remote.IOpEventReceiver
import com.norvavio.woa.lib.utils.WAppRuntime
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class KRemoteEventsServiceTest {

    /**
     * asInterface on an in-process binder returns the stub itself, so onReceive runs on the
     * calling thread. That fills received before publish returns.
     */
    private val received = mutableListOf<Pair<String?, Bundle?>>()

    private val receiver = object : IOpEventReceiver.Stub() {
        override fun onReceive(event: String?, data: Bundle?) {
            received += event to data
        }
    }

    @Before
    fun setUp() {
        // The runtime is initialised before each test, ahead of any service being created.
        WAppRuntime.init(ApplicationProvider.getApplicationContext<Application>())
    }

    @Test
    fun publishedEventReachesOnlyItsSubscribers() {
        val controller = Robolectric.buildService(KRemoteEventsService::class.java).create()
        val protocol = IOpEventProtocol.Stub.asInterface(controller.get().onBind(Intent()))

        protocol.subscribe("chat_changed", receiver)
        protocol.publish("chat_changed", Bundle().apply { putString("chat_id", "42") })
        // Nobody subscribed to user_changed, so this publish must add nothing, and the size check
        // of 1 confirms it.
        protocol.publish("user_changed", Bundle())

        assertEquals(1, received.size)
        assertEquals("chat_changed", received[0].first)
        assertEquals("42", received[0].second?.getString("chat_id"))

        protocol.unsubscribe("chat_changed", receiver)
        protocol.publish("chat_changed", Bundle())
        // The size is still 1 after unsubscribe, so the removed receiver got nothing more.
        assertEquals(1, received.size)
    }

    @Test
    fun destroyedServiceNoLongerAnswersPing() {
        val controller = Robolectric.buildService(KRemoteEventsService::class.java).create()
        val binder = controller.get().onBind(Intent())
        assertTrue(binder.pingBinder())

        controller.destroy()

        // The same binder object now answers ping with false.
        assertFalse(binder.pingBinder())
    }

    @Test
    fun anObserverThatUnsubscribesWhileHandlingAnEventLeavesTheNextObserverToHearIt() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        val events = Robolectric.buildService(KRemoteEventsService::class.java).create().get().onBind(Intent())
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, KRemoteEventsService::class.java), events)
        // Restarting the client after registering the binder, then idling the main looper, lets
        // the client connect to this service instance.
        KRemoteEventsServiceClient.stop()
        KRemoteEventsServiceClient.start()
        shadowOf(Looper.getMainLooper()).idle()
        val heard = mutableListOf<Bundle?>()
        KRemoteEventsServiceClient.subscribe("chat_changed", object : Observer<Bundle?> {
            override fun onChanged(value: Bundle?) {
                // The observer removes itself while the event is being delivered. The observer
                // subscribed after it must still get this same publish, so heard ends with exactly
                // one entry.
                KRemoteEventsServiceClient.unsubscribe("chat_changed", this)
            }
        })
        KRemoteEventsServiceClient.subscribe("chat_changed", Observer<Bundle?> { heard += it })

        KRemoteEventsServiceClient.publish("chat_changed", Bundle())

        assertEquals(1, heard.size)
        // The client is stopped again so its shared state does not stay connected to this service
        // in later tests.
        KRemoteEventsServiceClient.stop()
    }
}
