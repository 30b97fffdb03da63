/*
 * Initialises KIM, takes the UrgentMsgService linkup from KIM's services and calls
 * createUrgentRelationPage from a plain activity standing in for the chat page. With a null chat
 * id nothing is started. With chat 501, the started intent targets KUrgentMessageRelationActivity
 * and carries the chat id and message id in the Router.EXTRA_DATA bundle. That intent then builds
 * the activity, which must host one UrgentMessageRelationFragment and stay open.
 */
package com.velberia.kim.sdk.urgentmessage.ui.relation

import android.app.Activity
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.velberia.kim.kit.KIM
import com.velberia.kim.kit.Router
import com.velberia.kim.kit.api.KIMKitLinkupService
import com.velberia.kim.kit.extension.config.KIMInitConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * An urgent notice's recipients page as a chat page opens it through the urgent module's linkup service: the
 * relation page for that chat and message; without a chat, nothing opens.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class UrgentMessageRelationFragmentTest {

    @Test
    fun anUrgentMessagesRecipientsOpenInTheRelationPage() {
        KIM.init(ApplicationProvider.getApplicationContext(), "test-app", KIMInitConfig())
        val chatPage = Robolectric.buildActivity(Activity::class.java).setup().get()
        val urgent = KIM.getService().getLinkUpService(KIMKitLinkupService.UrgentMsgService::class.java)!!

        // The null chat id is the only difference from the call below.
        urgent.createUrgentRelationPage(chatPage, "", null, 1, "900002")
        // nextStartedActivity also removes the intent it returns, so the next check sees only the
        // second call's intent.
        assertNull(shadowOf(chatPage).nextStartedActivity)

        urgent.createUrgentRelationPage(chatPage, "", 501L, 1, "900002")
        val started = shadowOf(chatPage).nextStartedActivity
        assertEquals(KUrgentMessageRelationActivity::class.java.name, started.component?.className)
        val args = started.getBundleExtra(Router.EXTRA_DATA)!!
        assertEquals(501L, args.getLong(UrgentMessageRelationFragment.CHAT_ID))
        assertEquals("900002", args.getString(UrgentMessageRelationFragment.TARGET_MESSAGE))
        // Building the activity from the captured intent hands it the same extras.
        val page = Robolectric.buildActivity(KUrgentMessageRelationActivity::class.java, started).setup().get()
        // Drains the main looper so pending fragment work is done before the fragments are
        // counted.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, page.supportFragmentManager.fragments.filterIsInstance<UrgentMessageRelationFragment>().size)
        // The page must still be open after setup with these arguments.
        assertFalse(page.isFinishing)
    }
}
