/*
 * The first test asks the text press-type processor which menu items a text message supports and
 * turns them into KIMMessageMenuItem rows sorted by priority. It lays out a MsgContextMenuPanel
 * with those rows, finds the "复制" label, clicks its RecyclerView row and checks that the listener
 * received the copy item. It then lets the processor run that item and reads the clipboard. The
 * second test gives a panel only the quick-reply item and checks that its commonly-used emoji list
 * is visible. collectLabels gathers the label views that the panel's rows inflate.
 */
package com.velberia.kim.message.ext.p.message.menu.ui

import android.app.Activity
import android.app.Application
import android.content.ClipboardManager
import android.content.Context
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.velberia.kim.core.api.KIMCoreMessage
import com.velberia.kim.core.api.content.KIMCoreTextMessage
import com.velberia.kim.kit.KIM
import com.velberia.kim.kit.extension.config.KIMInitConfig
import com.velberia.kim.kit.extension.model.KIMMessageMenuItem
import com.velberia.kim.kit.ui.message.menu.item.KIMCopyMenuItem
import com.velberia.kim.kit.ui.message.menu.item.KIMForwardMenuItem
import com.velberia.kim.kit.ui.message.menu.item.KIMQuickReplyMenuItem
import com.velberia.kim.kit.ui.message.menu.item.KIMReplyMenuItem
import com.norvavio.woa.sdk.sticker.model.EmojiInfo
import com.velberia.kim.message.ext.p.message.menu.processor.KETextPressTypeProcessorFactory
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * Long press on a text message: the menu lists the text message's items, and picking "复制" copies the text.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MsgContextMenuPanelTest {

    @Test
    fun theTextMessageMenuListsItsItemsAndCopyPutsTheTextOnTheClipboard() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        // KIM is initialised before any kit processor or panel is created.
        KIM.init(app, "test-app", KIMInitConfig())
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // The panel is built with this activity as its context, so it gets an AppCompat light
        // theme.
        activity.setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light)
        val anchor = TextView(activity).apply { text = "下午三点交报告" }
        activity.setContentView(FrameLayout(activity).apply {
            // A fixed 400x120 size and a 600 px top margin give the anchor laid-out bounds away
            // from the top edge before it is passed to the copy action.
            addView(anchor, FrameLayout.LayoutParams(400, 120).apply { topMargin = 600 })
        })
        // Runs the pending layout passes.
        shadowOf(Looper.getMainLooper()).idle()

        val message = KIMCoreMessage().apply {
            msgId = "1001"
            chatId = "2001"
            senderUid = "3001"
            content = KIMCoreTextMessage.create("下午三点交报告")
            setSeq(5)
        }
        val processor = KETextPressTypeProcessorFactory().newProcessor()
        // The supported list goes through filterSupportItem for this message. The test only
        // requires copy, reply and forward to remain, and other items may stay as well.
        val items = processor.filterSupportItem(processor.getSupportMenuItem(), 2, message, 0)
        assertTrue(items.containsAll(listOf(KIMCopyMenuItem, KIMReplyMenuItem, KIMForwardMenuItem)))

        // the menu shows the items' labels
        val menuItems = items.sortedBy { it.priority() }.map { KIMMessageMenuItem(it.iconResId(), it.label(), it.identifier()) }
        val panel = MsgContextMenuPanel(activity, false)
        // Set by the listener when a row is clicked, and null until then.
        var clicked: KIMMessageMenuItem? = null
        panel.setMenuDatas(menuItems)
        panel.addPanelListener(object : MsgContextMenuPanel.IMsgContextMenuPanelListener {
            override fun onEmojiItemClick(view: View?, position: Int, model: EmojiInfo?) {}
            override fun onMenuItemClick(view: View?, position: Int, model: KIMMessageMenuItem?) {
                clicked = model
            }
        })
        // Measuring with AT_MOST 1080x1920 and then laying out makes the panel's RecyclerView
        // create its rows. Without this pass no label views would exist to collect.
        panel.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.AT_MOST), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST))
        panel.layout(0, 0, panel.measuredWidth, panel.measuredHeight)
        val labels = mutableListOf<TextView>()
        collectLabels(panel, labels)
        assertTrue(labels.map { it.text.toString() }.containsAll(listOf("复制", "回复", "转发")))
        var row: View = labels.first { it.text.toString() == "复制" }
        // Climbs from the label to the direct child of the RecyclerView, which is the row view,
        // and clicks that. A label with no RecyclerView ancestor would end in a ClassCastException
        // once the root is reached.
        while (row.parent !is androidx.recyclerview.widget.RecyclerView) row = row.parent as View
        row.performClick()
        assertEquals(KIMCopyMenuItem.identifier(), clicked?.identifier)

        // the chosen item's action runs: the text is on the clipboard
        val chosen = items.first { it.identifier() == clicked!!.identifier }
        // onMenuItemClick must return true for the copy item.
        assertTrue(processor.onMenuItemClick(chosen, message, anchor, null))
        val clipboard = app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // primaryClip!! throws if nothing was copied.
        assertEquals("下午三点交报告", clipboard.primaryClip!!.getItemAt(0).text.toString())
    }

    @Test
    fun aMenuHoldingOnlyTheQuickReplyItemShowsTheCommonlyUsedEmojis() {
        KIM.init(ApplicationProvider.getApplicationContext<Application>(), "test-app", KIMInitConfig())
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        activity.setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light)
        val panel = MsgContextMenuPanel(activity, false)

        // Only the identifier matters here, with icon 0 and an empty label.
        panel.setMenuDatas(listOf(KIMMessageMenuItem(0, "", KIMQuickReplyMenuItem.identifier())))

        val emojis = panel.findViewById<View>(com.velberia.kim.kit.message.ext.R.id.commonlyEmojiRecyclerView)
        assertEquals(View.VISIBLE, emojis.visibility)
    }

    /**
     * Walks the tree depth-first and keeps each TextView whose id is the row label id.
     */
    private fun collectLabels(view: View, out: MutableList<TextView>) {
        if (view is TextView && view.id == com.velberia.kim.kit.message.ext.R.id.label) out.add(view)
        if (view is ViewGroup) for (i in 0 until view.childCount) collectLabels(view.getChildAt(i), out)
    }
}
