/*
 * Stores and reads a public and private key string pair in an EncryptedSharedPreferences file
 * named WLog. Entry names are encrypted with AES256-SIV and values with AES256-GCM, under an
 * AES256-GCM master key. Every public method rebuilds the preferences through getPreferences and
 * catches any Throwable, logging it with WLog.debugErrorLog instead of throwing. The getters
 * return empty strings until saveKey has stored a pair.
 */
package com.norvavio.woa.lib.wlog.logic

import android.content.Context
import android.content.SharedPreferences
import android.text.TextUtils
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKey
import com.norvavio.woa.lib.wlog.WLog

class EncryptedSPLogic {

    private val SP_NAME = "WLog"

    private val PRIVATE_KEY_NAME = "WLog_Private_Key"
    private val PUBLIC_KEY_NAME = "WLog_Public_Key"

    /**
     * Builds the master key and the encrypted preferences again on each call, and exceptions from
     * the key store or file access reach the caller's catch.
     */
    private fun getPreferences(context: Context): SharedPreferences {
        // 创建主密钥
        val masterKey = MasterKey.Builder(context)
            .setKeyScheme(MasterKey.KeyScheme.AES256_GCM)
            .build()

        // 创建 EncryptedSharedPreferences 实例
        val sharedPreferences = EncryptedSharedPreferences.create(
            context,
            SP_NAME,
            masterKey,
            EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
            EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
        )

        return sharedPreferences
    }

    fun saveKey(context: Context, publicKey: String, privateKey: String) {
        try {
            // If either key is empty, nothing is written, so a previously saved pair stays intact.
            if (TextUtils.isEmpty(publicKey) || TextUtils.isEmpty(privateKey)) return

            val sharedPreferences = getPreferences(context)
            sharedPreferences.edit().putString(PUBLIC_KEY_NAME, publicKey).apply()
            sharedPreferences.edit().putString(PRIVATE_KEY_NAME, privateKey).apply()
        } catch (e: Throwable) {
            WLog.debugErrorLog("Wlog-EncryptedSPLogic", e.stackTraceToString())
        }
    }

    fun getKey(context: Context): Pair<String?, String?> {
        try {
            val sharedPreferences = getPreferences(context)
            // Missing entries read as empty strings, so a null in the pair signals a failure
            // caught below.
            return sharedPreferences.getString(PUBLIC_KEY_NAME, "") to sharedPreferences.getString(
                PRIVATE_KEY_NAME,
                ""
            )
        } catch (e: Throwable) {
            WLog.debugErrorLog("Wlog-EncryptedSPLogic", e.stackTraceToString())
            return null to null
        }
    }

    fun getPrivateKey(context: Context): String? {
        try {
            val sharedPreferences = getPreferences(context)
            return sharedPreferences.getString(PRIVATE_KEY_NAME, "")
        } catch (e: Throwable) {
            WLog.debugErrorLog("Wlog-EncryptedSPLogic", e.stackTraceToString())
            return null
        }
    }

    fun getPublicKey(context: Context): String? {
        try {
            val sharedPreferences = getPreferences(context)
            return sharedPreferences.getString(PUBLIC_KEY_NAME, "")
        } catch (e: Throwable) {
            WLog.debugErrorLog("Wlog-EncryptedSPLogic", e.stackTraceToString())
            return null
        }
    }
}
