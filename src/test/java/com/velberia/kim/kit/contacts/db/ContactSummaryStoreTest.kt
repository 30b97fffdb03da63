package com.velberia.kim.kit.contacts.db

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.velberia.kim.core.KIMLoginDataCache
import com.velberia.kim.kit.contacts.api.model.ContactSummary
import com.velberia.kim.kit.contacts.service.model.ContactSummary as SummaryModel
import com.norvavio.woa.lib.utils.WAppRuntime
import com.norvavio.woa.lib.utils.WJsonUtil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.util.concurrent.Callable
import java.util.concurrent.Executors

/**
 * The contacts repository's store: a contact summary as the server sends it is turned into its
 * entity, kept in the contacts database and read back as the summary the user card shows.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ContactSummaryStoreTest {

    private val io = Executors.newSingleThreadExecutor()

    @Before
    fun setUp() {
        WAppRuntime.init(ApplicationProvider.getApplicationContext<Application>())
    }

    @After
    fun tearDown() {
        io.submit { ContactsDatabase.getInstance().onLogout() }.get()
        io.shutdown()
    }

    // Room refuses queries on the main thread, as the app's disk executor does them.
    private fun <T> onDisk(block: () -> T): T = io.submit(Callable { block() }).get()

    private fun fromServer(json: String): ContactSummary = WJsonUtil.fromJson(json, ContactSummary::class.java)

    @Test
    fun serverSummaryIsStoredAndReadBackForTheCard() {
        val summary = fromServer(
            """{"userid":1001,"name":"张三","corpid":7,"corp_name":"示例学院",
               "departments":[{"id":"11","name":"教务处","id_path":"1/11","abs_path":"学院/教务处"}],
               "phone_status":1,"ban_user_update_phone_show":true,"relation":"internal","status":"active"}"""
        )

        val shown: SummaryModel? = onDisk {
            ContactsDatabase.getInstance().contactSummaryDao().insertOne(ContactSummary.turnToEntity(summary))
            ContactsDatabase.getInstance().contactSummaryDao().findOneSync(1001)?.toContactSummary()
        }

        assertEquals("张三", shown!!.name)
        assertEquals("示例学院", shown.corpName)
        assertEquals(listOf("教务处"), shown.departments!!.map { it.name })
        assertEquals(1, shown.phoneStatus)
        // The server's ban on changing the phone display is kept as "the user may not set it".
        assertTrue(shown.userSetPhoneStatus)
        assertFalse(shown.isDimission)
        assertNull(onDisk { ContactsDatabase.getInstance().contactSummaryDao().findOneSync(1002) })
    }

    @Test
    fun laterSummaryReplacesTheStoredOneAndKeepsDepartureStatus() {
        val first = fromServer("""{"userid":2002,"name":"李四","ban_user_update_phone_show":true}""")
        val later = fromServer("""{"userid":2002,"name":"李四","status":"dimission"}""")

        val shown = onDisk {
            val dao = ContactsDatabase.getInstance().contactSummaryDao()
            dao.insertOne(ContactSummary.turnToEntity(first))
            dao.insertOne(ContactSummary.turnToEntity(later))
            dao.findOneSync(2002)!!.toContactSummary()
        }

        // Without the ban flag the user may set the phone display again.
        assertFalse(shown.userSetPhoneStatus)
        assertTrue(shown.isDimission)
    }

    @Test
    fun aUserLoggingInAfterAnotherOpensTheirOwnFile() {
        val before = KIMLoginDataCache.getBizUid()
        try {
            KIMLoginDataCache.setBizUid("301")
            onDisk { ContactsDatabase.getInstance().onLogout() }
            KIMLoginDataCache.setBizUid("302")
            assertEquals("kim_contacts_302.db", onDisk { ContactsDatabase.getInstance().openHelper.databaseName })
        } finally {
            KIMLoginDataCache.setBizUid(before)
        }
    }
}
