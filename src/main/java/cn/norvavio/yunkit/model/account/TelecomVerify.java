/*
 * Reads the login ssid from a China Telecom one-tap verify reply. The static factory only forwards
 * to the constructor.
 */
package cn.norvavio.yunkit.model.account;

import cn.norvavio.yunkit.model.YunData;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import org.json.JSONObject;

/**
 * Reply of the China Telecom one-tap verify: the login ssid.
 */
public class TelecomVerify extends YunData {
    private static final long serialVersionUID = 1L;
    @Expose
    @SerializedName("ssid")
    public String ssid;

    public TelecomVerify(JSONObject o) {
        super(o);
        // A null reply keeps ssid null, while a reply without the key gives an empty string.
        if (o == null) {
            return;
        }
        ssid = o.optString("ssid");
    }

    public static TelecomVerify fromJsonObject(JSONObject o) {
        // Never returns null, even for a null object.
        return new TelecomVerify(o);
    }
}
