/*
 * Maps an account safety check reply through the shared fromJson helper.
 */
package cn.norvavio.yunkit.model.account;

import cn.norvavio.yunkit.model.YunData;

import org.json.JSONObject;

/**
 * Reply of the account safety check.
 */
public class SafeVerify extends YunData {
    private static final long serialVersionUID = 1L;

    public SafeVerify() {
    }

    public static SafeVerify fromJsonObject(JSONObject o) {
        // A null object yields null, not an empty instance.
        return o != null ? fromJson(o, SafeVerify.class) : null;
    }
}
