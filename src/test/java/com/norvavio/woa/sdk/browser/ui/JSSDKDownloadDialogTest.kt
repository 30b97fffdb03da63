/*
 * Builds a download dialog for task 7, shows it under the tag "download", recreates the host
 * activity, and then finds the restored fragment by the same tag. The restored dialog's builder
 * must still hold task id 7.
 */
package com.norvavio.woa.sdk.browser.ui

import androidx.fragment.app.FragmentActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The progress dialog of a page's download. */
@RunWith(RobolectricTestRunner::class)
class JSSDKDownloadDialogTest {

    @Test
    fun theDownloadDialogKeepsItsTaskWhenTheScreenRotates() {
        val controller = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        JSSDKDownloadDialog.Builder().setDownloadTaskID(7).create()
            .show(controller.get().supportFragmentManager, "download")
        // Commits the show now, so the dialog is in the fragment manager before recreate saves its
        // state.
        controller.get().supportFragmentManager.executePendingTransactions()

        controller.recreate()

        val dialog = controller.get().supportFragmentManager.findFragmentByTag("download") as JSSDKDownloadDialog
        assertEquals(7, dialog.builder.taskID)
    }
}
