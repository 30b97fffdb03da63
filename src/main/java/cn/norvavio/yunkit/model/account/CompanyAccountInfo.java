/*
 * Maps a JSON object into the user's company account holder through the shared fromJson helper.
 */
package cn.norvavio.yunkit.model.account;

import cn.norvavio.yunkit.model.YunData;

import org.json.JSONObject;

/**
 * The company account of a user.
 */
public class CompanyAccountInfo extends YunData {
    private static final long serialVersionUID = 1L;

    public CompanyAccountInfo() {
    }

    public static CompanyAccountInfo fromJsonObject(JSONObject o) {
        // A null object yields null, not an empty instance.
        return o != null ? fromJson(o, CompanyAccountInfo.class) : null;
    }
}
