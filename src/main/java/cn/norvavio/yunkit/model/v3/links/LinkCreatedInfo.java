package cn.norvavio.yunkit.model.v3.links;

import cn.norvavio.yunkit.model.YunData;

import org.json.JSONObject;

/**
 * What the user may still create as share links.
 */
public class LinkCreatedInfo extends YunData {
    private static final long serialVersionUID = 1L;

    public LinkCreatedInfo() {
    }

    public static LinkCreatedInfo fromJsonObject(JSONObject o) {
        return o != null ? fromJson(o, LinkCreatedInfo.class) : null;
    }
}
