/*
 * Builds a 16-character device identifier and caches it in a static field for the life of the
 * process. getUUID reads the ANDROID_ID setting, or a random 32-character string when that is null
 * or equals one excluded value. It hashes the string with SHA-256, Base64-encodes the digest and
 * keeps the first 16 characters with '+' and '/' replaced by '1' and '2'. A null context or a
 * failed digest returns null, and nothing is cached then.
 */
package com.velberia.matrix.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.util.Base64;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Random;
import java.util.concurrent.ThreadLocalRandom;

public class KsoUUIDUtil {

    private static final String KSO_UUID_KEY = "kso_uuid";
    private static String KSO_UUID;
    private static final int LEN = 16;

    public static String getUUID(final Context ctx) {
        if (ctx == null) {
            return null;
        }
        // Once a value is cached, later calls return it without reading the settings again.
        if (KSO_UUID != null) {
            return KSO_UUID;
        }
        String strUUID = Settings.System.getString(ctx.getContentResolver(),
                Settings.Secure.ANDROID_ID);
        // A null id or the single excluded value switches to "kso" plus 29 random hex characters,
        // 32 characters in all.
        if (strUUID == null || "9774d56d682e549c".equals(strUUID)) {
            strUUID = "kso" + randomKey(29);
        }

        byte[] bsha256;
        String strSHA256;
        try {
            bsha256 = sha256(strUUID);
        } catch (Exception e) {
            return null;
        }

        strSHA256 = base64(bsha256);
        // A SHA-256 digest is 32 bytes, which encodes to 44 Base64 characters plus a trailing line
        // break. The length check therefore passes whenever hashing succeeds.
        if (strSHA256 != null && strSHA256.length() > LEN) {
            // The replacements leave only letters and digits in the 16 characters, so "a+b/..."
            // becomes "a1b2...".
            KSO_UUID = strSHA256.substring(0, LEN).replaceAll("\\+", "1").replaceAll("\\/", "2");
            return KSO_UUID;
        }

        return null;
    }

    /**
     * 持久化保存UUID，方便读取
     * @param context   app context
     * @param key       map key
     * @param result    uuid value
     */
    private static void save(Context context, String key, String result) {
        // The value is stored in a preferences file named after KSO_UUID_KEY, under the given key.
        SharedPreferences sharedPreferences = context.getSharedPreferences(KSO_UUID_KEY,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(key, result).apply();
    }

    private static String randomKey(int count) {
        char[] chars = {'1', '2', '3', '4', '5', '6', '7', '8', '9', '0', 'a', 'b', 'c', 'd', 'e', 'f'};

        Random rand = ThreadLocalRandom.current();
        StringBuilder key = new StringBuilder();
        for (int i = 0; i < count; i++) {
            // Math.abs(Integer.MIN_VALUE) stays negative, so that one value is mapped to 0. Every
            // other int gives an index from 0 to 15.
            int index = rand.nextInt();
            if (index == Integer.MIN_VALUE) {
                index = 0;
            }
            key.append(chars[Math.abs(index) % 16]);
        }

        return key.toString();
    }

    private static String read(Context context, String key) {
        // The same key names both the preferences file and the entry read from it.
        SharedPreferences sp = context.getSharedPreferences(key, Context.MODE_PRIVATE);
        return sp.getString(key, null);
    }

    private static String base64(byte[] bytes) {
        if (bytes == null || bytes.length == 0) {
            return null;
        }

        // DEFAULT pads the output and adds line breaks, including one at the end.
        return Base64.encodeToString(bytes, Base64.DEFAULT);
    }
    private static byte[] sha256(String in) throws NoSuchAlgorithmException {
        MessageDigest md = MessageDigest.getInstance("sha256");
        // getBytes uses the platform default charset, which is UTF-8 on Android.
        return md.digest(in.getBytes());
    }

}
