/*
 * Drives the update prompt against a TaskCenterServer. The version that getLatestApk announces is
 * passed to UpdateHintAct, and the confirm tap must enqueue a DownloadManager request for the
 * server's package. The test then stands in for the download service: it fetches the bytes itself
 * and marks the request done. The storage permissions are granted and the server is bound before
 * the repository call, so both the check and the download reach the local server.
 */
package cn.edu.elvevel.taskcenter.home.ui.home

import android.Manifest
import android.app.DownloadManager
import android.content.Context
import android.content.Intent
import cn.edu.elvevel.taskcenter.LocalServer.Companion.waitFor
import cn.edu.elvevel.taskcenter.net.ApiRepository
import java.util.zip.ZipInputStream
import kotlinx.coroutines.runBlocking
import localserver.TaskCenterServer
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowDownloadManager

/**
 * The update prompt's download: the package the server's update check announces is fetched from the same
 * server, and once the download is done the installer is asked to open it.
 */
@RunWith(RobolectricTestRunner::class)
class UpdateHintActTest {
    private val app = RuntimeEnvironment.getApplication()
    private val server = TaskCenterServer()

    @After
    fun tearDown() = server.stop()

    @Test
    fun confirmDownloadsTheAnnouncedPackageAndOpensTheInstaller() {
        server.use(app)
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        // Asking with 1.0.0 yields the server's newer release; the double bang fails the test if
        // no update is announced.
        val latest = runBlocking { ApiRepository().getLatestApk("1.0.0") }!!
        val activity = Robolectric.buildActivity(UpdateHintAct::class.java,
            Intent(app, UpdateHintAct::class.java).putExtra("VERSION", latest)).setup().get()

        activity.findViewById<android.view.View>(cn.edu.elvevel.taskcenter.R.id.tv_confirm).performClick()

        // the system's download service (the host here) gets the request; it fetches the file from the server
        val manager = Shadow.extract<ShadowDownloadManager>(app.getSystemService(Context.DOWNLOAD_SERVICE))
        // The single tap must have enqueued exactly one request.
        assertEquals(1, manager.requestCount)
        val request = manager.getRequest(0)
        val uri = shadowOf(request).uri.toString()
        assertEquals(server.url + "mobile/android/taskcenter-1.1.0.apk", uri)
        // The served package is a zip whose first entry is META-INF/version.json naming 1.1.0,
        // which ties the url to the announced version.
        val bytes = OkHttpClient().newCall(Request.Builder().url(uri).build()).execute().use { it.body!!.bytes() }
        val entry = ZipInputStream(bytes.inputStream()).use { zip -> zip.nextEntry!!.name to zip.readBytes().decodeToString() }
        assertEquals("META-INF/version.json", entry.first)
        assertEquals(true, entry.second.contains("\"version\":\"1.1.0\""))
        // Equal total and received sizes, with the status set to successful, make the request look
        // complete to whatever reads the download manager.
        shadowOf(request).totalSize = bytes.size.toLong()
        shadowOf(request).bytesSoFar = bytes.size.toLong()
        shadowOf(request).status = DownloadManager.STATUS_SUCCESSFUL

        // peekNextStartedActivity leaves the intent queued, so nextStartedActivity below still
        // gets it.
        waitFor { shadowOf(app).peekNextStartedActivity()?.action == Intent.ACTION_VIEW }
        val install = shadowOf(app).nextStartedActivity
        // The installer intent carries the package-archive MIME type.
        assertEquals("application/vnd.android.package-archive", install.type)
    }
}
