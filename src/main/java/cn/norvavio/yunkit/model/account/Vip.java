/*
 * Maps a user's vip level through the shared fromJson helper.
 */
package cn.norvavio.yunkit.model.account;

import cn.norvavio.yunkit.model.YunData;

import org.json.JSONObject;

/**
 * The vip level of a user.
 */
public class Vip extends YunData {
    private static final long serialVersionUID = 1L;

    public Vip() {
    }

    public static Vip fromJsonObject(JSONObject o) {
        // A null object yields null, not an empty instance.
        return o != null ? fromJson(o, Vip.class) : null;
    }
}
