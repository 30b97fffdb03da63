package cn.norvavio.yunkit.model.v5;

import cn.norvavio.yunkit.model.YunData;

import org.json.JSONObject;

/**
 * The folder part of a v5 file entry, read with Gson.
 */
public class FolderInfo extends YunData {
    private static final long serialVersionUID = 1L;

    public static FolderInfo fromJson(JSONObject o) {
        return fromJson(o, FolderInfo.class);
    }
}
