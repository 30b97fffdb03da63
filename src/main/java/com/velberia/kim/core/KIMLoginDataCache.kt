/*
 * Persists login and session values in SharedPreferences, one preferences file per app key. Every
 * getter and setter resolves the file name through spName, which appends the in-memory
 * cachedAppKey. As a result, setAppKey must run before the other setters so that their values land
 * in that app key's file. clearLoginData wipes the current file and resets the in-memory key.
 * Missing strings read back as "" and the flush timestamp reads back as 0.
 */
package com.velberia.kim.core

import com.google.gson.annotations.SerializedName
import com.velberia.kim.core.utils.KIMExpUtil
import com.velberia.kim.core.utils.KIMMD5Util
import com.velberia.kim.core.utils.KIMSharedPreferences
import com.norvavio.woa.lib.wlog.WLog

import org.json.JSONObject

object KIMLoginDataCache {
    /**
     * This value is held only in memory and changes only through setAppKey and clearLoginData.
     * After a process restart it starts empty again until setAppKey is called.
     */
    private var cachedAppKey = ""

    /**
     * @return App key.
     */
    @JvmStatic
    fun getAppKey(): String {
        // Reads from the file of the current cachedAppKey, so this only returns the stored key
        // once setAppKey has already selected that file in this process.
        val sharedPreferences = KIMSharedPreferences.getSharedPreferences(spName)
        return sharedPreferences.getString(KEY_APP_KEY, "") ?: ""
    }

    @JvmStatic
    fun setBizUid(bizUid: String) {
        KIMSharedPreferences.getSharedPreferences(spName).edit()
            .putString(KEY_BIZ_UID, bizUid).apply()
    }

    @JvmStatic
    fun getBizUid(): String {
        val sharedPreferences = KIMSharedPreferences.getSharedPreferences(spName)
        return sharedPreferences.getString(KEY_BIZ_UID, "") ?: ""
    }

    @JvmStatic
    fun setRequestId(requestId: String) {
        KIMSharedPreferences.getSharedPreferences(spName).edit()
            .putString(KEY_WS_HEADER_REQUEST_ID, requestId).apply()
    }

    @JvmStatic
    fun setSid(sid: String) {
        KIMSharedPreferences.getSharedPreferences(spName).edit()
            .putString(KEY_WPS_SID, sid).apply()
    }

    @JvmStatic
    fun getRequestId(): String {
        val sharedPreferences = KIMSharedPreferences.getSharedPreferences(spName)
        return sharedPreferences.getString(KEY_WS_HEADER_REQUEST_ID, "") ?: ""
    }

    @JvmStatic
    fun getSid(): String {
        val sharedPreferences = KIMSharedPreferences.getSharedPreferences(spName)
        return sharedPreferences.getString(KEY_WPS_SID, "") ?: ""
    }

    fun setCorpId(corpId: String) {
        KIMSharedPreferences.getSharedPreferences(spName).edit()
            .putString(KEY_CROP_ID, corpId).apply()
    }

    @JvmStatic
    fun getCorpId(): String {
        val sharedPreferences = KIMSharedPreferences.getSharedPreferences(spName)
        return sharedPreferences.getString(KEY_CROP_ID, "") ?: ""
    }

    fun setWpsUid(wpsUid: String) {
        KIMSharedPreferences.getSharedPreferences(spName).edit()
            .putString(KEY_WPS_UID, wpsUid).apply()
    }

    fun getWpsUid(): String {
        val sharedPreferences = KIMSharedPreferences.getSharedPreferences(spName)
        return sharedPreferences.getString(KEY_WPS_UID, "") ?: ""
    }

    @JvmStatic
    fun setAppKey(appKey: String) {
        // The cache is updated before the write, so the app key is stored inside its own newly
        // selected file.
        cachedAppKey = appKey
        KIMSharedPreferences.getSharedPreferences(spName).edit()
            .putString(KEY_APP_KEY, appKey).apply()
    }

    @JvmStatic
    fun setAuthSessionId(sessionId: String) {
        KIMSharedPreferences.getSharedPreferences(spName).edit()
            .putString(KEY_AUTH_SESSION_ID, sessionId).apply()
    }

    @JvmStatic
    fun setLastAppVersionName(appVersionName: String) {
        WLog.log(
            TAG,
            "setLastAppVersionName appVersionName:$appVersionName"
        )
        KIMSharedPreferences.getSharedPreferences(spName).edit()
            .putString(KEY_LAST_APP_VERSION_NAME, appVersionName).apply()
    }

    @JvmStatic
    fun setToken(token: String) {
        KIMSharedPreferences.getSharedPreferences(spName).edit()
            .putString(KEY_TOKEN, token).apply()
    }

    /**
     * Returns 0 when no timestamp has been stored.
     */
    @JvmStatic
    fun getLocalFlushTs(): Long {
        return KIMSharedPreferences.getSharedPreferences(spName)
            .getLong(KEY_LOCAL_FLUSH_TS, 0)
    }

    @JvmStatic
    fun getAuthSessionId(): String {
        val sharedPreferences = KIMSharedPreferences.getSharedPreferences(spName)
        return sharedPreferences.getString(KEY_AUTH_SESSION_ID, "") ?: ""
    }

    @JvmStatic
    fun getLastAppVersionName(): String {
        val sharedPreferences = KIMSharedPreferences.getSharedPreferences(spName)
        return sharedPreferences.getString(KEY_LAST_APP_VERSION_NAME, "") ?: ""
    }

    @JvmStatic
    fun getToken(): String {
        val sharedPreferences = KIMSharedPreferences.getSharedPreferences(spName)
        return sharedPreferences.getString(KEY_TOKEN, "") ?: ""
    }

    /**
     * Serializes the app key, sid, biz uid, corp id and wps uid as one JSON object. For the sid,
     * the log records only whether it is empty.
     */
    fun getSession(): String {
        val ak = getAppKey()
        val wpsSid = getSid()
        val userId = getBizUid()
        val corpId = getCorpId()
        val wpsUid = getWpsUid()
        WLog.log(
            TAG,
            "getSession, read from sp: ak = " + ak + ", wpsSid isEmpty = " + wpsSid.isEmpty() +
                    ", userId = " + userId + ", corpId = " + corpId + ", wpsUid = " + wpsUid
        )
        var data = ""
        // If building the JSON throws, the error is logged and the method returns "".
        try {
            val jsonObject = JSONObject()
            jsonObject.put("ak", ak)
            jsonObject.put("wpsSid", wpsSid)
            jsonObject.put("userId", userId)
            jsonObject.put("corpId", corpId)
            jsonObject.put("wpsUid", wpsUid)
            data = jsonObject.toString()
        } catch (e: Exception) {
            WLog.logError(
                TAG,
                "getSession, json serialize error = " + KIMExpUtil.getStackTraceString(e)
            )
        }
        return data
    }

    /**
     * Like the other setters, this uses apply, so the write is queued asynchronously.
     * clearLoginData, by contrast, uses commit.
     */
    @JvmStatic
    fun setLocalFlushTs(ts: Long) {
        WLog.log(
            TAG,
            "setAppVersionUpgradeTs:$ts"
        )
        KIMSharedPreferences.getSharedPreferences(spName).edit()
            .putLong(KEY_LOCAL_FLUSH_TS, ts).apply()
    }

    /**
     * Computed on every access, so changing cachedAppKey immediately redirects every later read
     * and write to a different preferences file.
     */
    private val spName: String
        get() = "kim_core_login_cache:$cachedAppKey"

    @JvmStatic
    fun getLoginUuid(): String {
        // Concatenates the biz uid and app key with no separator before hashing. For example, "42"
        // and "ab" become "42ab", which is then MD5-hashed.
        val uuid = KIMLoginDataCache.getBizUid() + KIMLoginDataCache.getAppKey()
        val hashUuid = KIMMD5Util.md5(uuid)
        WLog.debugLog(TAG, "uuid:$uuid md5:$hashUuid")
        return hashUuid
    }

    @JvmStatic
    fun clearLoginData(): Boolean {
        // The file name is captured before cachedAppKey is reset; otherwise the clear would target
        // the file of the empty key instead.
        val spName = spName
        cachedAppKey = ""
        WLog.log(
            TAG,
            "clear spName:$spName"
        )
        // commit writes synchronously and returns whether the clear was persisted.
        return KIMSharedPreferences.getSharedPreferences(spName).edit().clear().commit()
    }

    private class Session {
        @SerializedName("ak")
        private val ak: String? = null

        @SerializedName("wpsSid")
        private val wpsSid: String? = null

        @SerializedName("userId")
        private val userId: String? = null
    }

    private const val TAG = "KIMLoginDataCache"
    private const val KEY_APP_KEY = "key_app_key"
    private const val KEY_BIZ_UID = "key_biz_uid"
    private const val KEY_WS_HEADER_REQUEST_ID = "key_ws_header_request_id"
    private const val KEY_WPS_SID = "key_wps_sid"
    private const val KEY_CROP_ID = "key_crop_id"
    private const val KEY_WPS_UID = "key_wps_uid"
    private const val KEY_AUTH_SESSION_ID = "key_auth_session_id"
    private const val KEY_LAST_APP_VERSION_NAME = "key_last_app_version_name"
    private const val KEY_TOKEN = "key_token"
    private const val KEY_LOCAL_FLUSH_TS = "key_local_flush_ts"
}
