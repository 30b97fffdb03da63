/*
 * Holds a signed-in user's identifiers together with the key pair that signs their requests.
 * fromJson reads a flat login response (accessid, secretkey, token, loginmode, firstlogin and so
 * on). toJsonObject, encodeToString and decodeFromString round-trip a smaller nested form in which
 * the key sits under "authkeypair". Only wps_sid, wps_sids, userid, region, uzone and the key
 * survive that round trip; ssid, the login token, login mode, first-login flag and user detail
 * come back at their defaults.
 */
package cn.norvavio.yunkit.model.session;

import cn.norvavio.yunkit.model.account.UserDetail;
import cn.norvavio.yunkit.util.Base64;
import cn.norvavio.yunkit.util.Codec;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

public class Session implements Serializable {

    private static final long serialVersionUID = -7246381456878628325L;

    /**
     * Built by each constructor from the access id and secret key, and handed the wps_sid and
     * wps_sids read for this session.
     */
    private SignKeyPair key;
    private boolean firstLogin;
    private String loginToken;
    private String loginMode;
    private String userId;
    private String wpsSid;
    private String wpsSids;
    private String uzone;
    private String region;
    private String ssid;

    private UserDetail userDetail;

    /**
     * Same as the full constructor, with wps_sids set to "".
     */
    private Session(String accessId, String secretKey, String wpsSid, String userId, String region, String uzone, String ssid) {
        this(accessId, secretKey, wpsSid, userId, region, uzone, ssid, "");
    }

    private Session(String accessId, String secretKey, String wpsSid, String userId, String region, String uzone, String ssid, String wpsSids) {
        key = new SignKeyPair(accessId, secretKey, wpsSid, wpsSids);
        this.wpsSid = wpsSid;
        this.userId = userId;
        this.uzone = uzone;
        this.region = region;
        this.ssid = ssid;
        this.wpsSids = wpsSids;
    }

    @Deprecated
    public void sign(Object api) {
        throw new RuntimeException("illegal call");
    }

    /**
     * Writes exactly the keys the JSON constructor reads back. Returns null if any put throws,
     * which makes encodeToString throw.
     */
    public JSONObject toJsonObject() {
        JSONObject obj = new JSONObject();
        try {
            obj.put("wps_sid", wpsSid);
            obj.put("wps_sids", wpsSids);
            obj.put("userid", userId);
            obj.put("region", region);
            obj.put("authkeypair", key.toJsonObject());
            obj.put("uzone", uzone);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        return obj;
    }

    /**
     * Throws JSONException when "authkeypair" or its access_id or secret_key is missing. Every
     * other key falls back to "" through optString, so the length check below cannot hit null.
     */
    private Session(JSONObject json) throws JSONException {
        JSONObject authJson = json.getJSONObject("authkeypair");
        this.wpsSid = json.optString("wps_sid");
        key = new SignKeyPair(authJson);
        key.setWpsSid(wpsSid);
        this.wpsSids = json.optString("wps_sids");
        key.setWpsSids(wpsSids);
        this.userId = json.optString("userid");
        this.uzone = json.optString("uzone");
        this.region = json.optString("region");
        if (wpsSid.length() == 0) {
            wpsSid = calculateSid(key.getAccessId());
        }
    }

    /**
     * Ids under 32 characters give "". Example: a 40-character id gives the Codec.getSHA1 result
     * of its first 32 characters plus a fixed suffix, followed by its last 8 characters unchanged.
     */
    private String calculateSid(String accessId) {
        if (accessId.length() < 32) {
            return "";
        }
        String prevAccessId = accessId.substring(0, 32);
        String endAccessId = accessId.substring(32, accessId.length());
        String sign = Codec.getSHA1(prevAccessId + "qingwps");
        return sign + endAccessId;
    }

    /**
     * Reads the flat login keys. A missing key becomes "", or false for firstlogin, so no string
     * field set here is null.
     */
    public static Session fromJson(JSONObject json) {
        Session session = new Session(
                json.optString("accessid"),
                json.optString("secretkey"),
                json.optString("wps_sid"),
                json.optString("userid"),
                json.optString("region"),
                json.optString("uzone"),
                json.optString("ssid"),
                json.optString("wps_sids"));
        session.firstLogin = json.optBoolean("firstlogin");
        session.loginToken = json.optString("token");
        session.loginMode = json.optString("loginmode");
        return session;
    }

    /**
     * Expects Base64 of UTF-8 JSON, as written by encodeToString. Any failure, such as bad Base64,
     * bad JSON or a missing authkeypair, returns null instead of throwing.
     */
    public static Session decodeFromString(String text) {
        try {
            byte[] bytes = Base64.decode(text, 0);
            String json = new String(bytes, "utf-8");
            JSONObject obj = new JSONObject(json);
            return new Session(obj);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Inverse of decodeFromString. It throws a RuntimeException rather than return null when the
     * JSON or its bytes cannot be built.
     */
    public String encodeToString() {
        JSONObject obj = toJsonObject();
        if (obj != null) {
            try {
                String data = obj.toString();
                return Base64.encodeToString(data.getBytes("utf-8"), 0);
            } catch (UnsupportedEncodingException e) {}
        }
        throw new RuntimeException("can not encode session to string");
    }

    @Deprecated
    public SignKeyPair getKeyPair() {
        return key;
    }

    public String getLoginMode() {
        return loginMode;
    }

    public String getLoginToken() {
        return loginToken;
    }

    public String getRegion() {
        return region;
    }

    public String getSsid() {
        return ssid;
    }

    /**
     * Null until setUser is called, and again after decodeFromString, since the encoded form omits
     * it.
     */
    public UserDetail getUser() {
        return userDetail;
    }

    public String getUserId() {
        return userId;
    }

    public String getUzone() {
        return uzone;
    }

    public String getWpsSid() {
        return wpsSid;
    }

    public String getWpsSids() {
        return wpsSids;
    }

    public boolean isFirstLogin() {
        return firstLogin;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    public void setUser(UserDetail userDetail) {
        this.userDetail = userDetail;
    }

    public void setUzone(String uzone) {
        this.uzone = uzone;
    }
}
