/*
 * Stores the passphrase of the encrypted browser database in EncryptedSharedPreferences, protected
 * by an AES256-GCM master key. `getPassword` creates a random UUID on first use, commits it, and
 * returns the stored value on later calls. `validatePreferences` reports whether that store opens
 * and already holds a password. If the store cannot be opened, it deletes the store file, so the
 * caller can discard database files whose passphrase is gone.
 */
package com.norvavio.woa.sdk.db.migration.browser

import android.content.Context
import android.content.SharedPreferences
import android.os.Build
import android.text.TextUtils
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKey
import com.norvavio.woa.lib.wlog.WLog
import java.io.File
import java.util.UUID

/**
 * 数据库加密密码提供者
 */
internal object DbPasswordProvider {

    private const val SP_NAME = "browser-wcdb-conf"

    private const val KEY_PASSWORD = "browser-password"

    /**
     * 获取密码
     */
    fun getPassword(context: Context): String {
        return try {
            val preferences = getPreferences(context)
            val psw = preferences.getString(KEY_PASSWORD, "")
            // A stored non-empty value is returned as is, so every open of the database uses the
            // same passphrase.
            if (!TextUtils.isEmpty(psw)) return psw!!
            val key = generateKey()
            // commit() writes synchronously, so the new key is persisted before it is used to open
            // or create the database. Any throwable in this path is swallowed and an empty string
            // is returned.
            preferences.edit().putString(KEY_PASSWORD, key).commit()
            key
        } catch (t: Throwable) {
            ""
        }
    }

    /**
     * Returns true only when the encrypted store opens and contains the password key, so a first
     * run with no store also returns false.
     */
    fun validatePreferences(context: Context): Boolean {
        return try {
            val preferences = getPreferences(context)
            preferences.contains(KEY_PASSWORD)
        } catch (e: Exception) {
            // Reached when the encrypted store cannot be read. Its file is deleted so the next
            // `getPreferences` starts from an empty store.
            if (context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE) != null) {
                WLog.log("delete invalidate db preferences")
                delPreferences(context, SP_NAME)
            }
            false
        }
    }

    private fun getPreferences(context: Context): SharedPreferences {
        val key = MasterKey.Builder(context)
            .setKeyScheme(MasterKey.KeyScheme.AES256_GCM)
            .build()

        return EncryptedSharedPreferences.create(
            context,
            SP_NAME,
            key,
            EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
            EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
        )
    }

    private fun generateKey(): String {
        return UUID.randomUUID().toString()
    }

    private fun delPreferences(context: Context, preferenceName: String) {
        // `deleteSharedPreferences` exists from API 24. Below that, the XML file is removed from
        // the `shared_prefs` folder next to filesDir.
        if (Build.VERSION.SDK_INT >= 24) {
            context.deleteSharedPreferences(preferenceName)
        } else {
            val dir = context.filesDir.parent
            val itemPath = "$dir/shared_prefs/${preferenceName}.xml"
            val itemF = File(itemPath)
            if (itemF.exists()) {
                itemF.delete()
            }
        }
    }
}
