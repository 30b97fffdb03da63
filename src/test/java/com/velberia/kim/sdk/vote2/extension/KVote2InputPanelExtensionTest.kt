/*
 * Logs zhangsan in and takes the vote extension from the kit's input factories. It checks
 * isSupported before and after init, then clicks the extension from a fragment hosted in a plain
 * FragmentActivity and reads the intent the host starts.
 */
package com.velberia.kim.sdk.vote2.extension

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import cn.edu.elvevel.taskcenter.LocalServer.Companion.waitFor
import cn.edu.elvevel.taskcenter.ProgramStart
import com.velberia.kim.kit.KIM
import com.velberia.kim.kit.extension.input.KIMExpInputFactory
import com.velberia.kim.sdk.vote2.view.CreateGroupVoteFragment
import com.velberia.kim.sdk.vote2.view.FragmentContainerActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The 'vote' button of a group chat's input panel, as KVote2SdkApplication binds it: offered in group chats
 * only; a tap asks the local server for the group's members and opens the create-vote page for the group.
 */
@RunWith(RobolectricTestRunner::class)
class KVote2InputPanelExtensionTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun runWithTheLocalServer() = ProgramStart.useLocalServer()
    }

    @Test
    fun theVoteButtonOfAGroupChatOpensTheCreateVotePage() {
        ProgramStart.logIn("zhangsan", "zs123456")
        // Each single() fails the test unless exactly one KEVote2InputFactory is registered and it
        // makes exactly one extension.
        val vote = KIM.getService().getMeatsOnBone(KIMExpInputFactory::class.java)
            .filterIsInstance<KEVote2InputFactory>().single().newExtensions().single()
        assertFalse(vote.isSupported(1, "501", null))
        // init takes the same type and chat id that the next isSupported call is asked with.
        vote.init(2, "502", null)
        assertTrue(vote.isSupported(2, "502", null))

        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // Clears activities started during setup, so the next one peeked is the one the click
        // starts.
        shadowOf(host).clearNextStartedActivities()
        val input = Fragment()
        // commitNow attaches the fragment to the host at once, so onClicked gets a fragment that
        // already has an activity.
        host.supportFragmentManager.beginTransaction().add(input, "input").commitNow()
        vote.onClicked(input)

        // The page starts only after the members' answer comes from the local server, so the test
        // polls instead of checking right after the click.
        waitFor { shadowOf(host).peekNextStartedActivity() != null }
        val started = shadowOf(host).nextStartedActivity
        assertEquals(FragmentContainerActivity::class.java.name, started.component?.className)
        // The fragment's class travels as a Serializable extra under FRAGMENT_CLAZZ_KEY.
        assertEquals(CreateGroupVoteFragment::class.java, started.getSerializableExtra(FragmentContainerActivity.FRAGMENT_CLAZZ_KEY))
        assertEquals("502", started.getStringExtra(CreateGroupVoteFragment.CHAT_ID))
    }
}
