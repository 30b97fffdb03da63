/*
 * Holds one user device as a YunData with no data fields. A null object gives null, and fromJson
 * handles any other object.
 */
package cn.norvavio.yunkit.model.v5;

import cn.norvavio.yunkit.model.YunData;

import org.json.JSONObject;

/**
 * One device of the user.
 */
public class DeviceInfo extends YunData {
    private static final long serialVersionUID = 1L;

    public DeviceInfo() {
    }

    public static DeviceInfo fromJsonObject(JSONObject o) {
        return o != null ? fromJson(o, DeviceInfo.class) : null;
    }
}
