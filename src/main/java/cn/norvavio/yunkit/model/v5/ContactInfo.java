/*
 * Holds one contact entry, either parsed from a JSON object or assembled from explicit values. All
 * of its own fields are final and cannot be reassigned after construction.
 */
package cn.norvavio.yunkit.model.v5;

import cn.norvavio.yunkit.model.YunData;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import org.json.JSONObject;

public class ContactInfo extends YunData {

    @SerializedName("userid")
    @Expose
    public final String userid;
    @SerializedName("name")
    @Expose
    public final String name;
    @SerializedName("avatar")
    @Expose
    public final String avatar;
    @SerializedName("comments")
    @Expose
    public final String comments;
    @SerializedName("ctime")
    @Expose
    public final long ctime;
    @SerializedName("mtime")
    @Expose
    public final long mtime;

    /**
     * Values are stored exactly as given, nulls included.
     */
    public ContactInfo(String userid, String name, String avatar, String comments, long ctime, long mtime) {
        super(EMPTY_JSON);
        this.userid = userid;
        this.name = name;
        this.avatar = avatar;
        this.comments = comments;
        this.ctime = ctime;
        this.mtime = mtime;
    }

    /**
     * Absent keys become an empty string for the text fields and 0 for ctime and mtime, through
     * the opt* defaults.
     */
    public ContactInfo(JSONObject json) {
        super(json);
        this.userid = json.optString("userid");
        this.name = json.optString("name");
        this.avatar = json.optString("avatar");
        this.comments = json.optString("comments");
        this.ctime = json.optLong("ctime");
        this.mtime = json.optLong("mtime");
    }

    /**
     * Returns null for null input instead of throwing, so it can be chained directly on an
     * optJSONObject result.
     */
    public static ContactInfo fromJsonObject(JSONObject json) {
        if (json == null) {
            return null;
        }
        return new ContactInfo(json);
    }
}
