/*
 * Keeps one randomly generated secret string in an encrypted preferences file, creating and saving
 * it on first request. getPassword reads or creates the value, while validatePreferences reports
 * whether the entry exists and deletes the file when opening or reading it throws, so a later
 * getPassword starts over with a new value.
 */
package com.velberia.kim.sdk.webapp.db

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

    private const val SP_NAME = "webapp-wcdb-conf"
    private const val KEY_PASSWORD = "webapp-password"

    private fun getPreferences(context: Context): SharedPreferences {
        // A new key and preferences instance are built on every call; AES256_SIV encrypts entry
        // names deterministically, so lookups by KEY_PASSWORD still match.
        val mainKey = MasterKey.Builder(context)
            .setKeyScheme(MasterKey.KeyScheme.AES256_GCM)
            .build()
        return EncryptedSharedPreferences.create(
            context,
            SP_NAME,
            mainKey,
            EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
            EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
        )
    }

    fun getPassword(context: Context): String {
        // Any failure yields an empty string instead of an exception, so callers must treat an
        // empty result as no password.
        return try {
            val preferences = getPreferences(context)

            var password = preferences.getString(KEY_PASSWORD, "")
            // A null or empty stored value both fall through to generation, replacing the entry.
            if (!TextUtils.isEmpty(password)) {
                return password!!
            }

            // A random UUID, 36 ASCII characters; commit() persists it before it is returned.
            password = generateKey()
            preferences.edit()
                .putString(KEY_PASSWORD, password)
                .commit()
            password
        } catch (t: Throwable) {
            ""
        }
    }

    fun validatePreferences(context: Context): Boolean {
        return try {
            val preferences = getPreferences(context)

            preferences.contains(KEY_PASSWORD)
        } catch (e: Exception) {
            // Removing the unreadable file lets the next getPreferences call start from an empty
            // one.
            if (context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE) != null) {
                WLog.log("delete invalidate db preferences")
                delPreferences(context, SP_NAME)
            }
            return false
        }
    }

    private fun delPreferences(context: Context, preferenceName: String) {
        // deleteSharedPreferences exists from API 24; older versions delete the XML file under
        // shared_prefs directly.
        if (Build.VERSION.SDK_INT >= 24) {
            context.deleteSharedPreferences(preferenceName)
        } else {
            val filePath = context.filesDir.parent +
                    "/shared_prefs/" + preferenceName + ".xml"
            var file = File(filePath)
            if (file.exists()) {
                file.delete()
            }
        }
    }

    private fun generateKey(): String {
        return UUID.randomUUID().toString()
    }
}
