/*
 * Starts the kit before each test, sends links through UrlRouter from a bare activity, and reads
 * which page the router launched from that activity's shadow. For the notes app link, it also
 * builds the launched page to check that it hosts the home fragment.
 */
package com.velberia.kim.sdk.note

import android.app.Activity
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.velberia.kim.kit.KIM
import com.velberia.kim.kit.UrlRouter
import com.velberia.kim.kit.extension.config.KIMInitConfig
import com.velberia.kim.sdk.note.ui.KIMNoteHomeActivity
import com.velberia.kim.sdk.note.ui.KIMNoteHomeFragment
import com.velberia.kim.sdk.note.ui.detail.KIMNoteDetailsActivity
import com.norvavio.woa.sdk.entry.WpsServiceEntry
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * Notes as the docs module binds them at KIM.init (KNoteAppInterceptor, KNoteUrlInterceptor): the notes app link
 * opens my notes, a shared-note link opens the note in the note page; a link that only carries one further
 * on is no note.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class KNoteLinksTest {

    /**
     * Launch point for every routed link; whatever the router starts is read back from this
     * activity's shadow.
     */
    private lateinit var activity: Activity

    @Before
    fun startTheKit() {
        // Run before each test so the link interceptors are bound before any link is routed.
        KIM.init(ApplicationProvider.getApplicationContext(), "test-app", KIMInitConfig())
        activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    }

    @Test
    fun theNotesAppLinkOpensMyNotes() {
        UrlRouter.with(activity).url("kim://chat.example/nativeapp?app_id=woanote").start()

        val started = shadowOf(activity).nextStartedActivity
        assertEquals(KIMNoteHomeActivity::class.java.name, started.component?.className)
        // Builds the page from the very intent the router produced, then idles the main looper so
        // its fragment transaction has committed before fragments are counted.
        val page = Robolectric.buildActivity(KIMNoteHomeActivity::class.java, started).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, page.supportFragmentManager.fragments.filterIsInstance<KIMNoteHomeFragment>().size)
    }

    @Test
    fun aSharedNoteLinkOpensTheNotePage() {
        // Built from the woa-app base URL with any trailing slash dropped, so the note path joins
        // with a single slash.
        val link = WpsServiceEntry.woaApp().baseUrl().removeSuffix("/") + "/note/share/s/n42"
        UrlRouter.with(activity).url(link).start()

        val started = shadowOf(activity).nextStartedActivity
        assertEquals(KIMNoteDetailsActivity::class.java.name, started.component?.className)
        // The whole link, not just the note id, is handed to the note page under LauncherUrl.
        assertEquals(link, started.getStringExtra("LauncherUrl"))
    }

    @Test
    fun aForeignLinkThatCarriesANoteLinkIsNoNote() {
        val note = WpsServiceEntry.woaApp().baseUrl().removeSuffix("/") + "/note/share/s/n42"
        UrlRouter.with(activity).url("https://elsewhere.example/go?to=$note").start()

        // The safe calls make this pass both when nothing was started at all and when some other
        // page was.
        assertNotEquals(KIMNoteDetailsActivity::class.java.name, shadowOf(activity).nextStartedActivity?.component?.className)
    }
}
