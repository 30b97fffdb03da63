/*
 * Supplies the password for the encrypted local database, keeping it in an
 * EncryptedSharedPreferences file whose keys and values are encrypted with a master key.
 * getPassword reads the stored password, or creates a random one and persists it before returning
 * it. validatePreferences probes that the file can still be decrypted and deletes it when
 * decryption throws, so a later getPassword starts from an empty file and generates a new
 * password. Every failure path in getPassword returns an empty string instead of throwing.
 */
package com.norvavio.woa.sdk.db;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;

import androidx.security.crypto.EncryptedSharedPreferences;
import androidx.security.crypto.MasterKey;

import com.norvavio.woa.lib.utils.WFileUtil;
import com.norvavio.woa.lib.wlog.WLog;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.util.UUID;

public class DbPasswordProvider {
    /**
     * Name of the preferences file, shared by the encrypted wrapper and by the plain deletion
     * path, so both touch the same "wcdb-conf" file.
     */
    private final static String SP_NAME = "wcdb-conf";
    private final static String KEY_PASSWORD = "password";

    /**
     * A fresh MasterKey is built on each call; decryption errors surface from reads such as
     * getString or contains, not necessarily from create.
     */
    private static SharedPreferences getPreferences(Context context) throws GeneralSecurityException, IOException {
        return EncryptedSharedPreferences
                .create(context,
                        SP_NAME,
                        new MasterKey.Builder(context).setKeyScheme(MasterKey.KeyScheme.AES256_GCM).build()
                        ,
                        EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                        EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM);
    }

    // 获取Password
    public static String getPassword(Context context) {
        try {
            SharedPreferences encryptPreferences = getPreferences(context);
            // The empty default makes a missing entry and a stored empty string look the same, and
            // both lead to generating a new key.
            String password = encryptPreferences.getString(KEY_PASSWORD, "");
            // 已存在，则直接返回
            if (!TextUtils.isEmpty(password)) {
                return password;
            }
            // 不存在，则重新生成密码，并保存
            String key = generateKey();
            // commit() writes synchronously, so the key is only returned once it is on disk.
            if (!encryptPreferences.edit().putString(KEY_PASSWORD, key).commit()) {
                // If the write fails the new key is not returned, because the next call would read
                // nothing and generate a different one.
                return "";
            }
            return key;
        } catch (Throwable t) {
            // 任何异常都返回空密码
            return "";
        }
    }

    // 检查是否包含“已加密，但加密密钥丢失无法解密”的情况，如果有就删除，返回false
    public static boolean validatePreferences(Context context) {
        // Stays false both when the key is absent and when decryption fails.
        boolean result = false;
        try {
            // EncryptedSharedPreferences加解密逻辑位于此处
            result = getPreferences(context).contains(KEY_PASSWORD);
        } catch (Exception e) {
            // 解密异常，则表明sharepreference内容有问题，删除
            if (context.getSharedPreferences(SP_NAME, 0) != null) {
                WLog.debugErrorLog("db-DbPasswordProvider", "delete invalidate db preferences");
                delPreferences(context, SP_NAME);
            }
        }
        return result;
    }

    private static void delPreferences(Context context, String filepath) {
        // deleteSharedPreferences only exists from API 24, so older devices delete the backing XML
        // file directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            context.deleteSharedPreferences(filepath);
        } else {
            // The path is built from the files directory's parent, for example "<app data
            // dir>/files" gives "<app data dir>/shared_prefs/wcdb-conf.xml".
            String path = context.getFilesDir().getParent() + "/shared_prefs/" + filepath + ".xml";
            WFileUtil.deleteFile(path);
        }
    }

    private static String generateKey() {
        // A random UUID string, 36 characters including hyphens.
        return UUID.randomUUID().toString();
    }
}
