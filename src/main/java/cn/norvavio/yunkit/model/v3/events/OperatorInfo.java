package cn.norvavio.yunkit.model.v3.events;

import cn.norvavio.yunkit.model.v3.RoleBaseInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The user an event was done by.
 */
public class OperatorInfo extends RoleBaseInfo {
    private static final long serialVersionUID = 1L;

    public OperatorInfo(JSONObject json) throws JSONException {
        super(json);
    }

    /**
     * Null for a null object.
     */
    public static OperatorInfo fromJsonObject(JSONObject json) throws JSONException {
        return json != null ? new OperatorInfo(json) : null;
    }
}
