/*
 * Builds a chat input panel inside an InputAwareLayout on an AppCompatActivity after KIM.init,
 * puts a text in its edit field, clicks the send button and records what reaches
 * OnSendListener.onSendText.
 */
package com.velberia.kim.message.ext.p.input

import android.app.Application
import android.os.Looper
import android.text.Editable
import android.view.View
import androidx.test.core.app.ApplicationProvider
import androidx.appcompat.app.AppCompatActivity
import com.velberia.kim.kit.KIM
import com.velberia.kim.kit.extension.config.KIMInitConfig
import com.velberia.kim.kit.message.ext.R
import com.norvavio.woa.lib.wui.widget.input.InputAwareLayout
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

/**
 * Typing a text in the chat's input panel and tapping send hands the typed text to the send call.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class KMessageInputPanelTest {

    @Test
    fun sendHandsTheTypedTextToTheSender() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        KIM.init(app, "test-app", KIMInitConfig())
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val root = InputAwareLayout(activity)
        val panel = KMessageInputPanel(activity)
        root.addView(panel)
        activity.setContentView(root)
        // init is called after the panel is attached and the activity has its content; the plain
        // View and the ids "1" and "2001" passed here are not checked further.
        panel.init(activity, root, View(activity), "1", "2001")

        val sent = mutableListOf<String>()
        // The listener is set before the click; onSendVoice is left empty because only text is
        // sent here.
        panel.onSendListener = object : KInputPanel.OnSendListener {
            override fun onSendText(editable: Editable) {
                sent += editable.toString()
            }

            override fun onSendVoice(audioFilePath: String, duration: Int) {}
        }
        panel.editText.setText("下午三点的会改到四点")
        // the send button ignores taps within half a second of the last one (counted from boot)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // The assertion follows with no further idling, so the click must reach onSendText
        // synchronously.
        panel.findViewById<View>(R.id.sendMsg).performClick()

        // A single-entry list also shows that the text was sent once, not twice.
        assertEquals(listOf("下午三点的会改到四点"), sent)
    }
}
