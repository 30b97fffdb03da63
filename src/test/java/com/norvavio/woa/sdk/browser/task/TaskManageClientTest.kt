package com.norvavio.woa.sdk.browser.task

import android.app.Activity
import android.os.Looper
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Browser tasks across processes: the task client records each web app task as it runs, and the "finish by
 * tag" broadcast closes the tasks with that tag only.
 */
@RunWith(RobolectricTestRunner::class)
class TaskManageClientTest {

    /** A web app page as the kit's web app screen is: its task is the app's address, tagged with the app id. */
    class AppPage : Activity(), ITask {
        override fun getTaskInfo() = TaskInfo().apply {
            processId = TaskManageClient.getInstance().processID
            taskStackId = this@AppPage.taskId
            taskId = intent.dataString
            tag = intent.getStringExtra("appId")
            type = TaskType.WEBAPP
        }
    }

    private fun open(url: String, appId: String): Activity = Robolectric.buildActivity(AppPage::class.java,
        android.content.Intent(RuntimeEnvironment.getApplication(), AppPage::class.java).setData(android.net.Uri.parse(url)).putExtra("appId", appId))
        .setup().get()

    @Test
    fun finishingByTagClosesThatTagsTasksOnly() {
        val app = RuntimeEnvironment.getApplication()
        TaskManageClient.getInstance().init(app)
        val meeting = open("http://localhost:9/apps/meeting", "meeting")

        BrowserTaskManager.finishByTag(app, "notes")
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(meeting.isFinishing)

        BrowserTaskManager.finishByTag(app, "meeting")
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(meeting.isFinishing)
    }
}
