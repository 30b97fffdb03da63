/*
 * Exercises StatisticManager's queue of behaviour records against a LocalServer. init loads a
 * batch saved under the BEHAVIOR key and then appends the launch record, giving AD then SYSTEM.
 * upload posts the queue. After a 500 the sent records are back in the queue, still two long, with
 * the older one first. After a success the stored copy is emptied.
 */
package cn.edu.elvevel.taskcenter.util

import base.BaseApp
import cn.edu.elvevel.taskcenter.LocalServer
import cn.edu.elvevel.taskcenter.LocalServer.Companion.waitFor
import cn.edu.elvevel.taskcenter.bean.BehaviorBean
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** User behaviour: kept across launches, sent in batches, put back in front when the upload fails. */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApp::class)
class StatisticManagerTest {
    private val app = RuntimeEnvironment.getApplication()
    private val server = LocalServer()

    @After
    fun tearDown() = server.stop()

    @Test
    fun launchIsRecordedAndFailedBatchesAreKeptForTheNextUpload() {
        Global.init(app)
        Global.setLogin("tok-4", "zhaoliu")
        Global.setBeta(false, app)
        server.use(app)
        // Emptied first so that a list left by an earlier test in the same process cannot change
        // the counts below.
        StatisticManager.behaviors = arrayListOf()
        val earlier = BehaviorBean("AD", "layoutDetails", "9", "", "2024-01-01 10:00:00")
        AppDataStore.putData("BEHAVIOR", Global.gson.toJson(listOf(earlier)))

        StatisticManager.init()
        assertEquals(listOf("AD", "SYSTEM"), StatisticManager.behaviors.map { it.entranceCode })

        server.route("POST /api/behaviors", """{"errno":10004,"error":"busy"}""", status = 500)
        StatisticManager.upload()
        // upload finishes off the test thread, so waitFor polls until the server holds one request
        // and both records are back in the queue.
        waitFor { server.received.size == 1 && StatisticManager.behaviors.size == 2 }
        assertEquals(earlier, StatisticManager.behaviors.first())

        server.route("POST /api/behaviors", """{"errno":0}""")
        StatisticManager.upload()
        // The default "x" makes a missing key fail this check, so only a stored empty value
        // passes.
        waitFor { server.received.size == 2 && AppDataStore.getData("BEHAVIOR", "x").isEmpty() }
        assertTrue(server.received[1].body.contains("启动App"))
        // The token given to setLogin goes out as a Bearer authorization header.
        assertEquals("Bearer tok-4", server.received[1].auth)
    }
}
