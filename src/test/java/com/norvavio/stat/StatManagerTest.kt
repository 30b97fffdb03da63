/*
 * Drives StatManager through one flow and watches both the recording back end and the broadcasts
 * the Robolectric application has sent. Order matters: init must succeed before anything reaches a
 * back end, and the recorded calls are cleared between steps so each assertion sees only its own
 * step. The acceptance switch is on only around the events whose broadcasts are counted at the
 * end.
 */
package com.norvavio.stat

import android.app.Activity
import android.app.Application
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * StatManager is one per process and is initialised once, so the whole flow is one test.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class StatManagerTest {

    private val app: Application = RuntimeEnvironment.getApplication()

    /**
     * The shadow application keeps every intent the app has broadcast; only those with the
     * acceptance action are counted.
     */
    private fun acceptanceBroadcasts() = shadowOf(app).broadcastIntents
        .filter { it.action == "cn.norvavio.moffice.kingsoft.dw.KStatProvider" }

    @Test
    fun eventsReachEveryBackEndFoundByServiceLoader() {
        val stat = StatManager.instance()
        // A blank key is rejected without marking the manager as initialised, so the second init
        // with a real key still goes through.
        stat.init(app, "", "examplecorp", "u1", null)
        // no app key, no init
        assertTrue(RecordingStatApi.calls.isEmpty())
        stat.init(app, "stat-key", "examplecorp", "u1", mapOf("ver" to "1"))
        assertTrue(stat.isInited)
        assertEquals(listOf("init stat-key examplecorp u1 {ver=1}"), RecordingStatApi.calls)

        RecordingStatApi.calls.clear()
        // The single-string event form reaches the back end as one param under the key value,
        // recorded as value=from.
        stat.event("chat_open", "from")
        stat.event("chat_send", hashMapOf("type" to "text"))
        stat.updateAccountId("u2")
        assertEquals(
            listOf("event chat_open value=from", "event chat_send {type=text}", "account u2"),
            RecordingStatApi.calls
        )

        // activities are reported by name, with the phone (not 3-column) layout as an app param
        RecordingStatApi.calls.clear()
        // Resuming and then pausing a plain Activity reports the layout app param first, then the
        // resume, then the pause.
        Robolectric.buildActivity(Activity::class.java).setup().pause()
        assertEquals(
            listOf("param _is3column=0", "resume android.app.Activity", "pause android.app.Activity"),
            RecordingStatApi.calls
        )

        // acceptance testing: each event also goes out as a broadcast, its params in key order
        stat.enableForTest(true)
        // Params given as type, from, count come back in the broadcast sorted by key as count,
        // from, type.
        stat.event("chat_send", mapOf("type" to "text", "from" to "input", "count" to 2))
        // The three-string form is sent as a single param, from=list.
        stat.event("chat_open", "from", "list")
        // Only two broadcasts are counted, so neither this null-params event nor the event sent
        // after disabling produces one.
        stat.event("chat_close", null as Map<String, Any?>?)
        stat.enableForTest(false)
        stat.event("chat_send", mapOf("type" to "text"))
        val intents = acceptanceBroadcasts()
        assertEquals(2, intents.size)
        assertEquals("chat_send", intents[0].getStringExtra("event_name"))
        assertEquals("{count=2, from=input, type=text}", intents[0].getStringExtra("event_params"))
        assertEquals("chat_open", intents[1].getStringExtra("event_name"))
        assertEquals("{from=list}", intents[1].getStringExtra("event_params"))
    }
}
