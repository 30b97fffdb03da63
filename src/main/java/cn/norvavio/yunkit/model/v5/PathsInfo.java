/*
 * Models a paths reply; fromJsonObject passes a non-null JSON object to the inherited fromJson and
 * returns null for a null one.
 */
package cn.norvavio.yunkit.model.v5;

import cn.norvavio.yunkit.model.YunData;

import org.json.JSONObject;

/**
 * The paths of files.
 */
public class PathsInfo extends YunData {
    private static final long serialVersionUID = 1L;

    public PathsInfo() {
    }

    public static PathsInfo fromJsonObject(JSONObject o) {
        return o != null ? fromJson(o, PathsInfo.class) : null;
    }
}
