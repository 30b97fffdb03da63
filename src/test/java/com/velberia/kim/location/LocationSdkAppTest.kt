/*
 * Initialises the kit before each test so that the location module's page routes, message row and
 * message cell are registered, then drives two flows through real Robolectric activities. The
 * first builds a customize message carrying a location JSON, turns it into a row, binds the row to
 * the registered cell and follows the tap into the preview page. The second opens the select page
 * through the kit's router, opens the search page from it, feeds a result list straight to the
 * search adapter, and checks that the tapped place comes back as the checked first row of the
 * select page.
 */
package com.velberia.kim.location

import android.app.Activity
import android.app.Application
import android.os.Looper
import android.view.ContextThemeWrapper
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.velberia.kim.core.api.KIMCoreMessage
import com.velberia.kim.core.api.content.KIMCoreCustomizeMessage
import com.velberia.kim.kit.KIM
import com.velberia.kim.kit.extension.config.KIMInitConfig
import com.velberia.kim.kit.extension.msg.list.KIMExpMessageBaseCell
import com.velberia.kim.kit.location.model.LocationPoi
import com.velberia.kim.kit.ui.message.list.adapter.MessageItem
import com.velberia.kim.kit.ui.message.list.viewmodel.MessageCreator
import com.velberia.kim.location.message.LocationItem
import com.velberia.kim.location.message.LocationMessageCell
import com.velberia.kim.location.ui.PreviewLocationActivity
import com.velberia.kim.location.ui.SearchPoiActivity
import com.velberia.kim.location.ui.SelectLocationActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

/**
 * Sending and viewing a location as KIM.init starts the location module: a location message row shows the
 * place, tapping it opens the preview page; a place picked on the search page goes back to the select page.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LocationSdkAppTest {

    private lateinit var app: Application

    @Before
    fun startTheKit() {
        app = ApplicationProvider.getApplicationContext()
        KIM.init(app, "test-app", KIMInitConfig())
    }

    @Test
    fun aLocationMessageRowShowsThePlaceAndOpensItsPreview() {
        // The title and address come back on the bound row and on the preview page below.
        val json = """{"latitude":39.9087,"longitude":116.3975,"title":"天安门广场","address":"东城区东长安街","store_key":""}"""
        val message = KIMCoreMessage().apply {
            msgId = "1001"
            chatId = "2001"
            senderUid = "3001"
            // A customize message whose type is the location module's constant; the assertion
            // below checks that it becomes a LocationItem.
            msgType = "kim-customize"
            content = KIMCoreCustomizeMessage.create(json, LocationConstants.LOCATION_TYPE)
        }
        // the chat list turns the message into the location row and finds the cell the module registered
        val row = MessageCreator.createMessageItem(message, MessageItem(message, isMine = false, chatType = 2))
        assertTrue(row is LocationItem)
        // getMeatsOnBone returns every registered cell of this base type, and single fails unless
        // exactly one of them is a LocationMessageCell.
        val cell = KIM.getService().getMeatsOnBone(KIMExpMessageBaseCell::class.java)
            .filterIsInstance<LocationMessageCell>().single()
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // The wrapper gives the cell's view an AppCompat theme; startActivity through a
        // ContextWrapper reaches the activity, whose shadow records the preview intent below.
        val parent = FrameLayout(ContextThemeWrapper(activity, androidx.appcompat.R.style.Theme_AppCompat_Light))
        val view = cell.onCreateView(parent)
        cell.onBindData(view, row as LocationItem, emptyList())

        assertEquals("天安门广场", view.binding.tvLocationAddress.text.toString())
        assertEquals("东城区东长安街", view.binding.tvLocationArea.text.toString())

        // a tap on the row opens the place on the preview page
        view.onMessageContentClick(message)
        val previewIntent = shadowOf(activity).nextStartedActivity
        assertEquals(PreviewLocationActivity::class.java.name, previewIntent.component!!.className)
        // Starting the preview with the recorded intent shows that the place's title reaches it
        // through that intent.
        val preview = Robolectric.buildActivity(PreviewLocationActivity::class.java, previewIntent).setup().get()
        assertEquals("天安门广场", preview.findViewById<TextView>(R.id.tv_location_address).text.toString())
    }

    @Test
    fun aPlacePickedOnTheSearchPageGoesBackToTheSelectPage() {
        val chat = Robolectric.buildActivity(Activity::class.java).setup().get()
        // The bundle carries the chat id and assumer id the select page is opened for; only the
        // started class is checked.
        KIM.getService().goPage(LocationConstants.PAGE_SELECT_LOCATION, chat, android.os.Bundle().apply {
            putString("chatId", "2001")
            putString("assumerId", "3001")
        })
        val selectIntent = shadowOf(chat).nextStartedActivity
        assertEquals(SelectLocationActivity::class.java.name, selectIntent.component!!.className)
        // setup() runs create, start and resume, so the select page has its views before the
        // search bar is clicked.
        val select = Robolectric.buildActivity(SelectLocationActivity::class.java, selectIntent).setup().get()

        // the search bar opens the search page
        select.findViewById<View>(R.id.tv_search_address).performClick()
        val searchIntent = shadowOf(select).nextStartedActivity
        assertEquals(SearchPoiActivity::class.java.name, searchIntent.component!!.className)
        val search = Robolectric.buildActivity(SearchPoiActivity::class.java, searchIntent).setup().get()

        // a keyword's results (the search service itself is not reached here) and a tap on one
        val results = search.findViewById<RecyclerView>(R.id.rcv_search_poi)
        val poi = LocationPoi(31.2304, 121.4737, "人民广场", "黄浦区人民大道")
        // The adapter starts with no list, so this first list is applied at once without a
        // background diff.
        @Suppress("UNCHECKED_CAST")
        (results.adapter as ListAdapter<LocationPoi, *>).submitList(listOf(poi))
        // Measuring and laying out creates the row views, so getChildAt(0) below has a child to
        // click.
        layOut(results)
        // the rows ignore taps within half a second of the clock's start
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        results.getChildAt(0).performClick()
        // Runs the main-looper work the click queued before the checks that follow.
        shadowOf(Looper.getMainLooper()).idle()

        // The search page must have closed itself after the pick.
        assertTrue(search.isFinishing)
        val list = select.findViewById<RecyclerView>(R.id.rcv_search_location)
        // The select list is laid out again so that its first child shows the picked place.
        layOut(list)
        val picked = list.getChildAt(0)
        assertEquals("人民广场", picked.findViewById<TextView>(R.id.tv_location_address).text.toString())
        // The picked place is the first row, and it is shown checked.
        assertEquals(View.VISIBLE, picked.findViewById<View>(R.id.iv_location_check).visibility)
    }

    /**
     * Exact measure specs give the list a fixed 1080x1920 size, so it lays out its rows without
     * being attached to a window.
     */
    private fun layOut(list: RecyclerView) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
    }
}
