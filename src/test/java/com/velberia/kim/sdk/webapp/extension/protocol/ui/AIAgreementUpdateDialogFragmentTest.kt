/*
 * Shows the dialog with one agreement and a listener that does nothing, and confirms the fragment
 * manager holds it under its tag. It then recreates the activity and expects no fragment under
 * that tag on the new one.
 */
package com.velberia.kim.sdk.webapp.extension.protocol.ui

import android.app.Application
import android.os.Looper
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.norvavio.woa.sdk.login.internal.model.AgreementData
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The dialog that asks the user to agree to the AI service's updated agreements. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AIAgreementUpdateDialogFragmentTest {

    @Test
    fun theAgreementDialogDoesNotStayStuckOnScreenAfterTheScreenRotates() {
        val controller = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        AIAgreementUpdateDialogFragment()
            .setAgreementItemData(listOf(AIAgreementUpdateDialogFragment.AIAgreementItemData(
                AgreementData(1, "wps_ai_service", "AI服务使用条款", "https://ai.example/terms", "", "1", 1))))
            .setClickListener(object : AIAgreementUpdateDialogFragment.ClickListener {
                override fun onClick(dialog: AIAgreementUpdateDialogFragment, view: View, event: Int) {}
            })
            .show(controller.get().supportFragmentManager, "ai protocol dialog")
        // show commits its transaction later; running pending transactions makes the tag findable
        // at once.
        controller.get().supportFragmentManager.executePendingTransactions()
        assertNotNull(controller.get().supportFragmentManager.findFragmentByTag("ai protocol dialog"))

        // Recreating rebuilds the activity, and its fragment manager restores fragments that were
        // added, so the tag could reappear here.
        controller.recreate()
        // Runs what the new activity posted before the check.
        shadowOf(Looper.getMainLooper()).idle()

        assertNull(controller.get().supportFragmentManager.findFragmentByTag("ai protocol dialog"))
    }
}
