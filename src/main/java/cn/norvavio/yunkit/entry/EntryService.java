/*
 * Describes one named entry service as a map from zone-group id to EntryAddress, and picks the
 * address that matches the registration zone. readService fills the map from JSON, setZoneGroups
 * supplies the zone-to-group lookup, and setRegZone then resolves and caches the address.
 * address(), url() and host() resolve lazily when nothing is cached yet. isEncryption and
 * isInsecure report false until some address has been resolved.
 */
package cn.norvavio.yunkit.entry;

import cn.norvavio.yunkit.YunConfig;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EntryService extends BaseEntryService {

    protected String name;
    protected EntryZoneGroups zoneGroups;
    /**
     * An empty value falls back to the "DEFAULT" serving and "reg_zone > geo_ip" to "UNKNOWN"; any
     * other value makes updateAddress throw when no group matches.
     */
    protected String routeBy = "";
    /**
     * A later serving with the same zoneGroup replaces the earlier one.
     */
    protected Map<String, EntryAddress> servings = new HashMap<>();

    protected String regZone = null;
    protected EntryAddress address = null;
    protected EntryEncryption encryption = null;

    protected EntryService() {
    }

    public static EntryService newInstance() {
        if (YunConfig.instance().isOverseaVersion()) {
            return newOverseaInstance();
        }
        return new EntryService();
    }

    @Override
    public EntryAddress address() {
        // Once cached, the address changes only through setRegZone.
        if (address == null) {
            address = updateAddress();
        }
        return address;
    }

    @Override
    public String url() {
        if (address == null) {
            address = updateAddress();
        }

        // If the chosen serving key is absent, updateAddress returns null and this dereference
        // throws NullPointerException.
        return address.url();
    }

    @Override
    public String host() {
        if (address == null) {
            address = updateAddress();
        }
        return address.host();
    }

    public boolean isEncryption() {
        if (null == address) {
            return false;
        }

        return address.isEncryption();
    }

    public boolean isInsecure() {
        if (null == address) {
            return  false;
        }

        return address.isInsecure();
    }

    private EntryAddress updateAddress() {
        // With no zone, the fallback depends on routeBy alone. Example: regZone "z1" belongs to
        // group "g1", so the "g1" serving is used if present; otherwise routeBy "" picks
        // "DEFAULT".
        if (regZone == null || regZone.isEmpty()) {
            if ("".equals(routeBy)) {
                return servings.get("DEFAULT");
            } else if ("reg_zone > geo_ip".equals(routeBy)) {
                return servings.get("UNKNOWN");
            }

            throw new IllegalArgumentException("After login, please set register zone.");
        }

        // An unknown zone gives a null group name, and containsKey(null) is false unless a serving
        // was stored under a null key.
        String zoneGroupName = zoneGroups.getZoneGroup(regZone);
        if (servings.containsKey(zoneGroupName)) {
            return servings.get(zoneGroupName);
        }

        if ("".equals(routeBy) && servings.containsKey("DEFAULT")) {
            return servings.get("DEFAULT");
        }

        if ("reg_zone > geo_ip".equals(routeBy) && servings.containsKey("UNKNOWN")) {
            return servings.get("UNKNOWN");
        }

        throw new IllegalArgumentException("Register zone:" + regZone + " not exist.");
    }

    public void readService(JSONObject jsonObject) throws JSONException {
        this.name = jsonObject.getString("name");
        // routeBy is required here, and an absent key throws JSONException even though the field
        // defaults to an empty string.
        this.routeBy = jsonObject.getString("routeBy");
        readServings(jsonObject.getJSONArray("servings"));
    }

    void setRegZone(String regZone) {
        this.regZone = regZone;
        // Without zone groups, the zone is only stored and resolution waits for the first call to
        // address(), url() or host().
        if (this.zoneGroups != null) {
            this.address = updateAddress();
        }
    }

    private void readServings(JSONArray jsonArray) throws JSONException {
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject serving = jsonArray.getJSONObject(i);
            readServing(serving);
        }
    }

    private void readServing(JSONObject jsonObject) throws JSONException {
        String zoneGroup = jsonObject.getString("zoneGroup");
        JSONObject addressesJSON = jsonObject.getJSONObject("addresses");
        EntryAddress address = readAddresses(addressesJSON);
        servings.put(zoneGroup, address);
    }

    private EntryAddress readAddresses(JSONObject addressesJSON) throws JSONException {
        // Only the ROOT entry is read and it must exist; the optional fields default to an empty
        // string, false or 0.
        JSONObject rootObject = addressesJSON.getJSONObject("ROOT");

        String path = rootObject.optString("path");
        String host = rootObject.optString("host");
        String scheme = rootObject.optString("scheme");
        boolean insecure = rootObject.optBoolean("insecure");
        int port = rootObject.optInt("port");
        boolean encryption = rootObject.optBoolean("encryption");
        return new EntryAddress(path, host, scheme, insecure, port, encryption);
    }

    public EntryEncryption encryption() {
        return this.encryption;
    }

    @Override
    public String name() {
        return this.name;
    }

    public void setEncryption(EntryEncryption encryption) {
        this.encryption = encryption;
    }

    public void setZoneGroups(EntryZoneGroups zoneGroups) {
        this.zoneGroups = zoneGroups;
    }
}
