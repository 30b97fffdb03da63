package com.velberia.kim.sdk.docs

import com.velberia.kim.api.docs.KIMSdkDocsFileService
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The small docs file service other modules use for file types and display names.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class KIMSdkDocsFileServiceImplTest {

    private val service: KIMSdkDocsFileService = KIMSdkDocsFileServiceImpl()

    @Test
    fun fileTypeAndNames() {
        // a note link is always shown as a note, whatever file type it carries
        assertEquals("woanote", service.getFileType("note", "docx"))
        assertEquals("docx", service.getFileType("file", "docx"))
        assertEquals("unknown", service.getFileType("file", null))

        assertEquals("gz", service.getExt("archive.tar.gz"))
        assertEquals("", service.getExt(".bashrc"))

        assertEquals("周报", service.getKnownTypeFileName("周报.docx"))
        assertEquals("", service.getKnownTypeFileName(null))
    }
}
