package cn.norvavio.yunkit.model.v3;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The creator, modifier or operator of a file.
 */
public class FileCreatorInfo extends RoleBaseInfo {
    private static final long serialVersionUID = 1L;

    public FileCreatorInfo(JSONObject json) throws JSONException {
        super(json);
    }

    /**
     * Null for a null object.
     */
    public static FileCreatorInfo fromJsonObject(JSONObject json) throws JSONException {
        return json != null ? new FileCreatorInfo(json) : null;
    }
}
