/*
 * Maps zone-group ids to the lists of zones they contain, read from a JSON array, and answers
 * which group a given zone belongs to.
 */
package cn.norvavio.yunkit.entry;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EntryZoneGroups {

    private Map<String, List<String>> zoneGroups = new HashMap<String, List<String>>();

    /**
     * A null array is ignored; each element needs an "id" and a "zones" array, and a repeated id
     * replaces the earlier list.
     */
    public void readZoneGroups(JSONArray jsonArray) throws JSONException {
        if (jsonArray == null) {
            return;
        }
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject jsonObject = jsonArray.getJSONObject(i);

            String id = jsonObject.getString("id");
            List<String> items = new ArrayList<String>();

            JSONArray setItemJson = jsonObject.getJSONArray("zones");
            for (int j = 0; j < setItemJson.length(); j++) {
                String item = setItemJson.getString(j);
                items.add(item);
            }

            zoneGroups.put(id, items);
        }
    }

    String getZoneGroup(String zone) {
        if (zone == null || zone.isEmpty()) {
            return null;
        }

        // HashMap iteration order is unspecified, so a zone listed in both "a" and "b" may resolve
        // to either group. A zone that is null, empty or unlisted yields null.
        for (String id : zoneGroups.keySet()) {
            List<String> region = zoneGroups.get(id);
            if (region.contains(zone)) {
                return id;
            }
        }
        return null;
    }
}
