/*
 * Answers device questions by comparing fixed strings with the Build brand, manufacturer, model,
 * device, SDK level and codename fields, and produces a per-install device id. getDeviceId caches
 * its result in the SP_NAME preference file under KEY_DEVICE_ID, so only a call that finds no
 * stored id consults ANDROID_ID and later calls return the stored value.
 */
package com.norvavio.woa.lib.utils;

import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import com.norvavio.woa.lib.wlog.WLog;

import java.util.UUID;

@SuppressWarnings("UnusedDeclaration")
public final class WDeviceUtil {
  /**
   * Changing the preference file name or key makes existing installs generate and store a new id.
   */
  private static final String SP_NAME = "com.norvavio.woa.lib.utils";
  private static final String KEY_DEVICE_ID = "KEY_DEVICE_ID";

  private static final String[] MZ_MODEL = {
      "M351", "M045", "MX4"
  };

  public static boolean isLollipop() {
    return true;
  }

  /**
   * Accepts either the API level or a matching preview codename, so a preview build whose SDK_INT
   * is still lower also counts.
   */
  public static boolean isAndroidN() {
    return (Build.VERSION.SDK_INT >= 24 || "N".equals(Build.VERSION.CODENAME));
  }

  public static boolean isAndroidO(){
    return (Build.VERSION.SDK_INT >= 26 || "O".equals(Build.VERSION.CODENAME));
  }

  public static boolean isAndroidP() {
    return (Build.VERSION.SDK_INT >= 28 || "P".equals(Build.VERSION.CODENAME));
  }

  /**
   * Each MZ_MODEL entry is compared with Build.MODEL exactly and case-sensitively.
   */
  public static boolean isMz() {
    for (String s : MZ_MODEL) {
      if (Build.MODEL.equals(s)) {
        return true;
      }
    }
    return false;
  }

  public static boolean isMzMX3() {
    return "M351".equals(Build.MODEL);
  }

  public static boolean isHuaweiX1() {
    // The brand comparison ignores case, but the model prefix must match case exactly.
    return "Huawei".equalsIgnoreCase(Build.BRAND) && Build.MODEL.startsWith("X1");
  }

  public static boolean isHuaweiDevice() {
    return "Huawei".equalsIgnoreCase(Build.BRAND) || "HONOR".equalsIgnoreCase(Build.BRAND);
  }

  public static boolean isTeclastP89Mini() {
    return "Teclast".equalsIgnoreCase(Build.BRAND) && Build.MODEL.equals("P89mini(E2W6)");
  }

  public static boolean isHPProSlate8() {
    return Build.MODEL.equals("HP Pro Slate 8");
  }

  public static boolean isSamsung() {
    return "samsung".equals(Build.BRAND);
  }

  public static boolean isGTI9100() {
    return "GT-I9100".equals(Build.MODEL);
  }

  public static boolean isXiaomi2s() {
    return "Xiaomi".equalsIgnoreCase(Build.MANUFACTURER) && "MI 2S".equalsIgnoreCase(Build.MODEL);
  }

  public static boolean isXiaomi() {
    return "Xiaomi".equalsIgnoreCase(Build.MANUFACTURER);
  }

  public static boolean isHuaweiH60() {
    // Unlike isHuaweiDevice, the brand here must match case exactly, while the device name ignores
    // case.
    return "Huawei".equals(Build.BRAND) && "hwH60".equalsIgnoreCase(Build.DEVICE);
  }

  public static boolean isVivoDevice() {
    return Build.MODEL.startsWith("vivo");
  }

  public static String getDeviceId() {
    String deviceId = WSharedPreferences.get(SP_NAME).getString(KEY_DEVICE_ID, "");
    // A stored non-empty id wins, so the id stays stable even if ANDROID_ID later changes.
    if (!TextUtils.isEmpty(deviceId)) {
      return deviceId;
    }

    String androidId = null;
    try {
      androidId = Settings.Secure.getString(WAppRuntime.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID);
    }catch(Exception e) {}
    // An empty or all-zero ANDROID_ID gets a random UUID prefixed with "aaa". Any other value is
    // passed through WMD5Util.encode.
    if (TextUtils.isEmpty(androidId) || isAllZeros(androidId)) {
      WLog.log("ANDROID_ID is " + androidId);
      deviceId = "aaa" + UUID.randomUUID().toString();
    } else {
      deviceId = WMD5Util.encode(androidId);
    }
    // apply writes in the background, and the new id is returned at once.
    WSharedPreferences.get(SP_NAME).edit().putString(KEY_DEVICE_ID, deviceId).apply();
    return deviceId;
  }

  public static boolean isAllZeros(String str){
    if (TextUtils.isEmpty(str)) {
      return false;
    }
    // "0+" must match the whole string, so "000" gives true and "010" gives false. Null and empty
    // were already answered false above.
    return str.matches("0+");
  }
}
