package com.velberia.kim.kit.location.model

/**
 * 位置坐标（仅经纬度）
 */
data class LocationPoint(
    val latitude: Double,
    val longitude: Double,
)
