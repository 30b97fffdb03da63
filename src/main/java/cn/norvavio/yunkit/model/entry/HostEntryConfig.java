/*
 * Parses an entry document into one EntryService per element of "services", keyed by the service's
 * name and kept in document order. Zone groups are read first and the optional encryption second,
 * because the same two objects are then set on every service the loop creates. Lookups and the
 * read-only map view all read the single map that the constructor fills.
 */
package cn.norvavio.yunkit.model.entry;

import cn.norvavio.yunkit.entry.EntryEncryption;
import cn.norvavio.yunkit.entry.EntryService;
import cn.norvavio.yunkit.entry.EntryZoneGroups;
import cn.norvavio.yunkit.exception.YunException;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * An entry document: the services by name ("services", each with its servings), the zone groups
 * they route by ("zoneGroups") and, when the services are encrypted, the key to use
 * ("encryption").
 */
public class HostEntryConfig {
    /**
     * Filled only by the constructor, in document order; if two services share a name, the later
     * one replaces the earlier value but keeps the first one's position.
     */
    private final Map<String, EntryService> mServices = new LinkedHashMap<>();

    public HostEntryConfig(JSONObject json) throws JSONException, YunException {
        EntryZoneGroups zoneGroups = new EntryZoneGroups();
        zoneGroups.readZoneGroups(json.optJSONArray("zoneGroups"));

        EntryEncryption encryption = null;
        JSONObject encryptionJson = json.optJSONObject("encryption");
        if (encryptionJson != null) {
            encryption = new EntryEncryption();
            encryption.readEncryption(encryptionJson);
        }

        // Unlike "zoneGroups" and "encryption", "services" is required: getJSONArray throws
        // JSONException when it is missing or not an array.
        JSONArray services = json.getJSONArray("services");
        for (int i = 0; i < services.length(); i++) {
            EntryService service = EntryService.newInstance();
            service.readService(services.getJSONObject(i));
            // Every service receives the same zoneGroups instance and the same encryption, which
            // stays null when the document has no "encryption" object.
            service.setZoneGroups(zoneGroups);
            service.setEncryption(encryption);
            mServices.put(service.name(), service);
        }
    }

    public EntryService getService(String name) {
        return mServices.get(name);
    }

    public Map<String, EntryService> getServices() {
        // Callers get a view that cannot be modified, so they cannot add or remove services behind
        // this object.
        return Collections.unmodifiableMap(mServices);
    }

    public boolean hasService(String name) {
        return mServices.containsKey(name);
    }
}
