/*
 * Checks that KIM.init registers the message module's chat list cells, and that one of them
 * renders an assistant box row. After init, the registered KIMExpChatBaseCell implementations are
 * read by simple name. ChatCreator then turns a box with boxType 2 into a row, which must be an
 * AssistantBoxItem. The row is passed through DefaultChatListAdapter as a list would use it: view
 * type, holder creation, then bind. The chatName text must show the box description.
 */
package com.velberia.kim.kit.message.ext

import android.app.Application
import android.view.ContextThemeWrapper
import android.widget.FrameLayout
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import app.chat.list.DefaultChatListAdapter
import com.velberia.kim.core.api.KIMCoreBox
import com.velberia.kim.core.db.entity.BoxEntity
import com.velberia.kim.core.model.KIMBoxInfo
import com.velberia.kim.kit.KIM
import com.velberia.kim.kit.extension.chat.KIMExpChatBaseCell
import com.velberia.kim.kit.extension.chat.KIMExpChatListItemView
import com.velberia.kim.kit.extension.config.KIMInitConfig
import com.velberia.kim.kit.ui.chat.list.adapter.Box
import com.velberia.kim.kit.ui.chat.list.adapter.KChatListItem
import com.velberia.kim.kit.ui.chat.viewmodel.ChatCreator
import com.velberia.kim.message.ext.p.chat.cell.AssistantBoxItem
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * KIM.init starts the message module: its chat list cells are registered, and the chat list shows the
 * assistant box through its cell.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class KMessageExtSdkApplicationTest {

    @Test
    fun theChatListShowsTheAssistantBoxThroughTheModulesCell() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        KIM.init(app, "test-app", KIMInitConfig())

        // Matching by simple class name lets the check hold whatever order the cells were
        // registered in and whatever other cells exist.
        val cells = KIM.getService().getMeatsOnBone(KIMExpChatBaseCell::class.java).map { it.javaClass.simpleName }
        assertTrue(cells.containsAll(listOf("KEChatDefaultCell", "KEAssistantBoxCell", "KERobotBoxCell", "KIMCommonCustomBoxCell")))

        // With boxType 2, ChatCreator returns an AssistantBoxItem, as asserted below. The
        // boxDescription is the text later expected in chatName.
        val box = KIMCoreBox(KIMBoxInfo(BoxEntity().apply { boxType = 2; boxDescription = "会话助手"; sortOrder = 3 }))
        val row = ChatCreator.createBoxItem(box, Box(box, null, HashMap(), 0L, false))
        assertTrue(row is AssistantBoxItem)

        // the chat list's adapter picks the module's cell for the row and binds it
        val adapter = DefaultChatListAdapter()
        adapter.submitList(listOf(row))
        val type = adapter.getItemViewType(0)
        // The parent wraps the app in an AppCompat theme so the cell layout can resolve its themed
        // attributes when it inflates.
        val parent = FrameLayout(ContextThemeWrapper(app, androidx.appcompat.R.style.Theme_AppCompat_Light))
        val holder = adapter.onCreateViewHolder(parent, type)
        holder.onBindData(row, listOf(KIMExpChatListItemView.FULL_CHAT_LIST_ITEM_PAYLOAD_DIFF))
        assertEquals("会话助手", holder.iv.itemView.findViewById<TextView>(R.id.chatName).text.toString())
    }
}
