/*
 * Starts KIM with the test application and reaches the sticker module only through the kit's
 * service registry. The emoji test fills one FrameLayout from every bound emoji panel factory,
 * lays it out at a fixed size, then walks the view tree to tap the first emoji cell of the first
 * tab and records what the listener receives. The preview test starts the preview through the
 * sticker link-up service and builds the started activity from its intent to read the shown name.
 */
package com.velberia.kim.sticker

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.velberia.kim.kit.KIM
import com.velberia.kim.kit.extension.config.KIMInitConfig
import com.velberia.kim.kit.extension.msg.emoji.Emotion
import com.velberia.kim.kit.extension.msg.emoji.IEmotionListener
import com.velberia.kim.kit.extension.msg.emoji.KIMExpEmojiPanelViewFactory
import com.velberia.kim.sticker.emotion.KEmojiPanelCellListView
import com.velberia.kim.sticker.service.ExpressionInfo
import com.velberia.kim.sticker.service.KIMISdkStickerService
import com.velberia.kim.sticker.ui.ExpressionPreviewActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The sticker module as KIM.init starts it (KStickerSdkApplication binds its panel, cells and service): the emoji
 * panel of a chat's input and the full-screen preview of a sticker.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class KStickerSdkApplicationTest {

    private lateinit var activity: Activity

    @Before
    fun startTheKit() {
        // KIM.init runs again before each test because Robolectric gives every test a new
        // application.
        KIM.init(ApplicationProvider.getApplicationContext(), "test-app", KIMInitConfig())
        activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    }

    private fun views(view: View): List<View> =
        listOf(view) + if (view is ViewGroup) (0 until view.childCount).flatMap { views(view.getChildAt(it)) } else emptyList()

    @Test
    fun anEmojiTappedInTheChatInputPanelReachesTheInput() {
        // as KInputPanel does: each bound panel factory fills the input's emoji container
        val container = FrameLayout(activity)
        activity.setContentView(container)
        val picked = mutableListOf<Emotion>()
        // Every bound factory adds its panel to the same container and its listener records picks
        // into one list; if no factory is bound, the single() pager lookup below fails.
        KIM.getService().getMeatsOnBone(KIMExpEmojiPanelViewFactory::class.java).forEach { factory ->
            factory.addEmojiPanelView(container, "", "501")
            factory.addEmojiSelectedListener(object : IEmotionListener {
                override fun onEmotionSelected(emotion: Emotion) {
                    picked.add(emotion)
                }

                override fun onDelete() {}
            })
        }
        // Measured and laid out at an exact 1080 by 900 so the pager and its pages have a size
        // before the looper is idled and the cells are searched.
        container.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(900, View.MeasureSpec.EXACTLY))
        container.layout(0, 0, 1080, 900)
        shadowOf(Looper.getMainLooper()).idle()

        // the default emojis' tab comes first, beside the tab of my own expressions
        val pager = views(container).filterIsInstance<androidx.viewpager.widget.ViewPager>().single()
        // Exactly two tabs are expected; single() above also fails if the panels produced more
        // than one pager.
        assertEquals(2, pager.adapter!!.count)
        // Pages are told apart by their tag, and the one tagged 0 is the first tab's.
        val emojiPage = views(container).filterIsInstance<KEmojiPanelCellListView>().first { it.tag == 0 } // the first tab's page
        val emojis = views(emojiPage).filter { it.id == R.id.addExpressionBtn }
        assertTrue("no emoji shown", emojis.isNotEmpty())
        emojis.first().performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(1, picked.size)
        // One tap must give exactly one pick, with type 100 and non-empty text.
        assertEquals(100, picked.single().type)
        assertTrue(picked.single().text.isNotEmpty())
    }

    @Test
    fun aStickerOfAMessageOpensInThePreviewWithItsName() {
        // Only stickerName matters for the check: the preview must show it in tvExpressDesc.
        val info = ExpressionInfo(storeKey = "sk-1", type = "image/png", width = 120, height = 120, stickerName = "点赞")
        KIM.getService().getLinkUpService(KIMISdkStickerService::class.java)!!
            .openExpressionPreview(activity, "", "501", "900002", info)

        val started = shadowOf(activity).nextStartedActivity
        assertEquals(ExpressionPreviewActivity::class.java.name, started.component?.className)
        val preview = Robolectric.buildActivity(ExpressionPreviewActivity::class.java, started).setup().get()
        assertEquals("点赞", preview.findViewById<TextView>(R.id.tvExpressDesc).text.toString())
    }
}
