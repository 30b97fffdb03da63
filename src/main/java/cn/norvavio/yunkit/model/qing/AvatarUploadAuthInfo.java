/*
 * Holds the store, url and token for an avatar upload, read with optString, so a missing key gives
 * an empty string; the static factory only wraps the constructor.
 */
package cn.norvavio.yunkit.model.qing;

import cn.norvavio.yunkit.model.YunData;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import org.json.JSONObject;

/**
 * Where and how the avatar is uploaded.
 */
public class AvatarUploadAuthInfo extends YunData {
    private static final long serialVersionUID = 1L;
    @Expose
    @SerializedName("store")
    public String store;
    @Expose
    @SerializedName("url")
    public String url;
    @Expose
    @SerializedName("token")
    public String token;

    public AvatarUploadAuthInfo(JSONObject o) {
        super(o);
        // With null input all three fields stay null, whereas a non-null object without a key
        // gives "" for that key.
        if (o == null) {
            return;
        }
        store = o.optString("store");
        url = o.optString("url");
        token = o.optString("token");
    }

    public static AvatarUploadAuthInfo fromJsonObject(JSONObject o) {
        return new AvatarUploadAuthInfo(o);
    }
}
