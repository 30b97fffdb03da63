/*
 * Maps the accounts a login can switch to through the shared fromJson helper.
 */
package cn.norvavio.yunkit.model.account;

import cn.norvavio.yunkit.model.YunData;

import org.json.JSONObject;

/**
 * The accounts a login can switch to.
 */
public class SwitchUsers extends YunData {
    private static final long serialVersionUID = 1L;

    public SwitchUsers() {
    }

    public static SwitchUsers fromJsonObject(JSONObject o) {
        // A null object yields null, not an empty instance.
        return o != null ? fromJson(o, SwitchUsers.class) : null;
    }
}
