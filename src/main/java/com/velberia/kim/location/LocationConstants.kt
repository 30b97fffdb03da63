/*
 * String keys and page names shared by the location module.
 */
package com.velberia.kim.location

object LocationConstants {

    const val KIMLOCATION_LOCATIONUTIL = "kimlocation_LocationUtil"

    const val KEY_CITY_CODE = "location_city_code"

    /**
     * Compared with a customize message's customizeType to recognise location messages.
     */
    const val LOCATION_TYPE = "20"


    /**
     * Key under which a chat id is passed.
     */
    const val KEY_CHAT_ID = "chatId"

    /**
     * 选择位置页面
     */
    const val PAGE_SELECT_LOCATION = "PAGE_SELECT_LOCATION"

    /**
     * 搜索poi页面
     */
    const val PAGE_SEARCH_POI = "PAGE_SEARCH_POI"

    /**
     * 信息流位置预览
     */
    const val PAGE_PREVIEW_LOCATION = "PAGE_PREVIEW_LOCATION"
}
