/*
 * Runs paged AMap POI searches, either around a point within 1 km or by keyword within a city, and
 * returns LocationPoi lists. Each constructor prepares a query with 20 results per page and its
 * searcher; search then sets the page, replaces the listener and sends the asynchronous request on
 * that same searcher.
 */
package com.velberia.kim.location.map.gaode

import android.content.Context
import com.amap.api.services.core.LatLonPoint
import com.amap.api.services.core.PoiItem
import com.amap.api.services.poisearch.PoiResult
import com.amap.api.services.poisearch.PoiSearch
import com.velberia.kim.kit.location.map.IPoiSearcher
import com.velberia.kim.kit.location.model.LocationPoi
import com.velberia.kim.kit.location.model.LocationPoint
import com.norvavio.woa.lib.utils.WAppRuntime

/**
 * 高德地图实现IPoiSearcher
 */

class AMapPoiSearchImpl : IPoiSearcher {

    private var searchQuery: PoiSearch.Query? = null
    private var poiSearch: PoiSearch? = null

    //附近1公里搜索
    constructor(position: LocationPoint) {
        // An empty keyword and type, combined with the bound below, turn the query into a pure
        // proximity search.
        searchQuery = PoiSearch.Query("", "")
        searchQuery!!.pageSize = 20

        poiSearch = PoiSearch(WAppRuntime.getApplication() as Context, searchQuery)
        // The radius is in metres, so 1000 gives the 1 km area.
        poiSearch!!.bound = PoiSearch.SearchBound(
            LatLonPoint(position.latitude, position.longitude),
            1000
        )
    }

    //关键字检索
    constructor(city: String, keyword: String) {
        searchQuery = PoiSearch.Query(keyword, "", city)
        searchQuery!!.pageSize = 20
        searchQuery!!.extensions = "all"

        poiSearch = PoiSearch(WAppRuntime.getApplication() as Context, searchQuery)
    }

    override fun search(page: Int, callback: IPoiSearcher.OnPoiListCallback) {
        poiSearch?.let {
            it.setOnPoiSearchListener(object : PoiSearch.OnPoiSearchListener {
                override fun onPoiSearched(poiResult: PoiResult?, rcode: Int) {
                    // Only rcode 1000 with a non-null list counts as a hit; each address
                    // concatenates area name and snippet with no separator.
                    if (rcode == 1000 && poiResult?.pois != null) {
                        val poiList = ArrayList<LocationPoi>(poiResult.pois.size)
                        poiResult.pois.forEach {
                            poiList.add(
                                LocationPoi(
                                    it.latLonPoint.latitude,
                                    it.latLonPoint.longitude,
                                    it.title,
                                    "${it.adName}${it.snippet}"
                                )
                            )
                        }
                        // More pages are reported while the requested page is before the last one.
                        callback.onSuccess(poiList, page < poiResult.pageCount)
                    } else {
                        // Any other rcode, or a null list, is reported with an empty message.
                        callback.onFailed("")
                    }
                }

                override fun onPoiItemSearched(p0: PoiItem?, p1: Int) {
                }
            })
        }
        // The page is set on the shared query just before sending, so it applies to this request.
        searchQuery?.pageNum = page
        poiSearch?.searchPOIAsyn()
    }

}
