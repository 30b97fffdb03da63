/*
 * Opens an in-memory BrowserDatabase before each test and closes it after, so each test starts
 * with empty tables. The test pages through downloads where two rows share a timestamp. The last
 * row of one page serves as the cursor for the next.
 */
package com.norvavio.woa.sdk.browser.db.dao

import android.app.Application
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import com.norvavio.woa.sdk.browser.db.BrowserDatabase
import com.norvavio.woa.sdk.browser.db.entity.DownloadEntity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The stored downloads are read page by page, newest first. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DownloadDaoTest {

    private lateinit var db: BrowserDatabase

    @Before
    fun setUp() {
        db = Room.inMemoryDatabaseBuilder(ApplicationProvider.getApplicationContext<Application>(), BrowserDatabase::class.java)
            .allowMainThreadQueries()
            .build()
    }

    @After
    fun tearDown() {
        db.close()
    }

    @Test
    fun aPageEndingOnASharedTimestampLosesNoRow() {
        val dao = db.downloadDao()
        // The rows are expected to get ids 1, 2 and 3 in insertion order, with timestamps 500, 500
        // and 900.
        listOf(500L, 500L, 900L).forEach { dao.insert(DownloadEntity().apply { downloadedTimestamp = it }) }

        // Long.MAX_VALUE for both cursor values starts from the newest row, so the first page of 2
        // holds id 3 at 900, then id 2 at 500.
        val first = dao.fetchAppDownloadedPage(Long.MAX_VALUE, Long.MAX_VALUE, 2)
        // The cursor is timestamp 500 with id 2, so the next page must still return id 1, which
        // has the same timestamp and a lower id.
        val next = dao.fetchAppDownloadedPage(first.last().downloadedTimestamp, first.last().id, 2)

        assertEquals(listOf(3L, 2L, 1L), (first + next).map { it.id })
    }
}
