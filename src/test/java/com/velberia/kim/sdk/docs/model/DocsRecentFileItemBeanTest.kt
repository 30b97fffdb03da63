package com.velberia.kim.sdk.docs.model

import org.junit.Assert.assertEquals
import org.junit.Test

/** A recent file of the docs tab is one file by its file id. */
class DocsRecentFileItemBeanTest {

    private fun recent(name: String, time: Long, path: String) = DocsRecentFileItemBean(
        0, name, "", "", time, "", "", 1001L, 7L, path, 2048L, null, "file", null, null, null, null
    )

    @Test
    fun twoRecordsOfTheSameFileAreOneEntryOfAHashSet() {
        val files = hashSetOf(recent("周报.docx", 1700000000L, "我的云文档"), recent("第一周周报.docx", 1700000100L, "我的云文档/周报"))

        assertEquals(1, files.size)
    }
}
