/*
 * Adds a cloud-file entry to the chat input panel. A click opens the file selector in a browser
 * page with no title bar, waits for the selected file id, and asks the web service to send that
 * document into the current chat. Before the selector opens, it registers a message listener that
 * records a sent-file statistic for each received message. A lifecycle observer on the host
 * fragment unregisters that listener when the fragment is destroyed. Send failures become toasts
 * or, for an uncertified user, a jump to the certification page.
 */
package com.velberia.kim.sdk.docs.extension.exp

import android.app.Activity
import android.os.Bundle
import android.text.TextUtils

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

import com.velberia.kim.core.api.KIMCore
import com.velberia.kim.core.api.KIMCoreMessage
import com.velberia.kim.core.api.callback.OnReceiveMessageListener
import com.velberia.kim.kit.KIM
import com.velberia.kim.kit.extension.input.KIMExpInputPanelExtension
import com.velberia.kim.kit.remote.delegate.KIMCoreMsgReceiveDelegate
import com.velberia.kim.kit.ui.getPageName
import com.velberia.kim.sdk.docs.KDocsConfig
import com.velberia.kim.sdk.docs.R
import com.velberia.kim.sdk.docs.api.WoaWebService
import com.velberia.kim.sdk.docs.kit.model.DocsModel
import com.velberia.kim.sdk.docs.stat.DocsStat
import com.velberia.kim.sdk.docs.ui.certification.KIMCertificationFragment
import com.norvavio.woa.lib.utils.WAppRuntime
import com.norvavio.woa.lib.utils.WResourcesUtil
import com.norvavio.woa.lib.utils.WToastUtil
import com.norvavio.woa.lib.utils.permission.startForResult
import com.norvavio.woa.lib.wlog.WLog
import com.norvavio.woa.sdk.browser.KimBrowser
import com.norvavio.woa.sdk.net.WCommonError
import com.norvavio.woa.sdk.net.WResult
import com.norvavio.woa.sdk.net.WWebServiceManager

import java.lang.ref.WeakReference

import kotlin.text.Regex

/**
 * 单聊群聊回话窗口，输入框面板扩展示例
 *
 */
class KDocsInputPanelExtension : KIMExpInputPanelExtension() {
    /**
     * SELECT_ID_KEY names the long extra that the selector result carries; when that extra is
     * missing it reads as -1 and the send is dropped.
     */
    companion object {
        const val TAG: String = "KDocsInputPanelExtension"
        const val SELECT_ID_KEY: String = "select_id_key"
    }

    /**
     * Lazy, so one listener object exists per extension; the same instance is registered on click
     * and removed when the fragment is destroyed, so the removal matches what was added.
     */
    private val onReceiveMessageListener: OnReceiveMessageListener by lazy { ReceiveMessageListener() }

    override fun title(): String {
        return WResourcesUtil.getString(R.string.kim_ui_cloud_file_ext)
    }

    override fun image(): Int {
        return R.drawable.kim_ui_ic_panel_cloud_doc
    }

    /**
     * Returns early when the host fragment has no activity or the activity is finishing, so
     * nothing is registered or tracked for a page that is going away.
     */
    override fun onClicked(hostFragment: Fragment) {
        val activity = hostFragment.activity ?: return
        if (activity.isFinishing) {
            return
        }
        // Registered on every click, together with a new observer, before the selector opens, so
        // messages received while the selector is open are counted.
        KIMCoreMsgReceiveDelegate.addOnReceiveMessageListener(null, onReceiveMessageListener)
        hostFragment.lifecycle.addObserver(FragmentLifecycleObserver())

        DocsStat.trackingCloudFileExtClick()
        // Only chat types 1 and 2 are tracked, each passing its own code as a string; any other
        // type skips the click statistic but still opens the selector.
        when (chatType) {
            1 -> DocsStat.trackingChatChatToolCloudFileClick(chatId, customType, "1")
            2 -> DocsStat.trackingChatChatToolCloudFileClick(chatId, customType, "2")
        }
        val url = KDocsConfig.fileSelectorUrl
        // If the browser builder yields no intent the click ends here, with the listener and
        // observer already registered.
        val intent = KimBrowser.from(activity)
            .setTitleBarVisible(false)
            .get(url) ?: return
        activity.startForResult(intent) { result ->
            val resultCode = result.resultCode
            val data = result.data
            // A cancelled result, missing data or a missing id (default -1) ends here with no
            // request and no toast.
            if (resultCode == Activity.RESULT_OK && data != null) {
                val selectId = data.getLongExtra(SELECT_ID_KEY, -1L)
                if (selectId == -1L) {
                    return@startForResult
                }
                // The callback holds the fragment only weakly, so a slow request does not keep a
                // closed chat page alive; the certification branch falls back to the application
                // context when it is gone.
                val hostRef = WeakReference(hostFragment)
                val chat = DocsModel.ReqChat(selectId, "", "")
                // The name is built from the type extra alone; with the extra "pdf" it becomes
                // "xxx.pdf".
                val fileName = "xxx." + data.getStringExtra("select_id_file_type_key")
                when (chatType) {
                    1 -> {
                        DocsStat.createSentCloudFileEvent(chatId, null, customType, fileName, selectId, "chattool", "1")
                    }

                    2 -> {
                        DocsStat.createSentCloudFileEvent(chatId, null, customType, fileName, selectId, "chattool", "2")
                    }
                }
                // A chat id that is not a number is sent as 0.
                WWebServiceManager.getService(WoaWebService::class.java)
                    .sendDocs(assumerId, chatId.toLongOrNull() ?: 0L, chat)
                    .subscribe(object : WResult.Callback<DocsModel.Resp?> {
                        override fun onSuccess(resp: DocsModel.Resp?) {
                            // A null response ends silently, with no statistic recorded.
                            resp ?: return
                            val failures = resp.failures
                            // Only the first failure decides the message shown, and any failure
                            // counts the card as not sent.
                            if (!failures.isNullOrEmpty()) {
                                val result = failures[0].getResult()
                                // Any result made only of letters that contains perm in any case,
                                // such as "noPermission", is reported as permissionDenied; other
                                // results pass through unchanged.
                                val permWord = "^[a-zA-Z]*(?i)perm[a-zA-Z]*$"
                                handleResultFail(if (!TextUtils.isEmpty(result) && result.matches(Regex(permWord))) {
                                    "permissionDenied"
                                } else {
                                    result
                                }, hostRef)
                                DocsStat.statSendDocCard(chatId, false)
                                return
                            }
                            // Reached only with a response that has no failures, counted as a
                            // successful send.
                            DocsStat.statSendDocCard(chatId, true)
                        }

                        override fun onFailure(error: WCommonError) {
                            DocsStat.statSendDocCard(chatId, false)
                            // Only these two error codes are shown to the user; any other request
                            // error records the failure statistic without a toast.
                            when (error.result) {
                                "DisableSendMsg" -> {
                                    WToastUtil.showLong(error.localString)
                                }
                                "CorpPackageIsBasicAndUncertified" -> {
                                    WToastUtil.showLong(WResourcesUtil.getString(R.string.corp_package_is_basic_and_uncertified))
                                }
                            }
                        }
                    })
            }
        }
    }

    /**
     * Inner so it can reach the extension's listener; it reacts only to ON_DESTROY of the fragment
     * it was added to.
     */
    inner class FragmentLifecycleObserver : LifecycleObserver {
        @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        fun onDestroy() {
            KIMCore.instance().removeOnReceiveMessageListener(onReceiveMessageListener)
            WLog.debugLog(TAG, "[DocsStat], remove removeOnReceiveMessageListener")
        }
    }

    /**
     * Records a cloud-file statistic for every message it is handed, whatever chat it belongs to.
     */
    class ReceiveMessageListener : OnReceiveMessageListener {
        override fun onReceived(message: KIMCoreMessage) {
            DocsStat.statSentCloudFileSuc(message)
            WLog.debugLog(TAG, "[DocsStat], receive msg")
        }
    }

    /**
     * Maps a failure code to feedback. Most codes show a toast, userNotCert opens the
     * certification page, and null or unknown codes get the generic send-failure toast.
     */
    private fun handleResultFail(result: String?, hostRef: WeakReference<Fragment>) {
        when (result) {
            "GroupForbidShareOutsideGroup" -> {
                WToastUtil.showLong(R.string.kim_ui_group_forbid_share_outside_group)
            }

            "CompanyForbidShareOutsideCompany" -> {
                WToastUtil.showLong(R.string.kim_ui_company_forbid_share_company)
            }

            "secureFileCrossAuth" -> {
                WToastUtil.showLong(R.string.kim_ui_forbid_share_outside_person)
            }

            "permissionDenied" -> {
                WToastUtil.showLong(R.string.result_permissionDenied)
            }

            "userNotCert" -> {
                val fragment = hostRef.get()
                val context = fragment?.context ?: WAppRuntime.getApplication()
                KIM.getService().goPage(KIMCertificationFragment::class.java.getPageName(), context, Bundle())
            }

            "UserNotInThisChat" -> {
                WToastUtil.showLong(R.string.result_UserNotInThisChat)
            }

            "notAllowType" -> {
                WToastUtil.show(R.string.doc_mention_not_support_file_shortcut)
            }

            "notInContacts" -> {
                WToastUtil.showLong(WCommonError.getString(R.string.result_notInContacts))
            }

            "fileNotExists" -> {
                WToastUtil.show(R.string.im_msg_send_doc_fail_toast)
            }

            else -> {
                WToastUtil.show(R.string.im_msg_send_doc_fail_toast)
            }
        }
    }

    /**
     * The identifier and priority are fixed, and isSupported returns true for every chat type, id
     * and custom type, so the entry appears in every chat.
     */
    override fun identifier(): String {
        return "kim_input_cloud_file"
    }

    override fun priority(): Int {
        return 400
    }

    override fun isSupported(chatType: Int, chatId: String, customType: String?): Boolean {
        return true
    }
}
