/*
 * Defines the deprecated hook class a host app extends to customise the chat message list page; it
 * is a Meat. Each open callback has a default body that does nothing, and every Boolean hook
 * returns false, which by the class's own docs means "don't intercept", so overriding one and
 * returning true claims that event. The class also carries per-page state that the hooks share:
 * observable chat info, the chat id and a weak handle on the hosting fragment.
 */
package com.velberia.kim.kit.extension.config

import android.content.Context
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import com.velberia.kim.core.api.ErrorCode
import com.velberia.kim.core.api.KIMCoreChat
import com.velberia.kim.core.api.KIMCoreMessage
import com.velberia.kim.kit.extension.msg.list.inter.KMessageListFragmentInter
import com.velberia.kim.kit.ui.message.menu.item.KIMMessageMenuItem
import com.velberia.kim.kit.ui.message.menu.manager.KContextMenuManagerInter
import com.norvavio.koa.StatusBarMode
import com.norvavio.woa.lib.meatframe.Meat
import com.norvavio.woa.lib.wui.widget.CommonTitleBar
import java.lang.ref.WeakReference

/**
 * 消息列表页面配置
 */
@Deprecated("已废弃", ReplaceWith("KIMExpChatMessageListPage"))
abstract class KIMExpPageMessageList : Meat {
    @StatusBarMode
    open fun statusBarMode(): Int? {
        return null
    }

    @Deprecated("已废弃", ReplaceWith("configTitleBar", "com.velberia.kim.kit.extension.KIMExpChatMessageListPage"))
    open fun configureTitleBar(titleBar: CommonTitleBar) {}
    /**
     * The default body is empty, so the root view is left as it is unless a subclass changes it.
     */
    open fun configureRootView(root: View) {}
    /**
     * The LiveData is created without a value, so observers receive nothing until a chat is
     * posted. Because it is a val, the same holder stays in place for the life of this object.
     */
    val chatInfo = MutableLiveData<KIMCoreChat>()

    var chatId: String? = null
    /**
     * The weak reference lets the fragment be collected while this object is still alive, so get()
     * may return null and callers must check for it.
     */
    var fragmentRef: WeakReference<Fragment>? = null
    /**
     * Receives a chat that may be null together with the list fragment's interface; the default
     * ignores both.
     */
    open fun handleMessageListArguments(
        currentChat: KIMCoreChat?,
        messageFragmentInter: KMessageListFragmentInter
    ) {
    }

    /**
     * This overload receives the fragment being backed out of; the no-argument overload below is a
     * separate hook, and both default to false.
     */
    open fun onBackButtonPressed(fragment: Fragment): Boolean {
        return false
    }

    open fun onBackButtonPressed(): Boolean {
        return false
    }

    /**
     * The deprecated hook receives the index of the action button that was clicked.
     */
    @Deprecated("已废弃", ReplaceWith("onClickedMoreButton", "com.velberia.kim.kit.extension.KIMExpChatMessageListPage"))
    open fun onActionButtonClicked(index: Int): Boolean {
        return false
    }

    open fun onActionTextClicked(): Boolean {
        return false
    }

    /**
     * @param menuItem 消息菜单
     * @param message message
     * @param view 可以做弹窗
     */
    /**
     * 消息菜单按钮点击
     * @return true-拦截
     */
    open fun onMsgMenuItemClick(
        menuItem: KIMMessageMenuItem,
        message: KIMCoreMessage,
        view: View
    ): Boolean {
        return false
    }

    /**
     * 消息点击
     * 如果返回true，则拦截消息点击方法
     */
    open fun onMessageItemClicked(message: KIMCoreMessage): Boolean {
        return false
    }

    /**
     * 重试消息点击
     * @return true-拦截
     */
    open fun onSendRetryClicked(message: KIMCoreMessage): Boolean {
        return false
    }

    /**
     * 取消发送点击
     * @return true-拦截
     */
    open fun onSendCancelClicked(message: KIMCoreMessage): Boolean {
        return false
    }

    /**
     * 发送图片/文件等失败时回调
     * @param message 失败的消息体
     * @param errorCode 具体的失败码
     */
    open fun onSendMsgError(message: KIMCoreMessage?, errorCode: ErrorCode?) {}

    /**
     * 消息列表头像点击
     * @param message 点击的消息所有者的头像对应的消息
     * @param userId 消息所有者的id
     * @return true-拦截
     */
    open fun onUserClicked(message: KIMCoreMessage, userId: String): Boolean {
        return false
    }

    /**
     * 消息列表头像长按点击
     * @param message 点击的消息所有者的头像对应的消息
     * @param userId 消息所有者的id
     * @return true-拦截
     */
    open fun onUserLongClicked(message: KIMCoreMessage, userId: String): Boolean {
        return false
    }

    /**
     * 群聊
     *
     * @param chatId          群id
     */
    /**
     * 打开群聊设置界面
     */
    open fun openGroupChatSetting(
        context: Context,
        chatId: String,
        chatName: String
    ): Boolean {
        // openGroupChatSetting, openCommonChatSetting and openCustomChatSetting take the same
        // arguments, so an override can route each chat type to its own screen and return true.
        return false
    }

    /**
     * 单聊
     */
    /**
     * 打开单聊设置界面
     */
    open fun openCommonChatSetting(
        context: Context,
        chatId: String,
        chatName: String
    ): Boolean {
        return false
    }

    /**
     * 打开自定义聊天设置界面
     */
    open fun openCustomChatSetting(
        context: Context,
        chatId: String,
        chatName: String
    ): Boolean {
        return false
    }

    /**
     * 开启联系人列表，用以@某人
     */
    open fun startAtSomeoneList(): Boolean {
        return false
    }

    /**
     * 开启历史消息列表
     */
    open fun startRecentChatList(
        queryType: Int,
        chatId: String,
        msgIds: MutableList<String?>
    ): Boolean {
        // Message ids are a mutable list whose entries may be null, so an override must handle
        // null entries.
        return false
    }

    /**
     * 预览大图、视频
     */
    open fun previewImageVideo(
        kimCoreImage: KIMCoreMessage,
        tag: String?,
        isVideo: Boolean
    ): Boolean {
        return false
    }

    /**
     * 消息条目长按
     *
     * @param kContextMenuManager 右键菜单管理，具体见 [KContextMenuManagerInter]
     * @param message             消息，可能是文本、图片或其他类型消息
     * @param view                整行布局的根布局
     * @param pressType           长按触摸类型
     * @return true 表示拦截原逻辑
     */
    open fun onMessageItemLongClicked(
        kContextMenuManager: KContextMenuManagerInter?,
        message: KIMCoreMessage,
        view: View,
        pressType: String
    ): Boolean {
        // The menu manager may be null, so an override that wants to show a custom menu has to
        // check it first.
        return false
    }

    /**
     * 消息列表中点击消息外链
     *
     * @param context 上下文
     * @param message 消息
     * @param link    外链地址
     */
    open fun onLinkClicked(
        context: Context,
        message: KIMCoreMessage,
        link: String
    ): Boolean {
        return false
    }

    /** 聊天会话页面内部消息列表的红点（或气泡）点击时的回调。
     * @param message     被点击的未读气泡所属消息
     * @param isReadReceiptTagView    为 true，被点击的是已读未读气泡，为 false 标识是表情消息的表情回复气泡
     */
    open fun onUnreadStatusClicked(
        message: KIMCoreMessage,
        isReadReceiptTagView: Boolean
    ): Boolean {
        // isReadReceiptTagView tells which bubble was tapped: true means the read/unread bubble,
        // false means the reaction bubble on a sticker message.
        return false
    }

    /** 消息被多选或取消多选时的回调
     * @param message 被操作的消息
     * @param isSelect  是否是选择被操作的消息和取消选择被操作的消息
     */
    open fun onItemSelected(
        message: KIMCoreMessage,
        isSelect: Boolean
    ): Boolean {
        // isSelect is true when the message is selected and false when it is deselected; the same
        // hook handles both.
        return false
    }
}
