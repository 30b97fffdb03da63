/*
 * Carries a group member event as a YunData that declares no data fields. fromJsonObject gives
 * null for a null object and otherwise hands it to fromJson.
 */
package cn.norvavio.yunkit.model.v3.events;

import cn.norvavio.yunkit.model.YunData;

import org.json.JSONObject;

/**
 * A group member event.
 */
public class GroupEventBaseResource extends YunData {
    private static final long serialVersionUID = 1L;

    public GroupEventBaseResource() {
    }

    public static GroupEventBaseResource fromJsonObject(JSONObject o) {
        return o != null ? fromJson(o, GroupEventBaseResource.class) : null;
    }
}
