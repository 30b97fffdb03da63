/*
 * Builds a group invite link by hand from a JSON object into two final fields. The only way in is
 * fromObject, because the constructor is private; the Gson annotations name the keys for
 * serialization.
 */
package cn.norvavio.yunkit.model.v3.links;

import cn.norvavio.yunkit.model.YunData;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import org.json.JSONObject;

/**
 * The link others join a group with.
 */
public class GroupInviteLinkInfo extends YunData {
    private static final long serialVersionUID = 1L;

    @Expose
    @SerializedName("url")
    public final String url;
    @Expose
    @SerializedName("expire_time")
    public final long expireTime;

    private GroupInviteLinkInfo(String url, long expireTime) {
        this.url = url;
        this.expireTime = expireTime;
    }

    public static GroupInviteLinkInfo fromObject(JSONObject o) {
        // A missing or null url falls back to link_url, and then to an empty string, so
        // {"link_url":"x"} gives url "x" and {} gives "". A missing expire_time reads as 0. A null
        // object is not checked here.
        return new GroupInviteLinkInfo(o.optString("url", o.optString("link_url")), o.optLong("expire_time"));
    }
}
