package com.velberia.kim.sdk.webapp

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import cn.edu.elvevel.taskcenter.ProgramStart
import cn.edu.elvevel.taskcenter.home.ui.home.WpsAct
import com.google.gson.JsonObject
import com.velberia.kim.kit.R as KitR
import com.velberia.kim.kit.group.ui.settings.KIMGroupSettingsActivity
import com.velberia.kim.kit.ui.message.KIMMessageListActivity
import com.velberia.kim.kit.ui.message.list.titlebar.KMessageListTitleBarView
import com.google.gson.JsonParser
import java.io.File
import java.time.Duration
import org.junit.Assert.fail
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The kit's pages as a user reaches them from the program's start, for the tests of the kit's jobs: the login on
 * LoginAct (ProgramStart), the chat suite page (WpsAct) from the home's service hall, and the pages the program starts
 * from there. Waits move the main looper's clock on, so that the pages' animations run and end.
 */
object FromTheStart {
    private val app get() = RuntimeEnvironment.getApplication()

    /** Runs the main looper, its clock moving on, until [done] holds (at most 20 s). */
    fun waitFor(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 40_000
        while (!done()) {
            if (System.currentTimeMillis() > end) fail("timed out")
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(10)
        }
    }

    /** A seed of a test's own: the shipped seed with [change] made to it, written to a file for ProgramStart.useLocalServer. */
    fun seed(change: (JsonObject) -> Unit): String {
        val seed = JsonParser.parseString(File("stubs/localserver/seed.json").readText()).asJsonObject.also(change)
        return File.createTempFile("seed", ".json").apply { deleteOnExit(); writeText(seed.toString()) }.path
    }

    /** [account] logs in on LoginAct and opens the chat suite page from the home's service hall. */
    fun chatSuite(account: String, password: String): WpsAct {
        ProgramStart.logIn(account, password)
        return ProgramStart.chatSuiteFromTheHall()
    }

    /** The chat named [name] opened from the chat list of the chat suite page. */
    fun chat(suite: WpsAct, name: String): KIMMessageListActivity {
        shownWith(suite.window.decorView, name).performClick()
        return started(KIMMessageListActivity::class.java)
    }

    /** The chat's settings page, opened from its title bar's more icon once its messages show. */
    fun settingsOf(chat: KIMMessageListActivity): KIMGroupSettingsActivity {
        waitFor { chat.findViewById<RecyclerView>(KitR.id.messagesRecyclerView)?.childCount ?: 0 > 0 }
        chat.findViewById<KMessageListTitleBarView>(KitR.id.messageListTitleBarView).rightIcon1!!.performClick()
        return started(KIMGroupSettingsActivity::class.java)
    }

    /** The page of [type] the program starts next, built and shown. */
    fun <A : Activity> started(type: Class<A>): A {
        var next: Intent? = null
        waitFor { next = generateSequence { shadowOf(app).nextStartedActivity }.firstOrNull { it.component?.className == type.name }; next != null }
        return Robolectric.buildActivity(type, next).setup().get()
    }

    /** The shown text [text] under [root], or the nearest view above it that takes clicks: what a user taps there. */
    fun shownWith(root: View, text: String): View {
        var found: View? = null
        waitFor { found = find(root, text); found != null }
        var tapped: View = found!!
        while (!tapped.hasOnClickListeners() && tapped !== root && tapped.parent is View) tapped = tapped.parent as View
        return if (tapped.hasOnClickListeners()) tapped else found!!
    }

    /** A finger's tap on [view]'s centre, through its window as the screen delivers it. */
    fun tap(view: View) {
        val at = IntArray(2).also { view.getLocationInWindow(it) }
        val down = SystemClock.uptimeMillis()
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            val event = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, at[0] + view.width / 2f, at[1] + view.height / 2f, 0)
            view.rootView.dispatchTouchEvent(event)
            event.recycle()
        }
    }

    private fun find(v: View, text: String): View? = when {
        !v.isShown -> null
        v is TextView -> v.takeIf { it.text.toString() == text }
        v is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { find(v.getChildAt(it), text) }
        else -> null
    }
}
