/*
 * Turns AMap location fixes into KIMLocationResult callbacks, either once or continuously. Each
 * getLocation call builds a fresh client whose listener maps a fix to a result or an error result,
 * optionally enriching it through an asynchronous reverse geocode in getAddressInfo. The returned
 * handler and the listener share a destroyed flag, so neither tears down the client after the
 * other has.
 */
package com.velberia.kim.location.map.gaode

import android.content.Context
import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationClientOption
import com.amap.api.maps.MapsInitializer
import com.amap.api.services.core.LatLonPoint
import com.amap.api.services.geocoder.GeocodeResult
import com.amap.api.services.geocoder.GeocodeSearch
import com.amap.api.services.geocoder.RegeocodeQuery
import com.amap.api.services.geocoder.RegeocodeResult
import com.velberia.kim.kit.location.map.IMapClient
import com.velberia.kim.kit.location.service.KIMIAcquireLocationCallback
import com.velberia.kim.kit.location.service.KIMLocationResult
import com.velberia.kim.kit.location.service.interf.LocationHandler
import com.norvavio.woa.lib.utils.WAppRuntime
import com.norvavio.woa.lib.wlog.WLog

class AMapClient : IMapClient {

    /**
     * Single-fix shortcut for getLocation with onceLocation set to true.
     */
    override fun getLocationOnce(
        context: Context,
        isNeedAddress: Boolean,
        callback: KIMIAcquireLocationCallback?
    ): LocationHandler {
        return getLocation(context, isNeedAddress, true, callback)
    }

    override fun getLocation(
        context: Context,
        isNeedAddress: Boolean,
        onceLocation: Boolean,
        callback: KIMIAcquireLocationCallback?
    ): LocationHandler {
        // Privacy consent must be declared before the client is constructed, because the AMap SDK
        // refuses to build its location client otherwise.
        MapsInitializer.updatePrivacyShow(WAppRuntime.getApplication(), true, true)
        MapsInitializer.updatePrivacyAgree(WAppRuntime.getApplication(), true)
        //初始化定位
        val mLocationClient = AMapLocationClient(context)
        //设置定位回调监听
        var destroyed = false
        mLocationClient.setLocationListener { aMapLocation ->
            if (onceLocation && !destroyed) {
                // One-shot requests destroy the client on the first callback, before inspecting
                // it, so errors and null fixes also end them.
                destroyed = true
                mLocationClient.onDestroy()
            }
            // A null fix yields a result with only errorCode sdk_no_result set.
            if (aMapLocation == null) {
                WLog.log("location failed, sdk callback return null")
                val result = KIMLocationResult()
                result.errorCode = "sdk_no_result"
                callback?.onLocationChanged(result)
                return@setLocationListener
            }
            // Nonzero SDK codes pass through as decimal strings along with the SDK's text, e.g.
            // code 4 becomes errorCode "4".
            if (aMapLocation.errorCode != 0) {
                WLog.log(
                    "location failed, error code:" +
                            "${aMapLocation.errorCode}, msg:${aMapLocation.errorInfo}"
                )
                val errorResult = KIMLocationResult()
                errorResult.errorCode = aMapLocation.errorCode.toString()
                errorResult.errorMsg = aMapLocation.errorInfo
                callback?.onLocationChanged(errorResult)
                return@setLocationListener
            }
            val result = KIMLocationResult()
            result.longitude = aMapLocation.longitude
            result.latitude = aMapLocation.latitude
            result.accuracy = aMapLocation.accuracy
            result.timestamp = aMapLocation.time
            // With an address requested, the callback is deferred to the geocoder's listener.
            if (isNeedAddress) {
                getAddressInfo(
                    context,
                    aMapLocation.latitude,
                    aMapLocation.longitude,
                    result,
                    callback
                )
            } else {
                callback?.onLocationChanged(result)
            }
        }
        //初始化AMapLocationClientOption对象
        val mLocationOption = AMapLocationClientOption()
        // Once mode also makes the SDK stop after one fix; the listener's onDestroy then releases
        // the client.
        mLocationOption.isNeedAddress = isNeedAddress
        mLocationOption.isOnceLocation = onceLocation
        mLocationClient.setLocationOption(mLocationOption)
        mLocationClient.startLocation()
        // Stopping twice, or after a one-shot callback, is skipped through the shared flag.
        return object : LocationHandler {
            override fun stopLocation() {
                if (destroyed) return
                destroyed = true
                mLocationClient.stopLocation()
                mLocationClient.onDestroy()
            }
        }
    }

    /**
     * Reverse-geocodes within 100 metres and attaches the address to the same result object before
     * calling back.
     */
    private fun getAddressInfo(
        context: Context,
        lat: Double,
        lon: Double,
        result: KIMLocationResult,
        callback: KIMIAcquireLocationCallback?
    ) {
        //逆地址查询
        val mGeocodeSearch = GeocodeSearch(context)
        mGeocodeSearch.setOnGeocodeSearchListener(object : GeocodeSearch.OnGeocodeSearchListener {
            override fun onRegeocodeSearched(result1: RegeocodeResult?, rcode: Int) {
                // The result is delivered whatever rcode says; a null result leaves every address
                // field null while the coordinates still go out.
                val info = KIMLocationResult.Address()
                info.description = result1?.regeocodeAddress?.formatAddress
                info.provice = result1?.regeocodeAddress?.province
                info.city = result1?.regeocodeAddress?.city
                info.district = result1?.regeocodeAddress?.district
                info.road = result1?.regeocodeAddress?.streetNumber?.street
                info.roadNum = result1?.regeocodeAddress?.streetNumber?.number
                result.address = info
                callback?.onLocationChanged(result)
            }

            // No forward geocode is ever requested here, so this stays empty.
            override fun onGeocodeSearched(geocodeResult: GeocodeResult?, rcode: Int) {
            }
        })
        val latLonPoint = LatLonPoint(lat, lon)
        //异步逆地理编码，半径100米
        val query = RegeocodeQuery(
            latLonPoint,
            100f, GeocodeSearch.AMAP
        )
        // Returns immediately; results arrive in onRegeocodeSearched.
        mGeocodeSearch.getFromLocationAsyn(query)
    }


}
