/*
 * Holds the access code check reply as a YunData with no data fields. A null object yields null;
 * anything else goes through fromJson.
 */
package cn.norvavio.yunkit.model.v3.links;

import cn.norvavio.yunkit.model.YunData;

import org.json.JSONObject;

/**
 * Reply of checking a link's access code.
 */
public class ChkCodeInfo extends YunData {
    private static final long serialVersionUID = 1L;

    public ChkCodeInfo() {
    }

    public static ChkCodeInfo fromJsonObject(JSONObject o) {
        return o != null ? fromJson(o, ChkCodeInfo.class) : null;
    }
}
