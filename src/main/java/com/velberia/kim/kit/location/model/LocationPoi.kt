/*
 * Parcelable coordinate with an optional name and detail, plus a selection flag that is not
 * written to the Parcel. Equality and hashing cover all five fields, including isChecked.
 */
package com.velberia.kim.kit.location.model

import android.os.Parcelable
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize

/**
 * 位置坐标，分为仅包含经纬度和经纬度+文字描述两种类型
 */
@Parcelize
class LocationPoi(
    val latitude: Double,
    val longitude: Double,
    val name: String?, // 地址名称
    val detail: String?, // 地址详情
) : Parcelable {

    // 选中状态不写入Parcel
    @IgnoredOnParcel
    var isChecked: Boolean = false

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as LocationPoi

        if (latitude != other.latitude) return false
        if (longitude != other.longitude) return false
        if (name != other.name) return false
        if (detail != other.detail) return false
        // isChecked takes part in equality, so toggling it changes both the equals and hashCode
        // results. A copy restored from a Parcel starts with isChecked false, so it can differ
        // from a selected source.
        if (isChecked != other.isChecked) return false

        return true
    }

    override fun hashCode(): Int {
        var result = latitude.hashCode()
        result = 31 * result + longitude.hashCode()
        // A null name or null detail contributes 0 to the hash.
        result = 31 * result + (name?.hashCode() ?: 0)
        result = 31 * result + (detail?.hashCode() ?: 0)
        result = 31 * result + isChecked.hashCode()
        return result
    }
}
