package com.velberia.kim.kit.db

import android.content.Context
import android.content.SharedPreferences
import android.os.Build
import android.text.TextUtils
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKey
import com.norvavio.woa.lib.wlog.WLog
import java.io.File
import java.util.UUID

object DbPasswordProvider {

    private const val KEY_PASSWORD = "kit-password"
    private const val SP_NAME = "kit-wcdb-conf"

    private fun getPreferences(context: Context): SharedPreferences {
        val masterKey = MasterKey.Builder(context)
            .setKeyScheme(MasterKey.KeyScheme.AES256_GCM)
            .build()

        // keys 用 AES256_SIV 加密，values 用 AES256_GCM 加密
        val preferences = EncryptedSharedPreferences.create(
            context,
            SP_NAME,
            masterKey,
            EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
            EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
        )


        return preferences
    }


    /**
     * Any failure returns "", so callers must treat an empty string as no password.
     */
    fun getPassword(context: Context): String {
        return try {

            val preferences = getPreferences(context)
            val key = preferences.getString(KEY_PASSWORD, "")
            // An existing key is reused so the database stays readable; only a missing or empty
            // one is replaced by a new UUID.
            if (!TextUtils.isEmpty(key)) {
                return key!!
            }
            val toWriteKey = generateKey()
            // commit() writes synchronously, so the key is only returned once it is on disk.
            preferences.edit().putString(KEY_PASSWORD, toWriteKey).commit()
            toWriteKey

        } catch (throwable: Throwable) {

            ""
        }
    }

    /**
     * 校验生成的偏好设置是否可用，不可用则删除
     */
    fun validatePreferences(context: Context): Boolean {
        return try {
            val preferences = getPreferences(context)
            preferences.contains(KEY_PASSWORD)
        } catch (e: Exception) {
            if (context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE) != null) {
                WLog.log("delete invalidate db preferences")
                // Removing the unreadable file lets the next getPreferences call create a fresh
                // store, but the stored password is lost.
                delPreferences(context, SP_NAME)
            }
            false
        }
    }

    private fun delPreferences(context: Context, sharedPreferencesName: String) {
        // Below API 24 the XML file is deleted by path: "<app>/files" gives
        // "<app>/shared_prefs/kit-wcdb-conf.xml".
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            context.deleteSharedPreferences(sharedPreferencesName)
        } else {
            val dir = context.filesDir
            val spFile = dir.parent + "/shared_prefs/" + sharedPreferencesName + ".xml"
            val file = File(spFile)
            if (file.exists()) {
                file.delete()
            }
        }
    }

    private fun generateKey(): String {
        return UUID.randomUUID().toString()
    }
}
