package cn.norvavio.yunkit.model.v3.links;

import cn.norvavio.yunkit.model.v3.RoleBaseInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The user who created a share link.
 */
public class LinkCreator extends RoleBaseInfo {
    private static final long serialVersionUID = 1L;

    public LinkCreator(JSONObject json) throws JSONException {
        super(json);
    }

    /**
     * Null for a null object.
     */
    public static LinkCreator fromJsonObject(JSONObject json) throws JSONException {
        return json != null ? new LinkCreator(json) : null;
    }
}
