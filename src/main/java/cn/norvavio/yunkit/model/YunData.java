/*
 * Base for the JSON models: it turns a model into an org.json JSONObject by having Gson write it
 * as text and then reparsing that text, and it reads a model back the opposite way; both
 * directions use a Gson that handles only @Expose fields.
 */
package cn.norvavio.yunkit.model;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class YunData implements Serializable {
    private static final long serialVersionUID = 20210311L;

    public YunData() {
    }

    /**
     * Ignores its argument; subclasses that take a JSONObject read their own keys after calling
     * it.
     */
    public YunData(JSONObject jsonObject) {
    }

    public JSONObject toJsonObject() throws JSONException {
        return toJson(this);
    }

    public static JSONObject toJson(YunData object) throws JSONException {
        return new JSONObject(getGson().toJson(object));
    }

    public static <T extends YunData> T fromJson(JSONObject jsonObj, Class<T> type) throws JsonSyntaxException {
        return getGson().fromJson(jsonObj.toString(), type);
    }

    protected final static JSONObject EMPTY_JSON = new JSONObject();

    protected static Gson getGson() {
        return new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
    }
}
