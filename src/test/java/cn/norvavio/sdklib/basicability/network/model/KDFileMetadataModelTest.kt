/*
 * Parses a drive metadata reply with KDGsonUtils into KDFileMetadataModel. The size 3221225472
 * exceeds Int.MAX_VALUE (2147483647), so fsize must be read as a Long.
 */
package cn.norvavio.sdklib.basicability.network.model

import cn.norvavio.sdklib.commonutils.util.KDGsonUtils
import org.junit.Assert.assertEquals
import org.junit.Test

/** Parsing of the file metadata the drive returns. */
class KDFileMetadataModelTest {

    @Test
    fun parsesTheSizeOfAFileLargerThanTwoGigabytes() {
        val body = """{"result": "ok", "fileinfo": {"fileid": 7002, "fname": "课程录像.mp4", "fsize": 3221225472}}"""

        val model = KDGsonUtils.fromJson(body, KDFileMetadataModel::class.java)

        assertEquals("课程录像.mp4", model.fileinfo?.fname)
        assertEquals(3221225472L, model.fileinfo?.fsize)
    }
}
