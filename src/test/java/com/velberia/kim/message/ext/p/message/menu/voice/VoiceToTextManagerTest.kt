/*
 * Stores a converted text for voice message 1003 in chat 2001, then hosts ChatPage so that a
 * KVoiceToTextManager can be looked up by the fragment's view lifecycle owner. It fires the
 * voice-to-text menu processor and polls the manager's state for the message until the state is 2
 * with the stored text. After that it calls the copy action of the text's menu again and again
 * until the clipboard holds the text. Both loops idle the main looper and sleep 20 ms between
 * tries, for up to 20 s each.
 */
package com.velberia.kim.message.ext.p.message.menu.voice

import android.app.Application
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import androidx.test.core.app.ApplicationProvider
import com.velberia.kim.core.api.KIMCoreMessage
import com.velberia.kim.core.api.content.KIMCoreVoiceMessage
import com.velberia.kim.kit.KIM
import com.velberia.kim.kit.extension.config.KIMInitConfig
import com.velberia.kim.kit.ui.message.menu.item.KIMCopyMenuItem
import com.velberia.kim.message.ext.p.message.audio.KVoiceToTextManager
import com.norvavio.koa.BaseFragment
import com.norvavio.koa.multiscreen.annotation.ContainerIndex
import com.norvavio.koa.multiscreen.annotation.TabIndex
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * "转文字" on a voice message whose text is stored: the voice row gets the text, and "复制" in the text's menu
 * copies it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class VoiceToTextManagerTest {

    /**
     * A minimal BaseFragment with a fixed container and tab index and an empty FrameLayout, which
     * gives the test a real view and viewLifecycleOwner.
     */
    class ChatPage : BaseFragment() {
        override fun getContainerIndex(): ContainerIndex = ContainerIndex.INDEX_RIGHT
        override fun getTabIndex(): TabIndex = TabIndex.TAB_0
        override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
            FrameLayout(inflater.context)
    }

    @Test
    fun voiceToTextFromTheMenuHandsTheStoredTextToTheRowAndToCopy() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        KIM.init(app, "test-app", KIMInitConfig())
        // The save runs on its own thread and is joined, so the text is stored before the menu
        // action runs.
        Thread { KVoiceToTextManager.saveVoiceText("2001", "1003", "明天上午交作业") }.apply { start(); join() }

        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val page = ChatPage()
        // commitNow creates the fragment's view synchronously, which requireView and
        // viewLifecycleOwner below depend on.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, page).commitNow()
        val message = KIMCoreMessage().apply {
            msgId = "1003"
            chatId = "2001"
            senderUid = "3001"
            msgType = "kim-voice"
            content = KIMCoreVoiceMessage.create("key-1", false, 100L, "amr", "amr", 3000L, 16, 8000, 1)
            setSeq(7)
        }

        // the long-press menu of the voice message offers "转文字"; picking it starts the conversion
        val factory = KEVoiceToTextMessageMenuFactory()
        // The voice menu factory must accept this message for type "voice" with 2 as its second
        // argument.
        assertTrue(factory.isSupport("voice", 2, message))
        factory.newExtProcessor().onMenuItemClick(VoiceToTextMenuItem, message, page.requireView(), null)

        // !! fails unless the click above left a manager for this owner.
        val states = KVoiceToTextManager.get(page.viewLifecycleOwner)!!
        var state: KVoiceToTextManager.ToTextState? = null
        val end = System.currentTimeMillis() + 20_000 // the stored text is read on the kit's own threads
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            // Stays null until the manager holds an entry for message "1003".
            state = states.voiceTextState("1003")?.value
            if (state?.state == 2) break
            Thread.sleep(20)
        }
        // Asserting after the loop, rather than inside it, reports the last state seen when the
        // wait times out.
        assertEquals(2, state?.state)
        assertEquals("明天上午交作业", state?.text)

        // the text's own menu copies it, once the chat's stored texts have been read
        val clipboard = app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        var copied: String? = null
        val until = System.currentTimeMillis() + 20_000
        // Each pass calls copy again, because early calls can come before the chat's stored texts
        // are read. The loop ends on a match or after 20 s.
        while (System.currentTimeMillis() < until && copied != "明天上午交作业") {
            shadowOf(Looper.getMainLooper()).idle()
            VoiceTextMenuProcessor().onMenuItemClick(KIMCopyMenuItem, message, page.requireView(), null)
            copied = clipboard.primaryClip?.getItemAt(0)?.text?.toString()
            Thread.sleep(20)
        }
        assertEquals("明天上午交作业", copied)
    }
}
