/*
 * Signs zhangsan in against the local server, then asks the server directly over HTTP to
 * merge-forward messages 900001 and 900002 of chat 501 into chat 502. It takes the id and type of
 * the first message in the answer and opens it through the kit's link-up service. It then builds
 * the activity that call started and waits for its message list to fill before checking the
 * records.
 */
package com.velberia.kim.kit.ui.message

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import cn.edu.elvevel.taskcenter.LocalServer.Companion.waitFor
import cn.edu.elvevel.taskcenter.ProgramStart
import com.google.gson.JsonParser
import com.velberia.kim.kit.KIM
import com.velberia.kim.kit.api.KIMISdkKitService
import com.velberia.kim.kit.ui.message.list.KMessageListView
import com.norvavio.woa.sdk.entry.WpsServiceEntry
import com.norvavio.woa.sdk.login.internal.LoginDataCache
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertEquals
import org.junit.Assert.fail
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Opening a merged-forward message as its card's tap does (KIMISdkKitService.openMessageDetail with
 * "source_type_merge"): the detail page lists the forwarded records the server keeps for it.
 */
@RunWith(RobolectricTestRunner::class)
class KIMMessageDetailFragmentTest {
    /**
     * Serves as the context for openMessageDetail, and through its shadow it yields the intent
     * that call started.
     */
    private val app = RuntimeEnvironment.getApplication()

    companion object {
        @BeforeClass
        @JvmStatic
        fun runWithTheLocalServer() = ProgramStart.useLocalServer()
    }

    /**
     * Depth-first, pre-order search that gives the first view of the type, possibly the root
     * itself; null when none matches.
     */
    private fun <T : View> find(type: Class<T>, view: View): T? = when {
        type.isInstance(view) -> type.cast(view)
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(type, view.getChildAt(it)) }
        else -> null
    }

    @Test
    fun aMergedForwardOpensWithItsRecords() {
        ProgramStart.logIn("zhangsan", "zs123456")

        // the two messages of chat 501, merged and forwarded to the group 502
        val body = """{"from_chat_id":501,"msg_ids":[900001,900002],"to_chat_ids":[502]}"""
            .toRequestBody("application/json; charset=utf-8".toMediaType())
        // The sid that logIn cached authenticates this call; the answer is read whole as a string.
        val forwarded = OkHttpClient().newCall(Request.Builder().url(WpsServiceEntry.woa().baseUrl() + "/api/v3/chats/501/messages/merge_forward/batch")
            .header("Cookie", "wps_sid=" + LoginDataCache.getSid()).post(body).build()).execute().use { it.body!!.string() }
        // For an answer like {"msgs":[{"msg_id":…,"msg_type":…}]} this takes the first entry; a
        // missing or empty msgs throws.
        val merged = JsonParser.parseString(forwarded).asJsonObject.getAsJsonArray("msgs")[0].asJsonObject

        // A message without msg_type is passed as an empty string rather than null.
        KIM.getService().getLinkUpService(KIMISdkKitService::class.java)!!.openMessageDetail(
            app, "502", "聊天记录", merged.get("msg_id").asString, merged.get("msg_type")?.asString ?: "", "source_type_merge", ""
        )
        // nextStartedActivity removes the intent from the queue, so it can only be read once.
        val started = shadowOf(app).nextStartedActivity
        assertEquals(KIMMessageDetailActivity::class.java.name, started.component?.className)
        val activity = Robolectric.buildActivity(KIMMessageDetailActivity::class.java, started).setup().get()
        val list = find(KMessageListView::class.java, activity.window.decorView) ?: return fail("no message list")
        waitFor { list.getCurrentList().isNotEmpty() }
        // each record once, though the server's answer names no further page
        Thread.sleep(500)
        // The 500 ms sleep and this idle let any later load post its rows, so a repeated record
        // would show up in the list compared next.
        shadowOf(Looper.getMainLooper()).idle()
        // Compared as a list, so the order counts too: 900001 before 900002.
        assertEquals(listOf("900001", "900002"), list.getCurrentList().map { it.msgId })
    }
}
