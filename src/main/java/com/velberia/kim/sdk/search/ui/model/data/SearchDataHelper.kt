/*
 * Keeps one process-wide set of search data sources in a map under fixed integer keys and hands
 * them out through typed getters. clear swaps every source for a new instance, so references taken
 * before a clear are not the ones the helper returns afterwards.
 */
package com.velberia.kim.sdk.search.ui.model.data

import java.util.HashMap

class SearchDataHelper private constructor() {

    companion object {
        @Volatile
        private var helperInstance: SearchDataHelper? = null

        /**
         * 	构造一个基础搜索结果分发管理工具类
         *
         */
        fun getInstance(): SearchDataHelper {
            // Double-checked locking on the @Volatile field, so racing threads build only one
            // helper.
            if (helperInstance == null) {
                synchronized(SearchDataHelper::class.java) {
                    if (helperInstance == null) {
                        helperInstance = SearchDataHelper()
                    }
                }
            }
            return helperInstance!!
        }
    }

    private val mSearchDataList: HashMap<Int, BaseSearchData<*>> = HashMap()

    init {
        // Each getter reads the key used here and casts without a null check, so keys must stay in
        // step.
        mSearchDataList[2] = SearchChatData()
        mSearchDataList[6] = SearchRobotData()
        mSearchDataList[5] = SearchCloudFileData()
        mSearchDataList[3] = SearchMessageData()
        mSearchDataList[4] = SearchFileData()
        // 搜索关键字获取坐席列表
        mSearchDataList[7] = SearchSeatsData()
    }

    // region 获取数据源对象

    /**
     * 	获取搜索聊天列表的数据源对象
     */
    val searchChatData: SearchChatData get() {
        return mSearchDataList[2] as SearchChatData
    }

    /**
     * 	获取搜索聊天机器人列表的数据源对象
     */
    val searchRobotData: SearchRobotData get() {
        return mSearchDataList[6] as SearchRobotData
    }

    /**
     * 	获取搜索云文件列表的数据源对象
     */
    val searchCloudFileData: SearchCloudFileData get() {
        return mSearchDataList[5] as SearchCloudFileData
    }

    /**
     * 	获取搜索聊天内容记录列表的数据源对象
     */
    val searchMessageData: SearchMessageData get() {
        return mSearchDataList[3] as SearchMessageData
    }

    /**
     * 	获取搜文件记录录列表的数据源对象
     */
    val searchFileData: SearchFileData get() {
        return mSearchDataList[4] as SearchFileData
    }

    /**
     * 通过关键字获取坐席列表记录的数据源对象
     */
    val searchSeatsData: SearchSeatsData get() {
        return mSearchDataList[7] as SearchSeatsData
    }

    // endregion

    /**
     * 	清空所有搜索结果数据分发
     */
    fun clear() {
        mSearchDataList.clear()
        // A throwaway helper runs the init block, giving fresh source objects to copy in.
        mSearchDataList.putAll(SearchDataHelper().mSearchDataList)
    }

}
