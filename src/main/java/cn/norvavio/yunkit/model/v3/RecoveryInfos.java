/*
 * Reads the recycle bin list into a list that is never null. The constructor finds the array and
 * getRecoveryInfos turns each element into a RecoveryInfo.
 */
package cn.norvavio.yunkit.model.v3;

import cn.norvavio.yunkit.model.YunData;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The files in the recycle bin ("recycles"); the reply may also be the bare array.
 */
public class RecoveryInfos extends YunData {
    private static final long serialVersionUID = 1L;

    public final ArrayList<RecoveryInfo> recoveryInfos;

    public RecoveryInfos(JSONObject o) throws JSONException {
        super(o);
        JSONArray array = o.optJSONArray("recycles");
        // When "recycles" is not an array, an "array" key holding the array as JSON text is parsed
        // instead. Text that does not parse as an array makes new JSONArray throw JSONException.
        if (array == null && o.has("array")) {
            array = new JSONArray(o.getString("array"));
        }
        // If neither key yields an array, the list is empty.
        recoveryInfos = array != null ? getRecoveryInfos(array) : new ArrayList<RecoveryInfo>();
    }

    /**
     * This method is public and static, so RecoveryInfosV5 reuses it. Any element that is not an
     * object makes getJSONObject throw, which fails the whole list.
     */
    public static ArrayList<RecoveryInfo> getRecoveryInfos(JSONArray array) throws JSONException {
        ArrayList<RecoveryInfo> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            list.add(RecoveryInfo.fromJsonObject(array.getJSONObject(i)));
        }
        return list;
    }
}
