/*
 * Ordering entry for a custom bookmark that adds the bookmark content to OrderData; instance
 * parses it from a JSON string.
 */
package com.velberia.kim.sdk.collect.bookmark.model

import com.google.gson.annotations.SerializedName
import com.norvavio.woa.lib.utils.WJsonUtil

/**
 * @desc 自定义书签排序数据
 */
class KBookmarkOrderData(): OrderData(){
    companion object {
        fun instance(str: String): KBookmarkOrderData {
            return WJsonUtil.fromJson(str, KBookmarkOrderData::class.java)
        }
    }

    /**
     * 自定义书签数据
     */
    @SerializedName("content")
    var content: BookMark.CustomBookMark? = null
}
