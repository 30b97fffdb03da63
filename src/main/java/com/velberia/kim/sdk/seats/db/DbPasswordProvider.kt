/*
 * Supplies a password string kept in encrypted shared preferences, and creates and stores a random
 * UUID the first time one is asked for. Each call builds a fresh AES256-GCM master key and opens
 * the encrypted file again. validatePreferences checks whether that file still opens. If opening
 * throws, it deletes the file so that the next getPassword writes a new value.
 */
package com.velberia.kim.sdk.seats.db

import android.content.Context
import android.content.SharedPreferences
import android.os.Build
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKey
import com.norvavio.woa.lib.wlog.WLog
import java.io.File
import java.util.UUID

object DbPasswordProvider {
    private const val SP_NAME = "k-seats-wcdb-conf"
    private const val KEY_PASSWORD = "k-seats-password"

    /**
     * Both building the master key and opening the file can throw, and every caller catches that.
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

    fun getPassword(context: Context): String {
        // Any failure while opening, reading or writing the preferences returns an empty string
        // instead of throwing.
        return try {
            getPreferences(context).run {
                // A missing or empty stored value is replaced by a new UUID, written
                // synchronously with commit.
                getString(KEY_PASSWORD, "")?.takeUnless { it.isEmpty() } ?: run {
                    val password = generateKey()
                    edit().putString(KEY_PASSWORD, password).commit()
                    password
                }
            }
        } catch (t: Throwable) {
            ""
        }
    }

    fun validatePreferences(context: Context): Boolean {
        return try {
            val preferences = getPreferences(context)
            // True only once a password has been stored; a file that opens but has no key yet
            // gives false.
            preferences.contains(KEY_PASSWORD)
        } catch (e: Exception) {
            // This runs when the encrypted file cannot be opened: the file is deleted and false is
            // returned.
            if (context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE) != null) {
                WLog.log("delete invalidate db preferences")
                delPreferences(context, SP_NAME)
            }
            false
        }
    }

    private fun delPreferences(context: Context, preferenceName: String) {
        // On API 24 and above the platform call deletes the file. On older versions the XML file
        // is removed by path under the app's shared_prefs directory.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            context.deleteSharedPreferences(preferenceName)
        } else {
            val dir = context.filesDir.parent + "/shared_prefs/" + preferenceName + ".xml"
            val file = File(dir)
            if (file.exists()) {
                file.delete()
            }
        }
    }

    /**
     * Each call returns a new random UUID string, so the stored value is the only copy of the
     * password.
     */
    private fun generateKey(): String {
        return UUID.randomUUID().toString()
    }
}
