/*
 * Builds a dialog with a title, content and only a positive button, and shows it in a
 * FragmentActivity. It then checks the inflated views and presses the positive button. The
 * listener must receive the positive button constant, and the dialog must no longer be added
 * afterwards.
 */
package com.norvavio.woa.lib.wui.dialog

import android.content.DialogInterface
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.norvavio.woa.lib.wui.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper

/** The common centred dialog shows what the builder was given and reports the pressed button. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class CommonDialogFragmentTest {

    @Test
    fun positiveButtonReportsAndDismisses() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        var pressed = 0
        val dialog = CommonDialogFragment.Builder()
            .setTitle("删除文件")
            .setContent("删除后不可恢复")
            .setPositiveButton("删除", -1) { _, which -> pressed = which }
            .create()
        dialog.show(activity.supportFragmentManager, "confirm")
        // show commits a fragment transaction, so the pending transaction is executed and the main
        // looper idled before requireView is called.
        activity.supportFragmentManager.executePendingTransactions()
        ShadowLooper.idleMainLooper()

        val root = dialog.requireView()
        assertEquals("删除文件", root.findViewById<TextView>(R.id.title).text.toString())
        assertEquals("删除后不可恢复", root.findViewById<TextView>(R.id.content).text.toString())
        // No negative button was set, so the negative view must be hidden.
        assertEquals(View.GONE, root.findViewById<View>(R.id.negative).visibility)

        root.findViewById<TextView>(R.id.positive).performClick()
        // The looper is idled again so that any work posted by the click runs before the checks.
        ShadowLooper.idleMainLooper()
        assertEquals(DialogInterface.BUTTON_POSITIVE, pressed)
        assertFalse(dialog.isAdded)
    }
}
