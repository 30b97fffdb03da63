/*
 * Connects an UrgentMsgDataManager to the floating urgent window run by UrgentMsgViewMgr. init
 * observes the manager's list, then registers the listener for the assumer, then installs the
 * window callbacks. Delay and read actions are forwarded to the manager. Switching to a message
 * removes it, fetches the chat, and on the main thread either opens it or, for a disbanded chat,
 * shows a dialog whose confirmation deletes the chat. The class is marked deprecated with
 * UrgentEventDataObserver as replacement.
 */
package com.velberia.kim.sdk.urgentmessage.suspend.service

import android.app.Activity
import android.view.View
import com.velberia.kim.core.api.ErrorCode
import com.velberia.kim.core.api.KIMCoreChat
import com.velberia.kim.core.api.callback.IResultCallback
import com.velberia.kim.kit.remote.delegate.KIMCoreChatGetDelegate
import com.velberia.kim.kit.remote.delegate.KIMCoreChatSetDelegate
import com.velberia.kim.sdk.urgentmessage.R
import com.velberia.kim.sdk.urgentmessage.XieZuoSupportUtil
import com.velberia.kim.sdk.urgentmessage.suspend.window.util.ActivityUtil
import com.norvavio.woa.lib.utils.ThreadManager
import com.norvavio.woa.lib.wlog.WLog
import com.norvavio.woa.lib.wui.widget.KConfirmDialog

@Deprecated(message="已经修改为加急事件，不再使用此类", replaceWith = ReplaceWith("com.velberia.kim.sdk.urgentmessage.urgentevent.UrgentEventDataObserver"))
class UrgentDataObserver {

    /**
     * The one manager per observer that every callback below goes through.
     */
    private var mDataObserver: UrgentMsgDataManager = UrgentMsgDataManager()

    fun init(assumerId: String) {
        // observeForever keeps the observer active without a lifecycle owner, so list changes
        // reach the window from any screen. Calling init again adds another observer and another
        // registration.
        mDataObserver.urgentMessageLiveData.observeForever {
            // A null or empty list hides the window. Any non-empty list records a pop-show stat
            // and refreshes the window.
            if (it == null || it.isEmpty()) {
                UrgentMsgViewMgr.getInstance().hideFloating()
            } else {
                UrgentStat.statPopShow()
                UrgentMsgViewMgr.getInstance().showOrUpdateUrgentMsgWindow(it)
            }
        }
        mDataObserver.registerUrgentMsgListener(null, assumerId)
        initUrgentWindow()
    }

    private fun initUrgentWindow() {
        UrgentMsgViewMgr.getInstance().setUrgentMsgWindowOpt(object :
            UrgentMsgViewMgr.UrgentMsgOpt {
             override fun urgentRemindDelay(assumerId:String,chatId: Long, msgID: Long, delayTime: String) {
                mDataObserver.urgentRemindDelay(assumerId,chatId, msgID, delayTime)
            }

            override fun switchToMsgPage(
                assumerId: String,
                chatId: Long,
                chatType: Int,
                chatName: String?,
                seq: Long,
                msgID: Long
            ) {
                // The message is removed before the chat lookup, so it leaves the list even when
                // the lookup fails or returns no chat.
                mDataObserver.removeUrgentMessage(msgID)
                val chatIDStr = chatId.toString()
                KIMCoreChatGetDelegate.getChat(assumerId, chatIDStr, object :
                    IResultCallback<KIMCoreChat> {
                    override fun onSuccess(result: KIMCoreChat?) {
                        if (result == null) {
                            WLog.log(TAG, "initUrgentWindow chat is null")
                            return
                        }
                        // The top activity is taken when the result arrives, not when the user
                        // tapped. Both branches post their UI work to the main thread.
                        val tempActivity = ActivityUtil.getTopActivity()
                        if (result.isDisband()) {
                            ThreadManager.getInstance().mainThread().execute {
                                showDisbandDialog(tempActivity, assumerId, chatIDStr)
                            }
                        } else {
                            ThreadManager.getInstance().mainThread().execute {
                                XieZuoSupportUtil.openChat(
                                    tempActivity,
                                    assumerId,
                                    chatIDStr,
                                    chatName,
                                    seq
                                )
                            }
                        }
                    }

                    // Errors are only logged, and the message has already been removed above.
                    override fun onError(errorCode: ErrorCode) {
                        WLog.log(" UrgentMsg chat display now error")
                    }

                })
            }

            override fun urgentMessageRead(view: View,assumerId:String,chatId: Long, msgID: Long) {
                mDataObserver.urgentMessageRead(view,assumerId,chatId, msgID)
            }

        })
    }

    /**
     * Returns silently when there is no live activity, so the dialog never shows and the chat is
     * not deleted.
     */
    private fun showDisbandDialog(tempActivity: Activity?, assumerId: String, chatIDStr: String) {
        if (tempActivity == null) {
            return
        }
        if (tempActivity.isFinishing) {
            return
        }
        val dialog = KConfirmDialog(tempActivity)
        dialog.setTitle(R.string.urgent_msg_common_prompt)
        dialog.setMessage(R.string.urgent_msg_group_disbanded)
        dialog.setSingleButton(true)
        dialog.setPositiveText(R.string.urgent_msg_common_i_know)
        // Only the positive button deletes. The null callback means the result of setting "delete"
        // is not observed.
        dialog.setOnSelectedListener(object : KConfirmDialog.OnSelectedListener {
            override fun onPositive() {
                KIMCoreChatSetDelegate.setChatProps(
                    assumerId,
                    "delete",
                    chatIDStr,
                    null
                )
            }

        })
        dialog.show()
    }


    companion object {

        /**
         * Tag for the null-chat log in switchToMsgPage.
         */
        private const val TAG = "UrgentDataObserver"

    }

}
