/*
 * Handles routed links whose data type is 2 and whose path is /sendEmail by opening an email
 * compose web app for a file, and passes every other link down the chain. intercept ends the chain
 * at once, before the asynchronous work in openSendEmailApp finishes, so outcomes show only as
 * toasts and logs. openSendEmailApp checks the link's wpsUid against the signed-in user, then
 * calls KEmailAbilityManager.syncPermission on the IO dispatcher and picks a start method by the
 * returned code. Both start methods wrap a ksoemail address in a ksoxz webapp link for UrlRouter.
 */
package com.velberia.kim.sdk.webapp.extension.interceptor

import android.app.Activity
import android.net.Uri
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.velberia.kim.core.api.KIMCore
import com.velberia.kim.kit.KIM
import com.velberia.kim.kit.UrlRouter
import com.velberia.kim.kit.api.KIMKitLinkupService
import com.velberia.kim.kit.extension.router.KUrlChainData
import com.velberia.kim.kit.extension.router.KUrlInterceptor
import com.velberia.kim.sdk.webapp.email.KEmailAbilityManager
import com.velberia.kim.sdk.workbench.R
import com.norvavio.woa.lib.meatframe.KIMInterceptor
import com.norvavio.woa.lib.utils.WToastUtil
import com.norvavio.woa.lib.utils.WUrlUtil
import com.norvavio.woa.lib.wlog.WLog
import com.norvavio.woa.sdk.browser.openplatform.jsbridge.TempFileUtil
import com.norvavio.woa.sdk.entry.util.WpsUrlUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async

/**
 * #=============================================================================
 * #     @desc    : Android项目的主要功能拦截器
 * #=============================================================================
 */
class KSendEmailInterceptor : KUrlInterceptor() {
    companion object {
        private const val TAG = "KSendEmailInterceptor"
        private const val PATH_SEND_EMAIL_APP = "/sendEmail"
        // 公共参数
        private const val KEY_APP_ID = "app_id"
        private const val KEY_URL = "url"

        // 分享参数
        private const val PARAM_WPS_UID = "wpsUid"
        private const val PARAM_FILE_TYPE = "type"
        private const val PARAM_FILE_NAME = "fileName"
        private const val PARAM_FILE_SIZE = "fileSize"
        private const val PARAM_LINK_ID = "linkId"
        private const val PARAM_FILE_PATH = "filePath"
        private const val YUN_DOC_VALUE = "yundoc"
    }

    override fun intercept(chain: KIMInterceptor.Chain<KUrlChainData>): KIMInterceptor.ChainState<KUrlChainData> {
        // The chain also ends when openSendEmailApp returns early, so no later interceptor sees
        // these links.
        if (chain.data.type == 2 && PATH_SEND_EMAIL_APP == chain.data.uri.path) {
            openSendEmailApp(chain.data)
            return chain.end(chain.data)
        }
        return chain.doNext(chain.data)
    }

    private fun openSendEmailApp(chainData: KUrlChainData) {
        // The check below compares strings, so a wpsUid of "123" matches a user id whose toString
        // is "123".
        val wpsUid = chainData.uri.getQueryParameter(PARAM_WPS_UID) ?: ""

        // The chat link-up service's id is used first; KIMCore's id is used only when that service
        // or its id is null.
        var wpsUserId = KIM.getService()
            .getLinkUpService(KIMKitLinkupService.ChatService::class.java)
            ?.getWpsUserId() ?: KIMCore.instance().wpsUserId

        if (wpsUid != wpsUserId.toString()) {
            WToastUtil.show(R.string.message_tools_send_email_account_tips)
            return
        }

        val context = chainData.context
        // For any other context type activity is null, and then nothing is launched or shown.
        val activity = context as? AppCompatActivity
        val file_name = chainData.uri.getQueryParameter(PARAM_FILE_NAME) ?: ""
        val file_size = chainData.uri.getQueryParameter(PARAM_FILE_SIZE) ?: ""
        val file_path = chainData.uri.getQueryParameter(PARAM_FILE_PATH) ?: ""
        var link_id = ""
        val file_type = chainData.uri.getQueryParameter(PARAM_FILE_TYPE) ?: ""
        // The link id is read only for yundoc files; otherwise it stays empty, which makes
        // startWriteEmailPage send source localFile.
        if (file_type == YUN_DOC_VALUE) {
            link_id = chainData.uri.getQueryParameter(PARAM_LINK_ID) ?: ""
        }
        if (null != activity) {
            activity.lifecycleScope.launchWhenStarted {
                val deferred = async(SupervisorJob() + Dispatchers.IO) {
                    KEmailAbilityManager().syncPermission()
                }
                // An exception from syncPermission surfaces at await and becomes a failed Result
                // here, which shows the general error.
                val result = kotlin.runCatching { deferred.await() }
                if (result.isSuccess) {
                    val data = result.getOrNull()
                    data?.let {
                        // Code 1 opens the compose page with the file, code 2 opens the email home
                        // page, and any other code shows the general error toast; a null appId is
                        // passed on as an empty string.
                        when (it.code) {
                            1 -> {
                                startWriteEmailPage(activity, data.appId ?: "", link_id, file_path, file_name, file_size)
                            }

                            2 -> {
                                startWriteEmailHomePage(activity, data.appId ?: "")
                                WLog.log(TAG, "openSendEmailApp fail: email not active}")
                            }
                            else -> {
                                WLog.log(TAG, "openSendEmailApp code:" + data.code)
                                WToastUtil.show(R.string.message_tools_send_email_general_error)
                            }
                        }
                    } ?: run {
                        WToastUtil.show(R.string.message_tools_send_email_general_error)
                        WLog.log(TAG, "openSendEmailApp fail: data is null}")
                    }
                } else {
                    WToastUtil.show(R.string.message_tools_send_email_general_error)
                    WLog.log(TAG, "openSendEmailApp fail:" + result.exceptionOrNull())
                }
            }
        }
    }

    private fun startWriteEmailHomePage(activity: Activity, appId: String) {
        val url = WpsUrlUtil.replacePlaceholder("\$entry(ksoemail)\$/m/")
        val encode = WUrlUtil.encode(url)
        // The outer link's /webapp path is the one KWebAppInterceptor matches, with the encoded
        // address as its url parameter.
        val xzUrl = "ksoxz://app.example/webapp?$KEY_APP_ID=$appId&$KEY_URL=$encode"
        UrlRouter.with(activity).url(xzUrl).start()
    }

    private fun startWriteEmailPage(activity: Activity, appId: String, linkId: String, filePath: String, fileName: String, fileSize: String) {
        val uriBuilder = Uri.parse("${WpsUrlUtil.replacePlaceholder("\$entry(ksoemail)\$/m/")}write").buildUpon()
        // A non-empty link id is sent as id with source yun; fpath, fname and fsize follow in
        // either case.
        if (linkId.isNotEmpty()) {
            uriBuilder.appendQueryParameter("id", linkId)
            uriBuilder.appendQueryParameter("source", "yun")
        } else {
            uriBuilder.appendQueryParameter("source", "localFile")
        }
        uriBuilder.appendQueryParameter("fpath", TempFileUtil.getTempPath(filePath))
        uriBuilder.appendQueryParameter("fname", fileName)
        // time holds the current milliseconds, so each call builds a distinct URL.
        uriBuilder.appendQueryParameter("time", System.currentTimeMillis().toString())
        uriBuilder.appendQueryParameter("fsize", fileSize)
        val url = uriBuilder.build().toString()
        // The whole compose URL, query included, is encoded so that it travels as one url
        // parameter of the outer link.
        val encode = WUrlUtil.encode(url)
        val xzUrl ="ksoxz://app.example/webapp?$KEY_APP_ID=${appId}&$KEY_URL=$encode"
        UrlRouter.with(activity).url(xzUrl).start()
    }
}
