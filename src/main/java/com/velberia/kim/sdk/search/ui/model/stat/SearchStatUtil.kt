/*
 * Builds string maps of search analytics fields and passes them to StatManager as named events for
 * in-chat search and main search. Chat-search and filter methods report at once. Main-search
 * result display is deferred: dwMainOperationSearch or dwMainOperationSearchClear records the tab
 * being searched, and each saveMainTabData call caches per-tab hit data in mMainSearchTabMap. Once
 * data arrives for the pending tab, or from enough tabs for "all", a show event is sent and the
 * pending tab is cleared. initAllTabNum must set the tab count before an "all" search, because the
 * threshold is computed from it.
 */
package com.velberia.kim.sdk.search.ui.model.stat

import android.text.TextUtils
import com.norvavio.stat.StatManager
import com.norvavio.woa.lib.utils.WMD5Util

object SearchStatUtil {
    /**
     * opt goes into the operation field unchanged, and chatid carries WMD5Util.encode of the
     * decimal chat id rather than the raw id.
     */
    fun dwChatClickOpt(opt: String, chatID: Long) {
        val map: MutableMap<String, String> = HashMap()
        map["chatid"] = WMD5Util.encode(chatID.toString())
        map["operation"] = opt
        StatManager.instance().event("search_chatsearch_click", map)
    }

    /**
     * Sends the same event as dwChatClickOpt, with operation fixed to "clear" or "search" by
     * isClear.
     */
    fun dwChatClickInput(isClear: Boolean, chatID: Long) {
        val map: MutableMap<String, String> = HashMap()
        map["chatid"] = WMD5Util.encode(chatID.toString())
        map["operation"] = if (isClear) "clear" else "search"
        StatManager.instance().event("search_chatsearch_click", map)
    }

    fun dwMainOperation(opt: String) {
        val map: MutableMap<String, String> = HashMap()
        map["operation"] = opt
        StatManager.instance().event("search_mainsearch_click", map)
    }

    /**
     * Marks the mapped tab (for example "kim-all" becomes "all") as pending, so a later
     * saveMainTabData can send its show event.
     */
    fun dwMainOperationSearch(tab: String) {
        dwMainOperation("search")
        mCurrentMainSearchTabCache = getStatTabType(tab)
    }

    /**
     * Also discards the cached per-tab data and the "all" counter, so saveMainTabData accepts
     * fresh data for every tab without forceUpdate.
     */
    fun dwMainOperationSearchClear(tab: String) {
        dwMainOperation("clear")
        mCurrentMainSearchTabCache = getStatTabType(tab)
        mMainSearchTabMap.clear()
        mDataShowTimes = 0
    }

    /**
     * Nothing is sent when tab is not one of the known kim-* ids. resulttype uses the mapped
     * subTab when one is given, otherwise the tab itself. resultnum is 1-based, so position 0 is
     * sent as "1".
     */
    fun dwMainClick(hitRemarkName: Boolean, hitEmail: Boolean, position: Int, tab: String, subTab: String?) {
        val tabTmp = getStatTabType(tab)
        if (tabTmp.isBlank()) return
        val hitSets = StringBuilder()
        val map: MutableMap<String, String> = HashMap()
        if (hitRemarkName) {
            hitSets.append("remark_name,")
        }
        if (hitEmail) {
            hitSets.append("email,")
        }
        map["tab"] = tabTmp
        map["resulttype"] = if (subTab.isNullOrBlank()) tabTmp else getStatTabType(
            subTab
        )
        map["resultnum"] = "" + (position + 1)
        // Drops the trailing comma: both hits give "remark_name,email", and neither hit leaves
        // matching out of the map.
        if (!TextUtils.isEmpty(hitSets.toString())) {
            val subStr = hitSets.substring(0, hitSets.length - 1)
            map["matching"] = subStr
        }
        StatManager.instance().event("search_mainsearch_click", map)
    }

    // 限制展示数量的匹配情况【关键字匹配 、 邮箱匹配】
    private val mMainSearchTabMap: HashMap<String, StatData> = HashMap()
    /**
     * Mapped tab still awaiting its show event, or null once that event has been sent.
     */
    private var mCurrentMainSearchTabCache: String? = null
    /**
     * Number of saveMainTabData calls since an "all" search started. It is reset when a show event
     * fires, on clear, and when data arrives while another single tab is pending.
     */
    private var mDataShowTimes: Int = 0
    /**
     * Tab count from initAllTabNum. "all" reports after mMainSearchTabNum - 1 saves, so 8 tabs
     * means 7 saves.
     */
    private var mMainSearchTabNum: Int = 0


    /**
     * Per-tab cache: hitName and hitEmail feed that tab's own show event, the InLimit flags feed
     * the combined "all" event, and num is the result count.
     */
    class StatData(var hitName: Boolean, var hitEmail: Boolean,
                   var hitNameInLimit: Boolean, var hitEmailInLimit: Boolean, var num: Int)

    /**
     * Records a result count with no match flags. Like the full overload, it keeps any data
     * already cached for the tab.
     */
    fun saveMainTabData(num: Int, tab: String) {
        saveMainTabData(hitRemarkName = false, hitEmail = false, hitRemarkNameInLimit = false, hitEmailInLimit = false,
            num, tab, forceUpdate = false)
    }

    fun saveMainTabData(hitRemarkName: Boolean, hitEmail: Boolean, hitRemarkNameInLimit: Boolean,
                        hitEmailInLimit: Boolean, num: Int, tab: String, forceUpdate: Boolean = false) {
        val tabTmp = getStatTabType(tab)
        // Without forceUpdate, the first data per tab since the last clear wins, and later calls
        // return before any show logic runs.
        if (!forceUpdate && mMainSearchTabMap[tabTmp] != null) {
            return
        }
        if (mMainSearchTabMap[tabTmp] == null) {
            mMainSearchTabMap[tabTmp] = StatData(
                hitName = hitRemarkName,
                hitEmail = hitEmail,
                hitNameInLimit = hitRemarkNameInLimit,
                hitEmailInLimit = hitEmailInLimit,
                num = num)
        } else {
            mMainSearchTabMap[tabTmp]!!.hitName = hitRemarkName
            mMainSearchTabMap[tabTmp]!!.hitEmail = hitEmail
            mMainSearchTabMap[tabTmp]!!.hitNameInLimit = hitRemarkNameInLimit
            mMainSearchTabMap[tabTmp]!!.hitEmailInLimit = hitEmailInLimit
            mMainSearchTabMap[tabTmp]!!.num = num
        }
        // Example with mMainSearchTabNum 4: the third save after an "all" search makes the counter
        // 3 >= 3, so the combined event is sent and the pending tab is cleared.
        if (mCurrentMainSearchTabCache == "all") {
            mDataShowTimes++
            if (mDataShowTimes >= mMainSearchTabNum - 1) {
                dwMainTabShowStat("all")
                mDataShowTimes = 0
                mCurrentMainSearchTabCache = null
            }
        } else if (mCurrentMainSearchTabCache == tabTmp) {
            dwMainShow(hitRemarkName, hitEmail, num, tabTmp)
            mCurrentMainSearchTabCache = null
            mDataShowTimes = 0
        } else {
            mDataShowTimes = 0
        }
    }

    fun clearMainTabData() {
        mMainSearchTabMap.clear()
    }

    /**
     * Sends the cached data for the tab switched to. A tab with nothing cached sends nothing,
     * except "all", which always sends.
     */
    fun dwMainTabShow(switchToTab: String) {
        dwMainTabShowStat(getStatTabType(switchToTab))
    }

    private fun dwMainTabShowStat(tab: String) {
        if (tab == "all") {
            var hitNameInLimit = false
            var hitEmailInLimit = false
            var number = 0
            // Combines every cached tab: the InLimit flags are OR-ed, and each tab adds at most 3
            // to the count, so counts 5, 1 and 0 give 4.
            mMainSearchTabMap.entries.map {
                hitNameInLimit = if (hitNameInLimit || it.value.hitNameInLimit) true else false
                hitEmailInLimit = if (hitEmailInLimit || it.value.hitEmailInLimit) true else false
                number += if (it.value.num < 3) it.value.num else 3
            }
            dwMainShow(hitNameInLimit, hitEmailInLimit, number, "all")
        } else {
            val item = mMainSearchTabMap[tab]
            item?.let { dwMainShow(it.hitName, it.hitEmail, it.num, tab) }
        }
    }

    private fun getStatTabType(switchToTab: String): String {
        return when (switchToTab) {
            "kim-all" -> "all"
            "kim-message-file" -> "file"
            "kim-contact" -> "contacts"
            "kim-cloud-doc" -> "cloudfile"
            "kim-message-history" -> "chathistory"
            "kim-email" -> "mailbox"
            "kim-group" -> "group"
            "kim-robot" -> "robot"
            else -> ""
        }
    }

    /**
     * searchresult is "false" only when num is 0, and matching uses the same comma-joined form as
     * dwMainClick.
     */
    private fun dwMainShow(hitRemarkName: Boolean, hitEmail: Boolean, num: Int, tab: String) {
        val hitSets = StringBuilder()
        if (hitRemarkName) {
            hitSets.append("remark_name,")
        }
        if (hitEmail) {
            hitSets.append("email,")
        }
        val map: MutableMap<String, String> = HashMap()
        map["tab"] = tab
        if (num == 0) {
            map["searchresult"] = "false"
        } else {
            map["searchresult"] = "true"
        }
        if (!TextUtils.isEmpty(hitSets.toString())) {
            val subStr = hitSets.substring(0, hitSets.length - 1)
            map["matching"] = subStr
        }
        StatManager.instance().event("search_mainsearch_show", map)
    }

    /**
     * 会话搜索界面，点击搜索结果
     */
    fun dwChatClick(num: Int, chatID: Long, tab: String) {
        // tab is sent as passed, without mapping through getStatTabType. resultnum is num + 1, so
        // num is a 0-based position.
        val map: MutableMap<String, String> = HashMap()
        map["chatid"] = WMD5Util.encode(chatID.toString())
        map["resultnum"] = "" + (num + 1)
        map["tab"] = tab
        StatManager.instance().event("search_chatsearch_click", map)
    }

    /**
     * 会话搜索界面，搜索结果展示
     */
    fun dwChatShow(num: Int, chatID: Long, tab: String) {
        // Only whether num is zero is reported, not the count itself.
        val map: MutableMap<String, String> = HashMap()
        map["chatid"] = WMD5Util.encode(chatID.toString())
        map["tab"] = tab
        if (num == 0) {
            map["searchresult"] = "false"
        } else {
            map["searchresult"] = "true"
        }
        StatManager.instance().event("search_chatsearch_show", map)
    }

    fun dwFilterSelected(filterKey: String) {
        // Uses the main-search click event name, carrying only the filter key.
        val map: MutableMap<String, String> = LinkedHashMap()
        map["filter"] = filterKey
        StatManager.instance().event("search_mainsearch_click", map)
    }

    /**
     * If left at 0, the threshold becomes -1, so the first save after an "all" search triggers the
     * combined event.
     */
    fun initAllTabNum(num: Int) {
        mMainSearchTabNum = num
    }
}
