package cn.edu.elvevel.taskcenter.home

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import cn.edu.elvevel.taskcenter.LocalServer.Companion.waitFor
import cn.edu.elvevel.taskcenter.ProgramStart
import cn.edu.elvevel.taskcenter.R
import cn.edu.elvevel.taskcenter.home.ui.home.WpsAct
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import android.os.Looper
import com.norvavio.woa.sdk.entry.WpsServiceEntry
import com.norvavio.woa.sdk.login.internal.LoginDataCache
import com.velberia.kim.kit.ui.chat.list.KChatListView
import com.velberia.kim.widgets.titlebar.KCommonTitleBarView
import okhttp3.OkHttpClient
import okhttp3.Request
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.time.Duration

/** The chat suite's pages as a user reaches them after ProgramStart.logIn: the suite from the home's hall, a chat by its row. */
object ChatSuitePages {
    /** The shipped seed changed by [change], written to a file for ProgramStart.useLocalServer. */
    fun seed(change: (JsonObject) -> Unit): String {
        val seed = JsonParser.parseString(File("stubs/localserver/seed.json").readText()).asJsonObject.also(change)
        return File.createTempFile("seed", ".json").apply { writeText(seed.toString()); deleteOnExit() }.path
    }

    fun chatSuiteFromTheHall(): WpsAct = ProgramStart.chatSuiteFromTheHall()

    /** Taps the chat's row in the suite's chat list and builds the page it starts. */
    fun openChat(suite: WpsAct, name: String): Activity {
        waitFor { rowWith(chatRows(suite), name) != null }
        rowWith(chatRows(suite), name)!!.performClick()
        return started(suite)
    }

    /** The page [from] started last, built and shown. */
    fun started(from: Activity): Activity {
        val intent = shadowOf(from).nextStartedActivity
        @Suppress("UNCHECKED_CAST")
        return Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).setup().get()
    }

    /** The chat page's settings, opened from its title bar's settings button. */
    fun chatSettings(chat: Activity): Activity {
        val titleBar = find<KCommonTitleBarView>(chat.window.decorView)!!
        waitFor { titleBar.getTag(com.velberia.kim.kit.R.id.tag_chat_meta) != null }
        titleBar.onActionButtonClickListener!!.onClick(0, titleBar)
        waitFor { shadowOf(chat).peekNextStartedActivity() != null }
        return started(chat)
    }

    /** A tap on [view] after the page's tap debounce (its first half second) has passed. */
    fun tap(view: View) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        view.performClick()
    }

    /** The [page]'s view showing [text]. */
    fun withText(page: Activity, text: String): View = views(page.window.decorView).first { it is TextView && it.text.toString() == text }

    /** GETs the woa service's [path] as the signed-in user. */
    fun woaGet(path: String): JsonObject = OkHttpClient().newCall(Request.Builder().url(WpsServiceEntry.woa().baseUrl() + path)
        .header("Cookie", "wps_sid=" + LoginDataCache.getSid()).build()).execute().use { JsonParser.parseString(it.body!!.string()).asJsonObject }

    private fun chatRows(suite: WpsAct): RecyclerView =
        find<RecyclerView>(find<KChatListView>(suite.window.decorView)!!)!!

    inline fun <reified T : View> find(view: View): T? = views(view).filterIsInstance<T>().firstOrNull()

    fun views(view: View): List<View> =
        listOf(view) + if (view is ViewGroup) (0 until view.childCount).flatMap { views(view.getChildAt(it)) } else emptyList()

    fun rowWith(list: RecyclerView, text: String): View? {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1600)
        return (0 until list.childCount).map { list.getChildAt(it) }.firstOrNull { text in texts(it) }
    }

    fun texts(v: View): List<String> = when (v) {
        is TextView -> listOf(v.text.toString())
        is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }
}
