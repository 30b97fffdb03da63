/*
 * Gson-mapped options for a location request: the coordinate system, the timeout, whether to
 * reverse-geocode a detailed address, and the accepted accuracy.
 */
package com.velberia.kim.sdk.webapp.jsapi.jsbridge.location.invoke;

import com.google.gson.annotations.SerializedName;
import com.velberia.kim.sdk.webapp.jsapi.jsbridge.constant.CoordinateType;
import com.velberia.kim.sdk.webapp.jsapi.jsbridge.constant.LocationAccuracy;

/**
 * Gson builds this through its no-argument constructor, so keys absent from the JSON keep the
 * defaults: coordinate 1, reverse geocoding on, timeout 0 and accuracy null.
 */
public class GetLocationInfoInvResp {

    /**
     * 坐标系类型
     */
    @CoordinateType
    @SerializedName("coordinate")
    public int coordinate = 1;

    /**
     * 调用超时时间
     */
    @SerializedName("timeout")
    public int timeout;

    /**
     * 是否需要地理编码 逆解析详细地址
     */
    @SerializedName("withReGeocode")
    public boolean withReGeocode = true;

    /**
     * 定位允许精度
     */
    @LocationAccuracy
    @SerializedName("accuracy")
    public String accuracy;
}
