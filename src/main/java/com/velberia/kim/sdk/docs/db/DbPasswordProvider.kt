/*
 * Keeps a database passphrase in an encrypted preferences file, creating a random UUID the first
 * time one is asked for and reusing it afterwards. The store is reopened with an AES256-GCM master
 * key on each call. getPassword reads or creates the entry, and validatePreferences reports
 * whether the entry exists. When the store cannot be opened, validatePreferences deletes it, so
 * the next getPassword starts from a new file and a new key. Without that step, getPassword keeps
 * failing and returns an empty string.
 */
package com.velberia.kim.sdk.docs.db

import android.content.Context
import android.content.SharedPreferences
import android.os.Build
import android.text.TextUtils
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKey
import com.norvavio.woa.lib.wlog.WLog
import java.io.File
import java.util.UUID

internal object DbPasswordProvider {

    private val SP_NAME = "k-docs-wcdb-conf"
    private val KEY_PASSWORD = "k-docs-password"

    /**
     * Opening the store creates the file and the master key if they do not exist. It throws if the
     * existing file cannot be decrypted with that key.
     */
    private fun getPreferences(context: Context): SharedPreferences {
        val mainKey = MasterKey
            .Builder(context)
            .setKeyScheme(MasterKey.KeyScheme.AES256_GCM)
            .build()

        val preferences = EncryptedSharedPreferences.create(
            context,
            SP_NAME,
            mainKey,
            EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
            EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
        )
        return preferences
    }

    fun getPassword(context: Context): String {
        // Any exception from opening, reading or writing ends as an empty passphrase rather than
        // propagating to the caller.
        return kotlin.runCatching {
            val preferences = getPreferences(context)
            // A missing entry reads as the empty default, so it takes the same generate-and-store
            // path as an empty value.
            val password = preferences.getString(KEY_PASSWORD, "")
            if (!TextUtils.isEmpty(password)) {
                // runCatching is inline, so this return leaves getPassword directly and skips key
                // generation.
                return password ?: ""
            }
            val key = generateKey()
            // commit() writes synchronously, so the key is only returned once it is persisted.
            preferences.edit().putString(KEY_PASSWORD, key).commit()
            key
        }.getOrDefault("")
    }

    fun validatePreferences(context: Context): Boolean {
        try {
            val preferences = getPreferences(context)
            return preferences.contains(KEY_PASSWORD)
        } catch (e: Exception) {
            // Reaching here means the encrypted store is unreadable. The key it held is lost, so
            // the file is removed.
            val encryptedPrefsXml: SharedPreferences? =
                context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE)
            if (encryptedPrefsXml != null) {
                WLog.log("delete invalidate db preferences")
                delPreferences(context, SP_NAME)
            }
            // false tells the caller that any data encrypted with the old passphrase can no longer
            // be opened.
            return false
        }
    }

    private fun delPreferences(context: Context, preferenceName: String) {
        // deleteSharedPreferences exists only from API 24. Older versions delete the XML file
        // under the app's shared_prefs directory instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            context.deleteSharedPreferences(preferenceName)
        } else {
            val prefsDir = context.filesDir.parent + "/shared_prefs"
            val path = "$prefsDir/$preferenceName.xml"
            val file = File(path)
            if (file.exists()) {
                file.delete()
            }
        }
    }

    private fun generateKey(): String {
        return UUID.randomUUID().toString()
    }
}
