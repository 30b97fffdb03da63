package com.velberia.kim.sdk.collect.db

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.velberia.kim.sdk.collect.db.entity.BookMarkEntity
import com.velberia.kim.sdk.collect.db.entity.CollectEntity
import com.velberia.kim.sdk.collect.db.entity.StickEntity
import com.norvavio.woa.lib.utils.WAppRuntime
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.util.concurrent.Callable
import java.util.concurrent.Executors

/**
 * The favourites database as the collect module opens it (KIMCollectDatabase.getInstance): starred
 * messages, the favourites cache and the chats' bookmark bars, and its reset on logout. Room
 * refuses the main thread, so every call runs on a worker.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class KIMCollectDatabaseTest {

    private val io = Executors.newSingleThreadExecutor()
    private lateinit var app: Application
    private lateinit var db: KIMCollectDatabase

    private fun <T> onIo(block: () -> T): T = io.submit(Callable { block() }).get()

    private fun stick(id: Long, chatId: String, msgId: String, fileId: Long = 0) = StickEntity().also {
        it.id = id
        it.chatId = chatId
        it.msgId = msgId
        it.fileId = fileId
        it.operator = 7
        it.ctime = id * 1000
        it.msg = "{}"
    }

    @Before
    fun setUp() {
        app = ApplicationProvider.getApplicationContext()
        WAppRuntime.init(app)
        db = onIo { KIMCollectDatabase.getInstance(app) }
    }

    @After
    fun tearDown() {
        onIo { db.onLogout() }
        io.shutdown()
    }

    @Test
    fun starredMessagesPerChat() {
        val dao = db.stickDao()
        onIo {
            dao.insert(listOf(stick(1, "10", "m1"), stick(2, "10", "m2"), stick(3, "20", "m2"), stick(4, "10", "m3", fileId = 5)))
            // the same stick id again replaces the row
            dao.insert(stick(2, "10", "m2b"))
        }
        // a stick is found by chat, message and file together
        assertEquals(4L, onIo { dao.getStick("10", "m3", 5) }?.id)
        assertNull(onIo { dao.getStick("10", "m3", 0) })
        assertEquals("m2b", onIo { dao.getStick(2) }?.msgId)
        assertEquals(listOf(3L), onIo { dao.findMsgEntities("m2") }.map { it.id })

        // unstarring by message removes it in every chat; by stick id only that row
        onIo {
            dao.deleteAllCache(listOf("m2", "m1"))
            dao.delete(listOf(4L))
        }
        assertEquals(listOf(2L), onIo { listOf(dao.getStick(1), dao.getStick(2), dao.getStick(4)) }.mapNotNull { it?.id })
        onIo { dao.delete("10") }
        assertNull(onIo { dao.getStick(2) })
    }

    @Test
    fun theStickANewOnePushesOutOfTheFifteenShown() {
        onIo { db.stickDao().insert((1L..16L).map { stick(it, "10", "m$it") }) }
        // newest first: the fifteenth is stick 2, read whole
        assertEquals("m2", onIo { db.stickDao().getOldestStick("10", 14) }?.msgId)
    }

    @Test
    fun favouritesCacheAndBookmarkBar() {
        onIo {
            db.collectDao().saveLatestData(listOf(
                CollectEntity(1, "7", 1, "m1", 100, "0", 0, "a"),
                CollectEntity(2, "7", 2, "m2", 300, "0", 0, "b"),
                CollectEntity(3, "7", 3, "m3", 200, "0", 0, "c")
            ))
            db.collectDao().delete("m3")
            db.bookmarkDao().saveBookMarkDatas(BookMarkEntity().also { it.chatId = 42; it.result = "[1]" })
            db.bookmarkDao().saveBookMarkDatas(BookMarkEntity().also { it.chatId = 42; it.result = "[2]" })
        }
        // newest first, paged
        assertEquals(listOf("m2", "m1"), onIo { db.collectDao().loadCollectsWithPage(0, 10) }.map { it.msgID })
        assertEquals(listOf("m1"), onIo { db.collectDao().loadCollectsWithPage(1, 10) }.map { it.msgID })
        // one bookmark bar per chat, the last one saved
        assertEquals("[2]", onIo { db.bookmarkDao().loadBookmarkByChatId(42) }?.result)
    }

    @Test
    fun logoutClosesTheDatabaseAndTheNextUseOpensANewOne() {
        onIo { db.stickDao().insert(stick(9, "10", "m9")) }
        onIo { db.onLogout() }
        val reopened = onIo { KIMCollectDatabase.getInstance(app) }
        assertNotSame(db, reopened)
        db = reopened
        onIo { reopened.stickDao().insert(stick(10, "10", "m10")) }
        assertEquals(10L, onIo { reopened.stickDao().getStick("10", "m10", 0) }?.id)
    }
}
