/*
 * Resolves a service's serving address from its registration zone. The zone maps to a group
 * through zoneGroups, the group selects an entry in servings, and routeBy decides the fallback
 * entry. The result is cached in address and recomputed by setRegZone when zone groups exist.
 * After clearAddress empties it, address, url and host compute it again lazily.
 */
package cn.norvavio.yunkit.entry;

import java.util.Map;

class OverseaEntryService extends EntryService {
    protected OverseaEntryService() {
    }

    @Override
    public EntryAddress address() {
        if (address == null) {
            address = updateAddress();
        }
        return address;
    }

    @Override
    public String url() {
        // A null result is not cached, so each call retries the lookup; url and host then return
        // an empty string.
        if (address == null) {
            address = updateAddress();
        }

        if (address != null) {
            return address.url();
        }

        return "";
    }

    @Override
    public String host() {
        if (address == null) {
            address = updateAddress();
        }

        if (address != null) {
            return address.host();
        }

        return "";
    }

    /**
     * Example: zone groups map the zone to group A. If servings has A, that entry wins. Otherwise
     * an empty routeBy uses DEFAULT, routeBy "reg_zone > geo_ip" uses UNKNOWN, and any other
     * routeBy, or a missing fallback key, yields null.
     */
    private EntryAddress updateAddress() {
        if (regZone != null && !regZone.isEmpty() && zoneGroups != null) {
            String group = zoneGroups.getZoneGroup(regZone); // 先查zone属于哪个组
            if (servings.containsKey(group)) {
                return servings.get(group); // 获取组里的地址
            } else if ("".equals(routeBy) && servings.containsKey("DEFAULT")) { // 没有配置分组的话，默认采用DEFAULT配置项
                return servings.get("DEFAULT");
            } else if ("reg_zone > geo_ip".equals(routeBy) && servings.containsKey("UNKNOWN")) { // 使用geo ip判断的，默认采用UNKNOWN配置项
                return servings.get("UNKNOWN");
            }
        } else {
            if ("".equals(routeBy)) {
                return servings.get("DEFAULT");
            } else if ("reg_zone > geo_ip".equals(routeBy)) {
                return servings.get("UNKNOWN");
            }
        }
        return null;
    }

    @Override
    void setRegZone(String regZone) {
        this.regZone = regZone;
        // Without zone groups the old address is kept until clearAddress and a later lazy lookup.
        // Lookup errors are printed and leave the previous address in place.
        if (zoneGroups != null) {
            try {
                address = updateAddress();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public EntryZoneGroups getZoneGroups() {
        return zoneGroups;
    }

    @Override
    public Map<String, EntryAddress> getServings() {
        return servings;
    }

    @Override
    public void clearAddress() {
        regZone = null;
        address = null;
    }
}
