/*
 * Converts a GCJ-02 longitude/latitude pair back to WGS-84 by computing the offset at that point
 * with two polynomial-plus-sine series and subtracting it once.
 */
package com.velberia.kim.sdk.webapp.util

import kotlin.math.abs
import kotlin.math.sin

object LocationUtil {
    //偏移量
    private const val AXIS = 6.378245E+6
    private const val OFFSET = 0.00669342162296594323
    /**
     * 国测局坐标(火星坐标)转成地球坐标(WGS-84坐标)。
     *
     * @param lng 国测局坐标系经度
     * @param lat 国测局坐标系纬度
     * @return double数组，[0]经度，[1]纬度。
     */
    fun gcj02ToWgs84(lng: Double, lat: Double): DoubleArray {
        val wgs84 = DoubleArray(2)
        // Both series take the point relative to longitude 105 and latitude 35; in transformLng
        // and transformLat, y is this longitude offset and x this latitude offset.
        var dLat: Double = transformLat(lng - 105.0, lat - 35.0)
        var dLon: Double = transformLng(lng - 105.0, lat - 35.0)
        val radLat = lat / 180.0 * Math.PI
        var magic = sin(radLat)
        // magic is 1 - OFFSET*sin²(lat), which, together with AXIS, scales the series results into
        // degrees of latitude and longitude at this latitude.
        magic = 1 - OFFSET * magic * magic
        val sqrtMagic = Math.sqrt(magic)
        dLat = dLat * 180.0 / (AXIS * (1 - OFFSET) / (magic * sqrtMagic) * Math.PI)
        dLon = dLon * 180.0 / (AXIS / sqrtMagic * Math.cos(radLat) * Math.PI)
        val mgLat = lat + dLat
        val mgLon = lng + dLon
        // lng*2 - (lng + dLon) equals lng - dLon, so the result is the input minus the offset
        // computed at the input point, with no iteration.
        wgs84[0] = lng * 2 - mgLon
        wgs84[1] = lat * 2 - mgLat
        return wgs84
    }

    //经度
    private fun transformLng(y: Double, x: Double): Double {
        var lng: Double =
            300.0 + y + 2.0 * x + 0.1 * y * y + 0.1 * y * x + 0.1 * Math.sqrt(abs(y))
        lng += (20.0 * Math.sin(6.0 * y * Math.PI) + 20.0 * Math.sin(2.0 * y * Math.PI)) * 2.0 / 3.0
        lng += (20.0 * Math.sin(y * Math.PI) + 40.0 * Math.sin(y / 3.0 * Math.PI)) * 2.0 / 3.0
        lng += (150.0 * Math.sin(y / 12.0 * Math.PI) + 300.0 * Math.sin(y / 30.0 * Math.PI)) * 2.0 / 3.0
        return lng
    }

    //纬度
    private fun transformLat(y: Double, x: Double): Double {
        var lat: Double =
            -100.0 + 2.0 * y + 3.0 * x + 0.2 * x * x + 0.1 * y * x + 0.2 * Math.sqrt(abs(y))
        lat += (20.0 * Math.sin(6.0 * y * Math.PI) + 20.0 * Math.sin(2.0 * y * Math.PI)) * 2.0 / 3.0
        lat += (20.0 * Math.sin(x * Math.PI) + 40.0 * Math.sin(x / 3.0 * Math.PI)) * 2.0 / 3.0
        lat += (160.0 * Math.sin(x / 12.0 * Math.PI) + 320.0 * Math.sin(x * Math.PI / 30.0)) * 2.0 / 3.0
        return lat
    }
}
