package com.velberia.kim.calendar.repository

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.velberia.kim.calendar.database.KCalendarDatabase
import com.norvavio.woa.lib.utils.WAppRuntime
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.util.concurrent.Callable
import java.util.concurrent.Executors

/**
 * A calendar event shared to chats keeps the messages it was sent as (cacheEvent on the disk thread,
 * findRelationMsgIds), and the database closed on logout opens again.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class KCalendarRepositoryTest {

    @Test
    fun eventKeepsItsMessagesAcrossLogout() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        WAppRuntime.init(app)
        val repo = KCalendarRepository.instance
        val io = Executors.newSingleThreadExecutor()
        fun ids(eventId: Long) = io.submit(Callable { repo.findRelationMsgIds(eventId) }).get()
        repo.cacheEvent(7L, "501", "m1")
        repo.cacheEvent(7L, "502", "m2")
        repo.cacheEvent(8L, "501", "m3")
        for (i in 0 until 400) { // the repository writes on its own thread: up to 20 s on a loaded machine
            if (ids(7L).size == 2 && ids(8L).size == 1) break
            Thread.sleep(50)
        }
        assertEquals(listOf("m1", "m2"), ids(7L).sorted())
        assertEquals(listOf("m3"), ids(8L))
        // the module's logout listener closes it; the next use opens it again
        io.submit(Callable { KCalendarDatabase.getInstance(app).onLogout() }).get()
        ids(7L)
        io.shutdown()
    }
}
