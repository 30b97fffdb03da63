/*
 * Persists the user's search tab order and in-merge order as JSON in per-user shared preferences,
 * and builds the tab list shown in search. updateSearchTabOrder writes each list, and only when a
 * write commits does it post callbacks to registered listeners on the main thread.
 * getSearchTabOrderList pairs each KIMExpSearchTab from KIM.service.getMeatsOnBone with its
 * config, keeps the enabled ones, adds the all tab, and sorts them by the cached tab order.
 */
package com.velberia.kim.sdk.search.repositity

import com.google.gson.reflect.TypeToken
import com.velberia.kim.api.search.ex.KIMExpSearchTab
import com.velberia.kim.api.search.ex.KIMSearchTab
import com.velberia.kim.kit.KIM
import com.velberia.kim.sdk.search.getSearchModule
import com.velberia.kim.sdk.search.model.KSearchTabInfo
import com.velberia.kim.sdk.search.ui.fragment.main.tab.KEMainSearchAllTab
import com.norvavio.woa.lib.utils.ThreadManager
import com.norvavio.woa.lib.utils.WJsonUtil
import com.norvavio.woa.lib.utils.WMD5Util
import com.norvavio.woa.lib.utils.WSharedPreferences
import com.norvavio.woa.sdk.login.LoginDataProvider
import java.util.concurrent.CopyOnWriteArrayList

internal class KSearchRepository private constructor() {

    companion object {
        /**
         * The default lazy delegate is synchronized, so callers on any thread share one
         * repository.
         */
        private val _instance: KSearchRepository by lazy {
            KSearchRepository()
        }

        val instance: KSearchRepository
            get() = _instance
    }

    private val cache: KSearchConfigCache by lazy {
        KSearchConfigCache()
    }

    /**
     * Copy-on-write lets listeners be added or removed while a notification loop on the main
     * thread is iterating.
     */
    private val searchOrderListeners = CopyOnWriteArrayList<OnSearchTabOrderChangedListener>()

    fun updateSearchTabOrder(
        tabOrderList: List<KIMSearchTab>,
        inMergeOrderList: List<KIMSearchTab>?
    ) {
        // commit() writes synchronously and returns its success, so listeners hear only about
        // orders that were actually stored.
        if (cache.updateSearchTabOrder(tabOrderList)) {
            // Callbacks always run on the main thread, whatever thread called this method.
            ThreadManager.getInstance().mainThread().execute {
                for (listener in searchOrderListeners) {
                    listener.onNewTabOrder(tabOrderList)
                }
            }
        }

        // A null in-merge list leaves the stored in-merge order and listeners untouched.
        if (inMergeOrderList != null) {
            if (cache.updateSearchInMergeOrder(inMergeOrderList)) {
                ThreadManager.getInstance().mainThread().execute {
                    for (listener in searchOrderListeners) {
                        listener.onNewInMergeOrder(inMergeOrderList)
                    }
                }
            }
        }

    }

    private fun getCacheSearchTabOrder(): List<KIMSearchTab> {
        return cache.getCacheSearchTabOrder()
    }

    fun getSearchTabOrderList(): List<KSearchTabInfo> {
        val searchTabConfigs = KIM.getSearchModule().searchConfig.searchTabConfigs
        val collection = KIM.service.getMeatsOnBone(KIMExpSearchTab::class.java)
            .map { type ->
                KSearchTabInfo(
                    type,
                    searchTabConfigs?.firstOrNull { config -> config.tabType == type.type() })
            }

        // The all tab is not among the collected tabs, so its config is looked up separately by
        // the "kim-all" type.
        val all = searchTabConfigs?.firstOrNull {
            it.tabType == "kim-all"
        }

        val mutableList = collection.filter { it.enable }.toMutableList()

        // Only an explicit enable == false hides the all tab; a missing config or a null flag
        // still adds it.
        if (all == null || all.enable != false) {
            mutableList.add(KSearchTabInfo(KEMainSearchAllTab(), all))
        }

        // For example, with cached order [B, A] and tabs A, B, C, the result is B, A, C; tabs
        // absent from the cache follow, ordered by their order value.
        return mutableList.sortedBy(getCacheSearchTabOrder())
    }


    fun getCacheInMergeOrder(): List<KIMSearchTab> {
        return cache.getCacheInMergeOrder()
    }

    fun addOnSearchTabOrderChangedListener(listener: OnSearchTabOrderChangedListener) {
        searchOrderListeners.add(listener)
    }

    fun removeOnSearchTabOrderChangedListener(listener: OnSearchTabOrderChangedListener) {
        searchOrderListeners.remove(listener)
    }


    interface OnSearchTabOrderChangedListener {
        fun onNewTabOrder(tabs: List<KIMSearchTab>)

        fun onNewInMergeOrder(list: List<KIMSearchTab>)
    }


    private class KSearchConfigCache {


        fun updateSearchTabOrder(tabs: List<KIMSearchTab>): Boolean {
            return preference.edit().putString(KEY_TAB_ORDER, WJsonUtil.toJson(tabs))
                .commit()
        }

        fun updateSearchInMergeOrder(list: List<KIMSearchTab>): Boolean {
            return preference.edit().putString(KEY_IN_MERGE_ORDER, WJsonUtil.toJson(list))
                .commit()
        }

        fun getCacheSearchTabOrder(): List<KIMSearchTab> {
            val json = preference.getString(KEY_TAB_ORDER, null)
            // With no stored order, an empty list is returned, so sorting falls back to each tab's
            // order value.
            if (json.isNullOrEmpty()) {
                return emptyList()
            } else {
                // A null parse result is also turned into an empty list.
                return WJsonUtil.fromJson(json, object : TypeToken<List<KIMSearchTab>>() {}.type)
                    ?: emptyList()
            }
        }

        fun getCacheInMergeOrder(): List<KIMSearchTab> {
            val json = preference.getString(KEY_IN_MERGE_ORDER, null)
            if (json.isNullOrEmpty()) {
                return emptyList()
            } else {
                return WJsonUtil.fromJson(json, object : TypeToken<List<KIMSearchTab>>() {}.type)
                    ?: emptyList()
            }
        }

        // Preferences are kept per logged-in user
        private val preference: WSharedPreferences
            get() {
                // The file name is rebuilt from a WMD5Util.encodeLen16 hash of the current user id
                // on every access, so a change of user switches to that user's file.
                return WSharedPreferences.get("kim_search_" + WMD5Util.encodeLen16(LoginDataProvider.getUserId().toString()))
            }

        companion object {
            private const val KEY_TAB_ORDER = "key_tab_order"
            private const val KEY_IN_MERGE_ORDER = "key_in_merge_order"
        }
    }
}
