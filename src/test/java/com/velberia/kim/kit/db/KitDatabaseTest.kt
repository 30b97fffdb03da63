/*
 * Exercises the kit's Room database through its DAOs and through its migration chain on
 * Robolectric. Every database call runs on one single-thread executor. setUp opens the instance
 * from KitDatabase.getInstance, and tearDown calls onLogout before shutting the executor down. The
 * DAO tests write in one onIo block and read back in later ones. The upgrade tests use a separate
 * upgrade.db: they create it at the current schema, undo steps with raw SQL down to an older
 * version, stamp that version, and reopen it with every Migration declared on KitDatabase.
 */
package com.velberia.kim.kit.db

import android.app.Application
import android.database.sqlite.SQLiteDatabase
import androidx.room.Room
import androidx.room.migration.Migration
import androidx.test.core.app.ApplicationProvider
import com.velberia.kim.kit.db.entity.ChatTagEntity
import com.velberia.kim.kit.db.entity.ChatTagRelationEntity
import com.velberia.kim.kit.db.entity.MessageEntity
import com.velberia.kim.kit.db.entity.UserEntity
import com.velberia.kim.kit.db.entity.VoiceTextEntity
import com.velberia.kim.kit.service.model.WorkStatus
import com.norvavio.woa.lib.utils.WAppRuntime
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.util.concurrent.Callable
import java.util.concurrent.Executors

/**
 * The kit database as the kit opens it (KitDatabase.getInstance), with its DAOs: Room refuses the main thread, so every
 * call runs on a worker.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class KitDatabaseTest {

    /**
     * A single thread runs the submitted blocks one at a time, in submission order.
     */
    private val io = Executors.newSingleThreadExecutor()
    private lateinit var db: KitDatabase

    /**
     * get() blocks until the block finishes, and any exception it throws comes back wrapped in an
     * ExecutionException that fails the test.
     */
    private fun <T> onIo(block: () -> T): T = io.submit(Callable { block() }).get()

    @Before
    fun setUp() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        WAppRuntime.init(app)
        db = onIo { KitDatabase.getInstance(app) }
    }

    @After
    fun tearDown() {
        // onLogout is submitted before shutdown, because a shut-down executor rejects new tasks.
        onIo { db.onLogout() }
        io.shutdown()
    }

    @Test
    fun chatTagsAndTheirChats() {
        onIo {
            // The third argument is the position: tag 1 has 2, tag 2 has 1 and tag 3 has 0. The
            // check below therefore expects ids [2, 1], with tag 3 dropped.
            db.chatTagDao().saveTags(listOf(ChatTagEntity(1, "工作", 2), ChatTagEntity(2, "家人", 1), ChatTagEntity(3, "隐藏", 0)))
            db.chatTagRelationDao().saveTagRelation(
                listOf(ChatTagRelationEntity(1, "c1"), ChatTagRelationEntity(2, "c1"), ChatTagRelationEntity(1, "c2"))
            )
            // the same (tag, chat) pair is one row
            db.chatTagRelationDao().saveTagRelation(ChatTagRelationEntity(1, "c2"))
            db.chatTagDao().updateTagName(1, "项目")
            // Only chat c1 leaves tag 2. Tag 1 still holds c1 and c2, and tag 2 is left empty.
            db.chatTagRelationDao().removeTag("c1", listOf(2L))
        }
        // only tags with a position above 0, by position
        assertEquals(listOf(2L, 1L), onIo { db.chatTagDao().getTagsSync().map { it.id } })
        assertEquals("项目", onIo { db.chatTagDao().getAllTagsSync().first { it.id == 1L }.name })
        // The list is sorted because the order the DAO returns is not what is being checked.
        assertEquals(listOf("c1", "c2"), onIo { db.chatTagRelationDao().getChatListByTagIdSync(1).sorted() })
        assertEquals(emptyList<String>(), onIo { db.chatTagRelationDao().getChatListByTagIdSync(2) })
    }

    @Test
    fun usersAndSentMessageMedia() {
        onIo {
            db.userDao().insertUser(listOf(
                UserEntity(uid = "7", name = "张三", avatar = "a", uTime = 5, type = 0),
                UserEntity(uid = "8", name = "李四", avatar = "b", uTime = 9, type = 0)
            ))
            // The remark is set with the numeric id 7L, while findUser below looks the user up
            // with the string "7".
            db.userDao().updateRemarkName("老张", 7L)
            db.messageDao().insertMessage(MessageEntity("c1", "local-1", "thumb.png", listOf("a.png")))
            // once sent, the row answers to the server message id
            db.messageDao().updateMessage("c1", "local-1", "m100")
        }
        assertEquals("老张", onIo { db.userDao().findUser("7")?.markName })
        // uTime 9 comes before uTime 5, so the newest update is first.
        assertEquals(listOf("8", "7"), onIo { db.userDao().findLatestUpdate(2).map { it.uid } })
        // Uid 9 was never stored, so only two users come back; they are compared as a set because
        // order is not checked.
        assertEquals(setOf("7", "8"), onIo { db.userDao().findUsers(listOf("7", "8", "9")).map { it.uid }.toSet() })
        val media = onIo { db.messageDao().findMessage("c1", "m100") }
        assertEquals(listOf("a.png"), media?.resPath)
        assertEquals("thumb.png", media?.thumbnailPath)
        // After updateMessage, the local id no longer finds the row.
        assertNull(onIo { db.messageDao().findMessage("c1", "local-1") })
    }

    /**
     * Stores a voice text in a file of the current schema, takes the file back to the shape that
     * [version] left, and opens it again with the kit's migrations. Room refuses the file (and the
     * kit then deletes it) unless every step up to 15 runs and ends on the current schema.
     */
    private fun upgradeFrom(version: Int): String? {
        val app = ApplicationProvider.getApplicationContext<Application>()
        // Reflection collects every declared field of a Migration type. get(null) reads them as
        // static fields.
        val migrations = KitDatabase::class.java.declaredFields.filter { Migration::class.java.isAssignableFrom(it.type) }
            .map { it.isAccessible = true; it.get(null) as Migration }.toTypedArray()
        // Each open() builds a fresh instance on upgrade.db rather than the singleton, and each
        // one is closed after use so raw SQLite can open the file.
        fun open() = Room.databaseBuilder(app, KitDatabase::class.java, "upgrade.db").addMigrations(*migrations).build()
        onIo { open().apply { voiceTextDao().insert(VoiceTextEntity("c1", "m1", "你好")) }.close() }
        SQLiteDatabase.openDatabase(app.getDatabasePath("upgrade.db").path, null, SQLiteDatabase.OPEN_READWRITE).use { file ->
            for (step in 14 downTo version) file.undo(step)
            // This sets SQLite's user_version, which Room reads to decide which migrations to run.
            file.version = version
        }
        // The finally block closes the instance even when the read throws.
        return onIo { open().run { try { voiceTextDao().find("m1")?.text } finally { close() } } }
    }

    /** Takes a file of the current schema back across the step from [from] to [from] + 1. */
    private fun SQLiteDatabase.undo(from: Int) {
        // Each branch takes away what the step from `from` to `from` + 1 added. Step 10 added
        // group_robot and step 11 dropped it, so undo(11) recreates it with a single id column and
        // undo(10) drops it.
        when (from) {
            14 -> { rebuildWithout("event_offset", "assumer_id"); rebuildWithout("un_support_event", "assumer_id") }
            13 -> { rebuildWithout("user_info", "relation"); rebuildWithout("chat_info", "relation") }
            12 -> rebuildWithout("member", "custom_data")
            11 -> execSQL("CREATE TABLE group_robot (id INTEGER)")
            10 -> execSQL("DROP TABLE group_robot")
            9 -> execSQL("DROP TABLE user_mapping")
            8 -> {
                rebuildWithout("user_info", "work_status", "is_external", "online_status", "departments")
                rebuildWithout("recall_messages", "mention_data", "ref_type")
                rebuildWithout("chat_info", "unprocessed_count")
            }
            7 -> { rebuildWithout("user_info", "status"); rebuildWithout("chat_info", "target_uid") }
            6 -> rebuildWithout("chat_info", "is_external", "help_desk_id", "is_help_desk_chat")
            5 -> listOf("category", "mention", "chat_tag", "chat_tag_relation").forEach { execSQL("DROP TABLE $it") }
            4 -> { execSQL("DROP TABLE event_offset"); execSQL("DROP TABLE un_support_event") }
            3 -> rebuildWithout("user_info", "type")
            2 -> rebuildWithout("recall_messages", "customize_type")
            1 -> { execSQL("DROP TABLE message_content"); execSQL("DROP TABLE member"); rebuildWithout("chat_info", "name") }
        }
    }

    /** Recreates [table] empty, with its indices, as it was before [columns] were added. */
    private fun SQLiteDatabase.rebuildWithout(table: String, vararg columns: String) {
        // ORDER BY type DESC puts 'table' before 'index', so the table is rebuilt before its
        // indices. The NOT NULL filter skips automatic indices, which have no SQL.
        val ddl = rawQuery("SELECT sql FROM sqlite_master WHERE tbl_name = ? AND sql NOT NULL ORDER BY type DESC", arrayOf(table))
            .use { c -> List(c.count) { c.moveToNext(); c.getString(0) } }
        // Dropping the table also drops its indices, which is why their saved DDL is replayed
        // below.
        execSQL("DROP TABLE $table")
        // Room writes each column as `name` TYPE, so the pattern removes one definition from its
        // leading comma to the next comma or closing parenthesis. A table's first column has no
        // leading comma and would not match.
        ddl.forEach { sql -> execSQL(columns.fold(sql) { s, column -> s.replace(Regex(", `$column` [^,)]+"), "") }) }
    }

    @Test
    fun aDatabaseFromVersion14KeepsItsDataOnUpgrade() {
        assertEquals("你好", upgradeFrom(14))
    }

    @Test
    fun aDatabaseFromVersion12KeepsItsDataOnUpgrade() {
        assertEquals("你好", upgradeFrom(12))
    }

    @Test
    fun aDatabaseFromVersion9KeepsItsDataOnUpgrade() {
        assertEquals("你好", upgradeFrom(9))
    }

    @Test
    fun aDatabaseFromVersion8KeepsItsDataOnUpgrade() {
        assertEquals("你好", upgradeFrom(8))
    }

    @Test
    fun aDatabaseFromVersion1KeepsItsDataOnUpgrade() {
        assertEquals("你好", upgradeFrom(1))
    }

    @Test
    fun aWorkStatusWithoutTextReadsBackWithItsEmoji() {
        onIo { db.userDao().insertUser(UserEntity(uid = "7", name = "张三", avatar = "a", uTime = 5, type = 0, workStatus = WorkStatus("smile", null))) }
        assertEquals(WorkStatus("smile", null), onIo { db.userDao().findUser("7")?.workStatus })
    }
}
