/*
 * Keeps the database passphrase in EncryptedSharedPreferences, protected by an AES-256-GCM master
 * key. getPassword reads the passphrase, or creates and stores a random UUID the first time.
 * validatePreferences tells Vote2Database whether a key exists, and deletes the preference file
 * when it cannot be opened.
 */
package com.velberia.kim.sdk.vote2.db

import android.content.Context
import android.content.SharedPreferences
import android.os.Build
import android.text.TextUtils
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKey
import com.norvavio.woa.lib.wlog.WLog
import java.io.File
import java.io.IOException
import java.security.GeneralSecurityException
import java.util.UUID

object Vote2DbPasswordProvider {
    private const val SP_NAME = "app-vote2-wcdb-conf"
    private const val KEY_PASSWORD = "kit-password"

    @Throws(GeneralSecurityException::class, IOException::class)
    private fun getPreferences(context: Context): SharedPreferences {
        val masterKey = MasterKey.Builder(context)
            .setKeyScheme(MasterKey.KeyScheme.AES256_GCM)
            .build()
        return EncryptedSharedPreferences.create(
            context,
            SP_NAME,
            masterKey,  // masterKey created above
            EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
            EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
        )
    }

    fun getPassword(context: Context): String {
        try {
            val preferences = getPreferences(context)

            // A missing entry and an empty entry both fall through to generating a new key.
            val password = preferences.getString(KEY_PASSWORD, "")
            if (!TextUtils.isEmpty(password)) {
                return password!!
            }

            // A new key cannot open an older database file; Vote2Database deletes such a file
            // beforehand when validatePreferences returns false.
            val newPassword = generateKey()
            // commit() writes synchronously; the new value is returned only after the write.
            preferences.edit().putString(KEY_PASSWORD, newPassword).commit()

            return newPassword
        } catch (e: Throwable) {
            return ""
        }
    }

    /**
     * Returns true only when the preferences open and contain the key; an entry with an empty
     * stored value still counts as present.
     */
    fun validatePreferences(context: Context): Boolean {
        var hasKey = false
        try {
            hasKey = getPreferences(context).contains(KEY_PASSWORD)
        } catch (e: Exception) {
            // Reached when the encrypted preferences cannot be opened; the file is removed so that
            // the next getPreferences call starts with an empty store.
            val isExist = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE) != null
            if (isExist) {
                WLog.log("delete invalidate db preferences")
                delPreferences(context, SP_NAME)
            }
        }
        return hasKey
    }

    /**
     * Below API 24 there is no deleteSharedPreferences, so the XML file under shared_prefs is
     * removed directly.
     */
    private fun delPreferences(context: Context, preferenceName: String) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            context.deleteSharedPreferences(preferenceName)
        } else {
            val dir = context.filesDir.parent + "/shared_prefs/"
            val file = File("$dir$preferenceName.xml")
            if (file.exists()) {
                file.delete()
            }
        }
    }

    private fun generateKey(): String {
        return UUID.randomUUID().toString()
    }
}
