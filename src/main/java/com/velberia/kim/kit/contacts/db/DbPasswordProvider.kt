/*
 * Keeps the database passphrase in EncryptedSharedPreferences under an AES256-GCM master key and
 * creates a random one on first request. ContactsDatabase calls validatePreferences before
 * getPassword. If the encrypted store cannot be read, it is deleted, and a missing key tells the
 * caller to discard the old database file. getPassword then returns the saved value, or stores and
 * returns a new UUID.
 */
package com.velberia.kim.kit.contacts.db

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

/**
 * WCDB 数据库密码提供
 */
object DbPasswordProvider {

    private const val KEY_PASSWORD = "contacts-password"
    private const val SP_NAME = "contacts-wcdb-conf"

    /**
     * Builds the master key and opens the encrypted store on every call; either step can throw,
     * and both public methods catch that.
     */
    @Throws(GeneralSecurityException::class, IOException::class)
    private fun getPreferences(context: Context): SharedPreferences {
        val masterKey =
            MasterKey.Builder(context).setKeyScheme(MasterKey.KeyScheme.AES256_GCM).build()
        return EncryptedSharedPreferences.create(
            context,
            SP_NAME,
            masterKey,
            EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
            EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
        )
    }

    /**
     * 获取数据库密码（如没有则创建）
     */
    fun getPassword(context: Context): String {
        // Any failure here, including key store or decryption errors, is swallowed and falls
        // through to the empty return below.
        try {
            val pref = getPreferences(context)
            var password = pref.getString(KEY_PASSWORD, "")
            if (!TextUtils.isEmpty(password)) {
                return password!!
            }
            // Only reached when no password is saved. commit() writes synchronously, so the new
            // password is on disk before it is returned and used.
            password = generateKey()
            pref.edit().putString(KEY_PASSWORD, password).commit()
            return password
        } catch (e: Throwable) {
            // ignored
        }
        return ""
    }

    /**
     * True only when the store opens and already holds a password; on a fresh install it returns
     * false, and the later file delete finds nothing to remove.
     */
    fun validatePreferences(context: Context): Boolean {
        try {
            val pref = getPreferences(context)
            return pref.contains(KEY_PASSWORD)
        } catch (e: Exception) {
            if (context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE) != null) {
                WLog.log("delete invalidate db preferences")
                // Deleting the unreadable store lets the next getPreferences start an empty one
                // instead of failing the same way again.
                delPreferences(context, SP_NAME)
            }
        }
        return false
    }

    private fun delPreferences(context: Context, preferenceName: String) {
        // Context.deleteSharedPreferences exists from API 24; older versions delete the XML file
        // under shared_prefs, next to the files directory.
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

    /**
     * A random UUID string of 36 characters, used as the passphrase text.
     */
    private fun generateKey(): String {
        return UUID.randomUUID().toString()
    }
}
