/*
 * Paged POI lookup where callers pass a page number and get back that page's results. hasMore
 * tells them whether another page can be requested.
 */
package com.velberia.kim.kit.location.map

import com.velberia.kim.kit.location.model.LocationPoi

interface IPoiSearcher {
    fun search(page: Int, callback: OnPoiListCallback)

    interface OnPoiListCallback {
        /**
         * Poi列表结果回调
         */
        fun onSuccess(poiList: List<LocationPoi>, hasMore: Boolean)

        /**
         * 获取地址信息失败回调
         */
        fun onFailed(tip: String)
    }
}
