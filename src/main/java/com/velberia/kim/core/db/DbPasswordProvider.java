/*
 * Keeps a per-account database password in encrypted shared preferences and creates a random one
 * on first use. getOrCreatePassword and validatePreferences both open the store through
 * openPreferences. The store's file name comes from the app key and business user id in the login
 * cache, so each account gets its own store. validatePreferences checks that a stored password
 * exists and removes a store that can no longer be opened.
 */
package com.velberia.kim.core.db;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;

import androidx.security.crypto.EncryptedSharedPreferences;
import androidx.security.crypto.MasterKey;

import com.velberia.kim.core.KIMLoginDataCache;
import com.velberia.kim.core.utils.KIMExpUtil;
import com.velberia.kim.core.utils.KIMFileUtil;
import com.norvavio.woa.lib.wlog.WLog;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.util.UUID;

/**
 * 数据库密码管理
 *
 *
 */
class DbPasswordProvider {
    private static final String KEY_PASSWORD = "password";

    public static String getOrCreatePassword(Context context) {
        try {
            SharedPreferences db = openPreferences(context);
            String dbPassword = db.getString(KEY_PASSWORD, "");
            // A stored empty string counts as missing, so a new password is generated and stored.
            if (!TextUtils.isEmpty(dbPassword)) {
                WLog.debugLog("DbPasswordProvider", "find local password");
                return dbPassword;
            }

            dbPassword = generatePassword();
            // commit writes synchronously, so the password is on disk before it is returned.
            db.edit().putString(KEY_PASSWORD, dbPassword).commit();
            WLog.debugLog("DbPasswordProvider", "init password");
            return dbPassword;
        } catch (Throwable throwable) {
            // Any failure, including a store that cannot be decrypted, yields an empty string
            // instead of throwing.
            return "";
        }
    }

    private static SharedPreferences openPreferences(Context context) throws GeneralSecurityException, IOException {
        MasterKey masterKey = new MasterKey.Builder(context).setKeyScheme(MasterKey.KeyScheme.AES256_GCM).build();

        return EncryptedSharedPreferences.create(context, preferencesName(), masterKey, EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV, EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM);
    }


    public static boolean validatePreferences(Context context) {
        try {
            SharedPreferences db = openPreferences(context);
            // True only when the store opens and already holds a password; a store that has just
            // been created returns false.
            return db.contains(KEY_PASSWORD);
        } catch (Exception e) {
            WLog.logError("DbPasswordProvider", "validatePreferences error = " + KIMExpUtil.getStackTraceString(e));
            // Deleting the unreadable store lets the next open start from an empty one.
            if (context.getSharedPreferences(preferencesName(), Context.MODE_PRIVATE) != null) {
                WLog.log("DbPasswordProvider", "delete invalidate db preferences");
                deletePreferences(context, preferencesName());
            }
        }
        return false;
    }

    private static String preferencesName() {
        return "core-wcdb-conf_" + KIMLoginDataCache.getAppKey() + '_' + KIMLoginDataCache.getBizUid();
    }

    private static void deletePreferences(Context context, String preferencesName) {
        // deleteSharedPreferences exists from API 24; older versions delete the backing XML file
        // under the app data directory directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            context.deleteSharedPreferences(preferencesName);
        } else {
            KIMFileUtil.deleteFile(context.getFilesDir().getParent() + "/shared_prefs/" + preferencesName + ".xml");
        }
    }

    private static String generatePassword() {
        // A random UUID string: 36 characters, hyphens included.
        return UUID.randomUUID().toString();
    }
}
