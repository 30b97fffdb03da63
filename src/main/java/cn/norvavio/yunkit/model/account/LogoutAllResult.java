/*
 * Maps a sign-out-all reply into a holder through the shared fromJson helper.
 */
package cn.norvavio.yunkit.model.account;

import cn.norvavio.yunkit.model.YunData;

import org.json.JSONObject;

/**
 * Reply of signing out every account.
 */
public class LogoutAllResult extends YunData {
    private static final long serialVersionUID = 1L;

    public LogoutAllResult() {
    }

    public static LogoutAllResult fromJsonObject(JSONObject o) {
        // A null object yields null, not an empty instance.
        return o != null ? fromJson(o, LogoutAllResult.class) : null;
    }
}
