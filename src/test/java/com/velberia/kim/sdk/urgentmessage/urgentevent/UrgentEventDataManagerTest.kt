/*
 * Feeds urgent command JSON straight into the urgent module's data manager, obtained through
 * KUrgentMsgApplication after KIM.init. The LiveData is read synchronously after each call.
 * Creates for ids 1 and 2, plus a repeat of id 1, must leave [2, 1]: newest timestamp first, with
 * no duplicate. An urgent_handled command for 2 then leaves [1].
 */
package com.velberia.kim.sdk.urgentmessage.urgentevent

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.velberia.kim.kit.KIM
import com.velberia.kim.kit.extension.config.KIMInitConfig
import com.velberia.kim.sdk.urgentmessage.KUrgentMsgApplication
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Receiving urgent notices: after KIM.init the urgent module keeps the notices that the long connection's
 * commands announce, newest first, once each, until one is handled.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class UrgentEventDataManagerTest {

    /**
     * Here data is a JSON object, not a string. target selects create or handled, and timestamp is
     * what the expected order follows.
     */
    private fun cmd(target: String, id: Long, time: Long) =
        """{"type":1,"corpid":1,"target":"$target","data":{"id":$id,"buss_type":"msg","timestamp":$time}}"""

    @Test
    fun noticesArriveOnceAndLeaveWhenHandled() {
        KIM.init(ApplicationProvider.getApplicationContext(), "test-app", KIMInitConfig())
        // The !! fails the test if the observer is still null after init.
        val events = KUrgentMsgApplication.urgentEventDataObserver!!.getUrgentEventDataManager()

        events.handleCmdJson(cmd("urgent_create", 1, 100), null)
        events.handleCmdJson(cmd("urgent_create", 2, 200), null)
        // A repeated create for id 1 must not add a second entry or move it ahead of 2.
        events.handleCmdJson(cmd("urgent_create", 1, 100), null)
        assertEquals(listOf(2L, 1L), events.getUrgentMessageLiveData().value!!.map { it.id })

        events.handleCmdJson(cmd("urgent_handled", 2, 200), null)
        assertEquals(listOf(1L), events.getUrgentMessageLiveData().value!!.map { it.id })
    }
}
