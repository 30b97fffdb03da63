/*
 * Creator of a share, filled either by Gson through the annotated fields or by hand from an
 * org.json JSONObject with the same keys.
 */
package cn.norvavio.yunkit.model.v5.share;

import cn.norvavio.yunkit.model.YunData;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import org.json.JSONObject;

public class ShareCreator extends YunData {

    @Expose
    @SerializedName("id")
    public String id;

    @Expose
    @SerializedName("name")
    public String name;

    @Expose
    @SerializedName("avatar")
    public String avatar;

    @Expose
    @SerializedName("corpid")
    public String corpid;

    public ShareCreator() {

    }

    /**
     * optString yields an empty string for a missing key, so absent fields end up as "" here but
     * stay null when Gson fills the object instead.
     */
    public ShareCreator(JSONObject jsonObject) {
        super(jsonObject);
        id = jsonObject.optString("id");
        name = jsonObject.optString("name");
        avatar = jsonObject.optString("avatar");
        corpid = jsonObject.optString("corpid");
    }

    /**
     * Returns null for null input, so callers can pass the result of optJSONObject straight in.
     */
    public static ShareCreator fromJsonObject(JSONObject jsonObject) {
        if (jsonObject == null) {
            return null;
        }
        return new ShareCreator(jsonObject);
    }
}
