/*
 * Gathers one snapshot of device, screen, network, carrier, locale and app facts into public
 * fields in a single initAll pass. Nothing refreshes the fields later, so a new snapshot needs
 * another initAll. initAll also derives some values from the raw ones: hex MD5 and SHA-1 digests
 * of the Android ID, a name-based UUID of it, and the screen diagonal. The other getters read
 * Build or the package manager on every call and leave the fields alone.
 */
package cn.norvavio.moffice.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import java.security.MessageDigest;
import java.util.Locale;
import java.util.TimeZone;
import java.util.UUID;

/**
 * The device and app facts that go into crash reports and online-parameter requests. The public
 * fields are filled by initAll.
 */
public class DeviceInfo {
    public String osversion;
    public int osversion_int;
    public String model;
    public String brand;
    public String manufacturer;
    public int dpi;
    public float dip;
    public int screen_width;
    public int screen_height;
    public String device_type;
    public float device_screen_size;
    public String android_id;
    public String android_id_md5;
    public String android_id_sha1;
    public String device_id;
    public String network_type;
    public String tzone;
    public int tzone_offset;
    public String mnc;
    public String mcc;
    public String ip = "";
    public String uid = "";
    public String carrier_country_code;
    public String ll = "";
    public String per_channel = "";
    public String app_version;
    public String package_name;
    public String lang;
    public String language;
    public String country;

    /**
     * Hashes the UTF-8 bytes and writes each byte as two lower-case hex digits. b & 0xFF turns
     * each byte into 0..255, so 0xAB prints as "ab". Any failure yields "".
     */
    private static String digest(String algorithm, String text) {
        try {
            byte[] bytes = MessageDigest.getInstance(algorithm).digest(text.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : bytes) {
                sb.append(String.format("%02x", b & 0xFF));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Fills every field; values the device does not give (location, IP, user) stay "".
     */
    public void initAll(Context context) {
        osversion = Build.VERSION.RELEASE;
        osversion_int = Build.VERSION.SDK_INT;
        model = Build.MODEL;
        brand = Build.BRAND;
        manufacturer = Build.MANUFACTURER;
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        dpi = metrics.densityDpi;
        dip = metrics.density;
        screen_width = metrics.widthPixels;
        screen_height = metrics.heightPixels;
        // The masked size class is compared, so both large (3) and xlarge (4) count as "pad".
        boolean pad = (context.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
        device_type = pad ? "pad" : "phone";
        // Gives the diagonal in inches: 1080x2340 pixels at 400 dpi on both axes make 2.7 by 5.85
        // inches, about 6.44.
        double inchesX = metrics.widthPixels / (double) metrics.xdpi;
        double inchesY = metrics.heightPixels / (double) metrics.ydpi;
        device_screen_size = (float) Math.sqrt(inchesX * inchesX + inchesY * inchesY);
        android_id = DeviceIdUtil.getAndroidId(context);
        // android_id can be "", and then the digests and the UUID are those of empty input,
        // identical on every such device.
        android_id_md5 = digest("MD5", android_id);
        android_id_sha1 = digest("SHA-1", android_id);
        // nameUUIDFromBytes is deterministic, so the same Android ID always maps to the same
        // device_id.
        device_id = UUID.nameUUIDFromBytes(android_id.getBytes()).toString();
        network_type = networkType(context);
        TimeZone zone = TimeZone.getDefault();
        tzone = zone.getID();
        // The raw offset in seconds, without daylight saving: UTC+8 gives 28800.
        tzone_offset = zone.getRawOffset() / 1000;
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String operator = tm == null ? null : tm.getSimOperator();
        // The SIM operator is MCC followed by MNC, so "46001" splits into "460" and "01". Three
        // characters give an empty mnc, and fewer leave both fields empty.
        mcc = operator != null && operator.length() >= 3 ? operator.substring(0, 3) : "";
        mnc = operator != null && operator.length() > 3 ? operator.substring(3) : "";
        carrier_country_code = tm == null || tm.getSimCountryIso() == null ? "" : tm.getSimCountryIso();
        app_version = getVersionInfo(context);
        package_name = context.getPackageName();
        Locale locale = Locale.getDefault();
        lang = locale.toLanguageTag();
        language = locale.getLanguage();
        country = locale.getCountry();
    }

    /**
     * Wi-Fi wins when a network has both Wi-Fi and cellular transports. A missing manager, no
     * active network or no capabilities give "none".
     */
    private static String networkType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities caps = cm == null || cm.getActiveNetwork() == null ? null
                : cm.getNetworkCapabilities(cm.getActiveNetwork());
        if (caps == null) {
            return "none";
        }
        if (caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
            return "wifi";
        }
        return caps.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ? "mobile" : "other";
    }

    public String getSDKVersion() {
        return String.valueOf(Build.VERSION.SDK_INT);
    }

    public String getPhoneType() {
        return Build.MANUFACTURER + " " + Build.MODEL;
    }

    /**
     * The app's version name and code, or "" when the package cannot be read.
     */
    public String getVersionInfo(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // Version name "2.1" with code 42 gives "2.1(42)", and a null version name appears as
            // "null".
            return info.versionName + "(" + info.versionCode + ")";
        } catch (Exception e) {
            return "";
        }
    }

    public String getFingerprint() {
        return Build.FINGERPRINT;
    }

    public String getHost() {
        return Build.HOST;
    }
}
