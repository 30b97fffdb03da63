/*
 * Supplies the database passphrase: a random UUID string kept in EncryptedSharedPreferences under
 * passwordKey and created on first read. validate reports whether that entry exists and deletes
 * the preference file when it cannot be opened. buildDatabase calls validate before get. Both
 * public methods build the master key and open the preferences on each call, which is why they are
 * marked @WorkerThread.
 */
package com.velberia.kim.kit.db.base

import android.content.Context
import android.content.SharedPreferences
import android.os.Build
import android.text.TextUtils
import androidx.annotation.Keep
import androidx.annotation.WorkerThread
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKey
import com.norvavio.woa.lib.wlog.WLog
import java.io.File
import java.util.UUID

/**
 * @description IM 数据库密码生成、解析器
 */
@Keep
class KIMDatabasePasswordProvider constructor(
    private val context: Context,
    private val spName: String,
    private val passwordKey: String
) {
    @WorkerThread
    fun get(): String {
        try {
            val preferences: SharedPreferences = getPreferences(context, spName)
            // An empty stored value counts as missing and is replaced by a new key.
            val password = preferences.getString(passwordKey, "")
            if (!TextUtils.isEmpty(password)) {
                return password!!
            }
            val newPassword: String = generateKey()
            // apply writes asynchronously, and the new value is returned without waiting for the
            // write.
            preferences.edit().putString(passwordKey, newPassword).apply()
            return newPassword
        } catch (e: Throwable) {
        }
        // Reached only when reading or writing the preferences throws; the exception is swallowed.
        return ""
    }

    @WorkerThread
    fun validate(): Boolean {
        return try {
            return getPreferences(context, spName).contains(passwordKey)
        } catch (e: Exception) {
            // Opening the encrypted preferences threw, so the file is removed. The next get then
            // starts a new preference file with a new key.
            if (context.getSharedPreferences(spName, Context.MODE_PRIVATE) != null) {
                WLog.log("delete invalidate db preferences")
                delPreferences(context, spName)
            }
            false
        }
    }

    private fun getPreferences(context: Context, spName: String): SharedPreferences {
        val key: MasterKey =
            MasterKey.Builder(context).setKeyScheme(MasterKey.KeyScheme.AES256_GCM).build()
        return EncryptedSharedPreferences.create(
            context,
            spName,
            key,
            EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
            EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
        )
    }

    private fun delPreferences(context: Context, preferenceName: String) {
        // Below API 24 deleteSharedPreferences is unavailable, so the XML file under <data
        // dir>/shared_prefs is deleted directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            context.deleteSharedPreferences(preferenceName)
        } else {
            val path: String = context.filesDir.parent + "/shared_prefs/" + preferenceName + ".xml"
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
