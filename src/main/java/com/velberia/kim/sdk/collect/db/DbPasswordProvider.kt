/*
 * Supplies the database password, kept in an encrypted preferences file whose keys and values are
 * encrypted under an AES-256-GCM master key. getPassword returns the stored value. On the first
 * call it instead makes a random UUID string, commits it and returns it. Any failure gives an
 * empty string. validatePreferences checks that the encrypted file opens. If it cannot, it deletes
 * that preferences file, so a later getPassword call writes a new password into a new file.
 */
package com.velberia.kim.sdk.collect.db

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
 * 数据库密码提供者
 *
 */
object DbPasswordProvider {

    private const val SP_NAME = "k-collect-wcdb-conf"

    private const val KEY_PASSWORD = "k-collect-password"

    private fun getPreferences(context: Context): SharedPreferences {
        // Every call builds the master key and opens the file again; no handle is cached in this
        // object.
        val key = MasterKey.Builder(context).setKeyScheme(MasterKey.KeyScheme.AES256_GCM).build()
        return EncryptedSharedPreferences.create(
            context,
            SP_NAME,
            key,
            EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
            EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
        )
    }

    fun getPassword(context: Context): String {
        // Any Throwable, including a failed decrypt, is caught, and an empty string is returned
        // instead of throwing.
        return try {
            val preferences = getPreferences(context)
            val keyPassword = preferences.getString(KEY_PASSWORD, "")
            // Null and empty stored values both count as missing, so either one leads to a new
            // password being generated and stored.
            if (!TextUtils.isEmpty(keyPassword)) {
                keyPassword!!
            } else {
                val password: String = generateKey()
                // commit() writes synchronously, so the password is only returned once it is on
                // disk.
                preferences.edit().putString(KEY_PASSWORD, password).commit()
                password
            }
        } catch (tr: Throwable) {
            ""
        }
    }

    /*
     * have a regular sharedpreferences file when encrypted sharedpreferences is broken.
     * Delete the sharedpreferences file.
     * */
    fun validatePreferences(context: Context): Boolean {
        return try {
            getPreferences(context).contains(KEY_PASSWORD)
        } catch (e: Exception) {
            if (context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE) != null) {
                WLog.log("delete invalidate db preferences")
                delPreferences(context, SP_NAME)
            }
            // False after a failure, and also when the file opens but holds no password yet.
            false
        }
    }

    private fun delPreferences(context: Context, preferenceName: String) {
        // deleteSharedPreferences exists from API 24; older versions delete the XML file in the
        // shared_prefs folder next to filesDir directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            context.deleteSharedPreferences(preferenceName)
        } else {
            context.filesDir.parent?.let {
                val sharedPreference =
                    File(it + "/shared_prefs/" + preferenceName + ".xml")
                if (sharedPreference.exists()) {
                    sharedPreference.delete()
                }
            }
        }
    }

    /**
     * A random version-4 UUID string, 36 characters including hyphens.
     */
    private fun generateKey(): String {
        return UUID.randomUUID().toString()
    }
}
