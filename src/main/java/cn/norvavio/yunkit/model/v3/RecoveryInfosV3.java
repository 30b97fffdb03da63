/*
 * Reads the "recycles" array into RecoveryInfoV3 entries. The list is created at declaration, so
 * it is empty rather than null when the key is missing.
 */
package cn.norvavio.yunkit.model.v3;

import cn.norvavio.yunkit.model.YunData;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Files of the recycle bin found by a search ("recycles").
 */
public class RecoveryInfosV3 extends YunData {
    private static final long serialVersionUID = 1L;

    public final ArrayList<RecoveryInfoV3> recoveryInfos = new ArrayList<>();

    public RecoveryInfosV3(JSONObject o) throws JSONException {
        super(o);
        JSONArray array = o.optJSONArray("recycles");
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                // getJSONObject throws JSONException on any element that is not an object, so a
                // single bad entry fails the whole reply.
                recoveryInfos.add(RecoveryInfoV3.fromJsonObject(array.getJSONObject(i)));
            }
        }
    }
}
