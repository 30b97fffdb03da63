/*
 * Carries a group member role event as a YunData that declares no data fields. fromJsonObject
 * gives null for null input and otherwise delegates to fromJson.
 */
package cn.norvavio.yunkit.model.v3.events;

import cn.norvavio.yunkit.model.YunData;

import org.json.JSONObject;

/**
 * A group member role event.
 */
public class GroupEventRoleResource extends YunData {
    private static final long serialVersionUID = 1L;

    public GroupEventRoleResource() {
    }

    public static GroupEventRoleResource fromJsonObject(JSONObject o) {
        return o != null ? fromJson(o, GroupEventRoleResource.class) : null;
    }
}
