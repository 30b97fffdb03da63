package localserver

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import cn.edu.elvevel.taskcenter.ProgramStart
import com.google.gson.JsonParser
import com.velberia.kim.kit.R
import com.velberia.kim.kit.ui.message.list.titlebar.KMessageListTitleBarView
import com.velberia.kim.kit.ui.servicedesk.KIMServiceWorkPanelActivity
import com.velberia.kim.kit.ui.servicedesk.wiget.KSimpleKeyValueItemView
import com.velberia.kim.sdk.webapp.FromTheStart
import com.velberia.kim.sdk.webapp.FromTheStart.shownWith
import com.velberia.kim.sdk.webapp.FromTheStart.started
import com.velberia.kim.sdk.webapp.FromTheStart.waitFor
import java.time.Duration
import org.junit.Assert.assertNotNull
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The work panel's notes from the program's start, on a seed whose newest ticket has a note of lisi's: lisi opens the
 * ticket's chat and its work panel, whose notes list lays out the note's row.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h1600dp")
class ServiceDeskWorkNotesTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun seedWithANote() = ProgramStart.useLocalServer(FromTheStart.seed { seed ->
            seed.getAsJsonArray("tickets").map { it.asJsonObject }.first { it["id"].asInt == 5002 }.getAsJsonArray("remarks")
                .add(JsonParser.parseString("""{"id": 1, "account": "lisi", "content": "已请张同学补充学号", "ctime": 1765789300}"""))
        })
    }

    private fun shown(view: View?): Sequence<View> = if (view == null || !view.isShown) emptySequence() else
        sequenceOf(view) + ((view as? ViewGroup)?.let { g -> (0 until g.childCount).asSequence().flatMap { shown(g.getChildAt(it)) } } ?: emptySequence())

    @Test
    fun theWorkPanelsNotesListShowsTheTicketsNote() {
        val chat = FromTheStart.chat(FromTheStart.chatSuite("lisi", "ls123456"), "教务咨询服务台：张三")
        val bar = { shown(chat.window.decorView).filterIsInstance<KMessageListTitleBarView>().firstOrNull() }
        waitFor { bar()?.rightIcon2?.visibility == View.VISIBLE }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        bar()!!.rightIcon2.performClick()
        val panel = started(KIMServiceWorkPanelActivity::class.java)
        waitFor { panel.findViewById<KSimpleKeyValueItemView>(R.id.item_service_work_number).getValueText() == "GD20261215002" }
        // the note's row, laid out in the panel's notes list
        val notes = panel.findViewById<RecyclerView>(R.id.rv_service_work_notes)
        val note = shownWith(notes, "已请张同学补充学号")
        assertNotNull(notes.findContainingItemView(note))
    }
}
