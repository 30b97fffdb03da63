/*
 * Parses a JSON object holding an extra number, an official flag and two string lists, perm and
 * trans, which JsonUtil.jsonArrayToArrayList converts. The JSON constructor is lenient about
 * missing keys for extra and official. The value constructors store the given lists by reference.
 */
package cn.norvavio.yunkit.model.security;

import cn.norvavio.yunkit.model.YunData;
import cn.norvavio.yunkit.util.JsonUtil;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class SecurityVersions extends YunData {

    private static final long serialVersionUID = 3381669550815002952L;

    @Expose
    @SerializedName("extra")
    public final Double extra;

    @Expose
    @SerializedName("official")
    public final boolean official;

    @Expose
    @SerializedName("perm")
    public final ArrayList<String> perm;

    @Expose
    @SerializedName("trans")
    public final ArrayList<String> trans;

    public SecurityVersions(JSONObject json) throws JSONException
    {
        super(json);
        // optDouble gives NaN, not 0, when extra is missing or not numeric; the two-list
        // constructor uses 0 instead.
        extra = json.optDouble("extra");
        official = json.optBoolean("official");
        // A missing array passes null to jsonArrayToArrayList, so whether perm ends up null or
        // empty depends on that method's handling of null.
        perm = JsonUtil.jsonArrayToArrayList(json.optJSONArray("perm"));
        trans = JsonUtil.jsonArrayToArrayList(json.optJSONArray("trans"));
    }

    public SecurityVersions(ArrayList<String> perm, ArrayList<String> trans)
    {
        // Sets extra to 0.0 and official to false.
        this((double) 0, false, perm, trans);
    }

    public SecurityVersions(Double extra, boolean official, ArrayList<String> perm, ArrayList<String> trans)
    {
        super(EMPTY_JSON);
        this.extra = extra;
        this.official = official;
        this.perm = perm;
        this.trans = trans;
    }

    public static SecurityVersions fromJsonObject(JSONObject json) throws JSONException
    {
        return new SecurityVersions(json);
    }
}
