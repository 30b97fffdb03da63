/*
 * Describes one principal's rights on a secured document: principal id, type, title, account and
 * an array of operation ids. The JSON constructor reads everything with opt getters, so missing
 * keys never make it fail. The value constructors take the array as given; SecurityReadDocInfo
 * uses them to build downgraded copies.
 */
package cn.norvavio.yunkit.model.security;

import cn.norvavio.yunkit.model.YunData;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SecurityRight extends YunData {

    private static final long serialVersionUID = 2007288828474232471L;

    @Expose
    @SerializedName("principalid")
    public final String principalid;

    @Expose
    @SerializedName("principaltype")
    public final long principaltype;

    @Expose
    @SerializedName("operationids")
    public final long[] operationids;

    @Expose
    @SerializedName("principaltitle")
    public final String principaltitle;

    @Expose
    @SerializedName("principalaccount")
    public final String principalaccount;

    public SecurityRight(JSONObject json) throws JSONException
    {
        super(json);

        principaltitle = json.optString("principaltitle");
        principalaccount = json.optString("principalaccount");
        principalid = json.optString("principalid");
        // principaltype is read with optInt and then widened to long, so a value outside int range
        // is not kept intact.
        principaltype = json.optInt("principaltype");

        JSONArray ids = json.optJSONArray("operationids");

        // The array is sized to the length of operationids, or 0 when it is absent. Each element
        // uses optInt, so a non-numeric entry becomes 0 instead of aborting; for example, [1, "x",
        // 4] gives {1, 0, 4}.
        operationids = new long[ids != null ? ids.length() : 0];
        if (ids != null) {
            int plen = ids.length();
            for (int i = 0; i < plen; i++) {
                operationids[i] = ids.optInt(i);
            }
        }
    }

    public SecurityRight(String principalid, long principaltype, long[] operationids)
    {
        // Title and account are left null.
        this(principalid, principaltype, operationids,null,null);
    }

    public SecurityRight(String principalid, long principaltype, long[] operationids, String principaltitle, String principalaccount)
    {
        super(EMPTY_JSON);
        this.principalid = principalid;
        this.principaltype = principaltype;
        // The caller's array is stored by reference, so later changes to it show through this
        // object.
        this.operationids = operationids;
        this.principaltitle = principaltitle;
        this.principalaccount= principalaccount;
    }

    public static SecurityRight fromJsonObject(JSONObject json) throws JSONException
    {
        return new SecurityRight(json);
    }
}
