/*
 * Wraps the file an event concerns as a YunData with no data fields of its own. fromJsonObject
 * returns null for null, otherwise it delegates to the inherited fromJson.
 */
package cn.norvavio.yunkit.model.v3.events;

import cn.norvavio.yunkit.model.YunData;

import org.json.JSONObject;

/**
 * The file an event is about.
 */
public class FileEventBaseResource extends YunData {
    private static final long serialVersionUID = 1L;

    public FileEventBaseResource() {
    }

    public static FileEventBaseResource fromJsonObject(JSONObject o) {
        return o != null ? fromJson(o, FileEventBaseResource.class) : null;
    }
}
