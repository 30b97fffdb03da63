/*
 * Factory for one provider's map, POI searchers and location client. Every product may be null, so
 * callers must check each result.
 */
package com.velberia.kim.kit.location.map

import android.view.View
import com.velberia.kim.kit.location.model.LocationPoint

/**
 * 地图工厂
 */
interface IMapFactory<T : View> {

    fun newMap(): IMap<T>?

    fun newNearbySearch(currentPosition: LocationPoint): IPoiSearcher?

    fun newKeywordSearch(city: String, keyword: String): IPoiSearcher?

    fun newMapClient(): IMapClient?
}
