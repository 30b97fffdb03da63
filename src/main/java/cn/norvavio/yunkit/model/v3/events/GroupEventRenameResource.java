/*
 * Carries a group rename event as a YunData that declares no data fields. fromJsonObject gives
 * null for a null object and otherwise hands it to fromJson.
 */
package cn.norvavio.yunkit.model.v3.events;

import cn.norvavio.yunkit.model.YunData;

import org.json.JSONObject;

/**
 * A group rename event.
 */
public class GroupEventRenameResource extends YunData {
    private static final long serialVersionUID = 1L;

    public GroupEventRenameResource() {
    }

    public static GroupEventRenameResource fromJsonObject(JSONObject o) {
        return o != null ? fromJson(o, GroupEventRenameResource.class) : null;
    }
}
