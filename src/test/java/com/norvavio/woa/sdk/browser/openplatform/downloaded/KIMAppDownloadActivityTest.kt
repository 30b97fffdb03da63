/*
 * Inserts one completed web download into the current user's BrowserDatabase, then starts
 * KIMAppDownloadActivity through its start helper. The list must then show one item and the empty
 * view must be hidden. waitFor polls until the list is visible before the counts are read.
 */
package com.norvavio.woa.sdk.browser.openplatform.downloaded

import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import cn.edu.elvevel.taskcenter.LocalServer.Companion.waitFor
import com.norvavio.woa.sdk.browser.R
import com.norvavio.woa.sdk.browser.WBrowser
import com.norvavio.woa.sdk.browser.db.BrowserDatabase
import com.norvavio.woa.sdk.browser.db.entity.DownloadEntity
import java.util.concurrent.Executors
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Files downloaded by web apps: the list page shows the user's web downloads from the browser database. */
@RunWith(RobolectricTestRunner::class)
class KIMAppDownloadActivityTest {

    @Test
    fun theDownloadsPageListsTheWebAppsDownloads() {
        val file = DownloadEntity().apply {
            taskID = 7
            fileName = "课表.pdf"
            downloadUrl = "http://localhost:9/files/timetable.pdf"
            downloadStatus = "completed"
            filePath = "/data/timetable.pdf"
            fileSize = 2048
            // The row is marked as completed and as coming from the web, which is the kind of
            // download this page lists.
            source = "web"
            downloadedTimestamp = System.currentTimeMillis()
        }
        // Room rejects queries on the main thread unless that is allowed, so the insert runs on
        // another thread; get() waits for it, so the row exists before the page opens.
        Executors.newSingleThreadExecutor().submit {
            BrowserDatabase.getInstance(WBrowser.operationCallback.currentUserId()).downloadDao().insert(file)
        }.get()
        val app = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()

        KIMAppDownloadActivity.start(app)

        // The page is built from the intent that start launched, so any extras set by start reach
        // it.
        val page = Robolectric.buildActivity(KIMAppDownloadActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        val list = page.findViewById<RecyclerView>(R.id.rv_app_downloaded)
        waitFor { list.visibility == View.VISIBLE }
        assertEquals(1, list.adapter!!.itemCount)
        assertEquals(View.GONE, page.findViewById<View>(R.id.ll_file_empty).visibility)
    }
}
