/*
 * Drives the notes pages and view models against the local TaskCenterServer, signing in through
 * the account service's login form and handing that session to the kits as their cookie. Pages are
 * reached the way the app reaches them: the notes link routes to the home activity, and the URL of
 * each started web page is then fetched directly with the same cookie to check what it shows and
 * what it accepts. View models are created fresh per check and polled with waitFor, which idles
 * the main looper. The helpers views, texts and fragments walk the live view and fragment trees to
 * find tabs, lists and dialogs.
 */
package localserver

import android.app.Activity
import android.app.Application
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import com.velberia.kim.api.docs.model.NotesDataBean
import com.velberia.kim.kit.KIM
import com.velberia.kim.kit.UrlRouter
import com.velberia.kim.kit.extension.config.KIMInitConfig
import com.velberia.kim.message.ext.p.message.menu.multiselect.KMultiSelectSaveNotes
import com.velberia.kim.sdk.docs.ui.certification.KIMCertificationActivity
import com.velberia.kim.sdk.note.ui.KIMNoteHomeActivity
import com.velberia.kim.sdk.note.ui.KIMNoteHomeFragment
import com.velberia.kim.sdk.note.ui.delete.KIMNoteDeleteFragment
import com.velberia.kim.sdk.note.ui.share.KIMNoteShareFragment
import com.velberia.kim.sdk.note.viewmodel.NoteDeleteViewModel
import com.velberia.kim.sdk.note.viewmodel.NoteShareViewModel
import com.velberia.kim.sdk.note.viewmodel.NoteViewModel
import com.norvavio.woa.lib.wui.dialog.CommonDialogFragment
import com.norvavio.woa.sdk.entry.WpsServiceEntry
import com.norvavio.woa.sdk.login.internal.LoginDataCache
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration
import org.robolectric.annotation.Config

/**
 * The notes module (woa-app) against the local server, through its pages and view models: my notes, a note's
 * page opened and edited, notes shared with me, the recycle bin, both opened from my notes' tabs, chat
 * messages saved as a note and a user not opened for notes sent to the real-name certification page.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class NoteServerTest {
    companion object {
        /** One server for the class: the service-entry table keeps its address for the process. */
        private val server = TaskCenterServer()

        @AfterClass
        @JvmStatic
        fun stop() {
            // Removes the woa.server system property along with the server, so neither outlives
            // this class.
            server.stop()
            System.clearProperty("woa.server")
        }
    }

    private val app = RuntimeEnvironment.getApplication()
    /**
     * Redirects stay off so the login's Set-Cookie and the certification's Location header are
     * read from the first response.
     */
    private val http = OkHttpClient.Builder().followRedirects(false).build()
    /**
     * Holds the whole "wps_sid=value" pair, since it is sent as-is in the Cookie header of page.
     */
    private var cookie = ""

    @Before
    fun setUp() {
        server.use(app)
        KIM.init(app, "test-app", KIMInitConfig())
    }

    /** Logs in on the account service's page and makes its session the kits' cookie. */
    private fun loginAs(account: String, password: String) {
        val form = FormBody.Builder().add("account", account).add("password", password).build()
        val answer = http.newCall(Request.Builder().url(WpsServiceEntry.account().baseUrl() + "/accountlogin").post(form).build()).execute()
        // Keeps the name with the value: "wps_sid=abc; Path=/" gives "wps_sid=abc". It throws if
        // the response sets no wps_sid cookie.
        cookie = answer.use { a -> a.headers("Set-Cookie").first { it.startsWith("wps_sid=") }.substringBefore(';') }
        LoginDataCache.setCookie(cookie)
    }

    /**
     * Idles the main looper before the deadline check, so the last round still lets posted work
     * run; it polls every 20 ms for up to 40 s.
     */
    private fun waitFor(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 40_000
        while (!done()) {
            shadowOf(Looper.getMainLooper()).idle()
            if (System.currentTimeMillis() > end) fail("timed out")
            Thread.sleep(20)
        }
    }

    /** A page as the note's web view loads it (with the session cookie): status and text. */
    private fun page(url: String, form: FormBody? = null): Pair<Int, String> =
        http.newCall(Request.Builder().url(url).header("Cookie", cookie).apply { form?.let { post(it) } }.build()).execute()
            .use { it.code to it.body!!.string() }

    /**
     * A list not yet loaded (null) reads as no names.
     */
    private fun names(list: List<NotesDataBean.NotesBean>?) = list.orEmpty().map { it.name }

    /**
     * Returns a new view model that has already started loading my notes from the server.
     */
    private fun myNotes(): NoteViewModel = NoteViewModel(app).apply { getDocsList(true, true) }

    /**
     * nextStartedActivity removes the intent it returns, so a second call waits for the next
     * activity the page starts.
     */
    private fun launched(activity: Activity): String {
        waitFor { shadowOf(activity).peekNextStartedActivity() != null }
        return shadowOf(activity).nextStartedActivity.getStringExtra("LauncherUrl")!!
    }

    /** My notes as the notes app's link opens them. */
    private fun notesHome(): KIMNoteHomeActivity {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        UrlRouter.with(activity).url("kim://chat.example/nativeapp?app_id=woanote").start()
        return Robolectric.buildActivity(KIMNoteHomeActivity::class.java, shadowOf(activity).nextStartedActivity).setup().get()
    }

    /**
     * Depth-first walk over a view and all of its descendants, the view itself first.
     */
    private fun views(view: View): Sequence<View> =
        sequenceOf(view) + ((view as? ViewGroup)?.let { g -> (0 until g.childCount).asSequence().flatMap { views(g.getChildAt(it)) } } ?: emptySequence())

    private fun texts(view: View) = views(view).filterIsInstance<TextView>().map { it.text.toString() }.toList()

    /**
     * Every fragment of the manager, each followed by its child fragments, at any depth.
     */
    private fun fragments(fm: androidx.fragment.app.FragmentManager): List<Fragment> = fm.fragments.flatMap { listOf(it) + fragments(it.childFragmentManager) }

    @Test
    fun myNotesPageListsTheNotebookAndCreatesANoteThatOpens() {
        loginAs("zhangsan", "zs123456")
        val page = notesHome()
        val fragment = page.supportFragmentManager.fragments.filterIsInstance<KIMNoteHomeFragment>().single()
        // Taken from the fragment's own view-model store, so the list read here is the one that
        // page loaded.
        val notes = ViewModelProvider(fragment)[NoteViewModel::class.java]
        waitFor { notes.mDataListLiveData.value != null }
        // the stuck note first, the others newest first; none from the recycle bin or another's notebook
        assertEquals("课程笔记", names(notes.mDataListLiveData.value).first())
        assertTrue(names(notes.mDataListLiveData.value).contains("周例会纪要"))
        assertFalse(names(notes.mDataListLiveData.value).any { it == "旧的草稿" || it == "个人备忘" })

        // The create button adds a note under the default title and then opens its share page.
        fragment.requireView().findViewById<View>(com.velberia.kim.sdk.docs.R.id.iv_create_note).performClick()
        waitFor { names(notes.mDataListLiveData.value).contains("无标题笔记") }
        val created = notes.mDataListLiveData.value!!.first { it.name == "无标题笔记" }
        // The opened page's address ends with the new note's id.
        assertTrue(launched(page).endsWith("/woa-app/note/share/" + created.noteid))
    }

    @Test
    fun aNoteOpensInItsPageWhereItsOwnerEditsIt() {
        loginAs("lisi", "ls123456")
        val notes = myNotes()
        waitFor { names(notes.mDataListLiveData.value).contains("个人备忘") }
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // Opening the note starts a web page activity, whose LauncherUrl is read below.
        notes.openNote(activity, notes.mDataListLiveData.value!!.first { it.name == "个人备忘" })
        val url = launched(activity)
        // The owner's page carries an edit form.
        assertTrue(page(url).second.contains("<form"))
        // Posting the form saves the name and content, and the answer shows the new content.
        val saved = page(url, FormBody.Builder().add("name", "备忘（已整理）").add("content", "周四交成绩单").build())
        assertTrue(saved.first == 200 && saved.second.contains("周四交成绩单"))
        val again = myNotes()
        // A fresh list puts the renamed note first.
        waitFor { names(again.mDataListLiveData.value).firstOrNull() == "备忘（已整理）" }
        // a note shared to read shows without the form and takes no edit
        val shared = url.substringBefore("/note/share/") + "/note/share/nz31002"
        assertTrue(page(shared).second.let { it.contains("微分中值定理") && !it.contains("<form") })
        assertEquals(403, page(shared, FormBody.Builder().add("content", "x").build()).first)
    }

    @Test
    fun notesSharedWithMeAreListedUntilILeaveOne() {
        loginAs("zhangsan", "zs123456")
        val shared = NoteShareViewModel(app).apply { getShareDocsList(true) }
        // The shared list comes in exactly this order.
        waitFor { names(shared.mShareListLiveData.value) == listOf("教室借用须知", "监考安排") }
        shared.cancelShare(shared.mShareListLiveData.value!!.first { it.name == "监考安排" })
        waitFor { names(shared.mShareListLiveData.value) == listOf("教室借用须知") }
        val again = NoteShareViewModel(app).apply { getShareDocsList(true) }
        // A fresh view model shows the server no longer shares the left note, so the result is not
        // just the first model's local state.
        waitFor { names(again.mShareListLiveData.value) == listOf("教室借用须知") }
    }

    @Test
    fun theRecycleBinRestoresANoteAndDeletesItForGood() {
        loginAs("zhangsan", "zs123456")
        val bin = NoteDeleteViewModel(app).apply { getDeleteDocsList(true) }
        waitFor { names(bin.mistLiveData.value) == listOf("旧的草稿") }
        // Restoring empties the bin, and the note shows up again in my notes.
        bin.noteRecover(bin.mistLiveData.value!!.single())
        waitFor { bin.mistLiveData.value!!.isEmpty() }
        val notes = myNotes()
        waitFor { names(notes.mDataListLiveData.value).contains("旧的草稿") }
        // Putting it back in the bin, then reloading the bin, shows it there again.
        notes.notePutRecycle(notes.mDataListLiveData.value!!.first { it.name == "旧的草稿" })
        waitFor { !names(notes.mDataListLiveData.value).contains("旧的草稿") }
        bin.getDeleteDocsList(true)
        waitFor { names(bin.mistLiveData.value) == listOf("旧的草稿") }
        // Deleting it for good leaves the bin empty, which a fresh view model below confirms from
        // the server.
        bin.completeDelete(bin.mistLiveData.value!!.single())
        waitFor { bin.mistLiveData.value!!.isEmpty() }
        val after = NoteDeleteViewModel(app).apply { getDeleteDocsList(true) }
        // Checks the list only once the new model's load status reaches 4; orEmpty also accepts a
        // list left null.
        waitFor { after.mLoadStatus.value == 4 }
        assertTrue(after.mistLiveData.value.orEmpty().isEmpty())
    }

    @Test
    fun chatMessagesSavedToANoteAfterConfirmingTheOnesThatCannotBe() {
        loginAs("zhangsan", "zs123456")
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val host = Fragment()
        // handleSaveNotes is given this host fragment and shows its dialog in the host's child
        // fragment manager, so the host must be attached first.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, host).commitNow()
        // 900003 is not a message of this chat: the user is asked, and confirming saves the rest
        KMultiSelectSaveNotes().handleSaveNotes(host, "501", listOf("900001", "900003"), false)
        // Waits until the dialog's view exists, since its button can only be clicked then.
        waitFor { host.childFragmentManager.fragments.any { it is CommonDialogFragment && it.view != null } }
        host.childFragmentManager.fragments.filterIsInstance<CommonDialogFragment>().single().requireView()
            .findViewById<View>(com.norvavio.woa.lib.wui.R.id.positive).performClick()
        // The note page opened after confirming has the chat title and the saved message, but not
        // the message from the refused id.
        val note = page(launched(activity)).second
        assertTrue(note.contains("与李四的聊天记录") && note.contains("请假申请已收到") && !note.contains("本周五下午开会"))
        val notes = myNotes()
        waitFor { names(notes.mDataListLiveData.value).contains("与李四的聊天记录") }
    }

    @Test
    fun myNotesTabsOpenTheNotesSharedWithMeAndTheRecycleBin() {
        loginAs("lisi", "ls123456")
        val page = notesHome()
        val notes = ViewModelProvider(page.supportFragmentManager.fragments.filterIsInstance<KIMNoteHomeFragment>().single())[NoteViewModel::class.java]
        // a new note of hers (once the page has its list), put in the recycle bin from its row's menu
        waitFor { notes.mDataListLiveData.value != null }
        // The create button is found in the activity's views here, once the list has loaded.
        page.findViewById<View>(com.velberia.kim.sdk.docs.R.id.iv_create_note).performClick()
        waitFor { names(notes.mDataListLiveData.value).contains("无标题笔记") }
        notes.notePutRecycle(notes.mDataListLiveData.value!!.first { it.name == "无标题笔记" })
        waitFor { !names(notes.mDataListLiveData.value).contains("无标题笔记") }

        // Finds the tab label by its text and climbs its parents to the first view with a click
        // listener, since the label itself may not take the click. It then waits until the newest
        // fragment of the given type shows the expected text.
        fun tab(title: String, type: Class<out Fragment>, shown: String) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500)) // the page drops a second open within 500 ms
            views(page.window.decorView).filterIsInstance<TextView>().first { it.text.toString() == title }
                .let { t -> generateSequence(t as View) { it.parent as? View }.first { it.hasOnClickListeners() } }.performClick()
            waitFor {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)) // the list lays its rows out on the next frames
                // lastOrNull takes the newest instance, since a fragment of the same type may
                // already be in the tree.
                fragments(page.supportFragmentManager).lastOrNull { type.isInstance(it) }?.view?.let { shown in texts(it) } == true
            }
        }
        tab("与我共享", KIMNoteShareFragment::class.java, "课程笔记") // zhangsan's note shared with her
        tab("回收站", KIMNoteDeleteFragment::class.java, "无标题笔记")
    }

    @Test
    fun aUserNotOpenedForNotesIsSentToCertificationWhichOpensThem() {
        loginAs("wangwu", "ww123456")
        // his notes are refused: the page sends him to the certification page, the account service's real-name page
        val home = notesHome()
        // His refused notes make the home page start the certification activity.
        waitFor { shadowOf(home).peekNextStartedActivity() != null }
        // The certification page is built from the intent the home page started.
        val cert = Robolectric.buildActivity(KIMCertificationActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        // A confirmation dialog may come first; if one is showing, its positive button is clicked.
        ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.findViewById<View>(com.norvavio.woa.lib.wui.R.id.tv_positive)?.performClick()
        var web: WebView? = null
        // Waits for the first web view that has loaded an address.
        waitFor { web = views(cert.window.decorView).filterIsInstance<WebView>().firstOrNull { shadowOf(it).lastLoadedUrl != null }; web != null }
        val url = shadowOf(web!!).lastLoadedUrl
        assertTrue(page(url).second.contains("实名认证"))

        // another's name is refused; his own certifies him and goes on to the page's callback, which ends the page
        fun certify(name: String) = http.newCall(Request.Builder().url(url).header("Cookie", cookie)
            .post(FormBody.Builder().add("name", name).add("idcard", "11010519900307123X").build()).build()).execute()
        assertTrue(certify("张三").use { it.body!!.string() }.contains("姓名或身份证号不正确"))
        val cb = certify("王五").use { it.header("Location") }!!
        // On success the account page redirects to the cb query parameter of the certification
        // URL.
        assertEquals(Uri.parse(url).getQueryParameter("cb"), cb)
        // Hands the callback to the page's web view client as a navigation, and the client
        // finishes the activity.
        shadowOf(web!!).webViewClient.shouldOverrideUrlLoading(web!!, cb)
        assertTrue(cert.isFinishing)
        val notes = myNotes()
        waitFor { notes.mDataListLiveData.value != null }
        // Once certified, his notes load as an empty list instead of being refused.
        assertTrue(notes.mDataListLiveData.value!!.isEmpty())
    }
}
