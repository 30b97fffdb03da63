package cn.norvavio.yunkit.model.qing;

import cn.norvavio.yunkit.model.YunData;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import org.json.JSONObject;

/**
 * One roaming record: a file the user opened on some device. The reply of a single record nests it
 * under "roaminginfo"; a list holds the records themselves.
 */
public class RoamingInfo extends YunData {
    private static final long serialVersionUID = 1L;

    @Expose
    @SerializedName("roamingid")
    public String roamingid;
    @Expose
    @SerializedName("fileid")
    public String fileid;
    @Expose
    @SerializedName("groupid")
    public String groupid;
    @Expose
    @SerializedName("name")
    public String name;
    @Expose
    @SerializedName("app_type")
    public String app_type;
    @Expose
    @SerializedName("mtime")
    public long mtime;

    public RoamingInfo(JSONObject o) {
        super(o);
        if (o == null) {
            return;
        }
        JSONObject info = o.optJSONObject("roaminginfo");
        if (info == null) {
            info = o;
        }
        roamingid = info.optString("roamingid");
        fileid = info.optString("fileid");
        groupid = info.optString("groupid");
        name = info.optString("name");
        app_type = info.optString("app_type");
        mtime = info.optLong("mtime");
    }
}
