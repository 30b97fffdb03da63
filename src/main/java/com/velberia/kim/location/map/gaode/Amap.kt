/*
 * Wraps an AMap TextureMapView behind the IMap interface. mapView creates the view and stores it
 * in a field, and every other method reads the map through that field and returns quietly while it
 * is null, so mapView must be called first. initMap applies privacy consent, UI settings, the
 * starting camera, the location-dot style and listeners, then ties the view to the owner's pause,
 * resume and destroy events; onCreate and onSaveInstanceState are forwarded separately by the
 * host. initMarker with pin false stores the screen-fixed marker that showMarkerAnim bounces, and
 * getAddress reverse-geocodes asynchronously through one lazily created GeocodeSearch.
 */
package com.velberia.kim.location.map.gaode

import android.content.Context
import android.graphics.Bitmap
import android.os.Bundle
import android.view.animation.Interpolator

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

import com.amap.api.maps.AMap
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.CoordinateConverter
import com.amap.api.maps.MapsInitializer
import com.amap.api.maps.TextureMapView
import com.amap.api.maps.model.BitmapDescriptorFactory
import com.amap.api.maps.model.CameraPosition
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.Marker
import com.amap.api.maps.model.MarkerOptions
import com.amap.api.maps.model.MyLocationStyle
import com.amap.api.maps.model.animation.Animation
import com.amap.api.maps.model.animation.TranslateAnimation
import com.amap.api.services.core.LatLonPoint
import com.amap.api.services.core.PoiItem
import com.amap.api.services.geocoder.GeocodeResult
import com.amap.api.services.geocoder.GeocodeSearch
import com.amap.api.services.geocoder.RegeocodeQuery
import com.amap.api.services.geocoder.RegeocodeResult
import com.velberia.kim.kit.location.map.CoordinateType
import com.velberia.kim.kit.location.map.IMap
import com.velberia.kim.kit.location.map.MapType
import com.velberia.kim.kit.location.model.LocationPoi
import com.velberia.kim.kit.location.model.LocationPoint
import com.velberia.kim.map.gaode.R
import com.norvavio.woa.lib.utils.WAppRuntime
import com.norvavio.woa.lib.utils.WDisplayUtil
import com.norvavio.woa.lib.utils.WResourcesUtil
import kotlin.math.sqrt

class Amap : IMap<TextureMapView> {

    /**
     * Set only by mapView(context); a second call replaces it, and later calls act on the newest
     * view.
     */
    private var mapView: TextureMapView? = null
    /**
     * Holds only the marker from the latest initMarker call with pin false; showMarkerAnim does
     * nothing while it is null.
     */
    private var screenMarker: Marker? = null
    /**
     * Created on the first getAddress call and reused afterwards; each call installs a new
     * listener on it.
     */
    private var geocoderSearch: GeocodeSearch? = null

    override fun mapView(context: Context): TextureMapView {
        val view = TextureMapView(context)
        mapView = view
        return view
    }

    override fun initMap(
        lifecycleOwner: LifecycleOwner,
        @MapType mapType: Int,
        initPosition: LocationPoint?,
        callback: IMap.OnMapCallback
    ) {
        // Privacy consent is sent before the map object is read, and again on every initMap call.
        MapsInitializer.updatePrivacyShow(WAppRuntime.getApplication(), true, true)
        MapsInitializer.updatePrivacyAgree(WAppRuntime.getApplication(), true)

        // Without a prior mapView call this returns before any setup, so no listeners or lifecycle
        // observer are added.
        val aMap = mapView?.map ?: return

        // 初始化设置
        val uiSettings = aMap.uiSettings
        uiSettings.setLogoBottomMargin(WDisplayUtil.dip2px(14f))
        uiSettings.isCompassEnabled = false
        uiSettings.isZoomControlsEnabled = false
        uiSettings.isScaleControlsEnabled = true
        uiSettings.setZoomInByScreenCenter(true) // 以屏幕中心缩放

        uiSettings.isTiltGesturesEnabled = false // 地图倾斜
        uiSettings.isRotateGesturesEnabled = false // 地图旋转
        uiSettings.isGestureScaleByMapCenter = true
        uiSettings.isMyLocationButtonEnabled = true // 设置默认定位按钮是否显示

        // 显示自己位置小蓝点
        aMap.isMyLocationEnabled = true

        val zoomLevel = 16f
        val cameraUpdate = CameraUpdateFactory.zoomTo(zoomLevel)
        // With an initial position the camera centres there at zoom 16; with null it keeps the
        // current centre and only applies zoom 16.
        aMap.moveCamera(
            initPosition?.let {
                CameraUpdateFactory.newLatLngZoom(
                    LatLng(
                        initPosition.latitude,
                        initPosition.longitude
                    ), zoomLevel
                )
            } ?: cameraUpdate
        )
        // mapView was non-null at the early return above, and nothing in this method clears it.
        val context = mapView!!.context

        val myLocationStyle = MyLocationStyle()
        // Only mapType 1 selects location type 1; every other value falls back to type 0.
        if (mapType == 1) {
            myLocationStyle.myLocationType(1)
        } else {
            myLocationStyle.myLocationType(0)
        }
        myLocationStyle.myLocationIcon(
            BitmapDescriptorFactory.fromResource(R.drawable.kim_ui_location_point)
        )

        myLocationStyle.strokeColor(
            context.resources.getColor(R.color.kim_ui_location_stoke_color)
        )
        myLocationStyle.strokeWidth(WDisplayUtil.dip2px(1f).toFloat())
        myLocationStyle.radiusFillColor(context.resources.getColor(R.color.kim_ui_location_fill_color))
        aMap.setMyLocationStyle(myLocationStyle)
        aMap.setOnMyLocationChangeListener { location ->
            // 定位变化
            callback.onMapLocationChanged(LocationPoint(location.latitude, location.longitude))
        }

        // Camera-finish events are wired only after the map has loaded, so camera moves made
        // before loading, such as the initial moveCamera, never reach onCameraChangeFinish.
        aMap.setOnMapLoadedListener {
            val target = aMap.cameraPosition.target
            callback.onMapLoaded(LocationPoint(target.latitude, target.longitude))
            aMap.setOnCameraChangeListener(object : AMap.OnCameraChangeListener {
                override fun onCameraChange(cameraPosition: CameraPosition?) {
                }

                // A null camera position is reported as latitude 0.0, longitude 0.0.
                override fun onCameraChangeFinish(cameraPosition: CameraPosition?) {
                    // 移动结束
                    callback.onCameraChangeFinish(
                        LocationPoint(
                            cameraPosition?.target?.latitude ?: 0.0,
                            cameraPosition?.target?.longitude ?: 0.0
                        )
                    )
                }
            })
        }
        // The observer keeps mapView.onPause, onResume and onDestroy in step with the owner's
        // lifecycle.
        mapLifecycle(lifecycleOwner, mapView!!)
    }

    override fun initMarker(position: LocationPoint, pin: Boolean) {
        val aMap = mapView?.map ?: return

        val latLng = LatLng(position.latitude, position.longitude)

        // A pin marker is placed at a map coordinate, so it travels with the map when the user
        // pans.
        if (pin) {
            aMap.addMarker(
                MarkerOptions().anchor(0.6f, 0.8f).icon(
                    BitmapDescriptorFactory.fromResource(R.drawable.kim_ui_location_navi_pin)
                ).position(latLng)
            )
        } else {
            // The coordinate is turned into pixels with the current projection, so the result
            // depends on where the camera is when initMarker runs.
            val point = aMap.projection.toScreenLocation(latLng)
            val marker = aMap.addMarker(
                MarkerOptions().anchor(0.5f, 0.5f).icon(
                    BitmapDescriptorFactory.fromResource(R.drawable.kim_ui_location_navi_pin)
                )
            )
            // Pinning the marker to pixels keeps it at that screen spot while the map moves
            // beneath it.
            marker.setPositionByPixels(point.x, point.y)
            // An earlier screen marker stays on the map but is no longer reachable for animation.
            screenMarker = marker
        }
    }

    override fun showMarkerAnim() {
        val aMap = mapView?.map ?: return

        // The animation is built from the camera centre, not from the marker's own position.
        val cameraPosition = aMap.cameraPosition
        val latLng = cameraPosition.target

        val startPoint = aMap.projection.toScreenLocation(latLng)
        // Shifting the centre 40dp up on screen and converting back gives the geographic top of
        // the jump.
        startPoint.y -= WDisplayUtil.dip2px(40f)
        val startLatLng = aMap.projection.fromScreenLocation(startPoint)

        val translateAnimation: Animation = TranslateAnimation(startLatLng)
        translateAnimation.setDuration(600)
        // The curve is 0 at input 0, rises to 0.5 at input 0.5, and returns to 0 at input 1 (for
        // example input 0.75 gives about 0.067). At its peak the marker is therefore halfway to
        // the 40dp point, about 20dp above its rest position.
        translateAnimation
            .setInterpolator(Interpolator { input ->
                // 先向上跳起，再落回原位
                if (input <= 0.5) {
                    (0.5f - 2 * (0.5 - input) * (0.5 - input)).toFloat()
                } else {
                    (0.5f - sqrt(((input - 0.5f) * (1.5f - input)).toDouble())).toFloat()
                }
            })

        screenMarker?.setAnimation(translateAnimation)
        screenMarker?.startAnimation()
    }

    /**
     * ON_CREATE is not handled here; the host calls onCreate itself so it can pass the saved
     * Bundle.
     */
    private fun mapLifecycle(lifecycleOwner: LifecycleOwner, mapView: TextureMapView) {
        lifecycleOwner.lifecycle.addObserver(object : LifecycleEventObserver {
            override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                when (event) {
                    Lifecycle.Event.ON_PAUSE -> {
                        mapView.onPause()
                    }
                    Lifecycle.Event.ON_RESUME -> {
                        mapView.onResume()
                    }
                    Lifecycle.Event.ON_DESTROY -> {
                        mapView.onDestroy()
                    }
                    else -> {
                    }
                }
            }
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        mapView?.onCreate(savedInstanceState)
    }

    override fun moveToLocation(poi: LocationPoi) {
        val aMap = mapView?.map ?: return

        // changeLatLng animates only the centre and leaves the zoom level unchanged.
        aMap.animateCamera(CameraUpdateFactory.changeLatLng(LatLng(poi.latitude, poi.longitude)))
    }

    override fun getAddress(position: LocationPoint, callback: IMap.OnAddressResultCallback) {
        if (geocoderSearch == null) {
            geocoderSearch = GeocodeSearch(WAppRuntime.getApplication())
        }

        val latLonPoint = LatLonPoint(position.latitude, position.longitude)
        // The query asks for the address within a radius of 200 around the point.
        val query = RegeocodeQuery(latLonPoint, 200f, "autonavi")
        query.extensions = "all"

        geocoderSearch?.setOnGeocodeSearchListener(object : GeocodeSearch.OnGeocodeSearchListener {
            override fun onGeocodeSearched(geocodeResult: GeocodeResult?, rCode: Int) {
            }

            override fun onRegeocodeSearched(regeocodeResult: RegeocodeResult?, rCode: Int) {
                // Any other result code or a null result is reported through onFailed.
                if (rCode == 1000 && regeocodeResult != null) {
                    // A non-empty formatted address is required before a result counts as success.
                    if (regeocodeResult.regeocodeAddress != null && !regeocodeResult.regeocodeAddress.formatAddress.isNullOrEmpty()) {

                        // The fallback POI is built from the address itself and is replaced by the
                        // first POI in the result, whose coordinates and title then fill the
                        // LocationPoi.
                        var poiItem = PoiItem(
                            regeocodeResult.regeocodeAddress.adCode,
                            regeocodeResult.regeocodeQuery.point,
                            regeocodeResult.regeocodeAddress.formatAddress,
                            regeocodeResult.regeocodeAddress.district
                        )
                        if (regeocodeResult.regeocodeAddress.pois != null && regeocodeResult.regeocodeAddress.pois.isNotEmpty()) {
                            poiItem = regeocodeResult.regeocodeAddress.pois[0]
                        }

                        // The address text joins district, street and number with no separators,
                        // for example district "A", street "B" and number "3" give "AB3".
                        val p = LocationPoi(
                            poiItem.latLonPoint.latitude,
                            poiItem.latLonPoint.longitude,
                            poiItem.title,
                            regeocodeResult.regeocodeAddress.district
                                    + regeocodeResult.regeocodeAddress.streetNumber.street
                                    + regeocodeResult.regeocodeAddress.streetNumber.number
                        )
                        // A null city code reaches the callback as an empty string.
                        var cityCode = regeocodeResult.regeocodeAddress.cityCode
                        if (cityCode == null) {
                            cityCode = ""
                        }
                        callback.onSuccess(cityCode, p)
                    } else {
                        // Without a usable address, the query point's coverage decides the
                        // message: outside AMap data it reports "not available", inside it reports
                        // "unknown".
                        if (!isAmapDataAvail(
                                regeocodeResult.regeocodeQuery.point.latitude,
                                regeocodeResult.regeocodeQuery.point.longitude
                            )
                        ) {
                            val msg = WResourcesUtil.getString(
                                R.string.kim_ui_amap_coordinate_not_available
                            )
                            callback.onFailed(msg)
                        } else {
                            val msg = WResourcesUtil.getString(
                                R.string.kim_ui_amap_coordinate_unknown
                            )
                            callback.onFailed(msg)
                        }
                    }
                } else {
                    callback.onFailed(
                        WResourcesUtil.getString(R.string.kim_ui_amap_coordinate_unknown)
                    )
                }
            }
        })

        // The result arrives later through the listener above, not as this call's return value.
        geocoderSearch?.getFromLocationAsyn(query)
    }

    override fun generateScreenShot(callback: (Bitmap) -> Unit) {
        val aMap = mapView?.map ?: return

        // Only the two-argument callback forwards the bitmap; its code is ignored, and the
        // one-argument form does nothing.
        aMap.getMapScreenShot(object : AMap.OnMapScreenShotListener {
            override fun onMapScreenShot(bitmap: Bitmap, code: Int) {
                callback.invoke(bitmap)
            }

            override fun onMapScreenShot(bitmap: Bitmap?) {
            }
        })
    }

    override fun onSaveInstanceState(outState: Bundle) {
        mapView?.onSaveInstanceState(outState)
    }

    /**
     * The source point is returned unchanged for every target type.
     */
    override fun coordinateConvert(source: LocationPoint, @CoordinateType target: String): LocationPoint {
        return source
    }

    /**
     *  判断坐标处是否有高德地图数据
     */
    fun isAmapDataAvail(latitude: Double, longitude: Double): Boolean {
        return CoordinateConverter.isAMapDataAvailable(latitude, longitude)
    }
}
