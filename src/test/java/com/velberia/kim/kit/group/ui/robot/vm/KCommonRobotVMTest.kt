package com.velberia.kim.kit.group.ui.robot.vm

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.velberia.kim.kit.group.db.KIMChatSettingDatabase
import com.velberia.kim.kit.group.db.entity.GroupRobotEntity
import com.velberia.kim.kit.group.robot.model.grouprobot.Callback
import com.velberia.kim.kit.group.robot.model.grouprobot.Info
import com.velberia.kim.kit.group.robot.model.grouprobot.RobotInfoResp
import com.velberia.kim.kit.group.robot.toRobotInfoResp
import com.norvavio.woa.lib.utils.WAppRuntime
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.util.concurrent.Callable
import java.util.concurrent.Executors

/**
 * Group robots: a robot fetched from the server is cached per chat and robot by KCommonRobotVM, which the
 * robot screens then read back; a second sync of the same robot replaces the cached row.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class KCommonRobotVMTest {

    private val io = Executors.newSingleThreadExecutor()

    private fun <T> onIo(block: () -> T): T = io.submit(Callable { block() }).get()

    private fun awaitRobot(db: KIMChatSettingDatabase, name: String): GroupRobotEntity {
        repeat(800) { // the view model writes on the disk IO executor: up to 20 s on a loaded machine
            val row = onIo { db.groupRobotDao().getGroupRobotSync("1001", 7L) }
            if (row?.name == name) return row
            Thread.sleep(25)
        }
        throw AssertionError("robot \"$name\" was not cached")
    }

    @After
    fun tearDown() {
        io.shutdown()
    }

    @Test
    fun syncedRobotIsCachedAndReplacedByTheNextSync() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        WAppRuntime.init(app)
        val vm = KCommonRobotVM(app)
        val db = onIo { KIMChatSettingDatabase.getInstance(app) }

        vm.updateDbGroupRobot(RobotInfoResp().apply {
            robotId = 7L
            name = "值班助手"
            type = 2
            info = Info().apply { dutyType = 1 }
            callback = Callback("http://localhost/robot/callback")
        }, 1001L, 7L)
        val first = awaitRobot(db, "值班助手")

        // the callback has no column of its own: it is kept inside the stored info and read back from there
        val cached = first.toRobotInfoResp()
        assertNotNull(cached)
        assertEquals(1001L, cached!!.chatId)
        assertEquals(2, cached.type)
        assertEquals(1, cached.info?.dutyType)
        assertEquals("http://localhost/robot/callback", cached.callback?.url)

        vm.updateDbGroupRobot(RobotInfoResp().apply {
            robotId = 7L
            name = "值班助手二"
        }, 1001L, 7L)
        val second = awaitRobot(db, "值班助手二")
        assertEquals(first.id, second.id)
    }
}
