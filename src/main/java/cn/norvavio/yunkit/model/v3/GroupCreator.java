package cn.norvavio.yunkit.model.v3;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The user who created a group.
 */
public class GroupCreator extends RoleBaseInfo {
    private static final long serialVersionUID = 1L;

    public GroupCreator(JSONObject json) throws JSONException {
        super(json);
    }

    /**
     * Null for a null object.
     */
    public static GroupCreator fromJsonObject(JSONObject json) throws JSONException {
        return json != null ? new GroupCreator(json) : null;
    }
}
