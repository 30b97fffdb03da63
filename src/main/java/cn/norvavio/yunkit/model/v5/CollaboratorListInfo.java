/*
 * Holds a file's collaborators as a YunData with no data fields. A null object gives null; any
 * other object goes through fromJson.
 */
package cn.norvavio.yunkit.model.v5;

import cn.norvavio.yunkit.model.YunData;

import org.json.JSONObject;

/**
 * The collaborators of a file.
 */
public class CollaboratorListInfo extends YunData {
    private static final long serialVersionUID = 1L;

    public CollaboratorListInfo() {
    }

    public static CollaboratorListInfo fromJsonObject(JSONObject o) {
        return o != null ? fromJson(o, CollaboratorListInfo.class) : null;
    }
}
