/*
 * Maps a WeChat authorization reply through the shared fromJson helper.
 */
package cn.norvavio.yunkit.model.account;

import cn.norvavio.yunkit.model.YunData;

import org.json.JSONObject;

/**
 * Reply of the WeChat authorization.
 */
public class WeChatAuthInfo extends YunData {
    private static final long serialVersionUID = 1L;

    public WeChatAuthInfo() {
    }

    public static WeChatAuthInfo fromJsonObject(JSONObject o) {
        // A null object yields null, not an empty instance.
        return o != null ? fromJson(o, WeChatAuthInfo.class) : null;
    }
}
