/*
 * Maps a passkey object of the account through the shared fromJson helper.
 */
package cn.norvavio.yunkit.model.account;

import cn.norvavio.yunkit.model.YunData;

import org.json.JSONObject;

/**
 * A passkey of the account.
 */
public class Passkey extends YunData {
    private static final long serialVersionUID = 1L;

    public Passkey() {
    }

    public static Passkey fromJsonObject(JSONObject o) {
        // A null object yields null, not an empty instance.
        return o != null ? fromJson(o, Passkey.class) : null;
    }
}
