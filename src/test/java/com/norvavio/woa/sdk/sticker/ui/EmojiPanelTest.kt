/*
 * Builds an EmojiPanel in a FragmentActivity, listens for emoji taps, and drives the panel through
 * refresh plus an explicit measure and layout so its RecyclerView binds view holders. After the
 * fifth emoji is tapped, a second refresh is expected to put a recent-emojis section at the top of
 * the adapter's items, with that emoji first.
 */
package com.norvavio.woa.sdk.sticker.ui

import android.view.View
import android.widget.ImageView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.norvavio.woa.lib.wui.widget.multitype.MultiTypeAdapter
import com.norvavio.woa.sdk.sticker.R
import com.norvavio.woa.sdk.sticker.model.Emoji
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The emoji panel: tapping an emoji reports it, and the next refresh lists it first under the recent ones. */
@RunWith(RobolectricTestRunner::class)
class EmojiPanelTest {

    /**
     * A fixed 1080×1600 pass is needed because the RecyclerView creates view holders only during
     * layout; without it, findViewHolderForAdapterPosition returns null.
     */
    private fun layout(panel: View) {
        panel.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY))
        panel.layout(0, 0, 1080, 1600)
    }

    @Test
    fun aTappedEmojiIsReportedAndShownFirstAmongTheRecentOnes() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // The theme is set before the panel is constructed, so the panel's views are inflated with
        // it.
        activity.setTheme(cn.edu.elvevel.taskcenter.R.style.AppTheme)
        val panel = EmojiPanel(activity)
        activity.setContentView(panel)
        val tapped = mutableListOf<String>()
        panel.setEmojiPanelViewListener(object : EmojiPanel.EmojiPanelViewListener {
            override fun onSlide() {}
            override fun onDeleteViewClick() {}
            override fun emotionItemClick(emoji: Emoji) {
                tapped += emoji.text
            }
            override fun emotionItemLongClick(view: View, position: Int, emoji: Any) {}
        })
        panel.refresh()
        layout(panel)
        val list = panel.findViewById<RecyclerView>(R.id.rv_emoji_panel)
        // A lambda rather than a value, so each call reads the adapter's items as they are at that
        // moment, after any refresh.
        val items = { (list.adapter as MultiTypeAdapter).items }
        // Takes the fifth Emoji, skipping non-Emoji entries such as titles. Its adapter position
        // is looked up separately because those entries shift the positions.
        val emoji = items().filterIsInstance<Emoji>()[4]
        val position = items().indexOf(emoji)

        // The click goes to the emoji's image view inside the bound holder, not to the row itself.
        list.findViewHolderForAdapterPosition(position)!!.itemView.findViewById<ImageView>(R.id.iv_emotion_view).performClick()
        assertEquals(listOf(emoji.text), tapped)

        panel.refresh()
        layout(panel)
        // spacer, the recent title, then the recent emojis, newest first
        assertEquals(activity.getString(R.string.recent_emojis), items()[1])
        assertEquals(emoji.text, (items()[2] as Emoji).text)
    }
}
