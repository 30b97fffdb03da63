package com.velberia.kim.kit.userinfo.timezone

import android.app.Application
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/**
 * Searching the timezone list of the timezone setting page by Chinese name, full pinyin and
 * pinyin initials, as the user types.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TimezoneSearchTest {

    private fun zone(id: String, name: String) = TimezoneBean(id, "+08:00", mapOf("zh-CN" to name), null)

    private val helper = object : PhonemeSearchHelper<TimezoneBean, TimezoneBean>(
        listOf(
            zone("Asia/Shanghai", "中国标准时间（上海）"),
            zone("Asia/Tokyo", "日本标准时间（东京）"),
            zone("Europe/London", "格林尼治标准时间（伦敦）")
        )
    ) {
        override fun getItemText(item: TimezoneBean) = item.displayName["zh-CN"] ?: ""
        override fun highLight(item: TimezoneBean, matchIndex: IntArray) {}
        override fun transfer2Target(item: TimezoneBean, matchIndex: IntArray) = item.copy()
    }

    @After
    fun tearDown() = helper.close()

    private fun search(keyword: String): List<String> {
        val done = CountDownLatch(1)
        var found: List<TimezoneBean>? = null
        helper.search(keyword, object : PhonemeSearchHelper.SearchListener<TimezoneBean> {
            override fun onSearchComplete(result: List<TimezoneBean>?) {
                found = result
                done.countDown()
            }
        })
        done.await(20, TimeUnit.SECONDS) // the first search waits on the pool for the pinyin pieces of every zone
        return found.orEmpty().map { it.zoneId }
    }

    @Test
    fun zonesAreFoundByNamePinyinAndInitials() {
        assertEquals(listOf("Asia/Shanghai"), search("上海"))
        assertEquals(listOf("Asia/Shanghai"), search("shanghai"))
        assertEquals(listOf("Asia/Tokyo"), search("dj"))
        assertEquals(listOf("Europe/London"), search("LUND"))
        assertEquals(emptyList<String>(), search("xyz"))
        assertEquals(emptyList<String>(), search(""))
    }

    @Test
    fun typingOnNarrowsTheEarlierHits() {
        // Every name holds 标准时间, so "sh" (时) finds all three zones.
        assertEquals(3, search("sh").size)
        assertEquals(listOf("Asia/Shanghai"), search("shang"))
        // Deleting back to a shorter keyword searches the whole list again.
        assertEquals(3, search("s").size)
    }
}
