package cn.norvavio.yunkit.model.company;

import cn.norvavio.yunkit.model.YunData;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import org.json.JSONObject;

/**
 * One name and value pair of a described request (a header or a form field).
 */
public class CVariant extends YunData {
    private static final long serialVersionUID = 1L;

    @Expose
    @SerializedName("name")
    public final String name;
    @Expose
    @SerializedName("value")
    public final String value;

    public CVariant(JSONObject json) {
        super(json);
        name = json.optString("name");
        value = json.optString("value");
    }

    /**
     * Null for a null object.
     */
    public static CVariant fromJsonObject(JSONObject json) {
        return json != null ? new CVariant(json) : null;
    }
}
