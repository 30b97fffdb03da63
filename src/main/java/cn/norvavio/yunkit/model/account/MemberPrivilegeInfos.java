package cn.norvavio.yunkit.model.account;

import cn.norvavio.yunkit.model.YunData;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The privileges of the user's member group, read from the "config" object of the member
 * privileges reply. Sizes come in MB and are kept in bytes.
 */
public class MemberPrivilegeInfos extends YunData {
    private static final long serialVersionUID = 1L;

    @Expose
    @SerializedName("privilege")
    public final MemberPrivilegeInfo privilege;

    /**
     * The config holds the group's own values: {"space": MB, "upload_limit": MB, ...}.
     */
    public MemberPrivilegeInfos(long groupId, JSONObject config) throws JSONException {
        privilege = new MemberPrivilegeInfo(groupId,
                config.getLong("space") << 20,
                config.getLong("upload_limit") << 20,
                config.optLong("file_num_limit"),
                config.optLong("history_limit"),
                config.optLong("recycle_days"));
    }

    private MemberPrivilegeInfos(MemberPrivilegeInfo privilege) {
        this.privilege = privilege;
    }

    /**
     * The V2 config maps each group id to its values: {"space": {"20": MB}, "upload_limit":
     * {"20": MB}, ...}; the entries of the given group are taken.
     */
    public static MemberPrivilegeInfos fromMemberPrivilegeV2(long groupId, JSONObject config) throws JSONException {
        String key = String.valueOf(groupId);
        return new MemberPrivilegeInfos(new MemberPrivilegeInfo(groupId,
                config.getJSONObject("space").getLong(key) << 20,
                config.getJSONObject("upload_limit").getLong(key) << 20,
                optGroupValue(config, "file_num_limit", key),
                optGroupValue(config, "history_limit", key),
                optGroupValue(config, "recycle_days", key)));
    }

    private static long optGroupValue(JSONObject config, String name, String key) {
        JSONObject values = config.optJSONObject(name);
        return values != null ? values.optLong(key) : 0L;
    }
}
