/*
 * Reads the login ssid from a China Mobile one-tap verify reply. fromJsonObject only forwards to
 * the constructor, so both paths behave alike, including on null.
 */
package cn.norvavio.yunkit.model.account;

import cn.norvavio.yunkit.model.YunData;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import org.json.JSONObject;

/**
 * Reply of the China Mobile one-tap verify: the login ssid.
 */
public class ChinaMobileVerify extends YunData {
    private static final long serialVersionUID = 1L;
    @Expose
    @SerializedName("ssid")
    public String ssid;

    public ChinaMobileVerify(JSONObject o) {
        super(o);
        // A null reply keeps ssid null, while a reply without the key gives an empty string
        // through optString.
        if (o == null) {
            return;
        }
        ssid = o.optString("ssid");
    }

    public static ChinaMobileVerify fromJsonObject(JSONObject o) {
        // Never returns null, even for a null object, unlike the fromJson-based factories of this
        // package.
        return new ChinaMobileVerify(o);
    }
}
