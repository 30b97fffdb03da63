package cn.norvavio.yunkit.model.qing;

import org.json.JSONObject;

/**
 * Extra JSON a caller sends along with a request as one parameter.
 */
public class JSONParam {
    private final JSONObject mJson;

    public JSONParam(JSONObject json) {
        mJson = json != null ? json : new JSONObject();
    }

    public String toJson() {
        return mJson.toString();
    }
}
