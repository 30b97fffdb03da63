/*
 * Base class for a chat message assistant that puts its own view among the title bar's right icons
 * and drives the message list through the list interfaces it is given. Construction stores those
 * interfaces and then calls the subclass hooks to build the title-bar view and decide whether it
 * shows. It then registers an adapter observer that switches between content and the empty state.
 * Last, it installs an interceptor that passes each incoming message to onMessage. Subclasses fill
 * the list with loadMsgList, from core messages or from a server response converted by
 * KMsgTransformer, and set up the empty state with setStatusLayout inside setEmptyLayout.
 */
package com.velberia.kim.message.ext.p.message.extension.assistant

import android.view.View
import android.view.ViewStub
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.velberia.kim.core.api.KIMCoreMessage
import com.velberia.kim.kit.extension.msg.list.inter.KIMessageListNewMessageInterceptor
import com.velberia.kim.kit.extension.msg.list.inter.KMessageListFragmentInter
import com.velberia.kim.kit.extension.msg.list.inter.KMessageListLoaderDelegate
import com.velberia.kim.kit.extension.msg.list.inter.KMessageListViewInter
import com.velberia.kim.kit.extension.msg.list.inter.KMessageListViewModelInter
import com.velberia.kim.kit.message.ext.R
import com.velberia.kim.message.ext.p.message.model.MessageRsp
import com.norvavio.woa.lib.wui.uistatus.UiStatusLayout
import com.norvavio.woa.lib.wui.uistatus.UiStubConfig
import com.norvavio.woa.lib.wui.widget.CommonTitleBar
import com.norvavio.woa.sdk.msgtransform.KMsgTransformer
import com.norvavio.woa.sdk.msgtransform.model.RspMsg
import java.lang.ref.WeakReference

/**
 * 会话中消息助手的统一封装：标题栏入口、消息列表加载与空状态展示
 */
abstract class MsgAssistantWrapper protected constructor(
    fragment: Fragment,
    mMessageListFragmentInter: KMessageListFragmentInter,
    mMessageListViewInter: KMessageListViewInter,
    mMessageListViewModelInter: KMessageListViewModelInter,
    titleBar: CommonTitleBar
) : KMessageListLoaderDelegate {

    /**
     * Read once from the view model during construction and not refreshed later.
     */
    protected var mAssumerId: String
    protected var mChatId: String
    /**
     * Held weakly, so this wrapper does not keep the fragment reachable; get() may return null
     * after the fragment is collected.
     */
    protected var mHostFragment: WeakReference<Fragment>
    protected var mMessageListFragmentInter: KMessageListFragmentInter
    protected var mMessageListViewInter: KMessageListViewInter
    protected var mMessageListViewModelInter: KMessageListViewModelInter
    /**
     * Non-null by construction: the init block throws if the list view returns no status layout.
     */
    var mStatusLayout: UiStatusLayout

    init {
        // These fields are set before the abstract hooks below run, because the hooks run while
        // the subclass's own properties are still uninitialized. They can rely only on state set
        // here.
        this.mMessageListFragmentInter = mMessageListFragmentInter
        this.mMessageListViewInter = mMessageListViewInter
        this.mMessageListViewModelInter = mMessageListViewModelInter
        mAssumerId = ""
        mChatId = mMessageListViewModelInter.getChatId()
        mAssumerId = this.mMessageListViewModelInter.getAssumerId()
        mHostFragment = WeakReference(fragment)
        mStatusLayout = this.mMessageListViewInter.getUiStatusLayout()!!

        // 初始化标题栏
        titleBar.insertViewIntoRightIconsLayer(initAssistantView(titleBar))
        // 检查是否应该显示视图
        checkAssistantViewVisible()

        // 监听消息改变
        observerDataChange()
        // 监听继承收到的webSocket 新消息
        addWebSocketObserver()
    }

    private fun addWebSocketObserver() {
        if (mHostFragment == null) {
            return
        }
        // Only one interceptor is set here, and it defers to the subclass: whatever onMessage
        // returns is returned to the view model.
        mMessageListViewModelInter.setNewMessageReceiveInterceptor(object : KIMessageListNewMessageInterceptor{
            override fun onReceiveNewMsg(kimCoreMessage: KIMCoreMessage): Boolean {
               return onMessage(kimCoreMessage)
            }
        })
    }

    /**
     * 仅展示比 该时间小的消息
     */
    protected val showMsgMinCTime: Long
        get() {
            val minMessage: KIMCoreMessage? = minCTimeMessage
            return minMessage?.sendTime ?: 0L
        }

    /**
     * 仅展示比 该时间小的消息
     */
    protected val showMsgMinCTimeSeq: Long
        get() {
            val minMessage: KIMCoreMessage? = minCTimeMessage
            return minMessage?.sendTime ?: 0L
        }

    /**
     * 当前列表中发送时间最小的消息
     */
    private val minCTimeMessage: KIMCoreMessage?
        get() {
            // Scans the current list for the smallest sendTime. The strict < keeps the first of
            // equal values, so sendTimes [5, 3, 3] return the message at index 1. An empty list
            // gives null, and both getters above then return 0.
            val currList: List<KIMCoreMessage> = mMessageListViewModelInter.getMessageList()
            if (currList.isEmpty()) {
                return null
            }
            var minMessage: KIMCoreMessage = currList[0]
            var minCTime = minMessage.sendTime
            for (msg in currList) {
                if (msg.sendTime < minCTime) {
                    minCTime = msg.sendTime
                    minMessage = msg
                }
            }
            return minMessage
        }

    /**
     * 初始化提示布局
     *
     * @param iconResId     图标
     * @param tipsTextResId 提示内容
     * @param listener      点击监听
     */
    protected fun setStatusLayout(iconResId: Int, tipsTextResId: Int, listener: LoadAllMsgListener?) {
        // 空状态对应的 ViewStub
        val viewId: Int = UiStubConfig.getViewStub(2)
        // Inflating a ViewStub removes it from the hierarchy. On a later call this lookup returns
        // null, and the search falls back to mStatusLayout, which now contains the inflated views.
        var inflateView: View? = mStatusLayout.findViewById<ViewStub>(viewId)
        if (inflateView == null) {
            // 说明还没初始化
            inflateView = mStatusLayout
        } else {
            (inflateView as ViewStub).layoutResource = R.layout.kim_ui_view_msg_card_status_empty
            inflateView = inflateView.inflate()
        }
        if (inflateView == null) {
            return
        }
        // Each child is checked by type before use, so a layout without these ids or with other
        // view types is left unchanged.
        val ivIcon: View? = inflateView.findViewById(R.id.iv_icon)
        if (ivIcon is ImageView) {
            ivIcon.setImageResource(iconResId)
        }
        val tvTips: View? = inflateView.findViewById(R.id.tv_tips)
        if (tvTips is TextView) {
            tvTips.setText(tipsTextResId)
        }
        val tvViewHint: View? = inflateView.findViewById(R.id.tv_view_hint)
        if (tvViewHint is TextView) {
            // The hint shows only when a listener is given. The click handler is still attached
            // but does nothing without a listener.
            tvViewHint.setVisibility(if (listener == null) View.GONE else View.VISIBLE)
            tvViewHint.setOnClickListener { listener?.loadAllMessage() }
        }
    }

    /**
     * 返回以供外层添加到主View中
     */
    protected abstract fun initAssistantView(titleBar: CommonTitleBar): View?

    /**
     * 数据变化时
     */
    private fun observerDataChange() {
        // A retry on the status layout reloads the first page.
        mStatusLayout.setOnRetryListener { loadFirstPageMessages() }
        // Only inserts, removals and full changes trigger a refresh. Item changes and moves do not
        // override the default callbacks, so the empty or content state is not rechecked for them.
        mMessageListViewInter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {

            override fun onChanged() {
                refreshMsgList(mMessageListViewInter.getItemCount())
            }

            override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
                refreshMsgList(mMessageListViewInter.getItemCount())
            }

            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                refreshMsgList(mMessageListViewInter.getItemCount())
            }

            /**
             * 刷新消息列表
             * @param cnt 当前条目数
             */
            private fun refreshMsgList(cnt: Int) {
                // The total item count decides the state: 0 shows the empty layout, and any other
                // count shows the list.
                if (cnt == 0) {
                    showEmpty()
                } else {
                    mMessageListViewInter.showContent()
                }
            }
        })
    }

    /**
     * 展示空布局
     */
    private fun showEmpty() {
        // 设置布局
        setEmptyLayout()
        // The subclass configures the empty layout first, so the view is filled before it is
        // shown.
        mMessageListViewInter.showEmpty()
    }

    /**
     * 检查是否应该展示
     */
    protected abstract fun checkAssistantViewVisible()

    /**
     * 加载所有消息的监听
     */
    interface LoadAllMsgListener {
        /**
         * 加载所有消息
         */
        fun loadAllMessage()
    }

    /**
     * 接收到消息时
     */
    protected abstract fun onMessage(message: KIMCoreMessage): Boolean

    /**
     * 设置空布局
     */
    protected abstract fun setEmptyLayout()

    /**
     * 加载消息列表，isMore 为 true 时追加更早的消息
     */
    protected fun loadMsgList(msgList: List<KIMCoreMessage>, isMore: Boolean) {
        // false replaces the first page, and true adds the messages as older entries.
        if (!isMore) {
            mMessageListViewModelInter.setFirstPageMessageList(msgList)
        } else {
            mMessageListViewModelInter.appendOlderMessageList(msgList)
        }
    }

    /**
     * 加载消息
     */
    protected fun loadMsgList(messageRsp: MessageRsp?, isMore: Boolean) {
        // A null response or null msgs gives an empty list. When isMore is false, that sets an
        // empty first page.
        val list: List<RspMsg> = messageRsp?.msgs ?: ArrayList()
        val msgList =
            ArrayList<KIMCoreMessage>()
        for (rspMsg in list) {
            // Inserting at index 0 reverses the response order: msgs [a, b, c] become [c, b, a].
            msgList.add(0, KMsgTransformer.toKIMMessage(rspMsg))
        }
        loadMsgList(msgList, isMore)
    }


    /**
     * 清除筛选过的消息
     */
    protected fun clearFilterData(isRefreshUI: Boolean) {
        // Clears the items, and optionally shows the list again and reloads the first page from
        // the fragment.
        mMessageListViewModelInter.clearItems()
        if (isRefreshUI) {
            mMessageListViewInter.showContent()
            mMessageListFragmentInter.refreshFirstPage()
        }
    }

    /**
     * Does nothing here; subclasses can override it, since an override member stays open.
     */
    override fun clear() {
    }
}
