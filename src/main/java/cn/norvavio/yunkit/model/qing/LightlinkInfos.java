/*
 * Turns a reply's "lightlinks" array into a list of LightlinkInfo, one for each object entry in
 * array order, after YunData's constructor has seen the whole reply.
 */
package cn.norvavio.yunkit.model.qing;

import cn.norvavio.yunkit.model.YunData;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A page of the user's lightlinks.
 */
public class LightlinkInfos extends YunData {
    private static final long serialVersionUID = 1L;

    @Expose
    @SerializedName("lightlinks")
    public ArrayList<LightlinkInfo> lightlinkInfos = new ArrayList<>();

    public LightlinkInfos(JSONObject o) {
        super(o);
        // A null reply or a missing "lightlinks" key leaves the list empty rather than null.
        JSONArray array = o != null ? o.optJSONArray("lightlinks") : null;
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.optJSONObject(i);
                // Entries that are not objects are skipped, so the list can be shorter than the
                // array.
                if (item != null) {
                    lightlinkInfos.add(new LightlinkInfo(item));
                }
            }
        }
    }
}
