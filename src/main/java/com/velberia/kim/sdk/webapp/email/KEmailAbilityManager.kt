/*
 * Fetches the user's email permission from the woa web service and answers permission questions
 * from a preference store named after the logged-in user id. It also builds router links that open
 * the email web app. Readers of the store use -1 when no permission code is present. Both page
 * launchers need an app id from that store and open nothing without one. asyncPermission and
 * isEmailServiceEnable stop early unless PrivateUtil reports isPublic or isV7.
 */
package com.velberia.kim.sdk.webapp.email

import android.content.Context
import android.net.Uri
import com.velberia.kim.kit.UrlRouter
import com.velberia.kim.kit.utils.PrivateUtil
import com.velberia.kim.sdk.webapp.email.api.KEmailPermission
import com.velberia.kim.sdk.webapp.email.api.KEmailService
import com.norvavio.woa.lib.utils.WSharedPreferences
import com.norvavio.woa.lib.utils.WUrlUtil
import com.norvavio.woa.lib.wlog.WLog
import com.norvavio.woa.sdk.entry.util.WpsUrlUtil
import com.norvavio.woa.sdk.login.LoginDataProvider
import com.norvavio.woa.sdk.net.WCommonError
import com.norvavio.woa.sdk.net.WResult
import com.norvavio.woa.sdk.net.WResultUtil
import com.norvavio.woa.sdk.net.WWebServiceManager

internal class KEmailAbilityManager {

    companion object {
        private const val PERMISSION_CODE = "permission_code"
        private const val EMAIL_APP_ID = "email_app_id"
        /**
         * Values compared against the stored permission code; only EMAIL_ACTIVATED makes
         * isEmailEnable return true.
         */
        const val EMAIL_ACTIVATED = 1
        const val EMAIL_NON_ACTIVATE = 2
        /**
         * Server code for a switched-off service; isEmailServiceEnable treats it the same as a
         * missing code.
         */
        const val EMAIL_SERVICE_NOT_ACTIVE: Int = 400415001
    }

    /**
     * When neither isPublic nor isV7 holds, this returns without calling the callback at all, so
     * callers must not wait on it. The user id is read before the request so that onSuccess edits
     * the store of the user who asked, even if the login changes meanwhile.
     */
    fun asyncPermission(callback: WResult.Callback<KEmailPermission>? = null) {
        if (!PrivateUtil.isPublic && !PrivateUtil.isV7) {
            return
        }
        val loginId = LoginDataProvider.getUserId()
        WWebServiceManager.getService(KEmailService::class.java)
            .checkEmailPermission()
            .subscribe(object : WResult.Callback<KEmailPermission> {
                override fun onSuccess(result: KEmailPermission) {
                    getCachePreference(loginId)
                        .edit()
                        .putInt(PERMISSION_CODE, result.code ?: -1)
                        .putString(EMAIL_APP_ID, result.appId)
                    WLog.log(KEmailManager.TAG, "asyncPermission success")
                    WLog.debugLog(KEmailManager.TAG, "asyncPermission success, result:$result")
                    callback?.onSuccess(result)
                }

                override fun onFailure(error: WCommonError) {
                    callback?.onFailure(error)
                    WLog.debugLog(KEmailManager.TAG, "asyncPermission fail")
                }
            })
    }

    /**
     * Waits on the request through WResultUtil.blockingGet and returns the result directly,
     * without touching the preference store or checking the deployment flags.
     */
    fun syncPermission(): KEmailPermission? {
        return WResultUtil.blockingGet(WWebServiceManager.getService(KEmailService::class.java).checkEmailPermission())
    }

    /**
     * True only for code 1; a missing code (-1), 2 or any other value gives false.
     */
    fun isEmailEnable(): Boolean {
        val loginId = LoginDataProvider.getUserId()
        val permissionCode = getCachePreference(loginId).getInt(PERMISSION_CODE, -1)
        return permissionCode == EMAIL_ACTIVATED
    }

    /**
     * Looser than isEmailEnable: any stored code except -1 and 400415001 counts. For example, code
     * 2 (not activated) gives true, while 400415001 gives false.
     */
    fun isEmailServiceEnable(): Boolean {
        if (!PrivateUtil.isPublic && !PrivateUtil.isV7) {
            return false
        }
        val loginId = LoginDataProvider.getUserId()
        val permissionCode = getCachePreference(loginId).getInt(PERMISSION_CODE, -1)
        return permissionCode != -1 && permissionCode != EMAIL_SERVICE_NOT_ACTIVE
    }

    fun permissionCode(): Int {
        val loginId = LoginDataProvider.getUserId()
        return getCachePreference(loginId).getInt(PERMISSION_CODE, -1)
    }

    fun appId(): String? {
        val loginId = LoginDataProvider.getUserId()
        return getCachePreference(loginId).getString(EMAIL_APP_ID, null)
    }

    /**
     * An empty string means no app id is stored, and startEmailHomePage treats it as "do not
     * navigate". The page URL comes from the ksoemail entry placeholder and is encoded so it
     * travels as a single url query value.
     */
    private fun getEmailPageUrl(): String {
        val appId = appId() ?: return ""
        return "ksoxz://app.example/webapp?app_id=${appId}&url=" + WUrlUtil.encode(WpsUrlUtil.replacePlaceholder("\$entry(ksoemail)$/m/"))
    }

    fun startEmailHomePage(context: Context) {
        getEmailPageUrl().let {
            if (it.isNotEmpty()) {
                UrlRouter.with(context).url(it).start()
            }
        }
    }

    /**
     * Returns silently when no app id is stored. Each non-null argument becomes a query parameter
     * on the write page URL (chatId as id, idType as id_type), and null ones are left out. For
     * example, only chatId="c1" gives .../m/write?id=c1. That whole URL is then encoded into the
     * url parameter of the webapp link.
     */
    fun startWriteEmailPage(context: Context, chatId: String?, source: String?, idType: String?, users: String?) {
        val appId = appId() ?: return
        val uriBuilder = Uri.parse(WpsUrlUtil.replacePlaceholder("\$entry(ksoemail)$/m/") + "write").buildUpon()
        if (chatId != null) {
            uriBuilder.appendQueryParameter("id", chatId)
        }
        if (source != null) {
            uriBuilder.appendQueryParameter("source", source)
        }
        if (idType != null) {
            uriBuilder.appendQueryParameter("id_type", idType)
        }
        if (users != null) {
            uriBuilder.appendQueryParameter("users", users)
        }
        val url = "ksoxz://app.example/webapp?app_id=${appId}&url=" +
                WUrlUtil.encode(uriBuilder.build().toString())
        UrlRouter.with(context).url(url).start()
    }

    /**
     * The store name includes the login id, so each account reads and edits its own entries.
     */
    internal fun getCachePreference(loginId: Long): WSharedPreferences {
        return WSharedPreferences.get("kim-email-config-$loginId")
    }
}
