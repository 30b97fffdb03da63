/*
 * Adds a "save to notes" action to the message multi-select menu, with its title, icon, priority
 * and whether it is enabled under the note configuration. A click checks the network and turns the
 * selected items into message ids. It then shows a progress dialog and sends a save request
 * through the docs service. The JSON reply is parsed and passed to a callback, which dismisses the
 * dialog and branches on the result: open a preview, show a toast, or show a prompt that may
 * resend the request with the check flag set. The one dialog field is shared state: it is created
 * in handleSaveNotesOnBefore and cleared in onAfter.
 */
package com.velberia.kim.message.ext.p.message.menu.multiselect

import android.content.DialogInterface
import android.graphics.Color
import android.text.TextUtils
import androidx.fragment.app.Fragment
import com.velberia.kim.api.docs.DocsRequestCallback
import com.velberia.kim.api.docs.KIMISdkDocsService
import com.velberia.kim.api.docs.model.NotesDataBean
import com.velberia.kim.api.messageext.KIMNoteConfig
import com.velberia.kim.core.api.KIMCoreChat
import com.velberia.kim.kit.KIM
import com.velberia.kim.kit.extension.msg.KIMExpMultiSelectFun
import com.velberia.kim.kit.extension.msg.list.inter.KMessageListFragmentInter
import com.velberia.kim.kit.message.ext.R
import com.velberia.kim.kit.ui.message.list.adapter.KIMExpBaseMessageItem
import com.velberia.kim.kit.utils.PrivateUtil
import com.velberia.kim.message.ext.p.input.audio.AudioRecorderPanel
import com.norvavio.koa.common.dialog.ProgressDialogFragment
import com.norvavio.woa.lib.utils.WConvertUtil
import com.norvavio.woa.lib.utils.WJsonUtil
import com.norvavio.woa.lib.utils.WNetworkUtil
import com.norvavio.woa.lib.utils.WResourcesUtil
import com.norvavio.woa.lib.utils.WToastUtil
import com.norvavio.woa.lib.wui.dialog.CommonDialogFragment
import com.norvavio.woa.sdk.browser.KimBrowser
import com.norvavio.woa.sdk.net.WCommonError
import com.norvavio.woa.sdk.net.WResult

class KMultiSelectSaveNotes: KIMExpMultiSelectFun {
    /**
     * Holds the progress dialog across one request round trip; null means no dialog is tracked, so
     * the next request builds a fresh one.
     */
    private var mSaveNotesLoadingDialogFragment: ProgressDialogFragment? = null

    override fun title(): Int {
        return R.string.kim_ui_msg_menu_save_notes
    }


    override fun image(): Int {
        return R.drawable.kim_ui_message_popup_menu_save_notes
    }
    /**
     * Entry point from the menu: it reduces each selected item to its message id and starts a
     * first request with check set to false.
     */
    override fun onClicked(
        hostFragment: Fragment,
        selectedCoreMessageList: List<KIMExpBaseMessageItem<*>>,
        chatInfo: KIMCoreChat
    ) {
        // Without a network no dialog is shown and no request is sent; the user only sees the
        // network-failure toast.
        if (!WNetworkUtil.isNetworkAvailable()) {
            WToastUtil.show(R.string.wui_network_fail)
            return
        }
        // An empty selection returns silently, with no toast and no request.
        if (selectedCoreMessageList.isNotEmpty()) {
            handleSaveNotes(
                hostFragment,
                chatInfo.chatId,
                selectedCoreMessageList.map { it.item.message.msgId },
                false
            )
        }
    }

    override fun isSupport(): Boolean {
        KIM.getService()
        // Uses the config registered under the KIMNoteConfig class if there is one, otherwise a
        // new instance made by reflection, which is only tried when the class is not abstract.
        val config: KIMNoteConfig? = (KIM.kFun.configMaps[KIMNoteConfig::class.java] as? KIMNoteConfig ?:
        KIMNoteConfig::class.takeIf { !it.isAbstract }?.java?.newInstance())
        // Because && binds tighter than ||, a null config enables the action; otherwise all three
        // note flags must be true and PrivateUtil.isV7 must be false.
        return config == null || config.noteEnable && config.messageToNoteEnable && config.saveNoteEnable && !PrivateUtil.isV7
    }

    override fun isSupportByChatInfo(chatInfo: KIMCoreChat): Boolean {
        return true
    }

    override fun priority(): Int {
        return 30
    }

    /**
     * Also called again from the partial-support prompt with check set to true, for the same chat
     * and message ids; each call shows the loading dialog again.
     */
    fun handleSaveNotes(
        fragment: Fragment,
        chatId: String,
        selectedCoreMessageList: List<String>,
        check: Boolean,
    ) {
        handleSaveNotesOnBefore(fragment)
        msgSaveNotes(chatId, selectedCoreMessageList, check,
            object : WResult.Callback<NotesDataBean> {
                override fun onFailure(wCommonError: WCommonError) {
                    // The dialog is dismissed before any toast, whatever the error.
                    onAfter()
                    // A result equal to the name of the TIMEOUT record state, or a lost network,
                    // counts as a network failure; any other error gets the generic save-failed
                    // toast.
                    if (AudioRecorderPanel.RecordState.TIMEOUT.name == wCommonError.result || !WNetworkUtil.isNetworkAvailable()) {
                        WToastUtil.show(WResourcesUtil.getString(R.string.wui_network_fail))
                    } else {
                        WToastUtil.show(WResourcesUtil.getString(R.string.kim_ui_select_messages_to_notes_fail))
                    }
                }

                private fun onAfter() {
                    // A detached fragment skips dismissal, and the field keeps its dialog
                    // reference.
                    if (fragment.isDetached) {
                        return
                    }
                    // Dismiss the dialog, shown or still pending, then drop the reference.
                    if (mSaveNotesLoadingDialogFragment != null) {
                        mSaveNotesLoadingDialogFragment?.dismiss()
                        mSaveNotesLoadingDialogFragment = null
                    }
                }

                override fun onSuccess(saveNotesBatchResult: NotesDataBean) {
                    // A detached fragment stops the whole success path here, before onAfter, so no
                    // dismissal, navigation or prompt follows.
                    if (fragment.isDetached) {
                        return
                    }
                    onAfter()
                    // A non-empty preview URL is the only success branch: it leaves multi-select
                    // mode when the host supports it, opens the URL in the browser and shows the
                    // success toast.
                    if (!TextUtils.isEmpty(saveNotesBatchResult.previewUrl)) {
                        if (fragment is KMessageListFragmentInter) {
                            (fragment as? KMessageListFragmentInter)?.exitMultiSelectMode()
                        }
                        KimBrowser.from(fragment.activity).start(saveNotesBatchResult.previewUrl)
                        WToastUtil.show(WResourcesUtil.getString(R.string.kim_ui_select_messages_to_notes_success))
                    } else if (AudioRecorderPanel.RecordState.TIMEOUT.name == saveNotesBatchResult.result || !WNetworkUtil.isNetworkAvailable()) {
                        WToastUtil.show(WResourcesUtil.getString(R.string.wui_network_fail))
                    } else {
                        // Partial support shows the count of unsupported messages; for example,
                        // three ids in msgIds format "3" into the prompt, and OK resends the same
                        // selection with check set to true.
                        if ("SOME_NOT_SUPPORT" == saveNotesBatchResult.result && saveNotesBatchResult.msgIds != null) {
                            CommonDialogFragment.Builder()
                                .setTitle(WResourcesUtil.getString(R.string.public_prompt))
                                .setContent(
                                    String.format(
                                        WResourcesUtil.getString(R.string.kim_ui_select_messages_to_notes_some_not_support),
                                        saveNotesBatchResult.msgIds!!.size.toString()
                                    )
                                )
                                .setPositiveButton(
                                    WResourcesUtil.getString(R.string.public_ok),
                                    WResourcesUtil.getColor(R.color.colorAccent)
                                ) { _: DialogInterface?, _: Int ->
                                    handleSaveNotes(
                                        fragment,
                                        chatId,
                                        selectedCoreMessageList,
                                        true
                                    )
                                }
                                .setNegativeButton(
                                    WResourcesUtil.getString(R.string.public_cancel),
                                    Color.WHITE,
                                    null
                                ).create().show(fragment.childFragmentManager, "")
                        } else if ("NOT_SUPPORT" == saveNotesBatchResult.result) {
                            // The whole selection is unsupported: a single OK button only closes
                            // the prompt.
                            CommonDialogFragment.Builder()
                                .setTitle(WResourcesUtil.getString(R.string.public_prompt))
                                .setContent(WResourcesUtil.getString(R.string.kim_ui_select_messages_to_notes_not_support))
                                .setPositiveButton(
                                    WResourcesUtil.getString(R.string.public_ok),
                                    WResourcesUtil.getColor(R.color.colorAccent),
                                    null
                                ).create().show(fragment.childFragmentManager, "")
                        } else if ("CHAT_NOT_SUPPORT" == saveNotesBatchResult.result) {
                            // The chat itself is unsupported, which gets its own message and an
                            // OK-only prompt.
                            CommonDialogFragment.Builder()
                                .setTitle(WResourcesUtil.getString(R.string.public_prompt))
                                .setContent(WResourcesUtil.getString(R.string.kim_ui_select_messages_to_notes_chat_not_support))
                                .setPositiveButton(
                                    WResourcesUtil.getString(R.string.public_ok),
                                    WResourcesUtil.getColor(R.color.colorAccent),
                                    null
                                )
                                .create().show(fragment.childFragmentManager, "")
                        } else {
                            // Any other result without a preview URL falls back to the generic
                            // save-failed toast.
                            WToastUtil.show(WResourcesUtil.getString(R.string.kim_ui_select_messages_to_notes_fail))
                        }
                    }
                }
            })
    }

    private fun handleSaveNotesOnBefore(
        fragment: Fragment// 需要开启loading
    ) {
        // An existing dialog is reused rather than rebuilt; show is called on every request either
        // way.
        if (mSaveNotesLoadingDialogFragment == null) {
            mSaveNotesLoadingDialogFragment = ProgressDialogFragment()
            mSaveNotesLoadingDialogFragment?.setProgressText(WResourcesUtil.getString(R.string.saving_picture))
        }
        mSaveNotesLoadingDialogFragment?.show(fragment.childFragmentManager, "")
    }

    private fun msgSaveNotes(
        chatId: String,
        selectedCoreMessageList: List<String>,
        check: Boolean,
        callback: WResult.Callback<NotesDataBean>
    ) {
        val req = NotesDataBean.Req()
        // A chat id that cannot be parsed becomes 0L rather than throwing.
        req.chatId = WConvertUtil.parseLong(chatId, 0L)
        req.check = check
        // Each message id is parsed the same way, so an unparseable id is sent as 0 and the list
        // keeps its length and order.
        req.messageIds = selectedCoreMessageList.map { WConvertUtil.parseLong(it, 0L) }

        // When no docs service is found, the elvis return ends the method: no request is made and
        // neither callback is invoked.
        KIM.getService().getLinkUpService(KIMISdkDocsService::class.java)?.msgSaveNotes(req, object :DocsRequestCallback{
            override fun onSuccess(data: String) {
                // The success payload is a JSON string, parsed into NotesDataBean before the
                // caller's onSuccess decides what to show.
                val wkRes = WJsonUtil.fromJson(data, NotesDataBean::class.java)
                callback.onSuccess(wkRes)
            }

            override fun onFailure(wCommonError: String) {
                // The failure payload is also JSON, parsed into WCommonError so that onFailure can
                // read its result field.
                val wkRes = WJsonUtil.fromJson(wCommonError, WCommonError::class.java)
                callback.onFailure(wkRes)
            }


        }) ?: return

    }
}
