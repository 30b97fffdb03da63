/*
 * Holds the id, name, avatar and corpid shared by people records. GroupMember extends it, and the
 * recovery records use it for creator, modifier and operator. It is built either from explicit
 * values or from JSON, where every key is optional.
 */
package cn.norvavio.yunkit.model.v3;

import cn.norvavio.yunkit.model.YunData;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import org.json.JSONException;
import org.json.JSONObject;

public class RoleBaseInfo extends YunData {

    @Expose
    @SerializedName("id")
    public final long id;
    @Expose
    @SerializedName("name")
    public final String name;
    @Expose
    @SerializedName("avatar")
    public final String avatar;
    @Expose
    @SerializedName("corpid")
    public final long corpid;

    private static final long serialVersionUID = -6913189754359614871L;

    public RoleBaseInfo(long id, String name, String avatar, long corpid) {
        super(EMPTY_JSON);
        this.id = id;
        this.name = name;
        this.avatar = avatar;
        this.corpid = corpid;
    }

    /**
     * Missing keys become 0 or an empty string, so none of the four reads here throws on an absent
     * key.
     */
    public RoleBaseInfo(JSONObject json) throws JSONException {
        super(json);
        this.id = json.optLong("id");
        this.name = json.optString("name");
        this.avatar = json.optString("avatar");
        this.corpid = json.optLong("corpid");
    }

    /**
     * Null in, null out, so a missing nested object maps directly to a null reference.
     */
    public static RoleBaseInfo fromJsonObject(JSONObject json) throws JSONException {
        if (json == null)
            return null;
        RoleBaseInfo ret = new RoleBaseInfo(json);
        return ret;
    }

    @Override
    public String toString() {
        return "RoleBaseInfo{" +
                "id=" + id +
                ", name='" + name + '\'' +
                ", avatar='" + avatar + '\'' +
                ", corpid=" + corpid +
                '}';
    }
}
