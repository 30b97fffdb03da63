/*
 * Holds the accounts a login can pick from, built from a JSON object through the shared fromJson
 * helper.
 */
package cn.norvavio.yunkit.model.account;

import cn.norvavio.yunkit.model.YunData;

import org.json.JSONObject;

/**
 * The accounts a login may choose from.
 */
public class AuthedUsersV1 extends YunData {
    private static final long serialVersionUID = 1L;

    public AuthedUsersV1() {
    }

    public static AuthedUsersV1 fromJsonObject(JSONObject o) {
        // A null object yields null, not an empty instance.
        return o != null ? fromJson(o, AuthedUsersV1.class) : null;
    }
}
