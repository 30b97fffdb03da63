/*
 * Holds a device's files as a YunData with no data fields. A null object gives null, and fromJson
 * handles any other object.
 */
package cn.norvavio.yunkit.model.v5;

import cn.norvavio.yunkit.model.YunData;

import org.json.JSONObject;

/**
 * The files of a device.
 */
public class DeviceFilesInfo extends YunData {
    private static final long serialVersionUID = 1L;

    public DeviceFilesInfo() {
    }

    public static DeviceFilesInfo fromJsonObject(JSONObject o) {
        return o != null ? fromJson(o, DeviceFilesInfo.class) : null;
    }
}
