package cn.norvavio.http;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Collects the fields of a JSON request body. A null value leaves the field out.
 */
public class JSONBuilder {
    private final JSONObject mJson = new JSONObject();

    public JSONBuilder put(String key, Object value) {
        try {
            mJson.put(key, value);
        } catch (JSONException e) {
            throw new IllegalArgumentException(key + ": " + e.getMessage(), e);
        }
        return this;
    }

    public String build() {
        return mJson.toString();
    }
}
