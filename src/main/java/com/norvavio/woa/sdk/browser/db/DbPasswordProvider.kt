/*
 * Keeps one database passphrase in EncryptedSharedPreferences, whose keys and values are encrypted
 * under an AES-256-GCM master key from the Android keystore. getPassword creates and stores a
 * random passphrase on first use. validatePreferences tells BrowserDatabase whether that stored
 * passphrase is still readable, and removes the preferences file when it is not.
 */
package com.norvavio.woa.sdk.browser.db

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
    private const val SP_NAME = "browser-wcdb-conf"
    private const val KEY_PASSWORD = "browser-password"

    /**
     * A new MasterKey and preferences wrapper are built on each call; any exception from creating
     * them is caught by both callers.
     */
    private fun getPreferences(context: Context): SharedPreferences {
        val masterKey = MasterKey.Builder(context)
            .setKeyScheme(MasterKey.KeyScheme.AES256_GCM)
            .build()
        return EncryptedSharedPreferences.create(
            context,
            SP_NAME,
            masterKey,
            EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
            EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
        )
    }

    /**
     * Any Throwable, from the keystore, the read or the commit, yields an empty string instead of
     * a passphrase.
     */
    fun getPassword(context: Context): String {
        return try {
            val sp = getPreferences(context)
            // A missing or empty value is treated as first use. A random UUID string is generated,
            // saved synchronously and returned.
            sp.getString(KEY_PASSWORD, "").takeIf { !TextUtils.isEmpty(it) } ?: let {
                generateKey().also { key ->
                    sp.edit().putString(KEY_PASSWORD, key).commit()
                }
            }
        } catch (e: Throwable) {
            ""
        }
    }

    /**
     * Returns true only when the passphrase entry exists. If opening the encrypted preferences
     * throws, the file is deleted so the next getPassword starts fresh, and false makes
     * BrowserDatabase delete the database files that the lost passphrase protected.
     */
    fun validatePreferences(context: Context): Boolean {
        return try {
            getPreferences(context).contains(KEY_PASSWORD)
        } catch (e: Exception) {
            if (context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE) != null) {
                WLog.log("delete invalidate db preferences")
                delPreferences(context, SP_NAME)
            }
            false
        }
    }

    /**
     * deleteSharedPreferences exists only from API 24; earlier releases delete the XML file under
     * shared_prefs directly.
     */
    private fun delPreferences(context: Context, preferenceName: String) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            context.deleteSharedPreferences(preferenceName)
        } else {
            val file = File("${context.filesDir.parent}/shared_prefs/$preferenceName.xml")
            if (file.exists()) {
                file.delete()
            }
        }
    }

    private fun generateKey(): String {
        val uuid = UUID.randomUUID()
        return uuid.toString()
    }
}
