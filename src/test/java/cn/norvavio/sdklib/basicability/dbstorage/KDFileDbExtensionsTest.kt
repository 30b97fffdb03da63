/*
 * Exercises the SDK's document store through the KDFile extensions and KDDbStorageClient, after
 * signing in through KDFacade. Local ids are handed out per file key starting at 10000. Document
 * info written through updateDocumentInfo is then found under that local id. A second test
 * switches accounts after the client has touched its DAO, and checks that the new id lands in the
 * second account's database.
 */
package cn.norvavio.sdklib.basicability.dbstorage

import android.app.Application
import cn.norvavio.sdklib.KDFacade
import cn.norvavio.sdklib.KDTestChannel
import cn.norvavio.sdklib.basicability.clientinfo.KDAccountInfo
import cn.norvavio.sdklib.basicability.dbstorage.extensions.createLocalId
import cn.norvavio.sdklib.basicability.dbstorage.extensions.updateDocumentInfo
import cn.norvavio.sdklib.data.KDFile
import cn.norvavio.sdklib.extend.attributesSuspend
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The document store: local ids per file and the document info saved under them. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class KDFileDbExtensionsTest {

    @Test
    fun localIdsFollowInsertionAndInfoIsKeptPerFile() = runBlocking {
        KDFacade.kdSdkInit(RuntimeEnvironment.getApplication(), clientChannel = KDTestChannel())
        KDFacade.updateAccount(KDAccountInfo("user-db", "sid-db"))
        val byFileId = KDFile.build(fileId = "f-1", fileKind = KDFile.Kind.otl)
        val byCid = KDFile.build(cid = "c-2", fileKind = KDFile.Kind.otl)

        // Ids follow insertion order: the file id gets 10000 and the cid gets 10001.
        assertEquals(10000L, byFileId.createLocalId())
        assertEquals(10001L, byCid.createLocalId())
        // Same file id with a different kind returns the existing 10000, so the kind is not part
        // of the key.
        assertEquals(10000L, KDFile.build(fileId = "f-1", fileKind = KDFile.Kind.xls).createLocalId())
        // A file built from a local path alone gets no local id.
        assertNull(KDFile.buildLocalFile("/sdcard/a.otl").createLocalId())

        byCid.updateDocumentInfo(fileName = "周报.otl", fileSyncStatus = 1, checkSum = "abc")
        // The info written for the cid-based file is stored under its id 10001.
        val stored = KDDocumentDatabase.getInstance().documentInfoDao().getModelByLocalId(10001L)
        assertEquals("周报.otl", stored.fileName)
        assertEquals("abc", stored.checkSum)
        // After the update the cid-based file reports offline-edit attributes, while the
        // file-id-based one never had info written and has none.
        assertTrue(byCid.attributesSuspend()?.isOfflineEdit == true)
        assertNull(byFileId.attributesSuspend())
    }

    @Test
    fun localIdIsStoredForTheAccountSignedInNow() = runBlocking {
        KDFacade.kdSdkInit(RuntimeEnvironment.getApplication(), clientChannel = KDTestChannel())
        KDFacade.updateAccount(KDAccountInfo("user-first", "sid-first"))
        val client = KDDbStorageClient()
        // Touching the DAO under the first account shows that the client does not stay bound to
        // the account current at that moment.
        client.kdDocumentLocalORMDao.count()
        KDFacade.updateAccount(KDAccountInfo("user-second", "sid-second"))

        // The id is stored in the second account's store, where numbering again starts at 10000,
        // and the first account's table stays empty.
        assertEquals(10000L, client.fileId2LocalId("f-second"))
        assertNotNull(KDDocumentDatabase.getUserInstance("user-second").documentLocalORMDao().getORMByFileId("f-second"))
        assertEquals(0, KDDocumentDatabase.getUserInstance("user-first").documentLocalORMDao().count())
    }
}
