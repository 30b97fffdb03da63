/*
 * Adds a to-do and filter mode for card messages to a chat's message list, driven by the buttons
 * of MsgCardAssistTitleBar. Button presses arrive through the AssistActionListener callbacks
 * clickTodoBtn and clickFilterBtn. Each fetches a first page from WoaWebService and hands the
 * reply through a MessageLoadListener to loadMsgList. Paging through loadFirstPageMessages and
 * loadMoreMessages only sends a request while isFilerState is true, and the to-do endpoint takes
 * precedence over the filter endpoint. mAssistTitleBar is created in initAssistantView, and every
 * other member reads it, so that call must come first.
 */
package com.velberia.kim.message.ext.p.message.extension.assistant

import android.text.TextUtils
import android.view.View
import androidx.fragment.app.Fragment
import com.velberia.kim.core.api.KIMCoreMessage
import com.velberia.kim.core.api.content.KIMCoreCardMessage
import com.velberia.kim.kit.extension.msg.list.inter.KMessageListFragmentInter
import com.velberia.kim.kit.extension.msg.list.inter.KMessageListViewInter
import com.velberia.kim.kit.extension.msg.list.inter.KMessageListViewModelInter
import com.velberia.kim.kit.message.ext.R
import com.velberia.kim.message.ext.p.message.api.WoaWebService
import com.velberia.kim.message.ext.p.message.model.AppRobot
import com.velberia.kim.message.ext.p.message.model.ChatInfo
import com.velberia.kim.message.ext.p.message.model.MessageRsp
import com.norvavio.woa.lib.utils.ThreadManager
import com.norvavio.woa.lib.utils.WJsonUtil
import com.norvavio.woa.lib.utils.WResourcesUtil
import com.norvavio.woa.lib.utils.WToastUtil
import com.norvavio.woa.lib.wlog.WLog
import com.norvavio.woa.lib.wui.widget.CommonTitleBar
import com.norvavio.woa.sdk.msgtransform.model.templatecard.model.Config
import com.norvavio.woa.sdk.net.WCommonError
import com.norvavio.woa.sdk.net.WResult

class MsgCardMsgAssistWrapper(
    fragment: Fragment,
    kMessageListFragmentInter: KMessageListFragmentInter,
    messageListViewInter: KMessageListViewInter,
    viewModelInter: KMessageListViewModelInter,
    titleBar: CommonTitleBar
) : MsgAssistantWrapper(
    fragment, kMessageListFragmentInter,
    messageListViewInter, viewModelInter, titleBar
), MsgCardAssistTitleBar.AssistActionListener {

    companion object {

        private const val TAG = "MsgCardMsgAssistWrapper"

        // 拉取消息的每页最大条数
        private const val LOAD_PAGE_NUM = 20
    }

    /**
     * Assigned only in initAssistantView. Reading it before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mAssistTitleBar: MsgCardAssistTitleBar

    /**
     * Written only when a to-do request with seq 0 succeeds. An empty msgs list gives true, and a
     * null msgs gives false because of the == true comparison.
     */
    internal var mIsUnProcessedMsgEmpty = false

    override fun initAssistantView(titleBar: CommonTitleBar): View {
        mAssistTitleBar = MsgCardAssistTitleBar(this@MsgCardMsgAssistWrapper)
        return mAssistTitleBar.getAssistantView(titleBar)
    }

    /**
     * Sends two independent requests, both bound to the host fragment, and their replies may
     * arrive in either order. If the fragment reference is gone, nothing is requested.
     */
    override fun checkAssistantViewVisible() {
        val fragment = mHostFragment?.get()
        fragment?.let {
            WoaWebService.INSTANCE.getChatInfo(mAssumerId, mChatId).subscribe(fragment, object : WResult.Callback<ChatInfo> {
                override fun onSuccess(chatInfo: ChatInfo) {
                    // The to-do button is shown only when cardTodoCount is above 0. A null
                    // appRobot or extInfo leaves its visibility unchanged.
                    if (null == chatInfo.appRobot) return
                    val extInfo: AppRobot.ExtInfo? = chatInfo.appRobot?.extInfo
                    extInfo?.let {
                        mAssistTitleBar.changeTodoViewVisible(extInfo.cardTodoCount > 0)
                    }
                }

                override fun onFailure(wCommonError: WCommonError) {
                    WLog.debugErrorLog("chat-card-$TAG", "checkAssistantViewVisible onFailure")
                }
            })
            WoaWebService.INSTANCE.getMsgCardFilter(mAssumerId, mChatId).subscribe(fragment, object : WResult.Callback<MsgCardFilter> {
                override fun onSuccess(msgCardFilter: MsgCardFilter) {
                    mAssistTitleBar.setMsgCardFilter(msgCardFilter.filters)
                }

                override fun onFailure(wCommonError: WCommonError) {

                }
            })
        }
    }

    /**
     * 判断是否开启筛选模式
     */
    override fun isFilerState(): Boolean {
        // Filter mode means the to-do button is pressed or the chosen filter key is anything but
        // KEY_ALL. Button visibility is not checked here, unlike isInTodoStatus and
        // isInFilterStatus.
        if (mAssistTitleBar.isTodoPressed() || MsgCardAssistTitleBar.KEY_ALL != mAssistTitleBar.getFilterKey()) {
            return true
        }
        return false
    }

    /**
     * 加载首页消息
     */
    override fun loadFirstPageMessages() {
        loadMessage(0, false)
    }

    /**
     *  加载更多消息
     */
    override fun loadMoreMessages() {
        // showMsgMinCTimeSeq comes from the base class and serves as the paging cursor. First
        // pages pass 0 instead.
        loadMessage(showMsgMinCTimeSeq, true)
    }

    /**
     * Outside filter mode this returns without a request. A pressed to-do button wins even when a
     * filter key is also set.
     */
    private fun loadMessage(seq: Long, isMore: Boolean) {
        if (!isFilerState()) return

        val loadListener = object : MessageLoadListener {

            // Paging reports only failures, as a network toast. The click handlers show a toast on
            // success as well.
            override fun serverResult(isSuccess: Boolean) {
                if (!isSuccess) {
                    WToastUtil.show(R.string.wui_network_unavailable_tips)
                }
            }

            override fun getMsgListFromServer(rsp: MessageRsp) {
                loadMsgList(rsp, isMore)
            }
        }

        if (mAssistTitleBar.isTodoPressed()) { // 待办激活态
            getMsgCardUnProcessMessages(seq, loadListener)
        } else if (MsgCardAssistTitleBar.KEY_ALL != mAssistTitleBar.getFilterKey()) {
            getMsgCardFilterMessages(seq, mAssistTitleBar.getFilterKey(), loadListener)
        }
    }

    /**
     * Three empty states: the plain empty tip outside filter mode, the to-do tip with a way back
     * to all messages, and the filter tip without one.
     */
    override fun setEmptyLayout() {
        if (!isFilerState()) {
            setStatusLayout(R.drawable.kim_ui_pic_no_content, R.string.default_empty_tips, null)
            return
        }

        // 待办激活态(显示"无待处理消息"，给出"全部消息"入口)
        if (mAssistTitleBar.isTodoPressed()) {
            setStatusLayout(
                R.drawable.kim_ui_pic_no_content,
                R.string.no_unprocess_message,
                object : MsgAssistantWrapper.LoadAllMsgListener {
                    override fun loadAllMessage() {
                        // Clears the filtered data first, then unpresses and hides the to-do
                        // button.
                        clearFilterData(true) // 清除筛过的数据

                        triggerTodoViewInvisible() // 取消"待办"
                    }
                }
            )
        } else { // 筛选状态
            setStatusLayout(R.drawable.kim_ui_pic_no_content, R.string.chat_msg_card_filter_no_msg, null)
        }
    }

    /**
     * 请求消息待办列表
     */
    fun getMsgCardUnProcessMessages(seq: Long, listener: MessageLoadListener) {
        // Without a live fragment, no request is made and the listener is never called.
        val fragment = mHostFragment?.get() ?: return

        WoaWebService.INSTANCE.getMsgCardUnProcess(mAssumerId, mChatId, seq, LOAD_PAGE_NUM)
            .subscribe(fragment, object : WResult.Callback<MessageRsp> {
                override fun onSuccess(messageRsp: MessageRsp) {
                    // 首页请求时记录待处理消息是否为空
                    if (0L == seq) {
                        // Only the first page, seq 0, decides emptiness. For example, a reply with
                        // msgs = [] sets the flag to true, while a later empty page leaves it
                        // unchanged.
                        mIsUnProcessedMsgEmpty = messageRsp.msgs?.isEmpty() == true
                    }

                    // serverResult always runs before getMsgListFromServer, so the click handlers
                    // re-enable the title bar before the list is loaded.
                    listener.serverResult(true)

                    listener.getMsgListFromServer(messageRsp)
                }

                override fun onFailure(wCommonError: WCommonError) {
                    listener.serverResult(false)
                }
            })
    }

    fun getMsgCardFilterMessages(seq: Long, filterKey: String?, listener: MessageLoadListener) {
        val fragment = mHostFragment?.get() ?: return
        // A null filter key is sent as an empty string.
        WoaWebService.INSTANCE.getMsgCardFilterMessages(mAssumerId, mChatId, seq, LOAD_PAGE_NUM, filterKey.orEmpty())
            .subscribe(fragment, object : WResult.Callback<MessageRsp> {
                override fun onSuccess(messageRsp: MessageRsp) {
                    listener.serverResult(true)

                    listener.getMsgListFromServer(messageRsp)
                }

                override fun onFailure(wCommonError: WCommonError) {
                    listener.serverResult(false)
                }
            })
    }

    /**
     * 收到新消息
     */
    override fun onMessage(msg: KIMCoreMessage): Boolean {
        msg ?: return false

        if (msg.content !is KIMCoreCardMessage) {
            return false
        }

        // The card's config carries an extra JSON string. Without one, the message is not handled
        // here.
        val temp = (msg.content as KIMCoreCardMessage).getConfig()?.extra
        if (TextUtils.isEmpty(temp)) {
            return false
        }

        // If the JSON fails to parse, false is returned.
        val config = WJsonUtil.fromJson(temp, Config::class.java) ?: return false

        if (isInTodoStatus() && "on" != config.todoSwitch) {
            return true
        } else if (isInFilterStatus()) {
            val realTimeKey = config.filterKey // 实时筛选条件
            if (realTimeKey != mAssistTitleBar.getFilterKey()) {
                return true
            }
        }
        // The check and the title bar change both run on the main thread. The method returns false
        // without waiting for them.
        ThreadManager.getInstance().mainThread().execute {
            // 实时刷新待办显示
            if ("on" == config.todoSwitch && !mAssistTitleBar.isTodoViewVisible()) {
                mAssistTitleBar.changeTodoViewVisible(true)
            }
        }
        return false
    }

    /**
     * Both checks require the button to be visible, not just pressed or selected.
     */
    private fun isInTodoStatus(): Boolean {
        if (mAssistTitleBar.isTodoViewVisible() && mAssistTitleBar.isTodoPressed()) {
            return true
        }
        return false
    }

    private fun isInFilterStatus(): Boolean {
        if (mAssistTitleBar.isFilterViewVisible() && MsgCardAssistTitleBar.KEY_ALL != mAssistTitleBar.getFilterKey()) {
            return true
        }
        return false
    }

    /**
     * The base class is cleared before the title bar.
     */
    override fun clear() {
        super.clear()
        mAssistTitleBar.clear()
    }

    override fun clickTodoBtn(isClearData: Boolean, isPressed: Boolean) {
        // 已经确定未处理消息为空
        if (!isPressed && mIsUnProcessedMsgEmpty) {
            triggerTodoViewInvisible()
        }

        if (!isPressed) { // 取消"待办",显示"全部消息"
            clearFilterData(true)
            WToastUtil.show(WResourcesUtil.getString(R.string.chat_msg_card_filter_show_all))
        } else { // 激活"待办"
            // Both buttons stay disabled until serverResult arrives, so presses cannot overlap
            // while a request is in flight.
            setTitleBarEnable(false)
            getMsgCardUnProcessMessages(0, object : MessageLoadListener {
                override fun serverResult(isSuccess: Boolean) {
                    setTitleBarEnable(true)

                    if (isSuccess) {
                        WToastUtil.show(R.string.chat_msg_card_filter_show_un_process)
                    } else {
                        // On failure, the title bar reverts to its previous selection, so the
                        // buttons match the list still shown.
                        mAssistTitleBar.changeToLastState()
                        WToastUtil.show(R.string.wui_network_unavailable_tips)
                    }
                }

                override fun getMsgListFromServer(rsp: MessageRsp) {
                    // Old data is cleared only once a reply has arrived, so a failed request keeps
                    // the current list.
                    if (isClearData) {
                        clearFilterData(false)
                    }

                    loadMsgList(rsp, false)
                }
            })
        }
    }

    override fun clickFilterBtn(
        isClearData: Boolean,
        key: String,
        value: String
    ) {
        // 已经确定未处理消息为空
        if (isClearData && mIsUnProcessedMsgEmpty) {
            triggerTodoViewInvisible()
        }

        if (MsgCardAssistTitleBar.KEY_ALL == key) {
            clearFilterData(true)
            WToastUtil.show(R.string.chat_msg_card_filter_show_all)
        } else {
            setTitleBarEnable(false)
            // The request uses the title bar's current filter key. The value parameter only feeds
            // the success toast.
            getMsgCardFilterMessages(0, mAssistTitleBar.getFilterKey(), object : MessageLoadListener {
                override fun serverResult(isSuccess: Boolean) {
                    setTitleBarEnable(true)

                    if (isSuccess) {
                        WToastUtil.show(WResourcesUtil.getString(R.string.chat_msg_card_filter_field, value))
                    } else {
                        mAssistTitleBar.changeToLastState()
                        WToastUtil.show(R.string.wui_network_unavailable_tips)
                    }
                }

                override fun getMsgListFromServer(rsp: MessageRsp) {
                    if (isClearData) {
                        clearFilterData(false)
                    }

                    loadMsgList(rsp, false)
                }
            })
        }
    }

    /**
     * The button is unpressed before it is hidden, so it does not stay in the pressed state while
     * invisible.
     */
    private fun triggerTodoViewInvisible() {
        mAssistTitleBar.changeTodoViewPressed(false)
        mAssistTitleBar.changeTodoViewVisible(false)
    }

    private fun setTitleBarEnable(isEnable: Boolean) {
        mAssistTitleBar.changeTodoViewIsEnable(isEnable)
        mAssistTitleBar.changeFilterViewIsEnable(isEnable)
    }

    /**
     * On success, serverResult(true) is followed by getMsgListFromServer. On failure, only
     * serverResult(false) is called.
     */
    interface MessageLoadListener {
        fun serverResult(isSuccess: Boolean)
        fun getMsgListFromServer(rsp: MessageRsp)
    }
}
