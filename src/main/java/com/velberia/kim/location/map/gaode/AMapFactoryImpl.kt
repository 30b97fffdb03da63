/*
 * Creates the AMap-backed pieces: a map typed on TextureMapView, a nearby POI searcher fixed on a
 * position, a keyword POI searcher limited to a city, and a location client. Each call returns a
 * new instance.
 */
package com.velberia.kim.location.map.gaode

import com.amap.api.maps.TextureMapView
import com.velberia.kim.kit.location.map.IMap
import com.velberia.kim.kit.location.map.IMapClient
import com.velberia.kim.kit.location.map.IMapFactory
import com.velberia.kim.kit.location.map.IPoiSearcher
import com.velberia.kim.kit.location.model.LocationPoint

class AMapFactoryImpl : IMapFactory<TextureMapView> {

    override fun newMap(): IMap<TextureMapView> {
        return Amap()
    }

    override fun newNearbySearch(currentPosition: LocationPoint): IPoiSearcher {
        return AMapPoiSearchImpl(currentPosition)
    }

    override fun newKeywordSearch(city: String, keyword: String): IPoiSearcher {
        return AMapPoiSearchImpl(city, keyword)
    }

    override fun newMapClient(): IMapClient {
        return AMapClient()
    }

}
