/*
 * Maps an SMS registration reply through the shared fromJson helper.
 */
package cn.norvavio.yunkit.model.account;

import cn.norvavio.yunkit.model.YunData;

import org.json.JSONObject;

/**
 * Reply of an SMS registration.
 */
public class SmsSafeRegister extends YunData {
    private static final long serialVersionUID = 1L;

    public SmsSafeRegister() {
    }

    public static SmsSafeRegister fromJsonObject(JSONObject o) {
        // A null object yields null, not an empty instance.
        return o != null ? fromJson(o, SmsSafeRegister.class) : null;
    }
}
