/*
 * Holds VIP data for an account: an optional nested Vip object plus exp, level and wealth
 * counters, parsed from JSON and written back by toJsonObject. The three counters are required
 * numbers, while vip may be absent and is then kept as null.
 */
package cn.norvavio.yunkit.model.account;

import cn.norvavio.yunkit.model.YunData;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import org.json.JSONException;
import org.json.JSONObject;

public class VipInfo extends YunData {
    private static final long serialVersionUID = 2848690811173021102L;

    @Expose
    @SerializedName("vip")
    public final Vip vip;

    @Expose
    @SerializedName("exp")
    public final long exp;

    @Expose
    @SerializedName("level")
    public final long level;

    @Expose
    @SerializedName("wealth")
    public final long wealth;

    public VipInfo(final JSONObject json) throws JSONException {
        super(json);

        final JSONObject vipObj = json.optJSONObject("vip");
        // getLong throws JSONException if exp, level or wealth is missing or not numeric, so the
        // whole parse fails rather than defaulting to 0.
        this.exp = json.getLong("exp");
        this.level = json.getLong("level");
        this.wealth = json.getLong("wealth");
        this.vip = vipObj != null ? Vip.fromJsonObject(vipObj) : null;
    }

    public VipInfo(final Vip vip, final long exp, final long level,
                   final long wealth) {
        super(EMPTY_JSON);

        this.vip = vip;
        this.exp = exp;
        this.level = level;
        this.wealth = wealth;
    }

    @Override
    public JSONObject toJsonObject() throws JSONException {
        final JSONObject json = new JSONObject();

        // The vip key is written only when vip is non-null, so an object parsed without vip also
        // serializes without it.
        if (this.vip != null) {
            json.put("vip", this.vip.toJsonObject());
        }

        json.put("exp", this.exp);
        json.put("level", this.level);
        json.put("wealth", this.wealth);
        return json;
    }

    public static VipInfo fromJsonObject(final JSONObject json)
            throws JSONException {
        return new VipInfo(json);
    }
}
