package com.velberia.kim.sdk.docs

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import cn.edu.elvevel.taskcenter.LocalServer.Companion.waitFor
import cn.edu.elvevel.taskcenter.ProgramStart
import cn.edu.elvevel.taskcenter.home.ui.home.WpsAct
import com.velberia.kim.kit.ui.chat.list.KChatListView
import com.velberia.kim.kit.ui.chat.list.adapter.BaseChatItem
import com.velberia.kim.sdk.docs.widget.getRelativeRectTo
import java.time.Duration
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowActivity

/** The chat suite page and the pages it opens, as a signed-in user reaches them from the program's start (HomeAct's hall). */
object DocsStart {

    fun chatSuite(): WpsAct = ProgramStart.chatSuiteFromTheHall()

    /** The chat named [name] in the suite's chat list, opened by a tap on its row. */
    fun openChat(suite: WpsAct, name: String): Activity {
        val list = views(suite.window.decorView).filterIsInstance<KChatListView>().first()
        waitFor { list.getChats().any { it is BaseChatItem && it.item.chat.chatName == name } }
        val rows = views(list).filterIsInstance<RecyclerView>().first()
        waitFor { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); texts(rows).contains(name) }
        tapRow(rows, name)
        return started(suite)
    }

    /** The page that [from] started (or the application, for pages opened by the kit's router), set up. */
    fun started(from: Activity): Activity {
        var intent: Intent? = null
        waitFor { (shadowOf(from).nextStartedActivity ?: shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity)?.also { intent = it } != null }
        @Suppress("UNCHECKED_CAST")
        return Robolectric.buildActivity(Class.forName(intent!!.component!!.className) as Class<Activity>, intent).setup().get()
    }

    /** The page [from] started for a result that [match] takes (the records of earlier starts passed over). */
    fun resultRequest(from: Activity, match: (Intent) -> Boolean): ShadowActivity.IntentForResult {
        var found: ShadowActivity.IntentForResult? = null
        waitFor { generateSequence { shadowOf(from).nextStartedActivityForResult }.firstOrNull { match(it.intent) }?.also { found = it } != null }
        return found!!
    }

    /** A tap on the row of [list] that shows [text]: on its view [id], or on the text. */
    fun tapRow(list: RecyclerView, text: String, id: Int? = null) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        val shown = views(list).filterIsInstance<TextView>().first { it.text.toString() == text }
        val row = generateSequence(shown as View) { it.parent as? View }.first { it.parent === list }
        val at = (id?.let { row.findViewById<View>(it) } ?: shown).getRelativeRectTo(row)
        val t = SystemClock.uptimeMillis()
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, row.left + at.exactCenterX(), row.top + at.exactCenterY(), 0))
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, row.left + at.exactCenterX(), row.top + at.exactCenterY(), 0))
        shadowOf(Looper.getMainLooper()).idle()
    }

    fun views(view: View): Sequence<View> =
        sequenceOf(view) + ((view as? ViewGroup)?.let { g -> (0 until g.childCount).asSequence().flatMap { views(g.getChildAt(it)) } } ?: emptySequence())

    fun texts(view: View): List<String> = views(view).filterIsInstance<TextView>().map { it.text.toString() }.toList()

    /** Runs the main looper until the texts that [view] shows are as [match] wants. */
    fun shows(view: () -> View, match: (List<String>) -> Boolean) =
        waitFor { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); match(texts(view())) }
}
