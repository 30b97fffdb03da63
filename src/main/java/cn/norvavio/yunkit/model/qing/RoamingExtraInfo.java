/*
 * Builds a roaming record's extra data from a JSON object through YunData.fromJson, and gives null
 * rather than an empty record for a null object.
 */
package cn.norvavio.yunkit.model.qing;

import cn.norvavio.yunkit.model.YunData;

import org.json.JSONObject;

/**
 * Extra data of a roaming record.
 */
public class RoamingExtraInfo extends YunData {
    private static final long serialVersionUID = 1L;

    public RoamingExtraInfo() {
    }

    public static RoamingExtraInfo fromJsonObject(JSONObject o) {
        return o != null ? fromJson(o, RoamingExtraInfo.class) : null;
    }
}
