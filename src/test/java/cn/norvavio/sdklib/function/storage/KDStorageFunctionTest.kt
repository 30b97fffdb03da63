/*
 * Checks how the storage function sizes and clears cache space. One document is marked cleanable 0
 * and one keeps the default, and each gets a data file in its document folder. A page file goes
 * into the root cache folder. Sizes are compared with a baseline taken first, so files left by
 * other tests do not change the result.
 */
package cn.norvavio.sdklib.function.storage

import android.app.Application
import cn.norvavio.sdklib.KDFacade
import cn.norvavio.sdklib.KDTestChannel
import cn.norvavio.sdklib.basicability.clientinfo.KDAccountInfo
import cn.norvavio.sdklib.basicability.dbstorage.extensions.createLocalId
import cn.norvavio.sdklib.basicability.dbstorage.extensions.updateDocumentInfo
import cn.norvavio.sdklib.basicability.storage.KDPathAbility
import cn.norvavio.sdklib.data.KDFile
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.io.File

/** Storage: the clearable space is the cache plus the offline data of cleanable documents, and clearing keeps the rest. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class KDStorageFunctionTest {

    /**
     * Writes a data.bin of the given size into the folder derived from the file's local id, and
     * returns that folder.
     */
    private suspend fun dataOf(file: KDFile, bytes: Int): File {
        val dir = File(KDPathAbility.getDocumentPath(file.createLocalId().toString()))
        File(dir, "data.bin").apply { parentFile!!.mkdirs(); writeBytes(ByteArray(bytes)) }
        return dir
    }

    @Test
    fun cacheAndCleanableDocumentsAreCountedAndCleared() = runBlocking {
        KDFacade.kdSdkInit(RuntimeEnvironment.getApplication(), clientChannel = KDTestChannel())
        KDFacade.updateAccount(KDAccountInfo("user-storage", "sid-storage"))
        val storage = KDFacade.storageFunction()
        // The cache folder must exist before the baseline is read.
        File(KDPathAbility.getRootCachePath()).mkdirs()
        val before = storage.getCacheSpaceSize()

        val kept = KDFile.build(fileId = "kept", fileKind = KDFile.Kind.otl)
        kept.updateDocumentInfo(fileName = "保留.otl", cleanable = 0)
        val old = KDFile.build(fileId = "old", fileKind = KDFile.Kind.otl)
        old.updateDocumentInfo(fileName = "旧的.otl")
        val keptDir = dataOf(kept, 100)
        val oldDir = dataOf(old, 200)
        val page = File(KDPathAbility.getRootCachePath(), "page.html").apply { writeBytes(ByteArray(50)) }

        // Of the 350 bytes written, only the old document's 200 and the page's 50 count, so the
        // kept document's 100 bytes are left out.
        assertEquals(before + 250, storage.getCacheSpaceSize())
        assertTrue(storage.clearCacheSpace())
        assertFalse(oldDir.exists())
        assertFalse(page.exists())
        assertTrue(keptDir.exists())
    }
}
