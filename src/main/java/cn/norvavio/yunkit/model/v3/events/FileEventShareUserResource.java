/*
 * Carries a file share event as a YunData that declares no data fields. fromJsonObject gives null
 * for a null object and otherwise hands it to fromJson.
 */
package cn.norvavio.yunkit.model.v3.events;

import cn.norvavio.yunkit.model.YunData;

import org.json.JSONObject;

/**
 * A file share event.
 */
public class FileEventShareUserResource extends YunData {
    private static final long serialVersionUID = 1L;

    public FileEventShareUserResource() {
    }

    public static FileEventShareUserResource fromJsonObject(JSONObject o) {
        return o != null ? fromJson(o, FileEventShareUserResource.class) : null;
    }
}
