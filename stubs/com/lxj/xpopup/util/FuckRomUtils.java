// Replacement for XPopup's ROM detection (XPopup is served by no registry here): names the phone maker's system from the build's brand and manufacturer.
package com.lxj.xpopup.util;

import android.os.Build;

public final class FuckRomUtils {

    private static final String[][] ROMS = {
            {"Huawei", "huawei"}, {"Honor", "honor"}, {"Xiaomi", "xiaomi", "redmi"}, {"Oppo", "oppo"},
            {"Vivo", "vivo"}, {"OnePlus", "oneplus"}, {"Meizu", "meizu"}, {"Samsung", "samsung"},
            {"Realme", "realme"}, {"Lenovo", "lenovo"}, {"Google", "google"}};

    private FuckRomUtils() {
    }

    public static RomInfo getRomInfo() {
        String brand = Build.BRAND == null ? "" : Build.BRAND.toLowerCase();
        String manufacturer = Build.MANUFACTURER == null ? "" : Build.MANUFACTURER.toLowerCase();
        for (String[] rom : ROMS) {
            for (int i = 1; i < rom.length; i++) {
                if (brand.contains(rom[i]) || manufacturer.contains(rom[i])) {
                    // The version is always the build's incremental number, while XPopup's utility
                    // reads each maker's own version property, and it names fewer makers than
                    // XPopup does.
                    return new RomInfo(rom[0], Build.VERSION.INCREMENTAL);
                }
            }
        }
        return new RomInfo(Build.MANUFACTURER, Build.VERSION.INCREMENTAL);
    }

    public static class RomInfo {
        private final String name;
        private final String version;

        RomInfo(String name, String version) {
            this.name = name;
            this.version = version;
        }

        public String getName() {
            return name;
        }

        public String getVersion() {
            return version;
        }
    }
}
