package cn.norvavio.dns;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One HTTP DNS answer: the addresses (";"-separated), the carrier addresses and their time to
 * live in seconds (the cache file keeps an absolute expiry time in milliseconds instead).
 */
public class YunDomainItem {
    public String ip;
    public String ispip;
    public long ttl;

    /**
     * Null when the text is not a JSON object.
     */
    public static YunDomainItem parseJson(String json) {
        if (json == null) {
            return null;
        }
        try {
            JSONObject o = new JSONObject(json.trim());
            YunDomainItem item = new YunDomainItem();
            item.ip = o.optString("ip", null);
            item.ispip = o.optString("ispip", null);
            item.ttl = o.optLong("ttl");
            return item;
        } catch (JSONException e) {
            return null;
        }
    }

    @Override
    public String toString() {
        JSONObject o = new JSONObject();
        try {
            o.put("ip", ip);
            o.put("ispip", ispip);
            o.put("ttl", ttl);
        } catch (JSONException e) {
            return "{}";
        }
        return o.toString();
    }
}
