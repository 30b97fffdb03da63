/*
 * Supplies the online-config client with its setup: getBaseSetting combines the host addresses, a
 * filter manager built from device and app data, and a header provider that adds a rate-limit
 * header shortly after a push update. The filter manager reports the full device map from
 * getRequestFilterMap, a reduced core map limited to configured keys, and a randomized delay for
 * core filter changes. init hands the context to KOnlineParamsUtil.
 */
package cn.norvavio.moffice.plugin.flavor.params;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.SystemClock;
import android.text.TextUtils;

import cn.norvavio.builder.StringBuilders;
import cn.norvavio.comb.setting.CombConfig;
import cn.norvavio.module.HeaderProvider;
import cn.norvavio.moffice.plugin.app.PluginApp;
import cn.norvavio.moffice.plugin.app.persistent.KSharedPreferences;
import cn.norvavio.moffice.plugin.flavor.params.param.KOnlineParamsUtil;
import cn.norvavio.moffice.plugin.flavor.params.param.wrapper.KFilterMapManager;
import cn.norvavio.moffice.util.DeviceIdUtil;
import cn.norvavio.moffice.util.DeviceInfo;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.TimeZone;
import java.util.UUID;

public final class MOfficeOnlineParamsUtil {
    private static final String MOFFICE_COMB_PUSH_FILE = "moffice_comb_push_file";
    /**
     * The class holds only static members; the throwing constructor blocks instantiation even
     * through reflection.
     */
    private MOfficeOnlineParamsUtil() {
        throw new RuntimeException("cannot invoke");
    }

    /**
     * Shared by every config that getBaseSetting builds. Reads a per-project timestamp from the
     * push preferences file and returns a header map only when that time lies less than
     * PUSH_EFFECT_TIME ago, otherwise null.
     */
    private static HeaderProvider combRequestConfig = new HeaderProvider() {
        final static long PUSH_EFFECT_TIME = 10000L; // 此时间内开启
        @Override
        public Map<String, String> getRequestHeadExt(String cid, int pid, int lastUT) {
            SharedPreferences ksp = KSharedPreferences.get(PluginApp.getInstance().getContext(), MOFFICE_COMB_PUSH_FILE);
            long pushUpdateTime = ksp.getLong(getPushUpdateTimeKey(pid), 0L);
            // A missing timestamp defaults to 0, so the difference is the whole epoch time and no
            // header is added; a time stored 4000 ms ago gives 4000 < 10000 and adds the header.
            if (System.currentTimeMillis() - pushUpdateTime < PUSH_EFFECT_TIME) {
                HashMap<String, String> headerMap = new HashMap<>();
                headerMap.put("X-Ratelimit-Pass", "15");
                return headerMap;
            }
            return null;
        }

        @Override
        public String getClientVer() {
            return PluginApp.getInstance().getVersionInfo();
        }
    };

    public static CombConfig getBaseSetting(Context context) {
        return new CombConfig.CombConfigBuilder()
                .setHostUrl("https://config.example")
                .setHostCdnUrl("https://config-cdn.example")
                .setFilterConfig(getFilterMap(context))
                .setHeaderProvider(combRequestConfig)
                .build();
    }

    private static KFilterMapManager getFilterMap(Context context) {
        return new KFilterMapManager() {
            Random random;

            // Takes a name-based UUID of the android ID, falling back to the elapsed-realtime
            // string when the ID is empty, then XORs it with the wall clock so seeds differ
            // between devices and between process starts.
            private long getRandomSeed() {
                String androidId = DeviceIdUtil.getAndroidId(context);
                if (TextUtils.isEmpty(androidId)) {
                    androidId = StringBuilders.newBuilder("").append(SystemClock.elapsedRealtime()).toString();
                }
                long seed = 0L;
                if (androidId != null) {
                    seed = UUID.nameUUIDFromBytes(androidId.getBytes()).getMostSignificantBits();
                }
                seed ^= System.currentTimeMillis();
                return seed;
            }

            @Override
            public long getCoreChangeRequestDelayMills() {
                int filtersDelay = KOnlineParamsUtil.getCoreFilterChangeRequestMillis(context);
                // Created lazily on first use and then reused, so later delays come from one
                // sequence rather than a new seed on each call.
                if (random == null) {
                    random = new Random(getRandomSeed());
                }
                // Uniform value from 0 to filtersDelay minus one, e.g. 0..59999 for 60000.
                return random.nextInt(filtersDelay);
            }

            @Override
            public Map<String, String> getCoreFilterMap() {
                Set<String> coreKeys = KOnlineParamsUtil.getCoreFilterKeys(context);
                // Without configured core keys only version_code is kept.
                if (coreKeys == null) {
                    HashSet<String> keys = new HashSet<>();
                    keys.add("version_code");
                    coreKeys = keys;
                }
                // Builds the full device map and copies only the entries whose key is a core key;
                // core keys absent from the full map are simply left out.
                Map<String, String> allFilter = getFilterMap();
                HashMap<String, String> newFilter = new HashMap<>();
                for (Map.Entry<String, String> entry : allFilter.entrySet()) {
                    if (entry != null && coreKeys.contains(entry.getKey())) {
                        newFilter.put(entry.getKey(), entry.getValue());
                    }
                }
                return newFilter;
            }

            @Override
            public Map<String, String> getFilterMap() {
                return MOfficeOnlineParamsUtil.getRequestFilterMap(context);
            }
        };
    }

    /**
     * e.g. pid 7 gives "project_7_update_time".
     */
    private static String getPushUpdateTimeKey(int pid) {
        return "project_" + pid + "_update_time";
    }

    /**
     * Collects a fresh DeviceInfo on every call, so the values reflect the device state at that
     * moment; numeric fields become strings by concatenation with "".
     */
    public static Map<String, String> getRequestFilterMap(Context context) {
        Map<String, String> config = new HashMap<>(64);
        DeviceInfo pub = new DeviceInfo();
        pub.initAll(context);
        config.put("platform", "android");
        config.put("osversion", pub.osversion);
        config.put("osversion_int", pub.osversion_int + "");
        config.put("model", pub.model);
        config.put("brand", pub.brand);
        config.put("manufacturer", pub.manufacturer);

        config.put("dpi", pub.dpi + "");
        config.put("dip", pub.dip + "");
        config.put("screen_width", pub.screen_width + "");
        config.put("screen_height", pub.screen_height + "");
        config.put("device_type", pub.device_type);
        config.put("device_screen_size", pub.device_screen_size + "");

        config.put("android_id", pub.android_id);
        config.put("android_id_md5", pub.android_id_md5);
        config.put("android_id_sha1", pub.android_id_sha1);
        config.put("device_id", pub.device_id);

        config.put("network_type", pub.network_type);
        config.put("tzone", pub.tzone);
        config.put("tzone_offset", pub.tzone_offset + "");
        config.put("mnc", pub.mnc);
        config.put("mcc", pub.mcc);
        config.put("ip", pub.ip);
        config.put("uid", pub.uid);
        config.put("carrier_country_code", pub.carrier_country_code);
        config.put("ll", pub.ll);

        config.put("per_channel", pub.per_channel);
        config.put("app_version", pub.app_version);
        config.put("package_name", pub.package_name);

        config.put("lang", pub.lang);
        config.put("language", pub.language);
        config.put("country", pub.country);
        // Divides the raw offset in milliseconds down to whole hours with integer division, e.g.
        // 19800000 ms (UTC+5:30) gives "5"; daylight saving is not part of the raw offset.
        config.put("timezone", TimeZone.getDefault().getRawOffset() / 60 / 60 / 1000 + "");
        config.put("app_channel", PluginApp.getInstance().getChannel());
        config.put("version_code", PluginApp.getInstance().getVersionInfo());

        config.put("cid", "5");
        // uuid carries the same value as device_id.
        config.put("uuid", pub.device_id);
        return config;
    }

    public static void init(Context context) {
        KOnlineParamsUtil.init(context, null);
    }
}
