package cn.edu.elvevel.taskcenter

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import cn.edu.elvevel.taskcenter.LocalServer.Companion.waitFor
import cn.edu.elvevel.taskcenter.home.ui.home.WpsAct
import com.norvavio.woa.lib.wui.widget.CommonTitleBar
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The chat suite page as a signed-in user opens it from the home's service hall, and the pages it starts. */
object ChatSuitePages {
    fun open(): WpsAct = ProgramStart.chatSuiteFromTheHall().also {
        generateSequence { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity }.toList()
    }

    /** The next page started (waiting for it), shown. */
    @Suppress("UNCHECKED_CAST")
    fun started(): FragmentActivity {
        var next: Intent? = null
        waitFor { next = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity; next != null }
        return Robolectric.buildActivity(Class.forName(next!!.component!!.className) as Class<FragmentActivity>, next).setup().get()
    }

    /** The row of a list under [view] (the innermost lists first: a pager's own list holds whole pages) showing [text]. */
    fun rowWith(view: View, text: String): View? = lists(view).firstNotNullOfOrNull { it.laidOut().row(text) }

    fun titleBar(view: View): CommonTitleBar? = when (view) {
        is CommonTitleBar -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { titleBar(view.getChildAt(it)) }
        else -> null
    }

    private fun lists(view: View): List<RecyclerView> = when (view) {
        is ViewGroup -> (0 until view.childCount).flatMap { lists(view.getChildAt(it)) } + listOfNotNull(view as? RecyclerView)
        else -> emptyList()
    }

    private fun RecyclerView.row(text: String): View? = (0 until childCount).map { getChildAt(it) }.firstOrNull { shows(it, text) }

    private fun shows(view: View, text: String): Boolean = view.visibility == View.VISIBLE && when (view) {
        is TextView -> view.text.toString() == text
        is ViewGroup -> (0 until view.childCount).any { shows(view.getChildAt(it), text) }
        else -> false
    }

    private fun RecyclerView.laidOut() = apply {
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 1600)
    }
}
