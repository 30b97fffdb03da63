/*
 * One entry of a share listing, combining share metadata with four nested models. The JSONObject
 * constructor builds each nested part through that part's own fromJsonObject.
 */
package cn.norvavio.yunkit.model.v5.share;

import cn.norvavio.yunkit.model.YunData;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import org.json.JSONObject;

public class ShareLinkInfo extends YunData {
    private static final long serialVersionUID = 6831830023696012485L;

    @Expose
    @SerializedName("share_type")
    public String share_type;

    @Expose
    @SerializedName("share_name")
    public String share_name;

    @Expose
    @SerializedName("share_ctime")
    public long share_ctime;

    @Expose
    @SerializedName("share_creator")
    public ShareCreator share_creator;

    @Expose
    @SerializedName("group")
    public ShareGroup group;

    @Expose
    @SerializedName("link")
    public ShareLink link;

    @Expose
    @SerializedName("file")
    public ShareFile file;

    public ShareLinkInfo() {

    }

    public ShareLinkInfo(JSONObject jsonObject) {
        super(jsonObject);

        share_type = jsonObject.optString("share_type");
        share_name = jsonObject.optString("share_name");
        share_ctime = jsonObject.optLong("share_ctime");
        // optJSONObject returns null when a key is missing or holds something other than an
        // object, and each nested factory turns that null into a null field, so share_creator,
        // group, link and file may each be null.
        share_creator = ShareCreator.fromJsonObject(jsonObject.optJSONObject("share_creator"));
        group = ShareGroup.fromJsonObject(jsonObject.optJSONObject("group"));
        link = ShareLink.fromJsonObject(jsonObject.optJSONObject("link"));
        file = ShareFile.fromJsonObject(jsonObject.optJSONObject("file"));
    }

    /**
     * Null-tolerant entry point that ShareLinksInfo uses for each array element.
     */
    public static ShareLinkInfo fromJsonObject(JSONObject jsonObject) {
        if (jsonObject == null) {
            return null;
        }
        return new ShareLinkInfo(jsonObject);
    }
}
