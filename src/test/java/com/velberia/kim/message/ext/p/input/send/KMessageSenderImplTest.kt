/*
 * Runs one end-to-end file send against a local TaskCenterServer that the companion starts once
 * for the class and whose address it publishes in the "woa.server" system property. The test first
 * logs in over plain HTTP to get a wps_sid cookie, then hands the cookie to the login cache and
 * waits for the kit's auto-login to report the business uid. After that it writes a file, builds a
 * file message for chat 501 and sends it. It polls that chat's messages until the file name shows
 * up, takes the store key from the reply and downloads the stored object to compare its bytes with
 * the file.
 */
package com.velberia.kim.message.ext.p.input.send

import android.net.Uri
import android.os.Looper
import com.velberia.kim.core.KIMLoginDataCache
import com.velberia.kim.kit.KIM
import com.velberia.kim.message.ext.p.input.send.model.CreateFileMsgData
import com.norvavio.woa.sdk.entry.WpsServiceEntry
import com.norvavio.woa.sdk.login.internal.LoginDataCache
import localserver.TaskCenterServer
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.AfterClass
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.fail
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File

/**
 * Sending a file from a chat: the kit's sender uploads the file to the local server's object store and
 * sends the file message, which the chat's messages then carry with the stored file's key.
 */
@RunWith(RobolectricTestRunner::class)
class KMessageSenderImplTest {
    private val app = RuntimeEnvironment.getApplication()
    companion object {
        // Holds the server from startTheServer until stop, and is null before startTheServer runs.
        private var running: TaskCenterServer? = null

        @BeforeClass
        @JvmStatic
        fun startTheServer() {
            // The property is set before any test runs, so code that reads "woa.server" sees this
            // server's address.
            running = TaskCenterServer().also { System.setProperty("woa.server", it.woaServer) }
        }

        @AfterClass
        @JvmStatic
        fun stop() {
            running?.stop()
            // Clearing the property keeps later test classes in the same JVM from seeing the
            // address of a stopped server.
            System.clearProperty("woa.server")
        }
    }

    /**
     * Throws if startTheServer has not run.
     */
    private val server get() = running!!

    /**
     * Redirects are not followed, so a redirecting login reply comes back as is and its Set-Cookie
     * headers can still be read.
     */
    private val http = OkHttpClient.Builder().followRedirects(false).build()

    /**
     * Polls every 50 ms for up to 40 s and fails with "timed out" after that. The condition is
     * checked before the looper is idled, so a condition that already holds returns at once.
     */
    private fun waitFor(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 40_000
        while (!done()) {
            // Under Robolectric, work posted to the main looper runs only when the looper is
            // idled, so each poll drains it.
            shadowOf(Looper.getMainLooper()).idle()
            if (System.currentTimeMillis() > end) fail("timed out")
            Thread.sleep(50)
        }
    }

    @Test
    fun aFileSentInAChatIsUploadedAndStoredAsItsMessage() {
        server.use(app)
        val form = FormBody.Builder().add("account", "zhangsan").add("password", "zs123456").build()
        val login = http.newCall(Request.Builder().url(WpsServiceEntry.account().baseUrl() + "/accountlogin").post(form).build()).execute()
        // Takes the first wps_sid cookie, cuts its attributes at the first ';' and strips the
        // name, so "wps_sid=abc; Path=/" gives "abc". If no such cookie exists, first throws.
        val sid = login.use { a -> a.headers("Set-Cookie").first { it.startsWith("wps_sid=") }.substringBefore(';').removePrefix("wps_sid=") }
        LoginDataCache.setSid(sid)
        KIM.getControl().autoLogin()
        // Login completes asynchronously, so the test waits until the cache holds the uid "10001".
        waitFor { KIMLoginDataCache.getBizUid() == "10001" }

        val file = File(app.cacheDir, "课程安排.txt").apply { writeText("周三下午 教学楼 A201") }
        val sender = KMessageSenderImpl()
        // The chat id "501" is the one whose messages are polled below.
        val (msg, ext) = sender.createSendMsg(CreateFileMsgData(Uri.fromFile(file), "", "501"))
        sender.sendMsg(msg, ext, null, null)

        // Declared outside the lambda so the last body polled is still available after the wait.
        var stored = ""
        waitFor {
            stored = http.newCall(Request.Builder().url(WpsServiceEntry.woa().baseUrl() + "/api/v3/chats/501/messages?order=1")
                .header("Cookie", "wps_sid=$sid").build()).execute().use { it.body!!.string() }
            stored.contains("课程安排.txt")
        }
        // The pattern accepts "storeKey", "store_key", "storekey" and "store_Key", and the last
        // match in the body is used. If nothing matches, the test fails with the whole body as its
        // message.
        val ukey = Regex("\"store_?[kK]ey\"\\s*:\\s*\"([^\"]+)\"").findAll(stored).map { it.groupValues[1] }.lastOrNull()
            ?: return fail(stored)
        // The key is appended to server.url after "objects/", so the URL must already end with a
        // slash.
        val bytes = http.newCall(Request.Builder().url(server.url + "objects/" + ukey).build()).execute().use { it.body!!.bytes() }
        assertArrayEquals(file.readBytes(), bytes)
    }
}
