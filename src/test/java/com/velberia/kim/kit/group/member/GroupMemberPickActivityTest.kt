/*
 * Drives the group member picker on Robolectric against the local server, after a login. Both
 * tests ask for the picker through the chat-setting service that KIM.getService returns. That
 * request starts GroupMemberPickActivity for a result from a bare host activity. The test reads
 * the started intent from the host's shadow and builds the picker from it by hand. The first test
 * lays out the member list, clicks a row and feeds the picker's result back to the host so the
 * callback runs. The second test checks that search results reach the adapter only once the main
 * thread runs.
 */
package com.velberia.kim.kit.group.member

import android.os.Looper
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import cn.edu.elvevel.taskcenter.LocalServer.Companion.waitFor
import cn.edu.elvevel.taskcenter.ProgramStart
import com.velberia.kim.kit.KIM
import com.velberia.kim.kit.group.R
import com.velberia.kim.kit.group.member.model.GroupPickMember
import com.velberia.kim.kit.group.service.KIMISdkChatSettingService
import com.velberia.kim.kit.group.service.params.MemberParams
import com.velberia.kim.kit.group.service.params.PickMemberConfig
import com.norvavio.woa.lib.wui.widget.SearchBarView
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The member picker, as the chat kit asks for it through the group module's chat-setting service: the
 * picker lists the chat's members from the local server, and the member tapped comes back to the caller.
 */
@RunWith(RobolectricTestRunner::class)
class GroupMemberPickActivityTest {
    /**
     * The local server is set up once for the whole class, before either test.
     */
    companion object {
        @BeforeClass
        @JvmStatic
        fun runWithTheLocalServer() = ProgramStart.useLocalServer()
    }

    @Test
    fun thePickerListsTheChatsMembersAndReturnsThePickedOne() {
        ProgramStart.logIn("zhangsan", "zs123456")

        val chatController = Robolectric.buildActivity(AppCompatActivity::class.java)
        chatController.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar)
        val chat = chatController.setup().get()
        // picked stays null until the result is delivered to the host and reaches the callback.
        var picked: List<MemberParams?>? = null
        // The !! fails the test at once if no chat-setting service is registered.
        KIM.getService().getLinkUpService(KIMISdkChatSettingService::class.java)!!.pickMember(
            chat, "", "502", PickMemberConfig(title = "选择成员", maxSelectCount = 1),
            object : KIMISdkChatSettingService.PickerMemberCallback {
                override fun onSuccess(result: ArrayList<MemberParams?>) { picked = result }
            })
        // Idling runs the posted work that starts the picker, so the host's shadow has recorded
        // the request.
        shadowOf(Looper.getMainLooper()).idle()
        // This record keeps the intent and request code that receiveResult needs later.
        val request = shadowOf(chat).nextStartedActivityForResult
        assertEquals(GroupMemberPickActivity::class.java.name, request.intent.component!!.className)

        val picker = Robolectric.buildActivity(GroupMemberPickActivity::class.java, request.intent).setup().get()
        val list = picker.findViewById<RecyclerView>(R.id.list_contacts)
        // The members come from the server asynchronously, so the test polls until all three are
        // in the adapter.
        waitFor { list.adapter?.itemCount == 3 }
        // Without a window Robolectric does no layout, so measuring and laying out in a fixed box
        // makes the RecyclerView create its child rows.
        list.measure(0, 0); list.layout(0, 0, 1080, 1920)
        val rows = (0 until list.childCount).map { list.getChildAt(it) }
        // Each row's tag holds its GroupPickMember. The uids are sorted because row order is not
        // checked.
        assertEquals(listOf("10001", "10002", "10003"), rows.map { (it.tag as GroupPickMember).uid }.sorted())

        rows.single { (it.tag as GroupPickMember).uid == "10002" }.performClick()
        // After a single click the picker has already set its result code.
        assertEquals(GroupMemberPickActivity.RESULT_CODE_PICK_MEMBER, shadowOf(picker).resultCode)
        // The picker's result is handed to the host as the finished request, and the host passes
        // it on to the callback.
        shadowOf(chat).receiveResult(request.intent, shadowOf(picker).resultCode, shadowOf(picker).resultIntent)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("10002"), picked!!.map { it!!.userId })
    }

    @Test
    fun aFinishedSearchFillsTheResultListOnlyOnTheMainThread() {
        ProgramStart.logIn("zhangsan", "zs123456")
        val picker = openPicker()
        val input = picker.findViewById<SearchBarView>(R.id.search_bar).getSearchInput()!!
        val results = picker.findViewById<RecyclerView>(R.id.search_result)
        // an empty keyword hides the results only once the pinyin index is ready
        waitFor { input.setText(""); results.visibility == View.GONE }
        input.setText("李")
        Thread.sleep(500) // the search ends on its worker while the main thread runs nothing
        // The worker has finished, but its result has not yet been delivered on the main thread,
        // so the adapter is still empty.
        assertEquals(0, results.adapter!!.itemCount)
        // Polling gives the posted result time to land; exactly one member matches the keyword.
        waitFor { results.adapter!!.itemCount == 1 }
    }

    /** Asks for the picker of chat 502 as the chat kit does and opens it once its members are listed. */
    private fun openPicker(): GroupMemberPickActivity {
        // The callback here ignores the result, since the search test never picks anyone.
        val chat = Robolectric.buildActivity(AppCompatActivity::class.java)
            .apply { get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar) }.setup().get()
        KIM.getService().getLinkUpService(KIMISdkChatSettingService::class.java)!!.pickMember(
            chat, "", "502", PickMemberConfig(title = "选择成员", maxSelectCount = 1),
            object : KIMISdkChatSettingService.PickerMemberCallback {
                override fun onSuccess(result: ArrayList<MemberParams?>) {}
            })
        shadowOf(Looper.getMainLooper()).idle()
        val picker = Robolectric.buildActivity(GroupMemberPickActivity::class.java,
            shadowOf(chat).nextStartedActivityForResult.intent).setup().get()
        // The picker is returned only after all three members are listed, so searches start
        // against the full list.
        waitFor { picker.findViewById<RecyclerView>(R.id.list_contacts).adapter?.itemCount == 3 }
        return picker
    }
}
