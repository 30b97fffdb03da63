package localserver

import android.graphics.Rect
import android.os.Looper
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import cn.edu.elvevel.taskcenter.ProgramStart
import com.google.gson.JsonParser
import com.velberia.kim.kit.R
import com.velberia.kim.sdk.webapp.FromTheStart
import com.velberia.kim.sdk.webapp.FromTheStart.shownWith
import org.junit.Assert.assertNotNull
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

/**
 * The work panel's notes from the program's start, on a seed whose newest ticket has a note of lisi's: lisi opens the
 * ticket's chat and its work panel, whose notes list lays out the note's row; a note typed in the field, sent with its
 * button scrolled into view and tapped, joins the list.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h760dp")
class ServiceDeskWorkNotesTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun seedWithANote() = ProgramStart.useLocalServer(FromTheStart.seed { seed ->
            seed.getAsJsonArray("tickets").map { it.asJsonObject }.first { it["id"].asInt == 5002 }.getAsJsonArray("remarks")
                .add(JsonParser.parseString("""{"id": 1, "account": "lisi", "content": "已请张同学补充学号", "ctime": 1765789300}"""))
        })
    }

    @Test
    fun theWorkPanelsNotesListShowsTheTicketsNoteAndSendsANewOne() {
        val panel = ServiceDeskPagesServerTest.workPanel()
        // the note's row, laid out in the panel's notes list
        val notes = panel.findViewById<RecyclerView>(R.id.rv_service_work_notes)
        val note = shownWith(notes, "已请张同学补充学号")
        assertNotNull(notes.findContainingItemView(note))

        panel.findViewById<EditText>(R.id.et_service_work_note).setText("成绩单已转教务处复核")
        val send = panel.findViewById<View>(R.id.btn_service_send_work_note)
        send.requestRectangleOnScreen(Rect(0, 0, send.width, send.height), true)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        FromTheStart.tap(send)
        assertNotNull(notes.findContainingItemView(shownWith(notes, "成绩单已转教务处复核")))
    }
}
