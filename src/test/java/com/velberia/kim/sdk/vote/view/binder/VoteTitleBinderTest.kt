package com.velberia.kim.sdk.vote.view.binder

import android.widget.FrameLayout
import androidx.test.core.app.ApplicationProvider
import com.norvavio.woa.lib.wui.widget.multitype.MultiTypeAdapter
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The title row of the create-vote form, as the list binds and rebinds it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class VoteTitleBinderTest {

    @Test
    fun aTitleRowReusedForAnotherTitleKeepsTheFirstTitleAsTyped() {
        val first = VoteTitleBinder.TitleBean("午饭吃什么")
        val second = VoteTitleBinder.TitleBean("周末去哪儿")
        val adapter = MultiTypeAdapter()
        adapter.register(VoteTitleBinder.TitleBean::class.java, VoteTitleBinder())
        adapter.items = listOf(first, second)

        // one row holder, bound to the first title and then reused for the second
        val holder = adapter.createViewHolder(FrameLayout(ApplicationProvider.getApplicationContext()), adapter.getItemViewType(0))
        adapter.bindViewHolder(holder, 0)
        adapter.bindViewHolder(holder, 1)

        assertEquals("午饭吃什么", first.title)
        assertEquals("周末去哪儿", (holder as VoteTitleBinder.VoteTitleHolder).viewBinding.etCreateVoteTitle.text.toString())
    }
}
