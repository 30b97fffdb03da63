/*
 * Routes each request from the browser SDK's docs layer to a KIM service or helper. Fun configs
 * supply the feature flags, a web service fetches free-auth URLs, and linked-up services handle
 * file preview, sharing, chat and floating-window rects; WoaStatWpsFileUtil receives the tracking
 * events. Most methods look their service up through getLinkUpService and do nothing when it
 * returns null. Opening a downloaded file runs through openFileAndPreview, which resolves the path
 * or store key and the chat identifiers before openLocalFile hands them on.
 */
package com.velberia.kim.sdk.docs

import android.app.Activity
import android.content.Intent
import android.widget.ImageView

import androidx.fragment.app.FragmentActivity

import com.velberia.kim.api.docs.KIMISdkDocsService
import com.velberia.kim.api.docs.config.KIMDocsFunConfig
import com.velberia.kim.api.messageext.KIMDetailPageExtService
import com.velberia.kim.kit.KIM
import com.velberia.kim.kit.api.KIMISdkKitService
import com.velberia.kim.kit.contacts.service.KIMISdkContactsService
import com.velberia.kim.kit.contacts.service.model.share.ShareCloudDocModel
import com.velberia.kim.kit.contacts.service.model.share.ShareTextModel
import com.velberia.kim.kit.extension.config.KIMCfgEnvironment
import com.velberia.kim.kit.meeting.service.model.CallMeetModel
import com.velberia.kim.kit.utils.PrivateUtil
import com.velberia.kim.sdk.docs.api.WoaWebService
import com.velberia.kim.sdk.docs.model.OpenMeetRili
import com.velberia.kim.sdk.docs.ui.details.KIMDocumentWebViewDetailActivity
import com.velberia.kim.sdk.docs.util.ImageUtils
import com.velberia.kim.widgets.utils.image.loader.KImageLoader
import com.norvavio.koa.BaseFragment
import com.norvavio.woa.lib.meatframe.KIMFunConfig
import com.norvavio.woa.lib.utils.WAppRuntime
import com.norvavio.woa.lib.utils.WJsonUtil
import com.norvavio.woa.lib.utils.WUrlUtil
import com.norvavio.woa.lib.wlog.WLog
import com.norvavio.woa.sdk.browser.callback.WBrowserDocsCallback
import com.norvavio.woa.sdk.browser.db.entity.DownloadEntity
import com.norvavio.woa.sdk.browser.db.entity.MsgDownloadBean
import com.norvavio.woa.sdk.browser.docs.js.WebOfficeJSInterface
import com.norvavio.woa.sdk.browser.model.FreeAuthUrl
import com.norvavio.woa.sdk.net.WResult
import com.norvavio.woa.sdk.net.WWebServiceManager

/**
 * Reads a fun config registered in KIM; when none is registered and the type is concrete,
 * a default instance is created.
 */
private inline fun <reified T : KIMFunConfig> loadFunConfig(): T? {
    KIM.getService()
    // The config is looked up by its exact class; an entry that cannot be cast to T counts as
    // missing and falls through to the default instance.
    val config = KIM.kFun.configMaps[T::class.java] as? T
    return config ?: if (!T::class.isAbstract) T::class.java.newInstance() else null
}

/**
 * WoaDocs callback api
 */
internal class BrowserDocsCallbackImpl : WBrowserDocsCallback {

    /**
     * Read once on first use and then cached for the life of this callback, so the three
     * float-rect methods never see later config changes; false when loadFunConfig yields null.
     */
    private val enableFloatRect: Boolean by lazy {
        loadFunConfig<KIMDocsFunConfig>()?.enableFloatRect ?: false
    }

    override fun getFreeAuthUrl(url: String?): WResult<FreeAuthUrl>? {
        @Suppress("UNCHECKED_CAST")
        return WWebServiceManager.getService(WoaWebService::class.java).getFreeAuthUrl(url) as WResult<FreeAuthUrl>?
    }

    /**
     * Because loadFunConfig builds a default instance for concrete types, this false fallback
     * applies only when KIMCfgEnvironment is abstract and not registered.
     */
    override fun isV7(): Boolean {
        return loadFunConfig<KIMCfgEnvironment>()?.isV7 ?: false
    }

    /**
     * Unlike the other flags, this one falls back to true when no config instance can be had.
     */
    override fun enableDocNative(): Boolean {
        return loadFunConfig<KIMDocsFunConfig>()?.enableDocNative ?: true
    }

    /**
     * The icon resource is chosen by ImageUtils.getDocIconResource from the file name, and
     * kim_ui_bg_image_placeholder is passed as the placeholder.
     */
    override fun yunPicInfo(fileName: String, imageView: ImageView, dp: Int) {
        KImageLoader.loadAssert(
            ImageUtils.getDocIconResource(fileName), imageView, null,
            R.drawable.kim_ui_bg_image_placeholder
        )
    }

    override fun fetchDocsDetailPage(): Class<out Activity>? {
        return KIMDocumentWebViewDetailActivity::class.java
    }

    override fun supportCache(): Boolean {
        return PrivateUtil.isPublic
    }

    override fun openFileAndPreview(
        activity: FragmentActivity?,
        entity: DownloadEntity?
    ) {
        // Returns silently when the activity is null or finishing, or when the entity, its
        // downloadUrl or its fileName is null.
        activity ?: return
        if (activity.isFinishing) return
        entity ?: return
        // 此路径可能是
        // http开头路径下载地址
        // 或者是storeKey可通过docs预览的地址
        var downloadUrlOrKey = entity.downloadUrl ?: return
        val fileName = entity.fileName ?: return
        val fileSize = entity.fileSize
        // 以“http”开头则为，则对应path使用downloadUrl，
        val isDownloadUrl = WUrlUtil.isHttpUrl(downloadUrlOrKey)
        // 不是“http”开头时，从extra中取chatId、msgId和storeKey

        // 需要回传上报data，内有chatId和msgId
        var chatId: String? = null
        var messageId: String? = null
        // Identifiers are read only for a non-HTTP path with non-empty extra data and source type
        // 2; for an HTTP URL, chatId and messageId stay null and become empty strings in
        // openLocalFile.
        if (isDownloadUrl == false) {
            val extraStr = entity.extraData
            if (extraStr.isNullOrEmpty() == false && entity.sourceType == 2) {
                val extraJson =
                    WJsonUtil.fromJson(extraStr, MsgDownloadBean::class.java)
                extraJson?.msgID?.let {
                    messageId = extraJson?.msgID
                }
                extraJson?.chatId?.let {
                    chatId = extraJson?.chatId
                }
                // Example: downloadUrl "k-old" (not HTTP), sourceType 2 and extra JSON with
                // storeKey "k-new" make the preview use "k-new"; without a storeKey, "k-old" is
                // kept.
                extraJson?.storeKey?.let {
                    downloadUrlOrKey = it
                }
            }
        }
        openLocalFile(activity, fileName, fileSize, downloadUrlOrKey, entity.downloadHeadJson, chatId, messageId)
    }

    /**
     * Nothing opens unless KIMDetailPageExtService is registered; null identifiers and headers are
     * sent as empty strings, and fromSource is always "mydownload".
     */
    private fun openLocalFile(activity: Activity, fileName: String, fileSize: Long, downloadUrlOrKey: String, headerJson: String?, chatID: String?, messageID: String?) {
        KIM.getService().getLinkUpService(KIMDetailPageExtService::class.java)?.apply {
            openLocalFilePreviewPage(activity, fileName, fileSize, downloadUrlOrKey, mapOf(
                "chatIdKey" to (chatID ?: ""),
                "messageIdKey" to (messageID ?: ""),
                "messageHeader" to (headerJson ?: ""),
                "fromSource" to "mydownload"
            ))
        }
    }

    /**
     * A null activity, or one that is not a FragmentActivity, fails the type check and returns;
     * the check also smart-casts activity for the share call into the contact-select flow.
     */
    override fun shareText(activity: Activity?, text: String) {
        if (activity is FragmentActivity == false) return
        if (activity.isFinishing) return
        KIM.getService().getLinkUpService(KIMISdkContactsService::class.java)
            ?.apply {
                val shareTextModel = ShareTextModel(text)
                share(activity, KIMISdkContactsService.OpenContactSelectParam().apply {
                    shareModel = shareTextModel
                }, false, null)
            }
    }

    /**
     * Uses the same guards and share flow as shareText, but the model is a ShareCloudDocModel
     * built from the file id, name and link.
     */
    override fun shareDoc(activity: Activity?, fileId: Long, fileName: String, fileLink: String) {
        if (activity is FragmentActivity == false) return
        if (activity.isFinishing) return
        KIM.getService().getLinkUpService(KIMISdkContactsService::class.java)
            ?.apply {
                val shareTextModel = ShareCloudDocModel(fileId, fileName, fileLink, null)
                share(activity, KIMISdkContactsService.OpenContactSelectParam().apply {
                    shareModel = shareTextModel
                }, false, null)
            }
    }

    /**
     * If param does not parse to an OpenMeetRili with a non-empty url, only the incoming param is
     * logged. Otherwise a broadcast is sent, limited to this app's package, with the action set to
     * the package name plus ".JsOpenMeetingPage" and the CallMeetModel stored under
     * "kimmeeting_callModel".
     */
    override fun jsOpenMeetingPage(activity: Activity?, param: String?) {
        WLog.log("网页调用jsOpenMeetingPage接口 param=" + param)
        val jsOpenMeetRili =
            WJsonUtil.fromJson(param, OpenMeetRili::class.java)
        if (jsOpenMeetRili != null && !jsOpenMeetRili.url.isNullOrEmpty()) {
            val callMeetModel =
                CallMeetModel()
            callMeetModel.meetUrl = jsOpenMeetRili.url!!
            val callIntent = Intent(
                WAppRuntime.getApplication().packageName +
                        ".JsOpenMeetingPage"
            )
            callIntent.putExtra("kimmeeting_callModel", callMeetModel)
            callIntent.setPackage(WAppRuntime.getApplication().packageName)
            WAppRuntime.getApplication().sendBroadcast(callIntent)
            WLog.log("已经发送打开会议广播：" + callIntent.action)
        }
    }

    /**
     * Opens the chat only when KIMISdkKitService is registered and the fragment has a context;
     * chatId is passed as its decimal string, and a null assumerId as an empty string.
     */
    override fun enterChat(fragment: BaseFragment?, assumerId: String?, chatId: Long) {
        KIM.getService().getLinkUpService(KIMISdkKitService::class.java)
            ?.apply {
                fragment?.context?.let {
                    openChat(it, assumerId ?: "", chatId.toString(), "")
                }
            }
    }

    override fun createShareSentCloudFileEvent(fileName: String?, from: String?) {
        // Null name and source are sent as empty strings, and the size is always 0.
        WoaStatWpsFileUtil.createSentCloudFileEvent(null, null, fileName ?: "", 0L, from ?: "", null)
    }

    override fun trackingCloudFileOnPageStart(time: String) {
        WoaStatWpsFileUtil.trackingCloudFileOnPageStart(time)
    }

    override fun trackingCloudFileLoadUrl(time: String) {
        WoaStatWpsFileUtil.trackingCloudFileLoadUrl(time)
    }

    override fun trackingCloudFileOnStageRenderEnd(time: String) {
        WoaStatWpsFileUtil.trackingCloudFileOnStageRenderEnd(time)
    }

    override fun trackingCloudFileOnOpenResult(time: String, fileInfo: WebOfficeJSInterface.CallbackInfo?) {
        // A null fileInfo returns early, so no open-result event is recorded.
        WoaStatWpsFileUtil.trackingCloudFileOnFileOnOpenResult(time, fileInfo ?: return)
    }

    /**
     * Each float-rect method does nothing when enableFloatRect is false or KIMISdkDocsService is
     * not registered; otherwise it forwards the call with the same arguments.
     */
    override fun resetFloatRect(isDefault: Boolean, isGlobal: Boolean) {
        if (!enableFloatRect) return
        KIM.getService().getLinkUpService(KIMISdkDocsService::class.java)
            ?.apply {
                resetFloatRect(isDefault, isGlobal)
            }
    }

    override fun configFloatDefaultRect() {
        if (!enableFloatRect) return
        KIM.getService().getLinkUpService(KIMISdkDocsService::class.java)
            ?.apply {
                configFloatDefaultRect()
            }
    }

    override fun configFloatGlobalRect() {
        if (!enableFloatRect) return
        KIM.getService().getLinkUpService(KIMISdkDocsService::class.java)
            ?.apply {
                configFloatGlobalRect()
            }
    }
}
