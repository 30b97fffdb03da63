package cn.norvavio.yunkit.model.security;

import cn.norvavio.yunkit.model.YunData;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reply of the security document versions call; the versions are under "versions".
 */
public class SecurityVersionsGet extends YunData {
    private static final long serialVersionUID = 1L;

    public final SecurityVersions versions;

    public SecurityVersionsGet(JSONObject o) throws JSONException {
        super(o);
        JSONObject versions = o.optJSONObject("versions");
        this.versions = new SecurityVersions(versions != null ? versions : o);
    }
}
