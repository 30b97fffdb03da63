/*
 * Collects per-group member JSON from a reply's "groups" object into a map from group id to that
 * value's JSON text, for callers to parse later.
 */
package cn.norvavio.yunkit.model.qing;

import cn.norvavio.yunkit.model.YunData;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

/**
 * Member information of several groups, by group id: each value is that group's member JSON.
 */
public class BatchRecentGroupMemberInfo extends YunData {
    private static final long serialVersionUID = 1L;

    @Expose
    @SerializedName("groups")
    public Map<String, String> groups = new HashMap<>();

    public static BatchRecentGroupMemberInfo transfer(JSONObject o) {
        BatchRecentGroupMemberInfo info = new BatchRecentGroupMemberInfo();
        // A null reply, or one whose "groups" is missing or not an object, yields an info with an
        // empty map rather than null.
        JSONObject groups = o != null ? o.optJSONObject("groups") : null;
        if (groups != null) {
            Iterator<String> keys = groups.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                // The value is stored as its JSON text through toString; a JSON null is stored as
                // the string "null".
                info.groups.put(key, groups.opt(key).toString());
            }
        }
        return info;
    }
}
