package com.velberia.kim.kit.ui.message

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import cn.edu.elvevel.taskcenter.LocalServer.Companion.waitFor
import cn.edu.elvevel.taskcenter.ProgramStart
import cn.edu.elvevel.taskcenter.home.ui.home.WpsAct
import com.liulishuo.filedownloader.services.FileDownloadService
import com.norvavio.woa.sdk.entry.WpsServiceEntry
import com.norvavio.woa.sdk.login.internal.LoginDataCache
import com.velberia.kim.kit.ui.chat.list.KChatListView
import com.velberia.kim.kit.ui.message.list.KMessageListView
import com.velberia.kim.kit.ui.message.list.adapter.KBaseMessageItemView
import com.velberia.kim.kit.ui.message.list.adapter.KIMExpBaseMessageItem
import okhttp3.OkHttpClient
import okhttp3.Request
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * A chat as a user reaches it from the program's start: login on LoginAct, the home's service hall, the chat suite page
 * (WpsAct), a tap on the chat's row; then its rows' long-press menus.
 */
object ChatFromTheStart {
    private val app get() = RuntimeEnvironment.getApplication()

    fun open(account: String, password: String, chat: String): KIMMessageListActivity {
        // the host runs no bound service itself: the file cells' download state gets the file downloader's own binder
        val service = Intent(app, FileDownloadService.SeparateProcessService::class.java)
        val binder = Robolectric.buildService(FileDownloadService.SeparateProcessService::class.java, service).create().get().onBind(service)
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(service, service.component, binder)
        ProgramStart.logIn(account, password)
        return openIn(ProgramStart.chatSuiteFromTheHall(), chat)
    }

    /** The chat [chat] opened from the chat list of the chat suite page [suite]. */
    fun openIn(suite: WpsAct, chat: String): KIMMessageListActivity {
        tap(views(views(suite.window.decorView).filterIsInstance<KChatListView>().first()).filterIsInstance<RecyclerView>().first(), chat)
        return Robolectric.buildActivity(KIMMessageListActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
    }

    fun messages(page: KIMMessageListActivity): KMessageListView =
        page.supportFragmentManager.fragments.filterIsInstance<KIMMessageListFragment>().single().getMessageListView()

    /** The row of message [msgId], scrolled to as a user scrolls to it. */
    fun row(page: KIMMessageListActivity, msgId: String): KBaseMessageItemView {
        val list = messages(page).recyclerView
        fun position() = (list.adapter as ListAdapter<*, *>).currentList.indexOfFirst { it is KIMExpBaseMessageItem<*> && it.item.message.msgId == msgId }
        waitFor { position() >= 0 }
        list.scrollToPosition(position())
        waitFor { list.findViewHolderForAdapterPosition(position()) != null }
        return list.findViewHolderForAdapterPosition(position())!!.itemView as KBaseMessageItemView
    }

    /** Long-presses the row's message; the labels of the menu that opens. */
    fun longPress(row: KBaseMessageItemView): List<String> {
        row.contentWrapper!!.performLongClick()
        waitFor { menu()?.isShowing == true }
        return views(menu()!!.contentView).filterIsInstance<TextView>().map { it.text.toString() }.toList()
    }

    /** Taps the open menu's item [label]. */
    fun tapMenu(label: String) {
        var item: View = views(menu()!!.contentView).filterIsInstance<TextView>().first { it.text.toString() == label }
        while (item.parent !is RecyclerView) item = item.parent as View
        item.performClick()
    }

    private fun menu(): PopupWindow? = shadowOf(app).latestPopupWindow

    /** The chat's messages as the server holds them, asked as the signed-in user. */
    fun serverMessages(chat: String): String = OkHttpClient().newCall(Request.Builder()
        .url(WpsServiceEntry.woa().baseUrl() + "/api/v3/chats/$chat/messages?order=1")
        .header("Cookie", "wps_sid=" + LoginDataCache.getSid()).build()).execute().use { it.body!!.string() }

    /** Taps the row of [list] that shows [text], once it shows. */
    fun tap(list: RecyclerView, text: String) {
        fun row() = (0 until list.childCount).map { list.getChildAt(it) }.firstOrNull { r -> views(r).any { it is TextView && it.text.toString() == text } }
        waitFor {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1800, View.MeasureSpec.EXACTLY))
            list.layout(0, 0, 1080, 1800)
            row() != null
        }
        row()!!.performClick()
    }

    fun views(view: View): Sequence<View> =
        sequenceOf(view) + ((view as? ViewGroup)?.let { g -> (0 until g.childCount).asSequence().flatMap { views(g.getChildAt(it)) } } ?: emptySequence())
}
