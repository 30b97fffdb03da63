/*
 * Contract for a map widget whose view type is T. A caller creates the view with mapView, then
 * calls initMap with a LifecycleOwner so the implementation can follow the host's lifecycle. Load,
 * position and camera events come back through OnMapCallback. Markers, camera moves, address
 * lookup through OnAddressResultCallback, screenshots and coordinate conversion are requested
 * afterwards. MapType selects whether the map is used for sending or previewing a location.
 */
package com.velberia.kim.kit.location.map

import android.content.Context
import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import androidx.lifecycle.LifecycleOwner
import com.velberia.kim.kit.location.model.LocationPoi
import com.velberia.kim.kit.location.model.LocationPoint

/**
 * 地图接口
 */
interface IMap<T : View> {

    /**
     * 地图加载回调
     * 地图view必须监听回cycle，否则map的onCreate等生命周期函数不会调用，导致未知问题发生
     */
    fun initMap(
        lifecycleOwner: LifecycleOwner,
        @MapType
        mapType: Int,
        initPosition: LocationPoint?,
        callback: OnMapCallback
    )

    // 通过上下文创建地图view
    fun mapView(context: Context): T

    // 初始化marker
    fun initMarker(position: LocationPoint, pin: Boolean)

    // 展示marker的跳动动画
    fun showMarkerAnim()

    // 移动地图到指定位置
    fun moveToLocation(poi: LocationPoi)

    // 获取地址
    fun getAddress(
        position: LocationPoint,
        callback: OnAddressResultCallback
    )

    // 生命周期接口
    fun onCreate(savedInstanceState: Bundle?)

    /**
     * Receives the host's outgoing Bundle so the map can store its state, which is the counterpart
     * of the Bundle that onCreate receives.
     */
    fun onSaveInstanceState(outState: Bundle)

    // 生成地图截图
    fun generateScreenShot(callback: (Bitmap) -> Unit)

    // 坐标系转换
    fun coordinateConvert(source: LocationPoint, @CoordinateType target: String): LocationPoint

    /**
     * Reports events after initMap. onMapLocationChanged reports a change of position, while
     * onCameraChangeFinish reports the end of a change to the visible range.
     */
    interface OnMapCallback {

        // 地图view加载完成
        fun onMapLoaded(cameraPosition: LocationPoint)

        // 地图位置发生改变
        fun onMapLocationChanged(position: LocationPoint)

        // 地图可见范围发生改变结束
        fun onCameraChangeFinish(position: LocationPoint)
    }

    interface OnAddressResultCallback {

        /**
         * 获取地址信息结果
         */
        fun onSuccess(city: String, poi: LocationPoi)

        /**
         * 获取地址信息失败回调
         */
        fun onFailed(tip: String)
    }
}
