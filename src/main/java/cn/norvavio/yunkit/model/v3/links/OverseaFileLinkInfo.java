/*
 * Reads a share link of the oversea version by hand from a JSON object into three public string
 * fields. fromJsonObject always goes through the constructor, so no null check sits in front of
 * it.
 */
package cn.norvavio.yunkit.model.v3.links;

import cn.norvavio.yunkit.model.YunData;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import org.json.JSONObject;

/**
 * The share link of a file in the oversea version.
 */
public class OverseaFileLinkInfo extends YunData {
    private static final long serialVersionUID = 1L;
    @Expose
    @SerializedName("groupid")
    public String groupId;
    @Expose
    @SerializedName("fileid")
    public String fileId;
    @Expose
    @SerializedName("link_url")
    public String linkUrl;

    public OverseaFileLinkInfo(JSONObject o) {
        super(o);
        // With a null object the three fields stay null. With a present object, any missing key
        // becomes an empty string, because optString defaults to "".
        if (o == null) {
            return;
        }
        groupId = o.optString("groupid");
        fileId = o.optString("fileid");
        linkUrl = o.optString("link_url");
    }

    public static OverseaFileLinkInfo fromJsonObject(JSONObject o) {
        // Does not return null for a null object; it builds an instance whose fields are left
        // null.
        return new OverseaFileLinkInfo(o);
    }
}
